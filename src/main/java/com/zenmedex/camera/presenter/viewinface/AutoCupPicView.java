package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

/** The answer to choosing how a device's cover picture is made. */
public interface AutoCupPicView {
    /** the cloud's answer, whatever its code */
    void onSuccModify(BaseBean bean);

    void onErrorModiffy(String msg);
}
