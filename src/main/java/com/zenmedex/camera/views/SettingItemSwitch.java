/*
 * Builds its title and switch image in code and fills them from XML attributes. Afterwards the
 * screen can change the image and the title colour through the two setters; the row does not track
 * the switch state itself.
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
 * A settings row with a title and a switch image on the right (the screen sets the on or off
 * image and keeps the state in the row's tag). XML: sis_leftText, sis_rightImg.
 */
public class SettingItemSwitch extends LinearLayout {

    private final TextView tvLeft;
    private final ImageView ivRight;

    public SettingItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp of horizontal padding, and a minimum height of three times that, or 48 dp.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(pad * 3);
        tvLeft = new TextView(context);
        tvLeft.setTextSize(15);
        tvLeft.setTextColor(getResources().getColor(R.color.style_dark_text_color));
        // A weight of 1 with zero width lets the title take the free space, which pushes the image
        // to the right edge.
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivRight = new ImageView(context);
        addView(ivRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemSwitch);
        tvLeft.setText(a.getString(R.styleable.SettingItemSwitch_sis_leftText));
        // With no image set in XML, the off image is shown.
        ivRight.setImageResource(a.getResourceId(R.styleable.SettingItemSwitch_sis_rightImg, R.mipmap.st_switch_off));
        // The TypedArray must be recycled once its values have been read.
        a.recycle();
    }

    public void setRightImg(int resId) {
        ivRight.setImageResource(resId);
    }

    public void setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
    }
}
