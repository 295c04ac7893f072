/*
 * Callbacks for reading a device's push configuration, which passes only its PushconfigBean, and
 * for writing it, each with its own failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.DevpushConfigBean;

public interface DevPushconfigView {
    void onGetDevCfgV3Suc(DevpushConfigBean.PushconfigBean pushconfig);

    void onGetDevCfgFailed(String msg);

    void onSetDevCfgSuc();

    void onSetDevCfgFailed(String msg);
}
