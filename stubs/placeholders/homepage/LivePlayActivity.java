/*
 * Placeholder for the first commit's activity/homepage/LivePlayActivity (the live view, issue 4),
 * which is not in the build yet: the device settings screens close the open live view
 * (LivePlayActivity.Instance) before a reboot or a firmware upgrade. No live view opens while
 * this placeholder stands, so Instance stays null. DELETE this file when the real
 * LivePlayActivity joins the build (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.homepage;

import android.support.v7.app.AppCompatActivity;

public class LivePlayActivity extends AppCompatActivity {

    public static LivePlayActivity Instance;
}
