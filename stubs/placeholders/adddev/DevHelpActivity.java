/*
 * Placeholder for the first commit's activity/adddev/DevHelpActivity (device help and feedback,
 * issue 6), which is not in the build yet: the settings hub's help row opens it. Until the real
 * screen joins, it opens empty and closes. DELETE this file when the real DevHelpActivity joins
 * the build (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.adddev;

import android.app.Activity;
import android.os.Bundle;

public class DevHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
