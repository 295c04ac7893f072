/*
 * Displays the activity_option layout under the option_tip title, with no state or behaviour
 * beyond calling setLineGone after setting the view.
 */
package com.zenmedex.camera.activity.personal;

import android.os.Bundle;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

public class OptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_option);
        setLineGone();
        setTvTitle(getResources().getString(R.string.option_tip));
    }
}
