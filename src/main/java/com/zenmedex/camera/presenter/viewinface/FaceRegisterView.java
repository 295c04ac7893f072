/*
 * Callbacks for registering a face; a failure comes either as a message or as the answer bean
 * itself.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.FaceRegisterBean;

public interface FaceRegisterView {
    void onRegisterFaceSuc(FaceRegisterBean bean);

    void onRegisterFailed(String msg);

    void onRegisterFailed(FaceRegisterBean bean);
}
