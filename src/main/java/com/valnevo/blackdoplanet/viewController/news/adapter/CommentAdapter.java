/*
 * Fills comment rows from a list of comment beans, keeping each row's views in a HolderView on the
 * tag so recycled rows skip findViewById. The list passed in is kept by reference and read on
 * every call. Avatars load through Glide, and the timestamp goes to $.getTimeStateNew as text.
 */
package com.valnevo.blackdoplanet.viewController.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.NewsInfoBean;
import com.valnevo.blackdoplanet.common.untils.$;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 评论列表: the commenter's avatar and name, how long ago, and the comment.
 */
public class CommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewsInfoBean.commentBean.DataBeanX> mList;

    public CommentAdapter(Context context, List<NewsInfoBean.commentBean.DataBeanX> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, not a comment id, so it changes when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            // attachToRoot is false because the ListView adds the returned row itself. Inflating
            // against the parent still applies its layout params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nw5011_comment_adapter, viewGroup, false);
            holderView.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holderView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holderView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holderView.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        NewsInfoBean.commentBean.DataBeanX bean = mList.get(i);
        // A guest or an empty icon falls back to the default avatar.
        Glide.with(mContext).load(bean.getUser_icon()).error(android.R.drawable.sym_def_app_icon).into(holderView.img_icon);
        holderView.tv_name.setText(bean.getUser_name());
        // String.valueOf turns the timestamp, whatever its type, into its text form before it is
        // passed on.
        holderView.tv_time.setText($.getTimeStateNew(String.valueOf(bean.getTimestamp())));
        // Every field is set on each call, so a recycled row shows none of its previous comment.
        holderView.tv_comment.setText(bean.getComment());
        return convertView;
    }

    class HolderView {
        ImageView img_icon;
        TextView tv_name;
        TextView tv_time;
        TextView tv_comment;
    }
}
