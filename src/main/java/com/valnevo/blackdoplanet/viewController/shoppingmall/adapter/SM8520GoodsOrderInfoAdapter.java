package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.content.Context;

import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderBean.ResultBean.OrderSingleVOListBean.GoodsListBean;

import java.util.List;

/**
 * The goods lines of the order detail, shown as in SM8230GoodsOrderChildAdapter.
 */
public class SM8520GoodsOrderInfoAdapter extends SM8230GoodsOrderChildAdapter {
    public SM8520GoodsOrderInfoAdapter(List<? extends GoodsListBean> list, Context context) {
        super(list, context);
    }
}
