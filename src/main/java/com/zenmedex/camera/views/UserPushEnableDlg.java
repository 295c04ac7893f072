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

/**
 * A sheet at the bottom to choose the account's arming mode: at home (0) or away (1). The
 * current mode carries a check mark; a tap closes the sheet and reports "away" as true or false.
 */
public class UserPushEnableDlg extends Dialog {

    public interface OnUserPushLinstener {
        void onUserPushEnable(boolean away);
    }

    private final LinearLayout options;
    private OnUserPushLinstener listener;

    public UserPushEnableDlg(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.shared_choice_dialog);
        ((TextView) findViewById(R.id.tv_choice_title)).setText(R.string.push_mode_title);
        findViewById(R.id.tv_choice_cancel).setOnClickListener(v -> dismiss());
        options = findViewById(R.id.ll_choice_options);
        int[] names = {R.string.tv_at_home, R.string.tv_leave_home};
        for (int i = 0; i < names.length; i++) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.shared_choice_row, options, false);
            row.setText(names[i]);
            boolean away = i == 1;
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onUserPushEnable(away);
                }
            });
            options.addView(row);
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnUserPushLinstener(OnUserPushLinstener listener) {
        this.listener = listener;
    }

    /** Opens on the current mode (0 at home, 1 away). */
    public void showDlg(int current) {
        for (int i = 0; i < options.getChildCount(); i++) {
            ((TextView) options.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    i == current ? R.mipmap.login_btn_check_pre : 0, 0);
        }
        show();
    }
}
