/*
 * PLACEHOLDER until the time-lapse area (issue 5) lands: the Me tab's time-lapse row (hidden there)
 * names this screen. The first commit's TimeVideoActivity (src/main/java, still excluded) replaces
 * it; delete this file when that one is brought into the build.
 */
package com.zenmedex.camera.activity.personal;

import android.os.Bundle;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

public class TimeVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_option);
        setTvTitle(getString(R.string.placeholder_time_video));
    }
}
