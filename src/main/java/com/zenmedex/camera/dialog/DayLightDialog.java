/*
 * Shows the on/off choice for daylight saving through ChoiceDialog. The order of the options given
 * to super fixes the indexes: 0 is on and 1 is off. onChosen passes the picked index on to the
 * callback, and setViewOn or setViewoff marks the current state.
 */
package com.zenmedex.camera.dialog;

import android.content.Context;

import com.zenmedex.camera.R;

/**
 * Daylight saving time on or off.
 */
public class DayLightDialog extends ChoiceDialog {

    public interface OnCallback {
        void onOnCall();

        void onOffCall();
    }

    private final OnCallback mCallback;

    public DayLightDialog(Context context, OnCallback callback) {
        super(context, R.string.shared_daylight_saving, R.string.dev_daylight_dialog_on, R.string.dev_daylight_dialog_off);
        mCallback = callback;
    }

    @Override
    protected void onChosen(int index) {
        if (index == 0) {
            mCallback.onOnCall();
        } else {
            mCallback.onOffCall();
        }
    }

    public void setViewOn() {
        mark(0);
    }

    public void setViewoff() {
        mark(1);
    }
}
