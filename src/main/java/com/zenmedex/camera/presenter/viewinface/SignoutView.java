/*
 * Reports a sign-out answer as a BaseBean, or an error message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface SignoutView {
    void onSignSucc(BaseBean bean);

    void onSignError(String error);
}
