/*
 * Callbacks giving a DevIsOnlineBean for a device, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.DevIsOnlineBean;

public interface DevIsOnlineView {

    void onGetOnLineStateSucc(DevIsOnlineBean bean);

    void onGetOnLineStateFailed(String msg);
}
