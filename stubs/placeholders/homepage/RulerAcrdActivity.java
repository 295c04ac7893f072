/*
 * Placeholder for the first commit's activity/homepage/RulerAcrdActivity (TF-card playback,
 * issue 5), which is not in the build yet: the camera settings close an open playback screen
 * before a reboot. No playback screen opens while this placeholder stands, so getInstace() is
 * null. DELETE this file when the real RulerAcrdActivity joins the build (javac reports the class
 * twice until then).
 */
package com.zenmedex.camera.activity.homepage;

import android.support.v7.app.AppCompatActivity;

public class RulerAcrdActivity extends AppCompatActivity {

    public static RulerAcrdActivity getInstace() {
        return null;
    }
}
