/*
 * Placeholder for the first commit's activity/personal/AlbumActivity (me tab, issue 9), which is not in the build yet: a tap on live view's screenshot thumbnail opens it. Until the real
 * screen joins, it opens empty and closes. DELETE this file when the real AlbumActivity joins the build
 * (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.personal;

import android.app.Activity;
import android.os.Bundle;

public class AlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
