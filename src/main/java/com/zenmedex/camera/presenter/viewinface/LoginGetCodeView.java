/*
 * Callbacks for requesting a phone log-in code: the answer bean, or a message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface LoginGetCodeView {
    void onSuccGetPhoneCodeData(BaseBean bean);

    void onErrorGetPhoneCodeData(String message);
}
