/*
 * Callbacks giving a ServerStatusBean on success, or an error message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.ServerStatusBean;

public interface SeverStatusUpdatingView {
    void onSuccSeverStatusCallback(ServerStatusBean bean);

    void onErrorSeverStatusCallback(String msg);
}
