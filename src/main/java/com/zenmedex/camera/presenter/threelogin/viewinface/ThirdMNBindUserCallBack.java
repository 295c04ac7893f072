/*
 * Receives ThreeBindMnUserHelper's answer, with any code, or a network error's message.
 */
package com.zenmedex.camera.presenter.threelogin.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface ThirdMNBindUserCallBack {
    void onSucc(BaseBean bean);

    void onError(String message);
}
