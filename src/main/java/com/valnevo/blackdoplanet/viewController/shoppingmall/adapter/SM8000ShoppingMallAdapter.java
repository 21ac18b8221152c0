/*
 * Feeds a ViewPager with a fixed list of fragments and their matching tab titles.
 * notifyDataSetChanged records the current page count, and getItemPosition then answers
 * POSITION_NONE for that many calls before falling back to the default answer, so existing pages
 * are treated as changed and re-fetched once per refresh. destroyItem is overridden with an empty
 * body, so the base class's removal logic never runs for pages leaving the pager.
 */
package com.valnevo.blackdoplanet.viewController.shoppingmall.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class SM8000ShoppingMallAdapter extends FragmentPagerAdapter{
    private List<Fragment> mFragmentList;
    FragmentManager mfm;
    private int mChildCount = 0;
    List<String> tabTitle;
    /**
     * Leaves the fragment list and titles null, so getCount reports 0 with this constructor.
     */
    public SM8000ShoppingMallAdapter(FragmentManager fm) {
        super(fm);
        mfm = fm;
    }

    public SM8000ShoppingMallAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> tabTitle) {
        super(fm);
        mFragmentList = fragmentList;
        mfm = fm;
        this.tabTitle = tabTitle ;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }
    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
    /**
     * 强制刷新数据
     */
    @Override public void notifyDataSetChanged() {
        // Arms getItemPosition with one POSITION_NONE answer per current page before the base
        // class starts re-querying positions.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }
    @Override public int getItemPosition(Object object) {
        //循环更新，两种情况
        int result = POSITION_NONE;
        // Example: with 3 pages, a refresh sets the counter to 3; the next three calls return
        // POSITION_NONE and count it down to 0, and later calls use the base class answer.
        if(mChildCount > 0){
            mChildCount--;
            return POSITION_NONE;
        }

        result = super.getItemPosition(object);
        return result;
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as fragments, so the title list needs at least
        // getCount entries.
        return tabTitle.get(position);
    }
}
