/*
 * Works from the same person list the adapter shows, comparing each row's getLetters() with the
 * previous row's; a row whose letter differs from the one before starts a group. getItemOffsets
 * reserves a strip above each such row, and onDraw paints a grey band into that strip with the
 * row's letter in dark grey. The list has to stay in step with the adapter's positions and be
 * sorted by letter, or a letter's title appears more than once.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmedex.camera.bean.attendance.AdPersonBean;

import java.util.List;

/**
 * Draws the index letter above the first row of each letter group of the person list.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Held by reference, not copied; adapter positions index straight into it.
     */
    private final List<AdPersonBean> mData;
    private final int mTitleHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();

    public TitleItemDecoration(Context context, List<AdPersonBean> data) {
        mData = data;
        float density = context.getResources().getDisplayMetrics().density;
        // 28 dp strip, e.g. 56 px at density 2.0; the letter is drawn at 14 dp.
        mTitleHeight = (int) (28 * density);
        mPaint.setTextSize(14 * density);
    }

    private boolean startsGroup(int position) {
        return position == 0 || !mData.get(position).getLetters().equals(mData.get(position - 1).getLetters());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The adapter position is -1 for a view being removed, and the upper bound guards a list
        // shorter than the adapter; such rows get no strip.
        if (position >= 0 && position < mData.size() && startsGroup(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= mData.size() || !startsGroup(position)) {
                continue;
            }
            mPaint.setColor(Color.rgb(0xf2, 0xf2, 0xf2));
            // The band fills exactly the reserved strip, from the child's top minus the strip
            // height down to the child's top, inside the parent's horizontal padding.
            c.drawRect(parent.getPaddingLeft(), child.getTop() - mTitleHeight,
                    parent.getWidth() - parent.getPaddingRight(), child.getTop(), mPaint);
            String letter = mData.get(position).getLetters();
            mPaint.setColor(Color.DKGRAY);
            mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
            // The baseline is placed so the text bounds sit centred in the strip: a 56 px strip
            // with 20 px high text puts the baseline 18 px above the child's top. The x indent is
            // half the strip height past the child's left padding.
            c.drawText(letter, child.getPaddingLeft() + mTitleHeight / 2f,
                    child.getTop() - (mTitleHeight - mBounds.height()) / 2f, mPaint);
        }
    }
}
