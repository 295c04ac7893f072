/*
 * Replacement for com.haibin.calendarview.CalendarView (Huanghaibin's CalendarView 3.0 API, not
 * served by any registry): a month of days with the previous and next month buttons; today is
 * selected at first. Tapping a day selects it and reports it; setting the listener reports the
 * selected day at once, as the library does. Written from the app's calls, not the library's code.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class CalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    private final int curYear, curMonth, curDay;
    private int shownYear, shownMonth;
    private Calendar selected;
    private OnDateSelectedListener mListener;
    private final TextView title;
    private final GridLayout grid;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = new Calendar(curYear, curMonth, curDay);
        // The library's view shows a row of weekday names above pages of months changed by
        // swiping, with no title or buttons of its own; this stub has no weekday row or swiping
        // and instead builds a header of "<" and ">" buttons around a year-month title.
        LinearLayout head = new LinearLayout(context);
        Button prev = new Button(context);
        prev.setText("<");
        prev.setOnClickListener(v -> move(-1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.DKGRAY);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(v -> move(1));
        head.addView(prev);
        head.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        head.addView(next);
        addView(head);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid);
        showMonth();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mListener = listener;
        if (listener != null) {
            listener.onDateSelected(selected, false);
        }
    }

    private void move(int months) {
        int index = shownYear * 12 + shownMonth - 1 + months;
        shownYear = index / 12;
        shownMonth = index % 12 + 1;
        showMonth();
    }

    private void showMonth() {
        title.setText(String.format(Locale.US, "%04d-%02d", shownYear, shownMonth));
        grid.removeAllViews();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(shownYear, shownMonth - 1, 1);
        // Cells before the first day stay blank here, whereas the library by default fills them
        // with the previous month's days.
        int blanks = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int cell = (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < blanks + days; i++) {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.CENTER);
            t.setMinWidth(cell);
            t.setMinHeight(cell);
            if (i >= blanks) {
                int day = i - blanks + 1;
                boolean isSelected = selected.getYear() == shownYear && selected.getMonth() == shownMonth
                        && selected.getDay() == day;
                t.setText(String.valueOf(day));
                t.setTextColor(isSelected ? Color.WHITE : Color.DKGRAY);
                t.setBackgroundColor(isSelected ? Color.rgb(0x1e, 0x90, 0xff) : Color.TRANSPARENT);
                t.setOnClickListener(v -> {
                    selected = new Calendar(shownYear, shownMonth, day);
                    showMonth();
                    if (mListener != null) {
                        mListener.onDateSelected(selected, true);
                    }
                });
            }
            grid.addView(t);
        }
    }
}
