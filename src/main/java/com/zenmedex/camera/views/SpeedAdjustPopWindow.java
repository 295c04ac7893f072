/*
 * A small dark popup built in code that lists three speeds stacked vertically. Each row's index is
 * also its speed value, which ties together the SPEED constants, the label order, setPlaySpeed and
 * the listener. The content is measured once at construction, so the host can read its size and
 * position the popup before it is first shown.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmedex.camera.R;

/** Card playback speed: 0.5x, 1x or 2x; the current one in the highlight colour. */
public class SpeedAdjustPopWindow extends PopupWindow {

    /**
     * These values match the row indexes 0, 1 and 2 used by setPlaySpeed and the listener.
     */
    public static final int SPEED_0_5X = 0, SPEED_1X = 1, SPEED_2X = 2;

    public interface OnPlaySpeedChangedListener {
        void onPlaySpeedChanged(int speed);
    }

    private final TextView[] items = new TextView[3];
    private final int highlight, normal;
    private OnPlaySpeedChangedListener listener;

    public SpeedAdjustPopWindow(Context context) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout root = (LinearLayout) getContentView();
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xCC000000);
        highlight = context.getResources().getColor(R.color.style_blue_1_color);
        normal = context.getResources().getColor(R.color.style_white_text_color);
        int[] labels = {R.string.slow_play, R.string.one_speed_play, R.string.two_speed_play};
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 3; i++) {
            // i is copied into an effectively final local so each click lambda captures its own
            // row's speed.
            int speed = i;
            items[i] = new TextView(context);
            items[i].setText(labels[i]);
            items[i].setGravity(Gravity.CENTER);
            items[i].setTextColor(normal);
            // A tap highlights the chosen row, closes the popup, then reports the speed. With no
            // listener it only highlights and closes.
            items[i].setOnClickListener(v -> {
                setPlaySpeed(speed);
                dismiss();
                if (listener != null) {
                    listener.onPlaySpeedChanged(speed);
                }
            });
            // Each row is 80dp wide and 40dp tall, since size is 40dp in pixels.
            root.addView(items[i], new LinearLayout.LayoutParams(size * 2, size));
        }
        // Measuring without limits gives the total of the three fixed rows, 80dp by 120dp.
        // getPopupWidth and getPopupHeight return these values.
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnPlaySpeedChangedListener(OnPlaySpeedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * A speed outside 0 to 2 leaves every row in the normal colour.
     */
    public void setPlaySpeed(int speed) {
        for (int i = 0; i < 3; i++) {
            items[i].setTextColor(i == speed ? highlight : normal);
        }
    }

    public int getPopupWidth() {
        return getContentView().getMeasuredWidth();
    }

    public int getPopupHeight() {
        return getContentView().getMeasuredHeight();
    }
}
