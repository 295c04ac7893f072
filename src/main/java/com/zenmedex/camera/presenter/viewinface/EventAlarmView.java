/*
 * Callbacks giving an AlarmListAllBean on success or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.AlarmListAllBean;

public interface EventAlarmView {

    void onGetAlarmsSuc(AlarmListAllBean alarms);

    void onGetAlarmsFailed(String msg);
}
