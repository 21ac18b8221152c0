package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.content.Context;

import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderBean.ResultBean.OrderSingleVOListBean.GoodsListBean;

import java.util.List;

/**
 * The goods lines of one order in the order list, shown as in SM8230GoodsOrderChildAdapter. Row
 * taps are handled by SM8510DefaultAdapter.
 */
public class SM8510DefaultChildAdapter extends SM8230GoodsOrderChildAdapter {
    public SM8510DefaultChildAdapter(List<? extends GoodsListBean> list, Context context) {
        super(list, context);
    }
}
