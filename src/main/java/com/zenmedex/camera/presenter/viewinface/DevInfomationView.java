package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.DevInfomationBean;

/**
 * One device's record from the cloud.
 */
public interface DevInfomationView {

    void onSuccInfo(DevInfomationBean bean);

    void onError(String error);
}
