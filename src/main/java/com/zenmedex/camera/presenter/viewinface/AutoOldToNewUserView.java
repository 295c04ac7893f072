package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

/**
 * Moving the account to a new phone number or e-mail address: the code request's answer, the
 * move's answer (any code), or a network failure.
 */
public interface AutoOldToNewUserView {
    void onSuccGetCode(BaseBean bean);

    void onSuccToNewUser(BaseBean bean);

    void onError(String error);
}
