/*
 * A TextSwitcher ticker: setText(size, padding, colour) installs the factory that makes its
 * TextViews, setAnimTime the slide animations, setTextList the lines. startAutoScroll posts mNext
 * on the main looper; each run moves to the next line and reposts itself after mStillTime, so the
 * loop goes on until stopAutoScroll removes it. The factory must be set before setTextList for the
 * first line to appear, since without children the list is only stored.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line ticker that scrolls through its lines from bottom to top, each line staying a while.
 */
public class VerticalTextview extends TextSwitcher {

    /**
     * Main looper, so the posted ticks run where the views may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mLines = new ArrayList<>();
    private long mStillTime = 3000;
    private long mAnimTime = 500;
    private int mIndex;
    /**
     * Keeps startAutoScroll from posting a second loop while one is running.
     */
    private boolean mScrolling;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mLines.isEmpty()) {
                // Wraps around: with three lines index 2 goes back to 0.
                mIndex = (mIndex + 1) % mLines.size();
                setText(mLines.get(mIndex));
            }
            // Reposts even when there are no lines, so lines set later start ticking without a
            // restart.
            mHandler.postDelayed(this, mStillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The lines' size (sp), padding (px) and colour. */
    public void setText(float sizeSp, int padding, int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        // TextSwitcher uses the factory right away to create its two children, and it takes no
        // more than two, so this is meant to be called once.
        setFactory(() -> {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            t.setMaxLines(1);
            t.setPadding(padding, padding, padding, padding);
            t.setTextColor(color);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return t;
        });
    }

    public void setTextStillTime(long time) {
        mStillTime = time;
    }

    public void setAnimTime(long time) {
        mAnimTime = time;
        // The new line slides in from 60 px below and the old one out 60 px upward, both over the
        // given time.
        TranslateAnimation in = new TranslateAnimation(0, 0, 60, 0);
        in.setDuration(time);
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -60);
        out.setDuration(time);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** New lines; the first shows at once. */
    public void setTextList(List<String> lines) {
        mLines.clear();
        mLines.addAll(lines);
        mIndex = 0;
        if (getChildCount() > 0) {
            // setCurrentText swaps the text without animation; an empty list blanks the line.
            setCurrentText(mLines.isEmpty() ? "" : mLines.get(0));
        }
    }

    public void startAutoScroll() {
        if (!mScrolling) {
            mScrolling = true;
            // The first switch waits still plus animation time, with defaults 3500 ms; later
            // switches come every mStillTime, 3000 ms.
            mHandler.postDelayed(mNext, mStillTime + mAnimTime);
        }
    }

    public void stopAutoScroll() {
        mScrolling = false;
        // mIndex is kept, so a later start continues from the current line.
        mHandler.removeCallbacks(mNext);
    }
}
