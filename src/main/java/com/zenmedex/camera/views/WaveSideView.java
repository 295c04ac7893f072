/*
 * A vertical index bar whose height is split into 27 equal slots, one per entry of LETTERS, each
 * letter centred across the width. onTouchEvent maps the touch Y to a slot, highlights it and
 * reports its letter only when the slot changes, so a slide reports each letter once. Lifting or
 * cancelling the touch clears the highlight without a report.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar at the side of the person list (A-Z, #): touching or sliding over a letter
 * reports it.
 */
public class WaveSideView extends View {

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener mListener;
    /**
     * Highlighted slot, -1 when nothing is touched.
     */
    private int mChoose = -1;

    public WaveSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.rgb(0x1e, 0x90, 0xff) : Color.GRAY);
            // Baseline at three quarters down slot i: with a 540 px height each slot is 20 px and
            // "A" sits at y 15.
            canvas.drawText(LETTERS[i], getWidth() / 2f, step * (i + 0.75f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 and y 100 give 100 / 540 * 27 = 5, so "F"; touches far enough above
        // or below the view give indices outside 0..26, which are skipped.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
        } else if (index >= 0 && index < LETTERS.length && index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChange(LETTERS[index]);
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture, so moves and the final up reach this view.
        return true;
    }
}
