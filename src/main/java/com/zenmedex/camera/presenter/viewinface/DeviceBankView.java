/*
 * Callbacks giving a device's DeviceBank, a failure message, or a separate signal that the device
 * is unbound.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.face.DeviceBank;

public interface DeviceBankView {
    void onGetDeviceBankSuc(DeviceBank bank);

    void onGetDeviceBankFailed(String msg);

    void onDeviceUnBind();
}
