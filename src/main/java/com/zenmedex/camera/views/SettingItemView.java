/*
 * Builds its title, value and image in code and fills them from XML attributes. Afterwards the
 * screen changes them through the setters. The image's visibility is separate from the value text,
 * so a row can show text with no arrow.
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
 * A settings row: a title on the left, a value and an image (arrow or check mark) on the right.
 * XML: siv_leftText, siv_rightText, siv_rightImg, siv_showRightImg.
 */
public class SettingItemView extends LinearLayout {

    private final TextView tvLeft;
    private final TextView tvRight;
    private final ImageView ivRight;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp of padding on both sides, and a minimum height of 48 dp.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(pad * 3);
        tvLeft = new TextView(context);
        tvLeft.setTextSize(15);
        tvLeft.setTextColor(getResources().getColor(R.color.style_dark_text_color));
        // The title takes the free width, so the value and image stay together on the right.
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = new TextView(context);
        tvRight.setTextSize(14);
        tvRight.setTextColor(getResources().getColor(R.color.style_gray_2_text_color));
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ivRight = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An 8 dp gap between the value text and the image.
        lp.leftMargin = pad / 2;
        addView(ivRight, lp);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        tvLeft.setText(a.getString(R.styleable.SettingItemView_siv_leftText));
        tvRight.setText(a.getString(R.styleable.SettingItemView_siv_rightText));
        // With no image in XML, the resource is 0 and no image is drawn.
        ivRight.setImageResource(a.getResourceId(R.styleable.SettingItemView_siv_rightImg, 0));
        // The image shows unless XML sets siv_showRightImg to false.
        ivRight.setVisibility(a.getBoolean(R.styleable.SettingItemView_siv_showRightImg, true) ? VISIBLE : GONE);
        a.recycle();
    }

    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    /** The title's colour (grey while the device is offline). */
    public void setTextColor(int color) {
        tvLeft.setTextColor(color);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public String getRightText() {
        // Returns the text currently shown, so a value set through setRightText or from XML reads
        // back the same.
        return tvRight.getText().toString();
    }

    /**
     * Affects only the image; the value text stays visible.
     */
    public void setRightVisibility(int visibility) {
        ivRight.setVisibility(visibility);
    }
}
