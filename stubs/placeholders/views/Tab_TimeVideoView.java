/*
 * Placeholder for the first commit's views/Tab_TimeVideoView (live view's time-lapse tab,
 * playback issue 5), which is not in the build yet: live view hosts it. It shows nothing yet.
 * DELETE this file when the real Tab_TimeVideoView joins the build (javac reports the class twice
 * until then).
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenmedex.camera.base.DevicesBean;

public class Tab_TimeVideoView extends RelativeLayout {

    public interface TimeVideoListener {
        void onTimeVideoStartRecord();

        void onBuyCloudStoragePackage(String tag, String deviceId);
    }

    public Tab_TimeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDeviceInfo(DevicesBean device) {
    }

    public void setTimeVideoListener(TimeVideoListener listener) {
    }

    public void setCurrentScreenCapture(String path) {
    }

    public void getTimeMachineStatus() {
    }

    public void release() {
    }
}
