/*
 * Replacement for com.preview.HackyViewPager (the maker's copy of the PhotoView sample, never
 * published): the preview's pager. (Face area's minimal copy so the photo preview compiles; the Me
 * area's replacement supersedes it.)
 */
package com.preview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
