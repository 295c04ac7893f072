/*
 * Replacement for com.wang.avi.AVLoadingIndicatorView (a loading-animation library that no
 * registry serves): three dots that beat in turn while the view is shown. Only the
 * "BallBeatIndicator" style the app asks for is drawn. Written from the app's calls.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private static final long PERIOD_MS = 700;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator = "BallBeatIndicator";

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 3f;
        float radius = Math.min(step, getHeight()) / 2f * 0.8f;
        long now = SystemClock.uptimeMillis();
        int alpha = paint.getAlpha();
        for (int i = 0; i < 3; i++) {
            // each dot shrinks and fades once per period, a third of a period after the one before
            double phase = ((now + i * PERIOD_MS / 3) % PERIOD_MS) / (double) PERIOD_MS;
            float scale = (float) (0.6 + 0.4 * Math.abs(Math.cos(Math.PI * phase)));
            paint.setAlpha((int) (alpha * scale));
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius * scale, paint);
        }
        paint.setAlpha(alpha);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
