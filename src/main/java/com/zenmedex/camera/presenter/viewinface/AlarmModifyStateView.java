/*
 * Callbacks for changing an alarm state: bare success, or failure with a message.
 */
package com.zenmedex.camera.presenter.viewinface;

public interface AlarmModifyStateView {

    void onModifyStateSuc();

    void onModifyStateFailed(String msg);
}
