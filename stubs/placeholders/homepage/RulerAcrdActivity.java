/*
 * Placeholder for the first commit's activity/homepage/RulerAcrdActivity (playback, issue 5), which is not in the build yet: live view's playback tab opens it. Until the real
 * screen joins, it opens empty and closes. DELETE this file when the real RulerAcrdActivity joins the build
 * (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.homepage;

import android.app.Activity;
import android.os.Bundle;

public class RulerAcrdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
