/*
 * Callbacks giving a DevServicesListBean on success, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.DevServicesListBean;

public interface DevServicesListsView {

    void onGetDevServicesListSuc(DevServicesListBean bean);

    void onGetDevServicesListFailed(String msg);
}
