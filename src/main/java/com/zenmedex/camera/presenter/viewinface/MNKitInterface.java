/*
 * Groups nested callback interfaces; the battery one gives an MBatteryBean or a failure message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.MBatteryBean;

public interface MNKitInterface {

    interface GetBatteryCallBack {
        void onGetBatterySuc(MBatteryBean bean);

        void onGetBatteryFailed(String msg);
    }
}
