/*
 * Placeholder for the first commit's activity/adddev/AddNvrIpcActivity (pairing a camera to an
 * NVR channel, issue 6), which is not in the build yet: the NVR's settings hub opens it. Until the
 * real screen joins, it opens empty and closes. DELETE this file when the real AddNvrIpcActivity
 * joins the build (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.adddev;

import android.app.Activity;
import android.os.Bundle;

public class AddNvrIpcActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
