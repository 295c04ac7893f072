/*
 * Receives ThreeMNuserIsRegistHelper's account-check answer, whatever its code, or a network
 * error's message.
 */
package com.zenmedex.camera.presenter.threelogin.viewinface;

import com.zenmedex.camera.presenter.threelogin.bean.ThirdUserIsRistedBean;

public interface ThirdMNUserCallBack {
    void onSucc(ThirdUserIsRistedBean bean);

    void onError(String message);
}
