/*
 * Drives three rings from a single repeating 0 to 1 animation; each update stores the value and
 * redraws. The animation runs only while the view is visible and attached, and stops on hiding or
 * detaching.
 */
package com.zenmedex.camera.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenmedex.camera.R;

/**
 * Rings spreading from the middle while something is measured (the network check); it runs while
 * the view is shown.
 */
public class RippleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Goes from 0 to 1 every 2 s and repeats without end, so the rings loop until it is cancelled.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private float phase;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.style_blue_2_color));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Both checks are needed, so an unattached view never starts an animation that would keep
        // running.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            animator.start();
        } else {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator when the view leaves its window, so it does not keep running and
        // redrawing.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // The three rings are spaced a third of a cycle apart. For example, phase 0.5 gives
            // radius fractions 0.5, 0.833 and 0.167.
            float p = (phase + i / 3f) % 1f;
            // Fades as the ring grows: at p = 0.5 the alpha is 127, and it reaches 0 at the full
            // radius.
            paint.setAlpha((int) (255 * (1 - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * p, paint);
        }
    }
}
