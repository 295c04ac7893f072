/*
 * Passes the wheel ranges and unit labels to the shared wheel popup, and turns the picked values
 * into a days, hours and minutes callback.
 */
package com.zenmedex.camera.views;

import android.content.Context;

import com.zenmedex.camera.R;

/** How long a time-lapse records: days (0..30), hours and minutes. */
public class SelectRecordTimeWindow extends TimeWheelWindow {

    public interface OnSelectedRecordTimeListener {
        void onSelectRecordTime(int day, int hour, int minute);
    }

    private OnSelectedRecordTimeListener listener;

    public SelectRecordTimeWindow(Context context) {
        // One range per wheel in display order; both ends are included, so the first wheel offers
        // 31 values.
        super(context, new int[][]{{0, 30}, {0, 23}, {0, 59}},
                new int[]{R.string.tv_time_day, R.string.tv_time_hour, R.string.tv_time_minute});
    }

    public void setSelectedRecordTimeListener(OnSelectedRecordTimeListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(int day, int hour, int minute) {
        // The values are passed in wheel order and preset the three wheels.
        show(day, hour, minute);
    }

    @Override
    void onSelected(int[] v) {
        // v holds the picked values in the same order as the ranges.
        if (listener != null) {
            listener.onSelectRecordTime(v[0], v[1], v[2]);
        }
    }
}
