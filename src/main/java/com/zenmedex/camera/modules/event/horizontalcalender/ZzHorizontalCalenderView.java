package com.zenmedex.camera.modules.event.horizontalcalender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The horizontal day picker of the alarm screens. (Face area's placeholder with the listener the
 * attendance day picker reports through; the alarms issue's full view replaces it.)
 */
public class ZzHorizontalCalenderView extends FrameLayout {

    public interface OnDaySelectedListener {
        void onSelected(boolean isDay, int year, int month, int day);

        /** date "yyyy-MM-dd" */
        void onNewSelected(String date);
    }

    public ZzHorizontalCalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
