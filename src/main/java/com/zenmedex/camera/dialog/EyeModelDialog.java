package com.zenmedex.camera.dialog;

import android.content.Context;

import com.zenmedex.camera.R;

/**
 * Night vision: automatic, always on or off. showDialog keeps the picture's flip (table1) and
 * mirror state, so that a caller can send them back unchanged with the new mode.
 */
public class EyeModelDialog extends ChoiceDialog {

    public interface OnCallback {
        void onAutoCall();

        void onOpenCall();

        void onCloseCall();
    }

    /** the picture is flipped */
    public boolean table1;
    public boolean mirror;
    private final OnCallback mCallback;

    /** type: 0, the night-vision choice (the only one the app uses) */
    public EyeModelDialog(Context context, int type, OnCallback callback) {
        super(context, R.string.shared_night_vision, R.string.set_auto, R.string.set_open, R.string.set_close);
        mCallback = callback;
    }

    public void showDialog(boolean flip, boolean mirror) {
        table1 = flip;
        this.mirror = mirror;
        show();
    }

    @Override
    protected void onChosen(int index) {
        if (index == 0) {
            mCallback.onAutoCall();
        } else if (index == 1) {
            mCallback.onOpenCall();
        } else {
            mCallback.onCloseCall();
        }
    }

    public void setViewAuto() {
        mark(0);
    }

    public void setViewOpen() {
        mark(1);
    }

    public void setViewClose() {
        mark(2);
    }
}
