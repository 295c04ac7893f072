/*
 * Hands the pager the live-play fragments in list order, and the list size sets the page count.
 * FragmentPagerAdapter keeps each fragment instance in the FragmentManager once it is created, so
 * pages already visited stay in memory.
 */
package com.zenmedex.camera.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenmedex.camera.fragment.NvrLivePlayFragment;

import java.util.List;

/** One page per four recorder channels. */
public class NvrLivePlayFAdapter extends FragmentPagerAdapter {

    private final List<NvrLivePlayFragment> pages;

    public NvrLivePlayFAdapter(FragmentManager fm, List<NvrLivePlayFragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
