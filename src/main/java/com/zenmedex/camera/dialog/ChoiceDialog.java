package com.zenmedex.camera.dialog;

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
 * A sheet at the bottom of the screen with a title, a few options and Cancel. The current option
 * carries a check mark; tapping an option closes the sheet and reports its index.
 */
abstract class ChoiceDialog extends Dialog {

    private final LinearLayout options;

    ChoiceDialog(Context context, int titleRes, int... optionRes) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.shared_choice_dialog);
        ((TextView) findViewById(R.id.tv_choice_title)).setText(titleRes);
        findViewById(R.id.tv_choice_cancel).setOnClickListener(v -> dismiss());
        options = findViewById(R.id.ll_choice_options);
        for (int i = 0; i < optionRes.length; i++) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.shared_choice_row, options, false);
            row.setText(optionRes[i]);
            int index = i;
            row.setOnClickListener(v -> {
                dismiss();
                onChosen(index);
            });
            options.addView(row);
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract void onChosen(int index);

    /** Puts the check mark on the option at index (the others lose it). */
    protected void mark(int index) {
        for (int i = 0; i < options.getChildCount(); i++) {
            ((TextView) options.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    i == index ? R.mipmap.login_btn_check_pre : 0, 0);
        }
    }
}
