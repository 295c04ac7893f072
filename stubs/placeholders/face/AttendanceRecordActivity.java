/*
 * Placeholder for the first commit's activity/face/AttendanceRecordActivity (faces, issue 10), which is not in the build yet: live view's attendance tab opens it. Until the real
 * screen joins, it opens empty and closes. DELETE this file when the real AttendanceRecordActivity joins the build
 * (javac reports the class twice until then).
 */
package com.zenmedex.camera.activity.face;

import android.app.Activity;
import android.os.Bundle;

public class AttendanceRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
