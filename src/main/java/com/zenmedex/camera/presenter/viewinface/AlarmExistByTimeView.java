/*
 * Callbacks giving an AlarmExistBean on success or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.AlarmExistBean;

public interface AlarmExistByTimeView {
    void onAlarmExistSuc(AlarmExistBean bean);

    void onAlarmExistFailed(String msg);
}
