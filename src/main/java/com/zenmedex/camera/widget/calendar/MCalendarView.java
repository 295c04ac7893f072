/*
 * Builds a month calendar once in the constructor (a header row, the "all days" row and an empty
 * grid), then redraws only the title and grid through showMonth. Every setter, both arrows and
 * each day tap end in showMonth, which reads the shared state: shownYear/shownMonth, the picked
 * day in selected and the keys of hadAlarm. It rebuilds one new TextView per cell each time
 * instead of reusing cells. A day tap writes selected, redraws, and only then calls the listener.
 * The arrows pass month 0 or 13 and let Calendar roll the year over.
 */
package com.zenmedex.camera.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;

import java.util.Calendar;
import java.util.Map;

/**
 * A month calendar: month title with previous/next arrows, an optional "all days" row, and the
 * days (each tagged with its "yyyy-MM-dd"). Days with alarms are marked blue; the picked day is
 * filled. A tap picks a day and tells the listener. Months start on Sunday.
 */
public class MCalendarView extends LinearLayout {

    private final TextView title;
    private final TextView all;
    private final LinearLayout grid;
    private final int blue, dark, gray;
    /**
     * Null until setHadAlarm is called; only its keys are read through containsKey, so the values
     * may be anything.
     */
    private Map<String, ?> hadAlarm;
    private OnDayClickLinstener listener;
    /** the month shown (month 1..12) and the picked day */
    private int shownYear, shownMonth;
    /**
     * Holds {year, month 1..12, day} and starts at today; it may name a day outside the shown
     * month, in which case no cell is filled.
     */
    private final int[] selected = new int[3];

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        blue = context.getResources().getColor(R.color.style_blue_2_color);
        dark = context.getResources().getColor(R.color.style_dark_text_color);
        gray = Color.rgb(0xBB, 0xBB, 0xBB);
        // Cell height is 40dp in pixels, e.g. density 2.0 gives 80 px; showMonth repeats this for
        // the day cells.
        int h = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout head = new LinearLayout(context);
        TextView prev = cell(context, "<", dark);
        prev.setId(R.id.calendar_prev);
        TextView next = cell(context, ">", dark);
        next.setId(R.id.calendar_next);
        title = cell(context, "", dark);
        head.addView(prev, new LayoutParams(0, h, 1));
        head.addView(title, new LayoutParams(0, h, 3));
        head.addView(next, new LayoutParams(0, h, 1));
        addView(head);
        all = cell(context, context.getString(R.string.tv_unlimited), blue);
        all.setId(R.id.calendar_all);
        all.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAllDayClick();
            }
        });
        addView(all, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        // From January 2024 this calls showMonth(2024, 0), which becomes c.set(2024, -1, 1) and,
        // with Calendar's lenient default, December 2023.
        prev.setOnClickListener(v -> showMonth(shownYear, shownMonth - 1));
        next.setOnClickListener(v -> showMonth(shownYear, shownMonth + 1));
        Calendar now = Calendar.getInstance();
        selected[0] = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to keep the 1..12 convention used across
        // this view.
        selected[1] = now.get(Calendar.MONTH) + 1;
        selected[2] = now.get(Calendar.DAY_OF_MONTH);
        // Drawing here fills the title and grid before any setter runs, so a view without
        // setSelectDay still shows today's month.
        showMonth(selected[0], selected[1]);
    }

    private static TextView cell(Context context, String text, int color) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(color);
        return t;
    }

    public void setOnDayClickLinstener(OnDayClickLinstener listener) {
        this.listener = listener;
    }

    /** Shows or hides the "all days" row. */
    public void setAllTimeVisibity(boolean visible) {
        all.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Days ("yyyy-MM-dd") that have alarms or recordings. */
    public void setHadAlarm(Map<String, ?> days) {
        hadAlarm = days;
        // Redrawing the current month recolours its days with the new keys.
        showMonth(shownYear, shownMonth);
    }

    public void setSelectDay(CalendarBean day) {
        selected[0] = day.year;
        selected[1] = day.month;
        selected[2] = day.day;
        // The month of the picked day is shown, so the fill is visible at once.
        showMonth(day.year, day.month);
    }

    /** The picked day {year, month 1..12, day}. */
    public int[] getTime() {
        // A copy is returned, so callers cannot change the picked day without a redraw.
        return selected.clone();
    }

    private void showMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day and other fields, so only the first of the month
        // is set.
        c.clear();
        c.set(year, month - 1, 1);
        // Reads back the normalised year and month, so shownMonth always ends up in 1..12 even
        // when 0 or 13 was passed in.
        shownYear = c.get(Calendar.YEAR);
        shownMonth = c.get(Calendar.MONTH) + 1;
        title.setText(String.format(java.util.Locale.US, "%04d-%02d", shownYear, shownMonth));
        grid.removeAllViews();
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gets 3 empty leading
        // cells.
        int blank = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int h = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < blank + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            // With 3 blanks, cells 0..2 get day 0 or less and stay empty; cell 3 gets day 1.
            int day = i - blank + 1;
            TextView t = cell(getContext(), day > 0 ? String.valueOf(day) : "", dark);
            if (day > 0) {
                String key = CalendarUtil.getTimeKey(shownYear, shownMonth, day);
                boolean picked = shownYear == selected[0] && shownMonth == selected[1] && day == selected[2];
                t.setTag(key);
                // The picked day's white-on-blue wins over the blue alarm colour; other days are
                // blue only if their key is in hadAlarm.
                t.setTextColor(picked ? Color.WHITE : hadAlarm != null && hadAlarm.containsKey(key) ? blue : dark);
                if (picked) {
                    t.setBackgroundColor(blue);
                }
                // The handler reads shownYear/shownMonth when tapped; they still match this cell
                // because any change of month removes these cells first.
                t.setOnClickListener(v -> {
                    selected[0] = shownYear;
                    selected[1] = shownMonth;
                    selected[2] = day;
                    // Redrawing before the callback moves the fill even if the listener throws or
                    // changes the view.
                    showMonth(shownYear, shownMonth);
                    if (listener != null) {
                        listener.onDayClick(shownYear, shownMonth, day);
                    }
                });
            }
            row.addView(t, new LayoutParams(0, h, 1));
        }
        // Pads the last row to 7 cells so the equal weights keep every column the same width; 3
        // blanks plus 31 days gives 34 cells, so the fifth row holds 6 and gets one empty cell.
        while (row != null && row.getChildCount() < 7) {
            row.addView(cell(getContext(), "", dark), new LayoutParams(0, h, 1));
        }
    }
}
