package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.FirmVersionBean;

/** The device settings screen: renaming the device and its firmware version. */
public interface SETMainView {
    void onReqSetNameSuccess(BaseBean bean);

    void onReqSetMameError(String msg);

    void onSuccFirmVersion(FirmVersionBean bean);

    void onErrorFirmVersion(String msg);
}
