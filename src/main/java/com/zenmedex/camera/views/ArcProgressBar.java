/*
 * Draws a circular gauge sized to the smaller side of the view. A grey 270-degree track is drawn
 * first; over it goes a coloured arc whose sweep is the reading's share of 500, and the rounded
 * reading is shown as centred text. setCurrentValues stores the reading and asks for a redraw, and
 * onDraw works out all sizes from the view's current dimensions.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A PM2.5 gauge: a 270-degree arc filled in proportion to the reading (full at 500 ug/m3), with
 * the reading in the middle. Green up to 75, yellow up to 150, red above.
 */
public class ArcProgressBar extends View {

    private static final float MAX = 500f;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value;

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(6 * density);
        track.setColor(0xFFE0E0E0);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(6 * density);
        arc.setStrokeCap(Paint.Cap.ROUND);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(20 * density);
        text.setColor(0xFF222222);
    }

    public void setCurrentValues(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = track.getStrokeWidth();
        // The square is inset by one stroke width on each side so the stroke is not clipped. For
        // example, a 300x200 view with an 18 px stroke gives a 164 px square, centred.
        float size = Math.min(getWidth(), getHeight()) - 2 * pad;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2,
                (getWidth() + size) / 2, (getHeight() + size) / 2);
        // The arc starts at 135 degrees (lower left, measured clockwise from three o'clock) and
        // sweeps 270, which leaves the gap at the bottom.
        canvas.drawArc(oval, 135, 270, false, track);
        arc.setColor(value <= 75 ? 0xFF2EAD5B : value <= 150 ? 0xFFF5A623 : Color.RED);
        // Readings above 500 are capped to a full arc. For example, a reading of 250 sweeps 135
        // degrees.
        canvas.drawArc(oval, 135, 270 * Math.min(value, MAX) / MAX, false, arc);
        canvas.drawText(String.valueOf(Math.round(value)), getWidth() / 2f,
                getHeight() / 2f + text.getTextSize() / 3, text);
    }
}
