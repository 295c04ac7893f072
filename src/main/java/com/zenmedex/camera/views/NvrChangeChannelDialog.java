/*
 * Builds a bottom sheet of channel rows once in the constructor and reuses it each time it is
 * shown. showDialog stores the camera and moves the check mark to its channel before showing. A
 * tapped row closes the sheet and hands that stored camera and the row's 0-based index to the
 * listener.
 */
package com.zenmedex.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.RemoteDeviceBean;

/**
 * Moves a camera paired to an NVR to another of its four channels: a sheet with the channels, the
 * camera's own one checked. The listener gets the chosen channel 0-based (as the NVR numbers
 * them).
 */
public class NvrChangeChannelDialog extends Dialog {

    /**
     * Receives the camera that was passed to showDialog together with the 0-based channel it
     * should move to.
     */
    public interface OnChannelChangedSumitListener {
        void onChannelChangedSumit(RemoteDeviceBean.ParamsBean.StatusBean bean, int newChannelNum);
    }

    /**
     * The fixed number of rows; the sheet does not read how many channels the recorder really has.
     */
    private static final int CHANNELS = 4;
    private final LinearLayout options;
    private OnChannelChangedSumitListener listener;
    /**
     * Set on every showDialog, so a tap always reports the camera from the latest call.
     */
    private RemoteDeviceBean.ParamsBean.StatusBean camera;

    public NvrChangeChannelDialog(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.shared_choice_dialog);
        ((TextView) findViewById(R.id.tv_choice_title)).setText(R.string.adddev_change_channel);
        // Cancel only closes the sheet; the listener is not called.
        findViewById(R.id.tv_choice_cancel).setOnClickListener(v -> dismiss());
        options = findViewById(R.id.ll_choice_options);
        for (int i = 0; i < CHANNELS; i++) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.shared_choice_row, options, false);
            row.setText(context.getString(R.string.adddev_channel, i + 1));
            // A per-row copy of the loop index, so each click handler keeps its own channel.
            int channel = i;
            row.setOnClickListener(v -> {
                // The sheet closes before the listener runs, so a listener that opens another
                // dialog is not covered by this one.
                dismiss();
                if (listener != null) {
                    listener.onChannelChangedSumit(camera, channel);
                }
            });
            options.addView(row);
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and only as tall as its rows, sitting at the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public NvrChangeChannelDialog setChannelChangedSumitListener(OnChannelChangedSumitListener l) {
        listener = l;
        return this;
    }

    /** channelNum: the camera's channel as shown (1-based). */
    public void showDialog(RemoteDeviceBean.ParamsBean.StatusBean bean, int channelNum) {
        camera = bean;
        // Row i is checked when i == channelNum - 1. For example, channelNum 2 checks the second
        // row, and a value outside 1..4 leaves every row unchecked.
        for (int i = 0; i < options.getChildCount(); i++) {
            ((TextView) options.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    i == channelNum - 1 ? R.mipmap.login_btn_check_pre : 0, 0);
        }
        show();
    }
}
