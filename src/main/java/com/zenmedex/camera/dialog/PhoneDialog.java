package com.zenmedex.camera.dialog;

import android.content.Context;

import com.zenmedex.camera.R;

/**
 * Talk mode in live view: like a phone call (both sides at once, top) or push to talk (down).
 */
public class PhoneDialog extends ChoiceDialog {

    public interface OnPhoneCallback {
        void onphoneCall();

        void onTalkCall();
    }

    private final OnPhoneCallback mCallback;

    public PhoneDialog(Context context, OnPhoneCallback callback) {
        super(context, R.string.shared_talk_mode, R.string.set_phone, R.string.set_talk);
        mCallback = callback;
    }

    @Override
    protected void onChosen(int index) {
        if (index == 0) {
            mCallback.onphoneCall();
        } else {
            mCallback.onTalkCall();
        }
    }

    public void setViewTop() {
        mark(0);
    }

    public void setViewDown() {
        mark(1);
    }
}
