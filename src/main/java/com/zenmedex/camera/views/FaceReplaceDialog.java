package com.zenmedex.camera.views;

import android.content.Context;

/**
 * The question whether to replace the face already in a slot; OK goes to the listener. (The
 * capture screen builds it but never shows it: a new photo replaces the slot's face directly.)
 */
public class FaceReplaceDialog {

    public interface OnMClickListner {
        void onFaceReplaceOkClick();
    }

    private OnMClickListner mListener;

    public FaceReplaceDialog(Context context) {
    }

    public void setOnMClickListner(OnMClickListner listener) {
        mListener = listener;
    }
}
