/*
 * Callbacks giving a DevSharedHistoryBean; the failure callback carries no message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.DevSharedHistoryBean;

public interface DeviceSharedHistoryView {
    void onGetDevSharedHistorySuc(DevSharedHistoryBean bean);

    void onGetDevSharedHistoryFailed();
}
