/*
 * Binds a mixed news feed to a ListView, giving each item one of five row layouts: single-image
 * news, three-image news, a read-position marker, video news and a WebView advert. getItemViewType
 * picks the layout from the item's type string and image count, and getViewTypeCount tells the
 * list how many recycling pools to keep. getView inflates or reuses a row and fills it through a
 * per-layout holder stored under its own view tag. Advert rows size their WebView from the host
 * fragment's screen width and load a URL built from the item and the fragment's baseUid. Clicked
 * advert links go to BPWebviewTwoActivity, and the row position and come are posted over EventBus.
 */
package com.valnevo.blackdoplanet.viewController.news.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevo.blackdoplanet.R;
import com.valnevo.blackdoplanet.bean.RecommendNewsBean;
import com.valnevo.blackdoplanet.common.activity.BaseFragment;
import com.valnevo.blackdoplanet.common.untils.$;
import com.valnevo.blackdoplanet.common.view.BPWebviewTwoActivity;
import com.valnevo.blackdoplanet.viewController.main.MessaagePostionEvenBus;
import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DefaultNewsFragmentAdapter extends BaseAdapter {
    /**
     * Supplies screen width, baseUid and startActivity, which only TYPE_E advert rows use.
     */
    private BaseFragment fragment;
    /**
     * Passed unchanged into the MessaagePostionEvenBus event when an advert link is opened,
     * together with the row position.
     */
    private int come;
    private Context mContext;
    /**
     * Held by reference, not copied, so changes made through the caller's list show up once the
     * adapter is notified.
     */
    private List<RecommendNewsBean.DataBeanX.DataBean> mList;
    /**
     * Values 0 to 4 match what getItemViewType returns and must stay below getViewTypeCount.
     */
    private static final int TYPE_A = 0;
    private static final int TYPE_B = 1;
    private static final int TYPE_C = 2;
    private static final int TYPE_D = 3;
    private static final int TYPE_E = 4;

    public DefaultNewsFragmentAdapter(Context context, List<RecommendNewsBean.DataBeanX.DataBean> list, BaseFragment fragment, int come) {
        mContext = context;
        mList = list;
        this.fragment = fragment;
        this.come = come;
    }

    /**
     * Checks the type string in order: any type containing "ad_" is an advert, so "ad_banner"
     * gives 4 before the news checks run. "news" with exactly three images gives 1, "news_video"
     * gives 3 and "read" gives 2. Everything else, including news with any other image count,
     * keeps 0.
     */
    @Override
    public int getItemViewType(int position) {
        int result = 0;
        if (mList.get(position).getType().contains("ad_")) {//广告
            result = 4;
        } else if (mList.get(position).getType().equals("news")) {
            if (mList.get(position).getList_images().size() == 0 && mList.get(position).getList_images().size() == 1) {
                result = 0;
            } else if (mList.get(position).getList_images().size() == 3) {
                result = 1;
            }

        } else if (mList.get(position).getType().equals("news_video")) {//视屏资讯
            result = 3;
        } else if (mList.get(position).getType().equals("read")) {
            result = 2;
        }


        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest value getItemViewType returns (4); otherwise the ListView
        // recycler can receive an out-of-range type.
        return 5;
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

    /**
     * Works in three steps: create or recover the holder for this row's type, bind the item's data
     * to it, then return the row. After the first step only the holder for this type is non-null,
     * so each binding case must use the same type as the lookup.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        HolderView1 holderView1 = null;
        HolderView2 holderView2 = null;
        HolderView3 holderView3 = null;
        HolderView4 holderView4 = null;
        HolderView5 holderView5 = null;
        int type = getItemViewType(i);
        // A fresh row gets all five holders allocated, but only the one for its type is filled and
        // stored under that type's tag key.
        if (convertView == null) {
            holderView1 = new HolderView1();//缺省
            holderView2 = new HolderView2();//多图
            holderView3 = new HolderView3();
            holderView4 = new HolderView4();//视屏
            holderView5 = new HolderView5();//广告
            switch (type) {
                case TYPE_A:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.defual_news_fragment_adapter, viewGroup, false);
                    holderView1.img_news = (ImageView) convertView.findViewById(R.id.img_news);
                    holderView1.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
                    holderView1.tv_news_red = (TextView) convertView.findViewById(R.id.tv_news_red);
                    holderView1.tv_news_praise = (TextView) convertView.findViewById(R.id.tv_news_praise);
                    holderView1.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
                    holderView1.tv_read_here = (TextView) convertView.findViewById(R.id.tv_read_here);
                    convertView.setTag(R.id.tag_first, holderView1);
                    break;
                case TYPE_B:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.defual_more_news_fragment_adapter, viewGroup, false);
                    holderView2.img_news1 = (ImageView) convertView.findViewById(R.id.img_news1);
                    holderView2.img_news2 = (ImageView) convertView.findViewById(R.id.img_news2);
                    holderView2.img_news3 = (ImageView) convertView.findViewById(R.id.img_news3);
                    holderView2.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
                    holderView2.tv_news_red = (TextView) convertView.findViewById(R.id.tv_news_red);
                    holderView2.tv_news_praise = (TextView) convertView.findViewById(R.id.tv_news_praise);
                    holderView2.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
                    holderView2.tv_read_here = (TextView) convertView.findViewById(R.id.tv_read_here);
                    convertView.setTag(R.id.tag_second, holderView2);
                    break;
                case TYPE_C:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.defual_read_news_fragment_adapter, viewGroup, false);
                    holderView3.tv_read_here = (TextView) convertView.findViewById(R.id.tv_read_here);
                    convertView.setTag(R.id.tag_thrid, holderView3);
                    break;
                case TYPE_D:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.defual_news_video_fragment_adapter, viewGroup, false);
                    holderView4.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
                    holderView4.tv_news_red = (TextView) convertView.findViewById(R.id.tv_news_red);
                    holderView4.tv_news_praise = (TextView) convertView.findViewById(R.id.tv_news_praise);
                    holderView4.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
                    holderView4.tv_read_here = (TextView) convertView.findViewById(R.id.tv_read_here);
                    holderView4.video = (ImageView) convertView.findViewById(R.id.video);
                    convertView.setTag(R.id.tag_four, holderView4);
                    break;
                case TYPE_E:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.defual_read_ad_fragment_adapter, viewGroup, false);
                    holderView5.web = (WebView) convertView.findViewById(R.id.web);
                    convertView.setTag(R.id.tag_five, holderView5);
                    break;
            }
        } else {
            // ListView hands back only rows inflated for the same view type, so the tag stored for
            // this type is present on a recycled row.
            switch (type) {
                case TYPE_A:
                    holderView1 = (HolderView1) convertView.getTag(R.id.tag_first);
                    break;
                case TYPE_B:
                    holderView2 = (HolderView2) convertView.getTag(R.id.tag_second);
                    break;
                case TYPE_C:
                    holderView3 = (HolderView3) convertView.getTag(R.id.tag_thrid);
                    break;
                case TYPE_D:
                    holderView4 = (HolderView4) convertView.getTag(R.id.tag_four);
                    break;
                case TYPE_E:
                    holderView5 = (HolderView5) convertView.getTag(R.id.tag_five);
                    break;
            }
        }
        switch (type) {
            case TYPE_A:
                // Visibility is set both ways because rows are recycled; otherwise a reused row
                // would keep the previous item's shown or hidden image.
                if (mList.get(i).getList_images().size() > 0) {
                    holderView1.img_news.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mList.get(i).getList_images().get(0)).error(R.mipmap.img_imgagelost).into(holderView1.img_news);
                } else {
                    holderView1.img_news.setVisibility(View.GONE);
                }
                holderView1.tv_news_title.setText(mList.get(i).getNews_title());
                holderView1.tv_news_time.setText(String.valueOf($.getTimeStateNew(String.valueOf(mList.get(i).getPub_time()))));
                holderView1.tv_news_red.setText(String.valueOf(mList.get(i).getComment_count()));
                break;
            case TYPE_B:
                // Reads indexes 0, 1 and 2 directly, relying on TYPE_B being chosen only for news
                // with exactly three images; an image that fails to load shows img_imgagelost.
                Glide.with(mContext).load(mList.get(i).getList_images().get(0)).error(R.mipmap.img_imgagelost).into(holderView2.img_news1);
                Glide.with(mContext).load(mList.get(i).getList_images().get(1)).error(R.mipmap.img_imgagelost).into(holderView2.img_news2);
                Glide.with(mContext).load(mList.get(i).getList_images().get(2)).error(R.mipmap.img_imgagelost).into(holderView2.img_news3);
                holderView2.tv_news_title.setText(mList.get(i).getNews_title());
                holderView2.tv_news_time.setText(String.valueOf($.getTimeStateNew(String.valueOf(mList.get(i).getPub_time()))));
                holderView2.tv_news_red.setText(String.valueOf(mList.get(i).getComment_count()));
                break;
            // The read-marker layout carries no item data, so nothing is bound.
            case TYPE_C:
                break;
            case TYPE_D:
                holderView4.tv_news_title.setText(mList.get(i).getNews_title());
                holderView4.tv_news_time.setText(String.valueOf($.getTimeStateNew(String.valueOf(mList.get(i).getPub_time()))));
                holderView4.tv_news_red.setText(String.valueOf(mList.get(i).getComment_count()));
                if (mList.get(i).getList_images().size() > 0) {
                    Glide.with(mContext).load(mList.get(i).getList_images().get(0)).error(R.mipmap.img_imgagelost).into(holderView4.video);
                } else {
                    // Even without images a load is issued into the view, replacing any earlier
                    // request on a recycled row, with the lost-image drawable as the error
                    // fallback.
                    Glide.with(mContext).load("").error(R.mipmap.img_imgagelost).into(holderView4.video);
                }

                break;
            case TYPE_E:
                // scale the ad height to the screen width, keeping the ad's aspect ratio
                RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) holderView5.web.getLayoutParams();
                // Example: screen width 1080 with an ad 600 wide and 300 high gives 1080 * 300 /
                // 600 = 540 pixels of height.
                linearParams2.height = (int) (fragment.getScreenWith() * mList.get(i).getAd_height() /
                        mList.get(i).getAd_width());
                holderView5.web.setLayoutParams(linearParams2);
                // The item's org_url is followed directly by the literal "blocklover", the item's
                // type, its id and the fragment's baseUid, with no separators between them.
                holderView5.web.loadUrl(mList.get(i).getOrg_url() + "blocklover" + mList.get(i).getType() + mList.get(i).getId() + fragment.baseUid);
                // A new WebViewClient is set on each bind and captures the current position i, so
                // a recycled advert row reports the position it now shows.
                holderView5.web.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean result = false;
                        // Links without the fixed ad-file path fragment open in
                        // BPWebviewTwoActivity and return true, so this WebView stays put; links
                        // containing it return false and load in place.
                        if (!url.contains("xiaojiding.com/adfile")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            fragment.startActivity(BPWebviewTwoActivity.class, bundle);
                            // Carries the clicked row's position and this adapter's come value to
                            // EventBus subscribers.
                            EventBus.getDefault().post(new MessaagePostionEvenBus(i, come));
                            result = true;
                        } else {
                            result = false;
                        }
                        return result;
                    }

                    @Override
                    public void onLoadResource(WebView view, String url) {
                        super.onLoadResource(view, url);
                    }
                });
                break;
        }


        return convertView;
    }

    /**
     * Cached views of the single-image news layout, stored under tag_first.
     */
    class HolderView1 {
        ImageView img_news;
        TextView tv_news_time;
        TextView tv_news_red;
        TextView tv_news_praise;
        TextView tv_news_title;
        TextView tv_read_here;
    }

    /**
     * Cached views of the three-image news layout, stored under tag_second.
     */
    class HolderView2 {
        ImageView img_news1;
        ImageView img_news2;
        ImageView img_news3;
        TextView tv_news_time;
        TextView tv_news_red;
        TextView tv_news_praise;
        TextView tv_news_title;
        TextView tv_read_here;

    }

    /**
     * Cached view of the read-marker layout, stored under tag_thrid.
     */
    class HolderView3 {
        TextView tv_read_here;
    }

    /**
     * Cached views of the video news layout, stored under tag_four; video holds the thumbnail.
     */
    class HolderView4 {
        TextView tv_news_time;
        TextView tv_news_red;
        TextView tv_news_praise;
        TextView tv_news_title;
        TextView tv_read_here;
        ImageView video;

    }

    /**
     * Cached advert WebView, stored under tag_five.
     */
    class HolderView5 {
        WebView web;

    }
}
