/*
 * Feeds a list widget from goods property beans: getCount gives zero for a null list, and getView
 * inflates the row layout only when no recycled view is passed, then writes both texts from the
 * entry at that position.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsInfoBean;

import java.util.List;

/**
 * 商品参数: one row per property, its name and its value.
 */
public class SM8220GoodsInfoParameterAdapter extends BaseAdapter {
    private List<ShoppingGoodsInfoBean.ResultBean.GoodsTaobaoPropBean> list;
    private Context context;

    public SM8220GoodsInfoParameterAdapter(List<ShoppingGoodsInfoBean.ResultBean.GoodsTaobaoPropBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget asks for no rows and getView is never reached
        // with it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Both texts are set again on every call, so a recycled row never keeps the values of
            // its previous entry.
            convertView = LayoutInflater.from(context).inflate(R.layout.sm8220_goodsinfo_parameter_adapter, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getProName());
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(list.get(position).getProValue());
        return convertView;
    }
}
