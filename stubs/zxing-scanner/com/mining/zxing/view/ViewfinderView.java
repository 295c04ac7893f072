/*
 * Replacement for the maker's scanner module (com.mining.zxing): the frame drawn over the camera
 * picture, a clear square in the middle (where the code goes) with a dimmed border and a scan
 * line. Written from the app's calls.
 */
package com.mining.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int line;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        int side = Math.min(w, h) * 2 / 3;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        paint.setColor(0xFF49A6F6);
        line = (line + 8) % Math.max(side, 1);
        canvas.drawRect(frame.left, frame.top + line, frame.right, frame.top + line + 4, paint);
        postInvalidateDelayed(40, frame.left, frame.top, frame.right, frame.bottom);
    }
}
