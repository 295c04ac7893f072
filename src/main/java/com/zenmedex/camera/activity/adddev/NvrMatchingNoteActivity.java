/*
 * Shows a static notes screen: it sets the layout and takes its title from the add-channel string,
 * with no further logic.
 */
package com.zenmedex.camera.activity.adddev;

import android.os.Bundle;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

/**
 * 匹配须知/NVR通道注意
 */

public class NvrMatchingNoteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_nvr_matching_note);
        setTvTitle(getString(R.string.tv_add_channel_ipc));
    }
}
