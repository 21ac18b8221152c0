/*
 * Binds score records to rows, one record per row, reusing each row's three TextViews through a
 * HolderView kept as the row tag. The adapter holds the caller's list reference. getCount calls
 * size on that list, so it must be non-null while the adapter is attached.
 */
package com.valnevo.blackdoplanet.viewController.creditlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.UserRecordBean;

import java.util.List;

/**
 * 信用分记录: what changed the score, when, and by how much.
 */
public class CT7310CreditListInfoAdapter extends BaseAdapter {
    private List<UserRecordBean.ResultBean.ContentBean> list;
    private Context context;

    public CT7310CreditListInfoAdapter(List<UserRecordBean.ResultBean.ContentBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params. ListView attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.ct7310_creditlistinfo_adapter, parent, false);
            holderView.tv_action = (TextView) convertView.findViewById(R.id.tv_action);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(holderView);
        } else {
            // A recycled row reuses its stored views and skips findViewById.
            holderView = (HolderView) convertView.getTag();
        }
        // Every call rebinds all three fields, so a recycled row never keeps the previous record's
        // text. A score of 0 shows with no sign.
        UserRecordBean.ResultBean.ContentBean record = list.get(position);
        holderView.tv_action.setText(record.getAction());
        holderView.tv_time.setText(record.getTime());
        // A gain is shown with its sign, e.g. +5; a loss already carries one.
        holderView.tv_score.setText((record.getCreditScore() > 0 ? "+" : "") + record.getCreditScore());
        return convertView;
    }

    /**
     * Caches one row's three TextViews.
     */
    class HolderView {
        TextView tv_action, tv_time, tv_score;
    }
}
