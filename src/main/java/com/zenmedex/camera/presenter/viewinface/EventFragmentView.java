/*
 * Six pairs of success and failure callbacks. Every pair has the same EventFragmentBean and String
 * types, so one implementation can take several alarm lists and tell them apart only by which pair
 * is called.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.EventFragmentBean;

/**
 * A page of alarms. The lettered pairs belong to the alarm screens' other lists.
 */
public interface EventFragmentView {
    void onGetAlarmsSuc(EventFragmentBean bean);

    void onGetAlarmsFailed(String msg);

    void onGetAlarmsSucX(EventFragmentBean bean);

    void onGetAlarmsFailedX(String msg);

    void onGetAlarmsSucY(EventFragmentBean bean);

    void onGetAlarmsFailedY(String msg);

    void onGetAlarmsSucH(EventFragmentBean bean);

    void onGetAlarmsFailedH(String msg);

    void onGetAlarmsSucZ(EventFragmentBean bean);

    void onGetAlarmsFailedZ(String msg);

    void onGetAlarmsSucI(EventFragmentBean bean);

    void onGetAlarmsFailedI(String msg);
}
