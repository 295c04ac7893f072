/*
 * Extends a horizontal progress bar with an optional drawable that rides above the bar's current
 * position and carries the percentage. setProgressIndicator must be given a drawable whose bounds
 * are already set, since its width and height are read from them. onDraw moves those bounds for
 * each draw and then puts them back.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with an indicator above the head of the bar that shows the percent.
 */
public class SaundProgressBar extends ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable indicator;

    public SaundProgressBar(Context context, AttributeSet attrs) {
        // Without this default style, the bar would not draw as horizontal.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFF222222);
    }

    /** The drawable behind the percent; its bounds give its size. Room is made above the bar. */
    public void setProgressIndicator(Drawable drawable) {
        indicator = drawable;
        // The top padding becomes the indicator's height; a drawable with unset bounds adds no
        // room.
        setPadding(getPaddingLeft(), drawable.getBounds().height(), getPaddingRight(), getPaddingBottom());
        requestLayout();
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicator == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // For example, a track of 300 px at progress 50 of 100 places the head 150 px past the
        // left padding; a max of 0 keeps it at the start.
        int x = getPaddingLeft() + (getMax() == 0 ? 0 : width * getProgress() / getMax());
        int w = indicator.getBounds().width();
        int h = indicator.getBounds().height();
        // Centres the drawable on the head but clamps it so it never leaves the view at either
        // end.
        int left = Math.max(0, Math.min(getWidth() - w, x - w / 2));
        indicator.setBounds(left, 0, left + w, h);
        indicator.draw(canvas);
        // Multiplies as long so a large progress value cannot overflow before dividing; the text
        // is centred both ways inside the drawable.
        canvas.drawText((getMax() == 0 ? 0 : getProgress() * 100L / getMax()) + "%", left + w / 2f, h / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        // Puts the bounds back to the origin, because the next draw reads the width and height
        // from them.
        indicator.setBounds(0, 0, w, h);
    }
}
