/*
 * Draws three rings and, while scanning, a radius line that turns a little on each frame.
 * startScanning and stopScanning set a flag and invalidate, and onDraw keeps requesting the next
 * frame only while the flag is true.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar: rings, and while scanning a turning sweep line (the NVR looks for cameras).
 */
public class RadarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning;
    /**
     * Kept across stop and start, so the sweep resumes where it stopped.
     */
    private float angle;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
    }

    public void startScanning() {
        scanning = true;
        invalidate();
    }

    public void stopScanning() {
        scanning = false;
        invalidate();
    }

    public boolean isScanning() {
        return scanning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits the smaller half of the view, less 4 px so the 3 px stroke stays inside.
        // For example, a 200 x 100 view gives a centre at (100, 50) and a radius of 46.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 4;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF49A6F6);
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, r * i / 3, paint);
        }
        if (scanning) {
            double a = Math.toRadians(angle);
            canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), paint);
            // 6 degrees every 30 ms makes one full turn take 60 frames, about 1.8 s.
            angle = (angle + 6) % 360;
            postInvalidateDelayed(30);
        }
    }
}
