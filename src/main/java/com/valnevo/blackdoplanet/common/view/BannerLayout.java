/*
 * A FrameLayout holding a ViewPager, with a row of dots over it at the bottom centre. setViewUrls
 * copies the list, builds one dot per banner, gives the pager a fresh adapter and lights the first
 * dot. As the user swipes, the page change listener moves the highlight. The adapter reads the
 * copied urls list to build each page, and a click on a page reports its position to the listener
 * set by setOnBannerItemClickListener.
 */
package com.valnevo.blackdoplanet.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.valnevo.blackdoplanet.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per banner, swiped by hand, with a row of dots for the current page.
 * It does not scroll by itself. Each call to setViewUrls replaces the pages with a copy of the list.
 */
public class BannerLayout extends FrameLayout {
    private ViewPager pager;
    private LinearLayout dots;
    private List<BannerBean> urls = new ArrayList<>();
    private OnBannerItemClickListener onBannerItemClickListener;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        // dp converts to pixels with rounding, so at density 3 this padding is 18 pixels.
        int pad = dp(6);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    public void setViewUrls(List<BannerBean> list) {
        // Copying means later changes to the caller's list do not reach the pager; a null list
        // throws.
        urls = new ArrayList<>(list);
        dots.removeAllViews();
        // Dots are built only when there are two or more banners; with one banner the loop
        // condition fails at once and no dots appear.
        for (int i = 0; urls.size() > 1 && i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, lp);
        }
        // A new adapter on each call makes the pager rebuild its pages from the new list.
        pager.setAdapter(new BannerAdapter());
        // Lights the first dot to match the first page; with no dots, the loop inside does
        // nothing.
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The current dot is opaque white and the others half-transparent white (alpha 0x80).
            // Every call builds a new drawable for each dot.
            d.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackgroundDrawable(d);
        }
    }

    private int dp(int v) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 6dp at density 2.75 is 16.5 +
        // 0.5 = 17.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(urls.get(position).getBannerImage()).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object that instantiateItem returns is the view itself, which is why
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }
    }
}
