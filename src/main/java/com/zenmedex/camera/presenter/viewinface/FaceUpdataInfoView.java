/*
 * Callbacks giving the answer BaseBean on success, or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.BaseBean;

public interface FaceUpdataInfoView {
    void onUpdataInfoSuc(BaseBean bean);

    void onUpdataInfoFailed(String msg);
}
