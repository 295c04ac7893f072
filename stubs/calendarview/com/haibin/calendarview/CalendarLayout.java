/*
 * Replacement for com.haibin.calendarview.CalendarLayout (Huanghaibin's CalendarView, not served):
 * the column holding the calendar above its list. Written from the app's calls.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
