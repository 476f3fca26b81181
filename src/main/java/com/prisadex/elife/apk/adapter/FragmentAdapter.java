/*
 * Pager adapter over a fixed list of fragments: page n is the list's nth fragment, and the page
 * count is the list size.
 */
package com.prisadex.elife.apk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One ViewPager page per fragment, in list order. Page titles come from XViewPagerIndicator.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Must not be null, because getCount reads its size directly.
     */
    private List<Fragment> fragmentList;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
