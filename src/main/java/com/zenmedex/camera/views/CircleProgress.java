/*
 * Draws a faint full ring and, over it, a blue arc that starts at twelve o'clock and runs
 * clockwise. The arc's sweep is progress percent of the circle; setProgress stores the value
 * without clamping and asks for a redraw.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills as a download goes on (0..100). */
public class CircleProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = paint.getStrokeWidth();
        RectF box = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(box, 0, 360, false, paint);
        paint.setColor(0xFF1E6FD9);
        // -90 degrees is twelve o'clock. For example, progress 25 sweeps 90 degrees, ending at
        // three o'clock.
        canvas.drawArc(box, -90, 360 * progress / 100f, false, paint);
    }
}
