/*
 * Callbacks for unbinding a bank: success, a failure message, or a third outcome with a message.
 */
package com.zenmedex.camera.presenter.viewinface;

public interface DeviceUnbindBankView {
    void onUnbindBankSuc();

    void onUnbindBankFailed(String msg);

    void onDeviceUnbindBank(String msg);
}
