/*
 * Placeholder for the first commit's activity/homepage/LiveNvrPlayActivity (the NVR live view,
 * issue 4), which is not in the build yet: the add-device screen for a device already in the
 * account opens it for an NVR. Until the real screen joins, it opens empty and closes. DELETE this
 * file when the real LiveNvrPlayActivity joins the build (javac reports the class twice until
 * then).
 */
package com.zenmedex.camera.activity.homepage;

import android.app.Activity;
import android.os.Bundle;

public class LiveNvrPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
