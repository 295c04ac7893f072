/*
 * Callbacks giving a FirmVersionBean on success, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.FirmVersionBean;

public interface FirmView {
    void onSuccVersion(FirmVersionBean bean);

    void onErrrorVersion(String msg);
}
