package com.zenmedex.camera.modules.attendance;

import android.os.Bundle;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

/**
 * Setting up an attendance camera (products added in bind mode 4). Placeholder of the add-device
 * issue: says the camera is set up on itself; the face and attendance issue brings the real
 * screen.
 */
public class AttendanceCfgMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_attendance_cfg_main);
        setTvTitle(getString(R.string.qr_tt));
    }
}
