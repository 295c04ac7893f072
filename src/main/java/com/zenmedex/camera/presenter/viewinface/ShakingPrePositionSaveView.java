/*
 * Callbacks for saving a preset position: a PrePositionSaveBean, or a failure message.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.PrePositionSaveBean;

public interface ShakingPrePositionSaveView {

    void onSavePositionSuc(PrePositionSaveBean bean);

    void onSavePositionFailed(String msg);
}
