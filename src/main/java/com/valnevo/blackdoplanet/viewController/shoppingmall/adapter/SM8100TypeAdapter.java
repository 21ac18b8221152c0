/*
 * Shows at most eight category cells, each with a name and an icon loaded by Glide. When there are
 * more than eight categories, the eighth cell (position 7) is replaced by a "查看全部" cell with a
 * local icon that opens the classification activity. Every other cell opens the goods list
 * activity with the category's name and id in a Bundle. Binding and click handling repeat the same
 * over-eight test, so a cell's label and its click target always agree.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingClassificationBean;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8210GoodsListActivity;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8300GoodsClassificationActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class SM8100TypeAdapter extends RecyclerView.Adapter<SM8100TypeAdapter.MyViewHolder> {
    private Context context;
    private List<ShoppingClassificationBean.ResultBean.CategoryListBeanX.CategoryListBean> list;

    public SM8100TypeAdapter(Context context, List<ShoppingClassificationBean.ResultBean.CategoryListBeanX.CategoryListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sm8100_type_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Example: with 10 categories, getItemCount gives 8; positions 0 to 6 show categories 0 to
        // 6, and position 7 shows the "view all" cell instead of category 7. With exactly 8
        // categories, all eight appear as normal categories.
        if (this.list.size()>8){
            if (position==7){
                holder.tv_name.setText("查看全部");
                Glide.with(context).load(R.mipmap.goods_more).into(holder.img_goods);
            }else {
                holder.tv_name.setText(this.list.get(position).getName());
                Glide.with(context).load(this.list.get(position).getIcon()).into(holder.img_goods);
            }
        }else {
            holder.tv_name.setText(this.list.get(position).getName());
            Glide.with(context).load(this.list.get(position).getIcon()).into(holder.img_goods);
        }

        // A new listener is attached on every bind and captures this bind's position, which
        // replaces the listener from the holder's previous use.
        holder.ll_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle;
                if (list.size()>8){
                    // Only the "view all" cell opens the classification screen, and it passes no
                    // extras.
                    if (position==7){
                        Intent intent = new Intent(context, SM8300GoodsClassificationActivity.class);
                        context.startActivity(intent);
                    }else {
                        // Extras for the goods list: the category name as title, an empty name,
                        // the category id as cid and 0 as fcid.
                        bundle = new Bundle();
                        bundle.putString("title",list.get(position).getName());
                        bundle.putString("name","");
                        bundle.putInt("cid",list.get(position).getId());
                        bundle.putInt("fcid",0);
                        Intent intent = new Intent(context, SM8210GoodsListActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }else {
                    bundle = new Bundle();
                    bundle.putString("title",list.get(position).getName());
                    bundle.putString("name","");
                    bundle.putInt("cid",list.get(position).getId());
                    bundle.putInt("fcid",0);
                    Intent intent = new Intent(context, SM8210GoodsListActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the grid at eight cells, which is why position 7 is the largest index
        // onBindViewHolder ever sees.
        return list.size() <=8?this.list.size():8;
    }

    /**
     * Caches the icon, label and clickable container looked up from the inflated cell layout.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_goods;
        private TextView tv_name;
        private LinearLayout ll_goods;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.img_goods = (ImageView) itemView.findViewById(R.id.img_goods);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.ll_goods = (LinearLayout) itemView.findViewById(R.id.ll_goods);
        }
    }
}
