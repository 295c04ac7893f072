/*
 * Replacement for com.bm.library.PhotoView (the bm PhotoView library, not served by any registry):
 * an image view that, once enabled, zooms with two fingers (1x to 4x). Written from the app's
 * calls, not the library's code.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean mEnabled;
    private float mScale = 1f;
    private final ScaleGestureDetector mDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScale = Math.max(1f, Math.min(4f, mScale * detector.getScaleFactor()));
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    /** Turns zooming on. */
    public void enable() {
        mEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled && event.getPointerCount() > 1) {
            return mDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /** Where the view stands on screen. */
    public static Info getImageViewInfo(ImageView view) {
        Info info = new Info();
        view.getGlobalVisibleRect(info.mRect);
        return info;
    }
}
