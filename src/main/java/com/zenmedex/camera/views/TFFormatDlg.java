/*
 * Wraps a confirmation built with RuleAlertDialog's builder. Each show builds a new dialog, and
 * the listener is read when OK is tapped, so a listener set after show still receives the call.
 */
package com.zenmedex.camera.views;

import android.content.Context;

import com.zenmedex.camera.R;
import com.zenmedex.camera.widget.RuleAlertDialog;

/**
 * Asks before a memory card is formatted (every recording on it is erased); OK reports
 * OnClickOK, Cancel only closes.
 */
public class TFFormatDlg {

    public interface OnFormatLinstener {
        void OnClickOK();
    }

    private final Context context;
    private OnFormatLinstener listener;

    public TFFormatDlg(Context context) {
        this.context = context;
    }

    public void setOnFormatLinstener(OnFormatLinstener listener) {
        this.listener = listener;
    }

    public void show() {
        // A new dialog is built per call, so two calls open two dialogs.
        new RuleAlertDialog(context).builder()
                .setTitle(context.getString(R.string.devset_format))
                .setMsg(context.getString(R.string.devset_format_ask))
                .setPositiveButton(context.getString(R.string.label_ok), v -> {
                    // With no listener set, OK reports nothing.
                    if (listener != null) {
                        listener.OnClickOK();
                    }
                })
                .setNegativeButton(context.getString(R.string.label_cancel), null)
                .show();
    }
}
