/*
 * Wraps a Dialog built from the shared_alert_dialog layout. builder() has to run first: it
 * inflates the views and creates mDialog, and every setter writes into those, so a setter called
 * earlier throws NullPointerException. The button setters only record text, listener and a flag;
 * show() decides from those flags which buttons and the divider are visible. The dialog is 80% of
 * the screen width.
 */
package com.zenmedex.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenmedex.camera.R;

/**
 * The app's alert: an optional title, a message and one or two buttons. Built as
 * new RuleAlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show().
 * A button closes the alert, then runs its listener. Without any button set, the alert gets an
 * OK button.
 */
public class RuleAlertDialog {

    private final Context mContext;
    /**
     * Created by builder() and null until then, which isShowing checks.
     */
    private Dialog mDialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private Button btnPos;
    private Button btnNeg;
    private View vLine;
    /**
     * Set by the button setters and read only in show() to choose what is visible.
     */
    private boolean hasPos;
    private boolean hasNeg;

    public RuleAlertDialog(Context context) {
        mContext = context;
    }

    public RuleAlertDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shared_alert_dialog, null);
        tvTitle = view.findViewById(R.id.tv_alert_title);
        tvMsg = view.findViewById(R.id.tv_alert_msg);
        btnPos = view.findViewById(R.id.btn_alert_pos);
        btnNeg = view.findViewById(R.id.btn_alert_neg);
        vLine = view.findViewById(R.id.v_alert_line);
        // Default for a positive button that is never set: the OK button shown then only closes
        // the alert; setPositiveButton replaces this listener.
        btnPos.setOnClickListener(v -> mDialog.dismiss());
        mDialog = new Dialog(mContext, R.style.RuleAlertDialogStyle);
        // 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        mDialog.setContentView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /** Null or empty: no title. */
    public RuleAlertDialog setTitle(String title) {
        // GONE, so an absent title takes no space.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    public RuleAlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    public RuleAlertDialog setMsg(int msgRes) {
        tvMsg.setText(msgRes);
        return this;
    }

    /** A Gravity value, e.g. Gravity.LEFT (3) for long texts. */
    public RuleAlertDialog setMsgAlignStyle(int gravity) {
        tvMsg.setGravity(gravity);
        return this;
    }

    public RuleAlertDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public RuleAlertDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public RuleAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        hasPos = true;
        setButton(btnPos, text, listener);
        return this;
    }

    public RuleAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        hasNeg = true;
        setButton(btnNeg, text, listener);
        return this;
    }

    public RuleAlertDialog setNegativeBtnColor(int color) {
        btnNeg.setTextColor(color);
        return this;
    }

    public RuleAlertDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    private void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(v -> {
            // The alert is dismissed before the listener runs, so the listener finds it already
            // closed.
            mDialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void show() {
        // Pos only shows pos; neg only shows neg; both show both plus the divider; neither shows
        // pos alone, with its default close action.
        btnPos.setVisibility(hasPos || !hasNeg ? View.VISIBLE : View.GONE);
        btnNeg.setVisibility(hasNeg ? View.VISIBLE : View.GONE);
        vLine.setVisibility(hasPos && hasNeg ? View.VISIBLE : View.GONE);
        mDialog.show();
    }

    public boolean isShowing() {
        // False before builder() as well as while hidden.
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        // Guarded, so dismissing a hidden or unbuilt alert does nothing.
        if (isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setDismiss() {
        // Same as dismiss().
        dismiss();
    }
}
