/*
 * Callbacks for setting a password: the answer BaseBean, or error text.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface SetPwdView {
    void onSetPwdSucc(BaseBean bean);

    void onSetPwdError(String info);
}
