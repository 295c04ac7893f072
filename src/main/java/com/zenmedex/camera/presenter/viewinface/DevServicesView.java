/*
 * Callbacks giving a DevServicesBean on success or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.DevServicesBean;

public interface DevServicesView {
    void onGetDevServicesSuc(DevServicesBean bean);

    void onGetDevServicesFailed(String msg);
}
