package com.zenmedex.camera.dialog;

import android.content.Context;

import com.zenmedex.camera.R;

/**
 * Work mode of a battery camera: 0 normal ("AutoMode"), 1 low power ("LowMode"). show(current)
 * marks the current one; a choice is reported as its number.
 */
public class WorkModelDialog extends ChoiceDialog {

    public interface OnWorkModelCallback {
        void onWorkMode(int mode);
    }

    private final OnWorkModelCallback mCallback;

    public WorkModelDialog(Context context, OnWorkModelCallback callback) {
        super(context, R.string.oldset_work_mode, R.string.tv_normal_mode_t, R.string.tv_low_power_mode_t);
        mCallback = callback;
    }

    public void show(int current) {
        show();
        mark(current);
    }

    @Override
    protected void onChosen(int index) {
        mCallback.onWorkMode(index);
    }
}
