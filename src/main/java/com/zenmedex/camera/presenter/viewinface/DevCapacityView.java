/*
 * Callbacks giving a device's DevCapacityBean, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.DevCapacityBean;

public interface DevCapacityView {
    void OnGetDevCapacitySuc(DevCapacityBean bean);

    void OnGetDevCapacityFailed(String msg);
}
