/*
 * Reports an upload's answer or failure message, each with an int type.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.UpPicBean;

public interface UpPicView {
    void onUpDataSuc(UpPicBean bean, int type);

    void onUpDataFailed(String msg, int type);
}
