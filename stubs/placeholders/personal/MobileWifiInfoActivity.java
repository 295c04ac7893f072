/*
 * Placeholder for the first commit's activity/personal/MobileWifiInfoActivity (the phone's network
 * information, issue 9), which is not in the build yet: the Wi-Fi step of adding a device links to
 * it. Until the real screen joins, it opens empty and closes. DELETE this file when the real
 * MobileWifiInfoActivity joins the build (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.personal;

import android.app.Activity;
import android.os.Bundle;

public class MobileWifiInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
