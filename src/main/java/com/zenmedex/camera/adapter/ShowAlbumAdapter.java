/*
 * Gives the album viewer's ViewPager its fragments in list order, and the list size sets the page
 * count. FragmentStatePagerAdapter may destroy off-screen fragments and keep only their saved
 * state, which keeps memory low for long albums.
 */
package com.zenmedex.camera.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenmedex.camera.fragment.ShowAlbumFragment;

import java.util.List;

/**
 * The album viewer's pages: one picture or video each, in list order.
 */
public class ShowAlbumAdapter extends FragmentStatePagerAdapter {

    private final List<ShowAlbumFragment> fragments;

    public ShowAlbumAdapter(FragmentManager fm, List<ShowAlbumFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
