package com.zenmedex.camera.presenter.viewinface;

public interface DoorWakeUpView {
    void onDooorWakeSuc();

    /** msg: the cloud's reason, or null when it could not be reached */
    void onDoorWakeFailed(String msg);
}
