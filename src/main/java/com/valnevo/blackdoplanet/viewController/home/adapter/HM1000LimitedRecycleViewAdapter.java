/*
 * Shows the home page's limited-time items in a RecyclerView. Each row is inflated once, and
 * MyViewHolder caches its image, container, name and badge views; onBindViewHolder then fills them
 * from the list entry at that position. A tap on the row container is passed, with the holder,
 * view and position, to the MyOnClickListener last given to setOnClickListener.
 */
package com.valnevo.blackdoplanet.viewController.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.HomeTimeLimitBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页 限时领  数据展示 适配器
 */
public class HM1000LimitedRecycleViewAdapter extends RecyclerView.Adapter<HM1000LimitedRecycleViewAdapter.MyViewHolder> {

    private Context context;
    /**
     * Kept by reference, so getItemCount and binding always follow the caller's current list,
     * which must not be null.
     */
    private List<HomeTimeLimitBean.ResultBean> list;

    public HM1000LimitedRecycleViewAdapter(Context context, List<HomeTimeLimitBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    //创建ViewHolder
    @Override
    public HM1000LimitedRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hm1000_home_limited_adapter, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    //绑定数据
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        //点击事件
        holder.rl_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on every bind, so a recycled holder reports its current
                // position; with no listener set, taps do nothing.
                if (myOnClickListener != null) {
                    myOnClickListener.OnItemClickListener(holder, view, position);
                }
            }
        });
        // Both branches set visibility because holders are reused; without the GONE branch, a
        // badge shown for one item would stay on a later item without it.
        if (list.get(position).isHasNew()){
            holder.img_new.setVisibility(View.VISIBLE);
        }else {
            holder.img_new.setVisibility(View.GONE);
        }
        holder.tv_name.setText(list.get(position).getName());
        // If the image fails to load, Glide shows the icon_introduce drawable instead.
        Glide.with(context).load(list.get(position).getImageUrl()).error(R.drawable.icon_introduce).into(holder.img_goods);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_goods;
        private RelativeLayout rl_goods;
        private TextView tv_name;
        private ImageView img_new;

        public MyViewHolder(View view) {
            super(view);

            img_goods = (ImageView) view.findViewById(R.id.img_goods);
            rl_goods = (RelativeLayout) view.findViewById(R.id.rl_goods);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_new = (ImageView) view.findViewById(R.id.img_new);
        }
    }


    /**
     * Stays null until setOnClickListener is called, so every click handler checks it before
     * calling back.
     */
    private MyOnClickListener myOnClickListener;



    //创建自定义接口，回调点击位置
    public interface MyOnClickListener {
        void OnItemClickListener(MyViewHolder holder, View view, int position);
    }


    public void setOnClickListener(MyOnClickListener OnClick){
        this.myOnClickListener = OnClick;
    }
}
