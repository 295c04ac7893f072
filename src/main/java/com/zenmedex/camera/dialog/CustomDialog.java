package com.zenmedex.camera.dialog;

import android.content.Context;

import com.zenmedex.camera.R;
import com.zenmedex.camera.widget.RuleAlertDialog;

/**
 * Asks whether to leave the add-device steps (type 3, the only type the app uses). Leave calls
 * onCancel; Stay closes the question.
 */
public class CustomDialog {

    public interface onBtnCancelListener {
        void onCancel();
    }

    private final RuleAlertDialog mDialog;

    public CustomDialog(Context context, int type, onBtnCancelListener listener) {
        mDialog = new RuleAlertDialog(context).builder()
                .setCancelable(false)
                .setMsg(context.getString(R.string.shared_leave_adding))
                .setPositiveButton(context.getString(R.string.shared_leave), v -> listener.onCancel())
                .setNegativeButton(context.getString(R.string.shared_stay), null);
    }

    /** Replaces the question's text. */
    public void setTV(String text) {
        mDialog.setMsg(text);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
