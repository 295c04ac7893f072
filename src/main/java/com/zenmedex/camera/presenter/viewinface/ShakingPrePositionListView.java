/*
 * Callbacks giving the preset positions as a PrePositionGetBean, or a failure message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.PrePositionGetBean;

public interface ShakingPrePositionListView {

    void getPrePositionSuc(PrePositionGetBean bean);

    void getPrePositionFailed(String msg);
}
