/*
 * Placeholder for the first commit's activity/devconfiguration/DevAlartModeActivity (device settings, issue 7), which is not in the build yet: live view's quick settings open it (light mode). Until the real
 * screen joins, it opens empty and closes. DELETE this file when the real DevAlartModeActivity joins the build
 * (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.app.Activity;
import android.os.Bundle;

public class DevAlartModeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
