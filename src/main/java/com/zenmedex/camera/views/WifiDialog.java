/*
 * Builds the weak-signal alert in code: a message line above two right-aligned buttons. The camera
 * serial number given at construction is the key written by the "don't remind" button, and both
 * buttons close the dialog. setData fills the message from the last reading in the list and leaves
 * the text as it was for a null or empty list.
 */
package com.zenmedex.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.WifiSignBean;
import com.zenmedex.camera.utils.SharedPreferUtils;

import java.util.List;

/**
 * Warns that the camera's Wi-Fi signal is weak. "Don't remind me" turns the warning off for this
 * camera (preference "devWifiSignal"/sn = "off").
 */
public class WifiDialog extends Dialog {

    /**
     * Filled only by setData, so it stays blank until that is called with readings.
     */
    private final TextView message;

    public WifiDialog(Context context, String sn) {
        super(context, R.style.RuleAlertDialogStyle);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.drawable.shared_dialog_bg);
        // 20 dp of padding around the whole content.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        message = new TextView(context);
        message.setTextColor(context.getResources().getColor(R.color.style_dark_text_color));
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.addView(button(context, R.string.live_dont_remind, () -> {
            SharedPreferUtils.write("devWifiSignal", sn, "off");
            dismiss();
        }));
        buttons.addView(button(context, R.string.label_ok, this::dismiss));
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView button(Context context, int text, Runnable action) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextColor(context.getResources().getColor(R.color.style_blue_1_color));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        // No bottom padding: the buttons rest on the root's own 20 dp bottom padding.
        b.setPadding(pad, pad, pad, 0);
        b.setOnClickListener(v -> action.run());
        return b;
    }

    /** The weak readings; the latest is shown. */
    public void setData(List<WifiSignBean> readings) {
        if (readings == null || readings.isEmpty()) {
            return;
        }
        // The last element is taken as the latest, so readings must be in time order.
        WifiSignBean last = readings.get(readings.size() - 1);
        // The signal value fills the format argument of live_weak_wifi.
        message.setText(getContext().getString(R.string.live_weak_wifi, last.getParams().getWifiSignal()));
    }
}
