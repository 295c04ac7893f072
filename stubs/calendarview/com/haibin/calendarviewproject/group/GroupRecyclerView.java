/*
 * Replacement for com.haibin.calendarviewproject.group.GroupRecyclerView (from the CalendarView
 * sample app, never published): a list that can redraw its adapter's rows. Written from the app's
 * calls.
 */
package com.haibin.calendarviewproject.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class GroupRecyclerView extends RecyclerView {

    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyDataSetChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
