/*
 * Placeholder for the first commit's activity/devconfig_old/Old_DevWhiteActivity (old-protocol device settings, issue 8), which is not in the build yet: live view's quick settings open it (white light of a 4G camera). Until the real
 * screen joins, it opens empty and closes. DELETE this file when the real Old_DevWhiteActivity joins the build
 * (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.app.Activity;
import android.os.Bundle;

public class Old_DevWhiteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
