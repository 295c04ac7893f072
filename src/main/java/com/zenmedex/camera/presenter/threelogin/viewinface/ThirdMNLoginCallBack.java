/*
 * Receives ThreeLoginbyCodeHelper's third-party log-in answer, with any code, or a network error's
 * message.
 */
package com.zenmedex.camera.presenter.threelogin.viewinface;

import com.zenmedex.camera.presenter.threelogin.bean.ThirdLoginBean;

public interface ThirdMNLoginCallBack {
    void onSuccLoginData(ThirdLoginBean bean);

    void onErrorLoginData(String error);
}
