package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.UserInfoBean;

/**
 * onError gets the cloud's code as text ("5001" e-mail used, "5002" phone used) or the network
 * error's message.
 */
public interface EditInfoView {
    void onSucc(UserInfoBean bean);

    void onError(String error);
}
