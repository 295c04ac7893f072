package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenmedex.camera.modules.event.horizontalcalender.ZzHorizontalCalenderView;

/**
 * A drop-down day picker (ZzHorizontalCalenderView: the last 30 days, today last) with the shown day
 * marked; picking a day reports it as "yyyy-MM-dd".
 */
public class TimeSelectPop extends PopupWindow {

    private final ZzHorizontalCalenderView mCalendar;

    public TimeSelectPop(Context context) {
        super(new ZzHorizontalCalenderView(context), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCalendar = (ZzHorizontalCalenderView) getContentView();
        mCalendar.setBackgroundColor(Color.WHITE);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnDaySelectedListener(ZzHorizontalCalenderView.OnDaySelectedListener listener) {
        mCalendar.setOnDaySelectedListener(listener);
    }

    /** Marks the shown day ("yyyy-MM-dd"). */
    public void setSelectData(String date) {
        mCalendar.setViewData(date);
    }
}
