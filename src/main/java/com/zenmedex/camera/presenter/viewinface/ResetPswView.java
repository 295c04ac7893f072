/*
 * Callbacks for a password reset: the answer BaseBean, or a failure message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface ResetPswView {
    void onResetPswSuc(BaseBean bean);

    void onResetPswFailed(String msg);
}
