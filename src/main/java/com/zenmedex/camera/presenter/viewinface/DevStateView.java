package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.DevInfoStateBean;

/**
 * Whether a device is online, from the cloud.
 */
public interface DevStateView {

    void onSuccState(DevInfoStateBean bean);

    void onError(String error);
}
