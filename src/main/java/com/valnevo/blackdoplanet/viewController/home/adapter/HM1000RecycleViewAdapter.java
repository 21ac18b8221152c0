/*
 * Shows navigation icons in a RecyclerView, with one ImageView per row. onBindViewHolder loads
 * each icon from the list entry's icon URL. Taps on the image go to the MyOnClickListener set
 * through setOnClickListener, together with the holder, view and position. The caller's list is
 * held by reference, so its size drives getItemCount.
 */
package com.valnevo.blackdoplanet.viewController.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.NavigationBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页 数据展示 适配器
 */
public class HM1000RecycleViewAdapter extends RecyclerView.Adapter<HM1000RecycleViewAdapter.MyViewHolder> {

    private Context context;
    private List<NavigationBean.ResultBean> list;

    public HM1000RecycleViewAdapter(Context context, List<NavigationBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }


    //创建ViewHolder
    @Override
    public HM1000RecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hm1000_home_adapter, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    //绑定数据
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new listener is set on each bind, so a reused holder passes the position it now shows,
        // not the one it showed before.
        holder.img_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myOnClickListener != null) {
                    myOnClickListener.OnItemClickListener(holder, view, position);
                }
            }
        });
        // If loading fails, Glide falls back to the icon_introduce drawable.
        Glide.with(context).load(list.get(position).getIconUrl()).error(R.drawable.icon_introduce).into(holder.img_game);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_game;

        public MyViewHolder(View view) {
            super(view);

            img_game = (ImageView) view.findViewById(R.id.img_game);
        }
    }


    /**
     * Null until set; the click handler skips the callback while it is null.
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
