/*
 * Callbacks for sending feedback: the answer BaseBean, or an error message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface FeedbackView {
    void onSucc(BaseBean bean);

    void onError(String error);
}
