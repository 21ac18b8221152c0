package com.valnevo.blackdoplanet.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a fixed fragment list, without titles: the screens draw their own tabs. The one
 * list-only pager adapter of the app (apprentices, competitions, orders, storage, OTC, news).
 * Pages are never destroyed, so each fragment keeps its view while the user swipes.
 */
public class DefultViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;

    public DefultViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    /**
     * Left empty, so pages that leave the screen stay attached instead of being torn down.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
