package com.zenmedex.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenmedex.camera.R;

/**
 * Shown while a camera restarts after a firmware update: a spinner and a line saying what the app
 * waits for (setContextMsg).
 */
public class FirmWaitDevOnlineDialog extends Dialog {

    private final TextView message;

    public FirmWaitDevOnlineDialog(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.oldset_firm_wait);
        message = findViewById(R.id.tv_firm_wait);
    }

    public void setContextMsg(String msg) {
        message.setText(msg);
    }
}
