/*
 * Builds a popup sheet in code: a Cancel/OK bar above a row of LoopView wheels, one wheel per
 * {from, to} range. Each wheel lists every integer from..to with its unit string appended. The
 * wheels work in item indices, so the window keeps each range's lower bound and converts both
 * ways: show() subtracts it to place a wheel, and OK adds it back to the selected index before
 * handing the numbers to the subclass's onSelected. ranges and units are read with the same index,
 * so units needs at least as many entries as ranges; a range whose from exceeds its to yields an
 * empty wheel.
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

import com.weigan.loopview.LoopView;
import com.zenmedex.camera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom with a few number wheels (tagged "wheel0", "wheel1", ...) and OK/Cancel;
 * OK reports the numbers the wheels show. The time-lapse pickers are made of it.
 */
abstract class TimeWheelWindow extends PopupWindow {

    private final Activity activity;
    private final List<LoopView> wheels = new ArrayList<>();
    /**
     * Lower bound of each range, indexed like wheels: item index i on wheel k stands for the
     * number from[k] + i.
     */
    private final int[] from;

    /** One wheel per range {from, to} with its unit label. */
    TimeWheelWindow(Context context, int[][] ranges, int[] units) {
        // The content view is a fresh LinearLayout that fills the width and wraps its height; the
        // last argument makes the popup focusable.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The context must be an Activity, because show() anchors the popup on its window's decor
        // view; any other Context throws ClassCastException here.
        activity = (Activity) context;
        from = new int[ranges.length];
        LinearLayout root = (LinearLayout) getContentView();
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // 44 dp in pixels, used as the bar height, and four times it as each wheel's height: at
        // density 2.0 that is an 88 px bar and 352 px wheels.
        int h = (int) (44 * context.getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, R.string.label_cancel, R.color.style_dark_text_color);
        cancel.setOnClickListener(v -> dismiss());
        TextView ok = button(context, R.string.label_ok, R.color.style_blue_2_color);
        ok.setOnClickListener(v -> {
            int[] values = new int[wheels.size()];
            for (int i = 0; i < values.length; i++) {
                // Index back to number, e.g. range {1, 24} with index 0 gives 1, and range {0, 59}
                // with index 5 gives 5.
                values[i] = from[i] + wheels.get(i).getSelectedItem();
            }
            // The sheet is closed before onSelected runs.
            dismiss();
            onSelected(values);
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, h, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, h, 1));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < ranges.length; i++) {
            from[i] = ranges[i][0];
            List<String> items = new ArrayList<>();
            // Both bounds are inclusive: {1, 24} gives 24 items, from "1" plus the unit up to "24"
            // plus the unit.
            for (int n = ranges[i][0]; n <= ranges[i][1]; n++) {
                items.add(n + context.getString(units[i]));
            }
            LoopView wheel = new LoopView(context, null);
            wheel.setTag("wheel" + i);
            wheel.setItems(items);
            wheels.add(wheel);
            row.addView(wheel, new LinearLayout.LayoutParams(0, h * 4, 1));
        }
        root.addView(row);
        // Outside touchable together with the background drawable set next lets a touch outside
        // the sheet close it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private static TextView button(Context context, int text, int color) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(context.getResources().getColor(color));
        return b;
    }

    /** Shows the sheet with the wheels at these numbers. */
    void show(int... values) {
        // Values beyond the number of wheels are ignored, and wheels without a value keep their
        // last position; for from 1 a value of 7 selects index 6.
        for (int i = 0; i < values.length && i < wheels.size(); i++) {
            wheels.get(i).setInitPosition(values[i] - from[i]);
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Gets one number per wheel, in wheel order, after the sheet has been dismissed.
     */
    abstract void onSelected(int[] values);
}
