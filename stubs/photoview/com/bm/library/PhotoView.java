/*
 * Replacement for com.bm.library.PhotoView of bm-x PhotoView (not served): a zoomable picture view
 * (see com.preview.PhotoView) whose zoom is off until enable() is called.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends com.preview.PhotoView {

    private boolean enabled;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns on zooming and panning by touch. */
    public void enable() {
        enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return enabled ? super.onTouchEvent(event) : performClickOnUp(event);
    }

    private boolean performClickOnUp(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return isClickable();
    }

    /** Where the image view is on the screen. */
    public static Info getImageViewInfo(ImageView view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Info(new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()));
    }
}
