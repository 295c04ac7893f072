/*
 * Replacement for the maker's camera helper module (com.customize.takephoto, not published): the
 * camera preview with a dark mask around a clear square in its middle where the face goes.
 */
package com.customize.takephoto.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.customize.takephoto.camrea.CameraHelper;

public class MaskSurfaceView extends FrameLayout {

    private int maskWidth;
    private int maskHeight;

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                CameraHelper.getInstance().openCamera(getContext(), holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                CameraHelper.getInstance().releaseCamera();
            }
        });
        addView(surface, new LayoutParams(-1, -1));
        addView(new Mask(context), new LayoutParams(-1, -1));
    }

    /** The clear square's size in pixels. */
    public void setMaskSize(int width, int height) {
        maskWidth = width;
        maskHeight = height;
        invalidate();
        getChildAt(1).invalidate();
    }

    private class Mask extends View {
        private final Paint paint = new Paint();

        Mask(Context context) {
            super(context);
            paint.setColor(Color.argb(160, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            int left = Math.max(0, (w - maskWidth) / 2);
            int top = Math.max(0, (h - maskHeight) / 2);
            int right = Math.min(w, left + maskWidth);
            int bottom = Math.min(h, top + maskHeight);
            canvas.drawRect(0, 0, w, top, paint);
            canvas.drawRect(0, bottom, w, h, paint);
            canvas.drawRect(0, top, left, bottom, paint);
            canvas.drawRect(right, top, w, bottom, paint);
        }
    }
}
