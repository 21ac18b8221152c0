/*
 * Binds goods to grid cards. MyViewHolder caches the image and two texts. onBindViewHolder loads
 * the default image through Glide, sets name and price, and attaches a click listener that starts
 * the detail screen. The context given at construction serves both Glide and startActivity, while
 * inflation uses the parent's context.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingGoodsListBean;
import com.valnevo.blackdoplanet.common.activity.BaseActivity;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8220GoodsInfoActivity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 商品卡片 for the two-column goods grids. A tap opens the goods detail with the good's id, as the
 * string that SM8220GoodsInfoActivity reads through getIntentData.
 */
public class SM8100GoodsAdapter extends RecyclerView.Adapter<SM8100GoodsAdapter.MyViewHolder> {
    private Context context;
    private List<ShoppingGoodsListBean.ResultBean> list;

    public SM8100GoodsAdapter(Context context, List<ShoppingGoodsListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sm8100_goods_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ShoppingGoodsListBean.ResultBean goods = list.get(position);
        // The error drawable is shown when the load fails, including when the default image is
        // missing.
        Glide.with(context).load(goods.getDefaultImage()).error(R.mipmap.img_imgagelost).into(holder.img_goods);
        holder.tv_name.setText(goods.getGoodsName());
        // The price interval is shown unchanged after the yuan sign, so an interval of "10-20"
        // reads ￥10-20.
        holder.tv_price.setText("￥" + goods.getPriceInterval());
        // The listener is set again on every bind, replacing the one from the card's previous
        // good, so a recycled card opens its current good. An id of 42 travels as the string "42".
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, SM8220GoodsInfoActivity.class)
                .putExtra(BaseActivity.KEY_DATA, String.valueOf(goods.getId()))));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards, so onBindViewHolder is never asked for a position in
        // that case.
        return list == null ? 0 : list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_goods;
        private TextView tv_name, tv_price;

        public MyViewHolder(View view) {
            super(view);
            img_goods = (ImageView) view.findViewById(R.id.img_goods);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
