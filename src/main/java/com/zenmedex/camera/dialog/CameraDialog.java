/*
 * Two-option ChoiceDialog sheet for picture orientation. A tap gives index 0 or 1 to onChosen,
 * which calls ontopCall or ondownCall. setViewTop and setViewDown mark the current choice.
 */
package com.zenmedex.camera.dialog;

import android.content.Context;

import com.zenmedex.camera.R;

/**
 * Picture orientation: upright (top) or upside down (down), for a camera mounted on the ceiling.
 */
public class CameraDialog extends ChoiceDialog {

    public interface OnCallback {
        void ontopCall();

        void ondownCall();
    }

    private final OnCallback mCallback;

    public CameraDialog(Context context, OnCallback callback) {
        // The argument order fixes the indexes: set_top is 0 and set_down is 1, which onChosen and
        // the mark calls rely on.
        super(context, R.string.shared_picture_direction, R.string.set_top, R.string.set_down);
        mCallback = callback;
    }

    @Override
    protected void onChosen(int index) {
        if (index == 0) {
            mCallback.ontopCall();
        } else {
            mCallback.ondownCall();
        }
    }

    /**
     * Only moves the check mark; it does not call the callback.
     */
    public void setViewTop() {
        mark(0);
    }

    public void setViewDown() {
        mark(1);
    }
}
