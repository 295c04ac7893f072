/*
 * Draws a bar chart from fixed data passed to the constructor. The width is split into equal
 * slots, one per label, and each slot holds a centred bar as tall as its value's share of max,
 * capped at full height. Values are matched to labels by index, so a missing value draws as 0 and
 * extra values are ignored.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * A bar chart: one bar per label, scaled to max, with the value and unit above each bar (when
 * showValues) and the label below.
 */
public class HisogramoneView extends View {

    private final String[] mLabels;
    private final List<Float> mValues;
    private final int mMax;
    private final String mUnit;
    private final boolean mShowValues;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HisogramoneView(Context context, String[] labels, List<Float> values, int max, String unit, boolean showValues) {
        super(context);
        mLabels = labels;
        mValues = values;
        // A max below 1 becomes 1, so the height ratio never divides by zero or turns negative.
        mMax = Math.max(1, max);
        mUnit = unit;
        mShowValues = showValues;
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setMinimumHeight((int) (200 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A band 1.5 text heights tall is kept free at the top for value labels and at the bottom
        // for the names.
        float text = mPaint.getTextSize() * 1.5f;
        float bottom = getHeight() - text;
        float top = text;
        float slot = getWidth() / (float) mLabels.length;
        for (int i = 0; i < mLabels.length; i++) {
            float value = i < mValues.size() ? mValues.get(i) : 0f;
            float x = slot * (i + 0.5f);
            // For example, a value of 30 with a max of 60 fills half the space between the two
            // bands.
            float barTop = bottom - (bottom - top) * Math.min(1f, value / mMax);
            mPaint.setColor(Color.rgb(0x1e, 0x90, 0xff));
            // Each bar is half the slot wide and centred in the slot.
            canvas.drawRect(x - slot / 4, barTop, x + slot / 4, bottom, mPaint);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(mLabels[i] == null ? "" : mLabels[i], x, getHeight() - text / 4, mPaint);
            if (mShowValues) {
                canvas.drawText(String.format("%.1f%s", value, mUnit), x, barTop - text / 4, mPaint);
            }
        }
    }
}
