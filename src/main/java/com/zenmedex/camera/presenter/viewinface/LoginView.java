/*
 * Callbacks for a log-in: the LoginBeanInfo, or a failure message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.LoginBeanInfo;

public interface LoginView {
    void onSucc(LoginBeanInfo info);

    void onErrorLogin(String message);
}
