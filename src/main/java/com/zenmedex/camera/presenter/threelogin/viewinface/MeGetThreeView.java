/*
 * Receives MeGetThreeTypePresenter's answer: the linked-account list, or a network error's
 * message.
 */
package com.zenmedex.camera.presenter.threelogin.viewinface;

import com.zenmedex.camera.presenter.threelogin.bean.ThirdUserTypeBean;

public interface MeGetThreeView {
    void onSuccGetThree(ThirdUserTypeBean bean);

    void onErrorGerThree(String errmsg);
}
