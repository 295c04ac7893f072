/*
 * Replacement for com.bm.library.Info of bm-x PhotoView (not served): where an image view sits on
 * the screen and how large it is, kept to animate a picture from there.
 */
package com.bm.library;

import android.graphics.RectF;

public class Info {

    /** the view's rectangle on the screen */
    public final RectF rect;

    Info(RectF rect) {
        this.rect = rect;
    }
}
