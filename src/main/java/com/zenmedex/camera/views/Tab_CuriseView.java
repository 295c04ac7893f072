package com.zenmedex.camera.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zenmedex.camera.R;

/** Live view's patrol tab (patrolling between presets is not offered; it says so). */
public class Tab_CuriseView extends TextView {

    public Tab_CuriseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.live_cruise);
        setTextColor(context.getResources().getColor(R.color.style_gray_1_text_color));
    }
}
