/*
 * Placeholder for the first commit's activity/devconfiguration/DevSetMainActivity (device settings, issue 7), which is not in the build yet: live view's "more settings" opens it. Until the real
 * screen joins, it opens empty and closes. DELETE this file when the real DevSetMainActivity joins the build
 * (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.app.Activity;
import android.os.Bundle;

public class DevSetMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
