package com.zenmedex.camera.modules.event.horizontalcalender;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal day picker of the alarm screens: the day strip of ZzHorizontalCalenderViewNext,
 * whose OnDaySelectedListener callers name ZzHorizontalCalenderView.OnDaySelectedListener.
 */
public class ZzHorizontalCalenderView extends ZzHorizontalCalenderViewNext {

    public ZzHorizontalCalenderView(Context context) {
        super(context);
    }

    public ZzHorizontalCalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
