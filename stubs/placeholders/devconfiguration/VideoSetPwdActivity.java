/*
 * Placeholder for the first commit's activity/devconfiguration/VideoSetPwdActivity (setting a
 * video password, issue 7), which is not in the build yet: the last add-device step offers it.
 * Until the real screen joins, it opens empty and closes. DELETE this file when the real
 * VideoSetPwdActivity joins the build (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.app.Activity;
import android.os.Bundle;

public class VideoSetPwdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
