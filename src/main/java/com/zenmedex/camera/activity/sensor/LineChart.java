/*
 * Draws each Line as a path scaled so that all lines share one time range and one value range,
 * inside a margin of 1.6 times the text size. LineChartManager sets the package-level fields
 * (lines, timePattern, marker) directly and then calls invalidate(). While no line has any point,
 * only the no-data text is drawn, centred. With marker on, touches record the finger's x and
 * trigger a redraw, and onDraw prints the time and value at the matching index of the first line
 * at the top; lifting the finger clears it.
 */
package com.zenmedex.camera.activity.sensor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A line chart of the air sensor's history: one or more lines over time (fill under each when
 * given), the first and last time under the axis, and the value under the finger when markers are
 * on. Shows a text while it has no data. LineChartManager fills it.
 */
public class LineChart extends View {

    /**
     * x holds times in milliseconds (they are formatted through Date) and y the values at the same
     * index, so both arrays must have the same length.
     */
    static class Line {
        final long[] x;
        final float[] y;
        final String label;
        final int color;
        Drawable fill;

        Line(long[] x, float[] y, String label, int color) {
            this.x = x;
            this.y = y;
            this.label = label;
            this.color = color;
        }
    }

    final List<Line> lines = new ArrayList<>();
    String timePattern = "HH:mm";
    /**
     * When true the view consumes touches to show the value under the finger.
     */
    boolean marker;
    private String noDataText = "";
    /**
     * -1 means no finger is down.
     */
    private float touchX = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size of 11 sp, turned into pixels.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public String getNoDataText() {
        return noDataText;
    }

    /** No line has a value yet (the no-data text shows). */
    public boolean isEmpty() {
        for (Line line : lines) {
            if (line.x.length > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Margin on every side is 1.6 times the text size: 11 sp at scaled density 2 gives 22 px
        // text and a 35.2 px margin.
        float text = paint.getTextSize() * 1.6f;
        if (isEmpty()) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // The ranges cover all lines together, so every line is drawn on the same axes.
        long minX = Long.MAX_VALUE, maxX = Long.MIN_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Line line : lines) {
            for (int i = 0; i < line.x.length; i++) {
                minX = Math.min(minX, line.x[i]);
                maxX = Math.max(maxX, line.x[i]);
                minY = Math.min(minY, line.y[i]);
                maxY = Math.max(maxY, line.y[i]);
            }
        }
        float left = text, right = getWidth() - text, top = text, bottom = getHeight() - text;
        // The spans are floored at 1 ms and 0.001 so a single point or a flat line divides by no
        // zero; such points land on the left or bottom edge.
        float spanX = Math.max(1, maxX - minX), spanY = Math.max(1e-3f, maxY - minY);
        for (Line line : lines) {
            Path path = new Path();
            for (int i = 0; i < line.x.length; i++) {
                float px = left + (line.x[i] - minX) / spanX * (right - left);
                // Values grow upward: the minimum maps to bottom, the maximum to top.
                float py = bottom - (line.y[i] - minY) / spanY * (bottom - top);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            // The fill area is the line's path continued to the bottom-right and bottom-left
            // corners and closed; the drawable is clipped to it.
            if (line.fill != null) {
                Path area = new Path(path);
                area.lineTo(right, bottom);
                area.lineTo(left, bottom);
                area.close();
                // save and restore keep this clip from affecting the lines drawn after it.
                canvas.save();
                canvas.clipPath(area);
                line.fill.setBounds((int) left, (int) top, (int) right, (int) bottom);
                line.fill.draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            paint.setColor(line.color);
            canvas.drawPath(path, paint);
            // Style goes back to FILL so the texts drawn after the loop come out as solid glyphs.
            paint.setStyle(Paint.Style.FILL);
        }
        SimpleDateFormat f = new SimpleDateFormat(timePattern, Locale.getDefault());
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.LEFT);
        // Only the first and last times are labelled, at bottom-left and bottom-right, inside the
        // lower margin.
        canvas.drawText(f.format(new Date(minX)), left, getHeight() - text / 4, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(f.format(new Date(maxX)), right, getHeight() - text / 4, paint);
        if (marker && touchX >= 0) {
            Line first = lines.get(0);
            // Maps the finger's x to an index of the first line as if its points were evenly
            // spaced, then clamps it: with 5 points, a touch three quarters across gives
            // round(0.75 × 4) = 3.
            int i = Math.round((touchX - left) / (right - left) * (first.x.length - 1));
            i = Math.max(0, Math.min(first.x.length - 1, i));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(first.color);
            // Only the first line's time and value are shown, the value with one decimal.
            canvas.drawText(String.format(Locale.US, "%s %.1f", f.format(new Date(first.x[i])), first.y[i]),
                    getWidth() / 2f, top, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!marker) {
            return super.onTouchEvent(event);
        }
        // Down and move events update the position; ACTION_UP sets it back to -1, which hides the
        // marker.
        touchX = event.getAction() == MotionEvent.ACTION_UP ? -1 : event.getX();
        invalidate();
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }
}
