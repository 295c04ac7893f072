/*
 * Turns each decoded frame into a picture and paints it onto the view's surface; all of the work
 * happens inside setVideoData, on whatever thread calls it. One bitmap and one pixel buffer are
 * kept between calls and are rebuilt only when the frame size changes. Each pixel is converted in
 * turn, the whole buffer is copied into the bitmap, and the bitmap is drawn only if the surface
 * exists at that moment.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prilalix.player.video.VideoBean;

/**
 * Shows video frames: each frame is turned from YUV 4:2:0 into colour and drawn to fill the view.
 */
public class MNSurfaceView extends SurfaceView {

    private Bitmap frame;
    private int[] pixels;

    public MNSurfaceView(Context context) {
        super(context);
    }

    public MNSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoData(VideoBean video) {
        int w = video.getnWidth();
        int h = video.getnHeight();
        // A new size replaces both the bitmap and the buffer, so they always share the frame's
        // dimensions.
        if (frame == null || frame.getWidth() != w || frame.getHeight() != h) {
            frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            pixels = new int[w * h];
        }
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int y = video.getY().get(row * w + col) & 0xff;
                // Each 2 x 2 block of luma pixels shares one U and one V sample. For example, with
                // w = 4, row 3 and col 2 read chroma index (3/2)*(4/2) + 2/2 = 3.
                int c = (row / 2) * (w / 2) + col / 2;
                // Chroma is stored offset by 128, so subtracting 128 centres it on zero before the
                // colour sums.
                int u = (video.getU().get(c) & 0xff) - 128;
                int v = (video.getV().get(c) & 0xff) - 128;
                pixels[row * w + col] = Color.rgb(clip(y + 1.402f * v),
                        clip(y - 0.344f * u - 0.714f * v), clip(y + 1.772f * u));
            }
        }
        frame.setPixels(pixels, 0, w, 0, 0, w, h);
        SurfaceHolder holder = getHolder();
        // Until the surface is created, the frame is still converted into the bitmap but is not
        // shown.
        if (!holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            // A null source rectangle takes the whole bitmap, which is then stretched to the
            // canvas whatever its aspect ratio.
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * Rounds a colour sum and pins it to 0..255: for example, 262.4 becomes 255 and -3.6 becomes
     * 0.
     */
    private static int clip(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
