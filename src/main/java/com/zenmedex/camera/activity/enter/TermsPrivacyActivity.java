/*
 * Shows the terms and privacy layout under its title; leaving the screen sets the shared flags
 * Constants.ISCLICK to true and Constants.isAbout to false.
 */
package com.zenmedex.camera.activity.enter;

import android.os.Bundle;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.utils.Constants;

public class TermsPrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_termsprivacy);
        setTvTitle(getString(R.string.terms_privacy));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.ISCLICK = true;
        Constants.isAbout = false;
    }
}
