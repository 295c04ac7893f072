package com.zenmedex.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;

/**
 * Air sensor (extra devtype), first step: reset the sensor; then the home Wi-Fi is entered and
 * sent to it (AddWifiLoginActivity, then AddSoundWaveActivity in sensor mode).
 */
public class AddSensorStep1Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_sensor_step1);
        setTvTitle(getString(R.string.qr_tt));
        findViewById(R.id.btn_sensor_next).setOnClickListener(v -> {
            startActivity(new Intent(this, AddWifiLoginActivity.class));
            finish();
        });
    }
}
