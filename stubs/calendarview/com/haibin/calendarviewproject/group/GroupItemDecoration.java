/*
 * Replacement for com.haibin.calendarviewproject.group.GroupItemDecoration (from the CalendarView
 * sample app, never published): a thin line between the rows of the list. Written from the app's
 * calls.
 */
package com.haibin.calendarviewproject.group;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public GroupItemDecoration() {
        mPaint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, mPaint);
        }
    }
}
