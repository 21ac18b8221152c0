/*
 * Binds a list of tag strings to chips. onCreateViewHolder inflates one chip and caches its
 * TextView in MyViewHolder, and onBindViewHolder only sets the text for the position.
 */
package com.valnevo.blackdoplanet.viewController.news.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;

import java.util.List;

/**
 * 新闻标签: one chip per tag in a horizontal row. It holds no Context and inflates through the
 * parent's.
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {
    private List<String> list;

    public RecycleViewAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nw5010_tag_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_tag.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // The count reads the list directly, so the list passed in must not be null.
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_tag;

        public MyViewHolder(View view) {
            super(view);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        }
    }
}
