package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

/**
 * onActiveUserFailde gets the cloud's message, or null when the network failed.
 */
public interface UserActiveView {
    void onActiveUserSuc(BaseBean bean);

    void onActiveUserFailde(String error);
}
