/*
 * Placeholder for the first commit's activity/homepage/RulerAcrdActivity (playback, issue 5),
 * which is not in the build yet: live view's playback tab opens it, and the camera settings close
 * an open playback screen before a reboot. Until the real screen joins, it opens empty and closes,
 * and getInstace() is null. DELETE this file when the real RulerAcrdActivity joins the build
 * (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.homepage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class RulerAcrdActivity extends AppCompatActivity {

    public static RulerAcrdActivity getInstace() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
