/*
 * Placeholder for the first commit's activity/h5/LoadAboutImageUrlActivity (a web page screen, issue 9), which
 * is not in the build yet: the video encryption screens open it for the encryption terms. Until
 * the real screen joins, it opens empty and closes. DELETE this file when the real
 * LoadAboutImageUrlActivity joins the build (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.h5;

import android.app.Activity;
import android.os.Bundle;

public class LoadAboutImageUrlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
