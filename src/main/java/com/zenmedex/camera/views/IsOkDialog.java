package com.zenmedex.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmedex.camera.R;

/**
 * A short confirmation in the middle of the screen: a picture and a message (e.g. "Shared device
 * added"). The caller closes it.
 */
public class IsOkDialog extends Dialog {

    private final ImageView image;
    private final TextView message;

    public IsOkDialog(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_is_ok);
        image = findViewById(R.id.iv_is_ok);
        message = findViewById(R.id.tv_is_ok);
    }

    /** Shows the message with a picture: 0 for the success picture, else a drawable. */
    public void show(int imageRes, String msg) {
        show();
        setContextImage(imageRes == 0 ? R.mipmap.share_message_success : imageRes);
        setContextMsg(msg);
    }

    public void setContextImage(int imageRes) {
        image.setImageResource(imageRes);
    }

    public void setContextMsg(String msg) {
        message.setText(msg);
    }
}
