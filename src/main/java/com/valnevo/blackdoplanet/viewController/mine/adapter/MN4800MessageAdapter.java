/*
 * Adapts a list of message entries to ListView rows, inflating the row layout once per row view
 * and reusing it through a holder kept in the view's tag. Each row shows title, content and send
 * time. The icon is shown and filled by Glide for display type 2 and removed from the layout for
 * type 1. The list is kept by reference and read on every call.
 */
package com.valnevo.blackdoplanet.viewController.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.MessageListBean;
import com.bumptech.glide.Glide;

import java.util.List;

public class MN4800MessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list, stored as given; every adapter method reads it directly.
     */
    private List<MessageListBean.ResultBean.ListBean> list;
    public MN4800MessageAdapter(List<MessageListBean.ResultBean.ListBean> list, Context context) {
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
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HolderView holderView;

        // New row view: inflate without attaching to the parent and cache the four views in a
        // holder set as the tag.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.mn4800_message_adapter, parent, false);
            holderView.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holderView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holderView.tv_context = (TextView) convertView.findViewById(R.id.tv_context);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holderView);
        } else {
            // Recycled row view: reuse the views cached when it was inflated.
            holderView = (HolderView) convertView.getTag();
        }
        // display type 2 shows an image, type 1 is text only
        if(list.get(position).getDisplayType()==2){
            // Visibility is set before loading, so a row view recycled from a type-1 message shows
            // its icon again; Glide loads the URL into the view asynchronously.
            holderView.img_icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getImageUrl()).into(holderView.img_icon);
        }else if (list.get(position).getDisplayType()==1){
            // GONE also frees the icon's space, so the text fills the row.
            holderView.img_icon.setVisibility(View.GONE);
        }
        holderView.tv_context.setText(list.get(position).getContent());
        holderView.tv_title.setText(list.get(position).getTitle());
        holderView.tv_time.setText(list.get(position).getSendTime());

        return convertView;
    }

    /**
     * Holds the row's views so each is found only once per inflated row view.
     */
    class HolderView {

        ImageView img_icon;
        TextView tv_title;
        TextView tv_context;
        TextView tv_time;

    }
}
