/*
 * Builds a focusable, scrollable popup that lists a made-up "all devices" entry followed by the
 * given devices, and reports the chosen one to a listener. The constructor creates the "all" entry
 * and makes it the current choice, and setMData can replace that choice before setData builds the
 * rows. setData rebuilds every row, colours the row whose sn matches the current choice, and then
 * calls the listener with isRefresh true. A tap stores the device, dismisses the popup (which
 * fires onDevFilterDismiss) and calls setData again with the same list.
 */
package com.zenmedex.camera.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The device filter of alarm and time-lapse lists: "all devices" (sn COUNTERFEIT_SN) and each
 * device, the current one highlighted. setData reports the current choice at once (the list's
 * first load); a tap reports the new choice.
 */
public class AlarmsDevFilterPopWindow extends PopupWindow {

    /**
     * The "all" entry's sn. Rows are highlighted by comparing sn values, so a real device with
     * this sn would be highlighted along with it.
     */
    public static final String ALL_SN = "COUNTERFEIT_SN";

    public interface OnDevFilterClickListener {
        void onDevFilterClick(DevicesBean device, boolean isRefresh);

        void onDevFilterDismiss();
    }

    private final Context context;
    private final LinearLayout list;
    private final DevicesBean all;
    private OnDevFilterClickListener listener;
    private DevicesBean current;

    public AlarmsDevFilterPopWindow(Context context) {
        super(new ScrollView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        ((ScrollView) getContentView()).addView(list);
        // The entry is built by Gson from a small JSON object, so its sn comes from ALL_SN; the
        // display name is set from resources on the next line.
        all = new Gson().fromJson("{sn:'" + ALL_SN + "'}", DevicesBean.class);
        all.setDev_name(context.getString(R.string.tv_all_devices));
        current = all;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDevFilterDismiss();
            }
        });
    }

    public void setDevFilterClickListener(OnDevFilterClickListener listener) {
        this.listener = listener;
    }

    /** The current choice. */
    public void setMData(DevicesBean device) {
        current = device;
    }

    /** The devices to choose from; the current choice is reported. */
    public void setData(List<DevicesBean> devices) {
        List<DevicesBean> rows = new ArrayList<>();
        rows.add(all);
        rows.addAll(devices);
        list.removeAllViews();
        // Row height is 44 dp converted to pixels, e.g. 88 px at density 2.
        int height = (int) (44 * context.getResources().getDisplayMetrics().density);
        for (DevicesBean device : rows) {
            TextView row = new TextView(context);
            row.setText(device.getDev_name());
            row.setTag(device.getSn());
            row.setGravity(Gravity.CENTER);
            row.setTextColor(context.getResources().getColor(device.getSn().equals(current.getSn())
                    ? R.color.style_blue_2_color : R.color.style_dark_text_color));
            row.setOnClickListener(v -> {
                current = device;
                dismiss();
                // Rebuilding with the same device list recolours the rows, and setData's last step
                // reports the new choice to the listener.
                setData(devices);
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        if (listener != null) {
            listener.onDevFilterClick(current, true);
        }
    }
}
