package com.zenmedex.camera.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenmedex.camera.R;

/**
 * A small "busy" box with a spinner and an optional message, over the screen until dismissed.
 */
public class ZProgressHUD extends Dialog {

    private final TextView tvMessage;

    /** A new box for the screen of context. */
    public static ZProgressHUD getInstance(Context context) {
        return new ZProgressHUD(context);
    }

    private ZProgressHUD(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.shared_progress_hud);
        tvMessage = findViewById(R.id.tv_hud_message);
        setCanceledOnTouchOutside(false);
    }

    /** Empty: the spinner alone. */
    public void setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** The spinner's look; every type shows the same spinner here. */
    public void setSpinnerType(int type) {
    }
}
