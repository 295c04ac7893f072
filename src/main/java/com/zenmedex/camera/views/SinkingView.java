/*
 * Draws a grey disc, then the same disc in blue clipped to a band rising from its bottom, so the
 * blue height is the stored share of the diameter. setPercent clamps the share and requests a
 * redraw.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled from the bottom to the given share (0..1), e.g. the 4G traffic left.
 */
public class SinkingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mPercent;

    public SinkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(float percent) {
        // Clamping keeps the clip edge within the disc: 1.5 becomes 1 and -0.2 becomes 0.
        mPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setColor(Color.rgb(0xee, 0xee, 0xee));
        canvas.drawCircle(cx, cy, r, mPaint);
        // save and restore keep the clip from affecting anything drawn after this view's blue
        // fill.
        canvas.save();
        // The clip top is the disc bottom minus share times diameter. In a 100px square with share
        // 0.3, r is 50 and the top is 50 + 50 - 30 = 70, so the lower 30px are blue. Share 0 fills
        // nothing.
        canvas.clipRect(0, cy + r - 2 * r * mPercent, getWidth(), getHeight());
        mPaint.setColor(Color.rgb(0x1e, 0x90, 0xff));
        canvas.drawCircle(cx, cy, r, mPaint);
        canvas.restore();
    }
}
