/*
 * Callbacks for a registration: the answer BaseBean, or error text.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface RegisterNewView {
    void NewRegisterSucc(BaseBean bean);

    void NewRegisterError(String info);
}
