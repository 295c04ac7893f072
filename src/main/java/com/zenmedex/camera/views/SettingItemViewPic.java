/*
 * Builds a settings row in code instead of from a layout. It is a padded horizontal row holding an
 * icon, a title that takes all spare width, a value text and an arrow glyph. The icon, title and
 * value come from XML attributes. Only the value text is kept in a field, so it is the one part
 * that can be read or changed after construction.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;

/**
 * A settings row with a picture: an icon and a title on the left, a value and an arrow on the
 * right. XML: sivp_leftImg, sivp_leftText, sivp_rightText.
 */
public class SettingItemViewPic extends LinearLayout {

    private final TextView tvRight;

    public SettingItemViewPic(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // pad is 16dp in pixels, and every size in the row comes from it. At density 2 it is 32px,
        // which gives a 112px minimum height, a 48px square icon with a 24px right margin, and a
        // 16px gap before the arrow.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(pad * 7 / 2);
        setBackgroundColor(getResources().getColor(R.color.style_white_text_color));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemViewPic);
        ImageView ivLeft = new ImageView(context);
        // If sivp_leftImg is not set, the resource id passed here is 0.
        ivLeft.setImageResource(a.getResourceId(R.styleable.SettingItemViewPic_sivp_leftImg, 0));
        LayoutParams iconLp = new LayoutParams(pad * 3 / 2, pad * 3 / 2);
        iconLp.rightMargin = pad * 3 / 4;
        addView(ivLeft, iconLp);
        TextView tvLeft = new TextView(context);
        tvLeft.setTextSize(15);
        tvLeft.setTextColor(getResources().getColor(R.color.style_dark_text_color));
        tvLeft.setText(a.getString(R.styleable.SettingItemViewPic_sivp_leftText));
        // Zero width with weight 1 makes the title take whatever the wrap-content value and arrow
        // leave, which pushes those two to the right edge.
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = new TextView(context);
        tvRight.setTextSize(14);
        tvRight.setTextColor(getResources().getColor(R.color.style_gray_1_text_color));
        tvRight.setText(a.getString(R.styleable.SettingItemViewPic_sivp_rightText));
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView ivArrow = new TextView(context);
        ivArrow.setText("\u203A");
        ivArrow.setTextSize(20);
        ivArrow.setTextColor(getResources().getColor(R.color.style_gray_1_text_color));
        LayoutParams arrowLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowLp.leftMargin = pad / 2;
        addView(ivArrow, arrowLp);
        // This runs after the last attribute read; the TypedArray must not be used after it is
        // recycled.
        a.recycle();
        setClickable(true);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * setText stores a CharSequence, so toString returns the plain text currently shown.
     */
    public String getRightText() {
        return tvRight.getText().toString();
    }
}
