package com.zenmedex.camera;

import MNSDK.MNJni;

import android.os.Handler;
import android.os.Looper;

import com.zenmedex.camera.utils.Constants;

public class SdkLogin  {

    private OnSdkLoginListener mListener;
    private OnSdkLogoutListener mLogoutListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnSdkLoginListener {
        /**
         * sdk认证成功
         */
        void onSdkloginSuc();

        /**
         * sdk认证失败
         */
        void onSdkLoginFailed();
    }

    public interface OnSdkLogoutListener {
        /**
         * sdk登出
         */
        void onSdklogoutSuc();
    }

    /**
     * sdk登出
     */
    public void SdkLogout(OnSdkLogoutListener listener) {
        mLogoutListener = listener;
        // Logout runs on a new background thread, so onSdklogoutSuc is called off the main thread.
        new Thread(() -> {
            // With a null listener the logout still runs; only the callback is skipped.
            // Every link in DEVLIST is destroyed before Logout, and the list is emptied only after
            // both steps.
            for (int i = 0; i < Constants.DEVLIST.size(); i++) {
                MNJni.DestroyLink(Constants.DEVLIST.get(i));
            }
            MNJni.Logout();
            if(Constants.DEVLIST.size() > 0) {
                Constants.DEVLIST.clear();
            }
            if (mLogoutListener != null) {
                mLogoutListener.onSdklogoutSuc();
            }
        }).start();
    }
}
