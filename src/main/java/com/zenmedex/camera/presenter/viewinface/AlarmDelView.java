/*
 * Callbacks for deleting alarms: success with no data, or failure with a message.
 */
package com.zenmedex.camera.presenter.viewinface;

public interface AlarmDelView {

    void onDelAlarmsSuc();

    void onDelAlarmsFailed(String msg);
}
