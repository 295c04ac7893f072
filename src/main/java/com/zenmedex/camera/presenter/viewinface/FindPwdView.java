/*
 * Callbacks for a password recovery: the answer BaseBean, or a failure message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface FindPwdView {
    void onFindPwdSuc(BaseBean bean);

    void onFindPwdFailed(String msg);
}
