/*
 * Callbacks for changing a ring alarm type: the answer bean, or a failure message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface ModifyRingAlarmTypeView {
    void OnModifyRingAlarmTypeSuc(BaseBean bean);

    void OnModifyRingAlarmTypeFailed(String msg);
}
