/*
 * A bottom sheet built in code with a title row showing the start time, one row per entry in
 * MINUTES, and Cancel. showPopupWindow stores the start and shows the sheet over the activity
 * window. A row tap closes the sheet and reports that start with an end capped at the current
 * time. The context must be an Activity, since it is cast for the window and the title string.
 */
package com.zenmedex.camera.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.DateUtil;

/**
 * The clip to download from the card: 1, 3, 5 or 10 minutes from the shown time (no later than
 * now). The choice reports its start and end ("yyyy-MM-dd HH:mm:ss").
 */
public class TimeSelectPopWindow extends PopupWindow {

    public interface OnTimeSelectedListener {
        void onSelectTime(String startTime, String endTime);
    }

    /**
     * Each entry becomes one row, in this order, so adding a value adds a row.
     */
    private static final int[] MINUTES = {1, 3, 5, 10};
    private final Activity activity;
    private final TextView title;
    private OnTimeSelectedListener listener;
    /**
     * Set by showPopupWindow before the sheet appears; the rows read it when tapped.
     */
    private long start;

    public TimeSelectPopWindow(Context context) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        LinearLayout root = (LinearLayout) getContentView();
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // The title, each minute row and Cancel are all 48dp tall.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(context.getResources().getColor(R.color.style_dark_text_color));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        for (int minutes : MINUTES) {
            TextView item = new TextView(context);
            item.setText(context.getString(R.string.tv_download_minutes, minutes));
            item.setGravity(Gravity.CENTER);
            item.setTextColor(context.getResources().getColor(R.color.style_blue_2_color));
            item.setOnClickListener(v -> {
                // The sheet closes before the report; with no listener a tap only closes it.
                dismiss();
                // The end is start plus the chosen minutes, capped at now. With a start of
                // 10:00:00 and 5 minutes the end is 10:05:00, but if now is 10:02:30 the end is
                // 10:02:30. The 1000L makes the product a long.
                long end = Math.min(System.currentTimeMillis(), start + minutes * 60 * 1000L);
                if (listener != null) {
                    listener.onSelectTime(DateUtil.getStringDateByLong(start, DateUtil.DEFAULT_FORMAT),
                            DateUtil.getStringDateByLong(end, DateUtil.DEFAULT_FORMAT));
                }
            });
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        TextView cancel = new TextView(context);
        cancel.setText(R.string.label_cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(context.getResources().getColor(R.color.style_dark_text_color));
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /** Offers clips from this time (ms). */
    public void showPopupWindow(long time) {
        start = time;
        title.setText(activity.getString(R.string.tv_download_from, DateUtil.getStringDateByLong(time, DateUtil.DEFAULT_FORMAT)));
        // The sheet is anchored to the bottom of the activity's decor view.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
