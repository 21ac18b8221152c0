/*
 * Shows logistics tracking entries as a timeline, each with a status text and a time string split
 * into a day part and a time part. The first entry is coloured with news_title and the rest with
 * news_time. The connecting line vline is hidden only on the last entry.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.shopBean.ShoppingWuLiuBean;

import java.util.List;

public class SM8530LogisticsAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingWuLiuBean.ResultBean.ListBean> list;

    public SM8530LogisticsAdapter(List<ShoppingWuLiuBean.ResultBean.ListBean> list, Context context) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.sm8530_logistics_adapter, parent, false);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            holderView.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
            holderView.vline=convertView.findViewById(R.id.vline);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Position 0 is checked first, so a one-entry list keeps the highlight colour and its line
        // stays visible.
        if (position==0){
            holderView.tv_time.setTextColor(context.getResources().getColor(R.color.news_title));
            holderView.tv_day.setTextColor(context.getResources().getColor(R.color.news_title));
            holderView.tv_adress.setTextColor(context.getResources().getColor(R.color.news_title));
            holderView.vline.setVisibility(View.VISIBLE);
        }else if (position==list.size()-1){
            holderView.tv_time.setTextColor(context.getResources().getColor(R.color.news_time));
            holderView.tv_day.setTextColor(context.getResources().getColor(R.color.news_time));
            holderView.tv_adress.setTextColor(context.getResources().getColor(R.color.news_time));
            holderView.vline.setVisibility(View.GONE);
        } else {
            holderView.tv_time.setTextColor(context.getResources().getColor(R.color.news_time));
            holderView.tv_day.setTextColor(context.getResources().getColor(R.color.news_time));
            holderView.tv_adress.setTextColor(context.getResources().getColor(R.color.news_time));
            holderView.vline.setVisibility(View.VISIBLE);
        }
        holderView.tv_adress.setText(list.get(position).getStatus());
        // The time string must contain a space: the text before the first space goes to tv_day and
        // the next part to tv_time. A value such as "D T" gives D and T. With no space, time[1]
        // does not exist and indexing it throws, and any parts after the second are dropped.
        String []time=list.get(position).getTime().split(" ");
        holderView.tv_day.setText(time[0]);
        holderView.tv_time.setText(time[1]);
        return convertView;
    }

    /**
     * Cached in the row view's tag so a reused view skips the lookups.
     */
    class HolderView {
        TextView tv_day;
        TextView tv_time;
        TextView tv_adress;
        View vline;

    }
}
