/*
 * Builds the whole unlink confirmation in its constructor. It inflates the layout, replaces the
 * title and the confirm button's text, and wires both buttons. It then docks the window at the
 * bottom of the screen, full width.
 */
package com.zenmedex.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zenmedex.camera.R;

/**
 * A sheet at the bottom that asks whether to unlink a QQ / WeChat account; confirming runs the
 * given action.
 */
public class ThreePlatFormLogoutDilog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ThreePlatFormLogoutDilog(Context context, int theme, OnConfirmListener listener) {
        super(context, theme);
        setContentView(R.layout.new_logout_items);
        ((TextView) findViewById(R.id.title)).setText(R.string.third_unlink_ask);
        ((TextView) findViewById(R.id.logout_confirm)).setText(R.string.me_third_unbind);
        findViewById(R.id.logout_confirm).setOnClickListener(v -> {
            // The sheet closes before the confirm action runs, so it is already gone when that
            // action starts.
            dismiss();
            listener.onConfirm();
        });
        findViewById(R.id.logout_cancel).setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
        // The window settings come after setContentView. The bottom gravity with MATCH_PARENT
        // width and WRAP_CONTENT height makes the sheet span the screen and be only as tall as its
        // content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
