/*
 * Lays out a grid that mixes section titles with clickable goods categories. Each entry's type
 * picks its layout, its binding, and its span. Type 1 is a title taking 3 spans, and any other
 * type is bound as a goods cell taking 1 span. The constructor installs the span lookup on the
 * given GridLayoutManager, so spans follow the list as soon as the adapter is built. Tapping a
 * goods cell opens the goods list activity for that category.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8210GoodsListActivity;
import com.valnevo.blackdoplanet.viewController.shoppingmall.SM8310DefaultFragment;
import com.bumptech.glide.Glide;

import java.util.List;

public class SM8310TypeAdapter extends RecyclerView.Adapter<SM8310TypeAdapter.MyViewHolder> {
    private Context context;
    private List<SM8310DefaultFragment.StyleData> list ;
    private GridLayoutManager manager;

    public SM8310TypeAdapter(Context context, GridLayoutManager manager, List<SM8310DefaultFragment.StyleData> list) {
        this.context = context;
        this.list = list;
        this.manager = manager;
        // Without this lookup every item would take one span, and titles would sit in the grid
        // like ordinary cells.
        manager.setSpanSizeLookup(new GridSpanSizeLookup());

    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type field is used as the view type, which drives both
        // onCreateViewHolder and getSpanSize.
        return list.get(position).type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = null;
        // Type 1 inflates the title layout and type 3 inflates the goods cell layout.
        if (viewType == 1) {
            viewHolder=new SM8310TypeAdapter.ViewHolder1(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sm8300_type_adapter, parent, false));
        }else if (viewType == 3) {
            viewHolder=new ViewHolder2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sm8300_type_googs_adapter,parent,false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only the title text is set for type 1; every other type is bound as a goods cell with a
        // name, a Glide-loaded icon and a click handler.
        if (list.get(position).type == 1){
            holder.tv_title.setText(list.get(position).item.getName());
        }else {
            holder.tv_googs.setText(list.get(position).item.getName());
            Glide.with(context).load(list.get(position).item.getIcon()).into(holder.img_goods);
            holder.ll_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle;
                    // Same extras as the category grid: the category name as title, an empty name,
                    // its id as cid and 0 as fcid.
                    bundle = new Bundle();
                    bundle.putString("title",list.get(position).item.getName());
                    bundle.putString("name","");
                    bundle.putInt("cid",list.get(position).item.getId());
                    bundle.putInt("fcid",0);
                    Intent intent = new Intent(context, SM8210GoodsListActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Declares the views of both layouts. Each subclass fills only its own, so the others stay
     * null, and binding must choose fields by type.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView img_goods;
        TextView tv_googs;
        TextView tv_title;
        LinearLayout ll_goods;
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
    class ViewHolder1 extends SM8310TypeAdapter.MyViewHolder{
        public ViewHolder1(View view) {
            super(view);
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
    class ViewHolder2 extends SM8310TypeAdapter.MyViewHolder{
        public ViewHolder2(View view) {
            super(view);
            this.img_goods = (ImageView) view.findViewById(R.id.img_goods);
            this.tv_googs = (TextView) view.findViewById(R.id.tv_googs);
            this.ll_goods = (LinearLayout) view.findViewById(R.id.ll_goods);
        }
    }
    /**
     * Example: on a 3-span grid, the list [title, goods, goods, goods, goods] gives the title a
     * full row, the first three goods the next row, and the last goods a row of its own.
     */
    public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return list.get(position).type == 1?3:1;
        }
    }
}
