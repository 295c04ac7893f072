/*
 * Callbacks for deleting a preset position; the failure value is any Object, not a String.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.PrePositionDelBean;

public interface ShakingPrePositionDelView {

    void delPrePositionSuc(PrePositionDelBean bean);

    void delPrePositionFailed(Object msg);
}
