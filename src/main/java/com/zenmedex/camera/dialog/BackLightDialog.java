/*
 * Two-option ChoiceDialog sheet. A tap reports index 0 or 1 to onChosen, which calls the matching
 * callback; setViewOpen and setViewClose only move the check mark.
 */
package com.zenmedex.camera.dialog;

import android.content.Context;

import com.zenmedex.camera.R;

/**
 * Backlight compensation on or off.
 */
public class BackLightDialog extends ChoiceDialog {

    public interface OnCallback {
        void onCloseBack();

        void onOpenBack();
    }

    private final OnCallback mCallback;

    /**
     * The callback must not be null, because onChosen calls it without a check.
     */
    public BackLightDialog(Context context, OnCallback callback) {
        super(context, R.string.backlight, R.string.backlight_open, R.string.backlight_close);
        mCallback = callback;
    }

    @Override
    protected void onChosen(int index) {
        // Option order follows the constructor, with open first; any index other than 0 means
        // close.
        if (index == 0) {
            mCallback.onOpenBack();
        } else {
            mCallback.onCloseBack();
        }
    }

    public void setViewOpen() {
        mark(0);
    }

    public void setViewClose() {
        mark(1);
    }
}
