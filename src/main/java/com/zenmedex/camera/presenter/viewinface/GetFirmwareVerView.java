package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.FirmwareVerBean;

public interface GetFirmwareVerView {
    /** id: the id the request was made with */
    void GetFirmwareVerSuc(FirmwareVerBean bean, int id);

    void GetFirmwareVerFailed(String msg);
}
