/*
 * Adapts a list of related-news items to ListView rows that all use the single-image news layout.
 * getView inflates a row once and caches its views in a holder under tag_first. On every call it
 * rebinds the first image, title, relative publish time, click count and like count for the given
 * position.
 */
package com.valnevo.blackdoplanet.viewController.news.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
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

public class NewsRelevantAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so the adapter reflects the caller's list as it stands when
     * rows are bound.
     */
    private List<NewsInfoBean.relevantBean.relevantDetailBean> mList;

    public NewsRelevantAdapter(Context context, List<NewsInfoBean.relevantBean.relevantDetailBean> list) {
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
        return i;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        HolderView1 holderView1 = null;
        // There is only one layout, so any recycled row already carries the holder stored under
        // tag_first.
        if (convertView == null) {
            holderView1 = new HolderView1();//缺省
            convertView = LayoutInflater.from(mContext).inflate(R.layout.defual_news_fragment_adapter, viewGroup, false);
            holderView1.img_news = (ImageView) convertView.findViewById(R.id.img_news);
            holderView1.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
            holderView1.tv_news_red = (TextView) convertView.findViewById(R.id.tv_news_red);
            holderView1.tv_news_praise = (TextView) convertView.findViewById(R.id.tv_news_praise);
            holderView1.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
            holderView1.tv_read_here = (TextView) convertView.findViewById(R.id.tv_read_here);
            convertView.setTag(R.id.tag_first, holderView1);
        } else {
            holderView1 = (HolderView1) convertView.getTag(R.id.tag_first);

        }

        // With no images the drawable is cleared and the view hidden, so a recycled row neither
        // shows the previous item's picture nor takes up space. With images, the first one is
        // loaded with no error fallback.
        if (mList.get(i).getList_images().size() > 0) {
            holderView1.img_news.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mList.get(i).getList_images().get(0)).into(holderView1.img_news);
        } else {
            holderView1.img_news.setImageDrawable(null);
            holderView1.img_news.setVisibility(View.GONE);
        }
        holderView1.tv_news_title.setText(mList.get(i).getNews_title());
        holderView1.tv_news_time.setText(String.valueOf($.getTimeStateNew(String.valueOf(mList.get(i).getPub_time()))));
        // Unlike the default feed adapter, tv_news_red shows the click count here and
        // tv_news_praise the like count.
        holderView1.tv_news_red.setText(String.valueOf(mList.get(i).getClick_count()));
        holderView1.tv_news_praise.setText(String.valueOf(mList.get(i).getLike_count()));


        return convertView;
    }

    /**
     * Cached views of one row, created once for each inflated layout and reused on recycling.
     */
    class HolderView1 {
        ImageView img_news;
        TextView tv_news_time;
        TextView tv_news_red;
        TextView tv_news_praise;
        TextView tv_news_title;
        TextView tv_read_here;
    }
}
