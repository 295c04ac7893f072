/*
 * Callbacks for fetching a Record24AlarmBean; the failure callback carries no reason.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.Record24AlarmBean;

public interface Alarm24hRecordView {
    void onGet24HRecordSuc(Record24AlarmBean bean);

    void onGet24HRecordFailed();
}
