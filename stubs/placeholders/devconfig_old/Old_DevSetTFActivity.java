/*
 * Placeholder for the first commit's activity/devconfig_old/Old_DevSetTFActivity (old-protocol device settings, issue 8), which is not in the build yet: live view's memory-card prompt opens it for old-protocol cameras. Until the real
 * screen joins, it opens empty and closes. DELETE this file when the real Old_DevSetTFActivity joins the build
 * (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.app.Activity;
import android.os.Bundle;

public class Old_DevSetTFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
