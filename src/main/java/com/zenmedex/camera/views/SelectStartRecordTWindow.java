/*
 * Sets up the shared wheel popup with a two-value day wheel, and forwards the picked day, hour and
 * minute to the listener.
 */
package com.zenmedex.camera.views;

import android.content.Context;

import com.zenmedex.camera.R;

/** When a time-lapse starts: today (0) or tomorrow (1), at an hour and minute. */
public class SelectStartRecordTWindow extends TimeWheelWindow {

    public interface OnStartRecordTimeListener {
        void onStartRecordTime(int day, int hour, int minute);
    }

    private OnStartRecordTimeListener listener;

    public SelectStartRecordTWindow(Context context) {
        // The day wheel offers only 0 and 1; hours and minutes cover a full day.
        super(context, new int[][]{{0, 1}, {0, 23}, {0, 59}},
                new int[]{R.string.tv_time_day, R.string.tv_time_hour, R.string.tv_time_minute});
    }

    public void setStartRecordTimeListener(OnStartRecordTimeListener listener) {
        this.listener = listener;
    }

    @Override
    void onSelected(int[] v) {
        // Values come in wheel order, and nothing is sent when no listener is set.
        if (listener != null) {
            listener.onStartRecordTime(v[0], v[1], v[2]);
        }
    }
}
