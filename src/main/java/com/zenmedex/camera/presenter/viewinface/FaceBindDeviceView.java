package com.zenmedex.camera.presenter.viewinface;

public interface FaceBindDeviceView {
    void onFaceBindDeviceSuc();

    void onFaceBindDeviceFailed(String msg);

    /** The device is bound to a face group already. */
    void onFaceBindDeviceAlready();
}
