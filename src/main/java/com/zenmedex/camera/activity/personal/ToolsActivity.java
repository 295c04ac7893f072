/*
 * Sets up a three-tab pager of fragments with a TabLayout linked to it, plus a title-bar action
 * that opens FeedbackActivity. The titles and pages arrays are parallel: position i uses titles[i]
 * as its tab label and pages[i] as its fragment, so both must keep the same length and order.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.modules.person.picture.AppSeverFragment;
import com.zenmedex.camera.modules.person.picture.DevSeverFragment;
import com.zenmedex.camera.modules.person.picture.LogRecordFragment;

/**
 * The Me tab's tools, one tab each: server diagnostics (the app's and each device's servers), a
 * ping of the service's hosts, and the camera SDK's log (to share). The title bar's right text
 * opens feedback.
 */
public class ToolsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tools);
        setTvTitle(getString(R.string.tools_title));
        setRight(getString(R.string.feed_title));
        setRightClickListener(() -> startActivity(new Intent(this, FeedbackActivity.class)));
        int[] titles = {R.string.tools_servers, R.string.tools_ping, R.string.tools_log};
        // Each fragment is created once here, and the adapter hands out these same instances for
        // every request.
        Fragment[] pages = {DevSeverFragment.newInstance(), AppSeverFragment.newInstance(), LogRecordFragment.newInstance()};
        ViewPager pager = findViewById(R.id.vp_tools);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // With as many offscreen pages as there are pages, every fragment stays alive when
        // switching tabs.
        pager.setOffscreenPageLimit(pages.length);
        TabLayout tabs = findViewById(R.id.tl_tools);
        // The tab labels come from the adapter's getPageTitle.
        tabs.setupWithViewPager(pager);
    }
}
