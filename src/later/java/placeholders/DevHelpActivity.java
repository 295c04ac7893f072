/*
 * PLACEHOLDER until the add-device area (issue 6) lands: the Me tab's help rows open this screen.
 * The first commit's DevHelpActivity (src/main/java, still excluded) replaces it; delete this file
 * when that one is brought into the build.
 */
package com.zenmedex.camera.activity.adddev;

import android.os.Bundle;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

public class DevHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_option);
        setTvTitle(getString(R.string.me_help));
    }
}
