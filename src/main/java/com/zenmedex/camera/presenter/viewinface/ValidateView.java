/*
 * Reports a validation answer as a BaseBean, or a failure message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface ValidateView {
    void onValidateSuc(BaseBean bean);

    void onValidateFailed(String info);
}
