package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface UnbindDevView {
    /** the cloud's answer, whatever its code, and the serial number of the device */
    void onDelDevSucc(BaseBean bean, String sn);

    /** the cloud could not be reached */
    void onDelDevError(String msg);
}
