/*
 * Replacement for com.preview.HackyViewPager, the maker's copy of the PhotoView sample's pager
 * (not published): a ViewPager that ignores the "pointerIndex out of range" error a pinch inside a
 * page can raise while the pager watches the touch.
 */
package com.preview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
