/*
 * Clips the image's drawing to a rounded rectangle that matches the view's current size.
 */
package com.zenmedex.camera.widget.rc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A picture with rounded corners. */
public class RCImageView extends ImageView {

    private final Path clip = new Path();

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 8dp in pixels, e.g. 24 px at density 3.0.
        float r = 8 * getResources().getDisplayMetrics().density;
        clip.reset();
        // The path is rebuilt on every draw, so a change in size needs no extra handling.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        // Clipping must come before super.onDraw, otherwise the corners are drawn before the clip
        // takes effect.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
