/*
 * Callbacks for changing the password: the answer bean, or error text.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface ModifyPwdView {
    void OnSucc(BaseBean bean);

    void OnError(String error);
}
