/*
 * Keeps a 4 : 3 frame by deriving the measured height from the measured width.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A picture view whose height follows its width at 3 : 4 (a snapshot thumbnail).
 */
public class RectangleView extends AppCompatImageView {

    public RectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's height constraint is overridden: a width of 400 always gives a height of
        // 300.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 3 / 4);
    }
}
