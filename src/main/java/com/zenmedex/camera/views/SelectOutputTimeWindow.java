package com.zenmedex.camera.views;

import android.content.Context;

import com.zenmedex.camera.R;

/** How long the time-lapse video lasts: minutes (0..10) and seconds. */
public class SelectOutputTimeWindow extends TimeWheelWindow {

    public interface OnSelectedOutputTimeListener {
        void onSelectOutputTime(int minute, int second);
    }

    private OnSelectedOutputTimeListener listener;

    public SelectOutputTimeWindow(Context context) {
        super(context, new int[][]{{0, 10}, {0, 59}}, new int[]{R.string.tv_time_minute, R.string.tv_time_second});
    }

    public void setSelectedOutputTimeListener(OnSelectedOutputTimeListener listener) {
        this.listener = listener;
    }

    /** The recording time (s) comes along; the video is chosen within the wheels' range. */
    public void showPopupWindow(long recordTime, int minute, int second) {
        show(minute, second);
    }

    @Override
    void onSelected(int[] v) {
        if (listener != null) {
            listener.onSelectOutputTime(v[0], v[1]);
        }
    }
}
