/*
 * Callbacks for an update check: an UpdateAppBean, or an error message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.UpdateAppBean;

public interface CheckUpdateView {
    void callbackOnSucc(UpdateAppBean bean);

    void callbackError(String error);
}
