/*
 * Serves a fixed list of fragments to a ViewPager and gives each page the title at the same index,
 * which a TabLayout shows as the tab label. The page count comes from the fragment list alone, so
 * the titles list needs at least as many entries, or getPageTitle throws
 * IndexOutOfBoundsException.
 */
package com.zenmedex.camera.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages with titles, for a TabLayout over a ViewPager.
 */
public class MNFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final List<Fragment> mFragments;

    public MNFragmentViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
