/*
 * Binds order goods lines to rows with the view-holder pattern. The first getView for a row
 * inflates the layout, caches its five child views in a HolderView, and stores that as the view's
 * tag. Later calls read the holder back from the tag. Every call sets the image and all four
 * texts, so a recycled row shows only the current goods.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingOrderBean.ResultBean.OrderSingleVOListBean.GoodsListBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One goods line of an order: image, name, spec, price and quantity. The order list and the order
 * detail show the same line through SM8510DefaultChildAdapter and SM8520GoodsOrderInfoAdapter,
 * whose goods types extend GoodsListBean.
 */
public class SM8230GoodsOrderChildAdapter extends BaseAdapter {
    /**
     * The wildcard bound lets lists of any GoodsListBean subtype be passed in; the adapter only
     * reads from it.
     */
    private List<? extends GoodsListBean> list;
    private Context context;

    public SM8230GoodsOrderChildAdapter(List<? extends GoodsListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.sm8230_goodsorder_child_adapter, parent, false);
            holderView.img_goods = (ImageView) convertView.findViewById(R.id.img_goods);
            holderView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);
            holderView.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holderView.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            // The tag is how a recycled convertView gives its holder back in the else branch;
            // without it, getTag would return null there.
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        GoodsListBean goods = list.get(position);
        // When the image fails to load, Glide shows the lost-image placeholder instead.
        Glide.with(context).load(goods.getImage()).error(R.mipmap.img_imgagelost).into(holderView.img_goods);
        holderView.tv_name.setText(goods.getGoodName());
        holderView.tv_spec.setText(goods.getSpecName());
        // Price and quantity are shown as plain concatenations: a price of 12.5 shows as "￥12.5",
        // and a quantity of 3 shows as "x3" on the next line.
        holderView.tv_price.setText("￥" + goods.getPrice());
        holderView.tv_num.setText("x" + goods.getQuantity());
        return convertView;
    }

    class HolderView {
        ImageView img_goods;
        TextView tv_name, tv_spec, tv_price, tv_num;
    }
}
