/*
 * A full-width focusable popup whose content is a calendar view made in code with the all-days row
 * switched on. One listener receives both the calendar's day taps and the popup's close.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenmedex.camera.widget.calendar.MCalendarView;
import com.zenmedex.camera.widget.calendar.OnDayClickLinstener;

/** The date filter of alarm and time-lapse lists: a month calendar with an "all days" row. */
public class TimeFilterPopWindow extends PopupWindow {

    private final MCalendarView calendar;

    public TimeFilterPopWindow(Context context) {
        // The calendar is created here with no attributes and becomes the popup's content.
        super(new MCalendarView(context, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        calendar = (MCalendarView) getContentView();
        calendar.setBackgroundColor(0xFFFFFFFF);
        calendar.setAllTimeVisibity(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setTimeFilterChangedLinstener(OnDayClickLinstener listener) {
        calendar.setOnDayClickLinstener(listener);
        // The listener must not be null, because the bound method reference evaluates it here.
        // Calling again replaces both callbacks.
        setOnDismissListener(listener::onDayViewDismiss);
    }
}
