package com.zenmedex.camera.presenter.viewinface;

/** The add-device screens naming a device they have just bound. */
public interface UpdateDevNameView {
    /** the cloud's raw answer */
    void onReqSetNameSuccess(String answer);

    void onReqSetNameError(String msg);
}
