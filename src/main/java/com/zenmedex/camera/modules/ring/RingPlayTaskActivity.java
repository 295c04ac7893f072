package com.zenmedex.camera.modules.ring;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.base.DevicesBean;

/**
 * An answered doorbell call: opens the doorbell's live view (video and talk) with the device the
 * call came from (extra "device_info", sn and name) and "FromRingActivity". Only one answered call
 * is open at a time: the ring screen finishes the previous one through Instance.
 */
public class RingPlayTaskActivity extends Activity {

    public static RingPlayTaskActivity Instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        DevicesBean device = (DevicesBean) getIntent().getSerializableExtra("device_info");
        Intent live = new Intent(this, LivePlayActivity.class);
        live.putExtra("device_info", device);
        live.putExtra("FromRingActivity", getIntent().getStringExtra("FromRingActivity"));
        startActivity(live);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (Instance == this) {
            Instance = null;
        }
        super.onDestroy();
    }
}
