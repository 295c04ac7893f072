package com.zenmedex.camera.presenter;

import com.zenmedex.camera.presenter.viewinface.DevStateView;

/**
 * Whether a device is online, for the dual-mode set-up screen. That screen builds it but never asks
 * (its wired path goes through AddPTwoSetNetActivity instead).
 */
public class DevInfoHelper extends BaseHelper {

    private DevStateView mView;

    public DevInfoHelper(DevStateView view) {
        mView = view;
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
