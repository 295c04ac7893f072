/*
 * Draws a rounded track and a rounded fill covering the shown share of it, either from the left
 * or, with orientation 1, from the bottom. setProgress clamps the target and animates the drawn
 * share from its current value toward it. progress holds the target, while shown holds what is on
 * screen. Colours and orientation can be changed at any time, and setAnimRate takes effect at the
 * next setProgress.
 */
package com.zenmedex.camera.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenmedex.camera.R;

/**
 * A bar that fills to a share (0..1), e.g. how full the phone's storage is. Orientation 0 fills
 * from the left, 1 from the bottom; the fill grows to its value in animRate tenths of a second.
 */
public class HistogramView extends View {

    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rate = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private float shown;
    private int orientation;
    private int animRate = 5;

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(Color.LTGRAY);
        rate.setColor(getResources().getColor(R.color.style_blue_2_color));
    }

    public void setProgress(float progress) {
        // NaN becomes 0 and other values are clamped to 0..1, e.g. 1.3 draws as full.
        this.progress = Float.isNaN(progress) ? 0 : Math.max(0, Math.min(1, progress));
        ValueAnimator animator = ValueAnimator.ofFloat(shown, this.progress);
        // Rate 5 gives 500 ms, and each step of rate adds 100 ms.
        animator.setDuration(animRate * 100L);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public float getProgress() {
        return progress;
    }

    /** "#RRGGBB" of the empty part */
    public void setRateBackgroundColor(String color) {
        background.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    /** 1 (fast) to 10 (slow) */
    public void setAnimRate(int animRate) {
        this.animRate = Math.max(1, Math.min(10, animRate));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the short side gives the track and fill pill-shaped ends.
        float r = Math.min(w, h) / 2;
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, background);
        RectF fill = orientation == 1 ? new RectF(0, h * (1 - shown), w, h) : new RectF(0, 0, w * shown, h);
        canvas.drawRoundRect(fill, r, r, rate);
    }
}
