/*
 * Callbacks giving a CloudDeviceBean on success or a message on failure.
 */
package com.zenmedex.camera.presenter.viewinface;

import com.zenmedex.camera.bean.CloudDeviceBean;

public interface CloudDevicesView {
    void onSuccCloud(CloudDeviceBean bean);

    void onErrorCloudDevices(String msg);
}
