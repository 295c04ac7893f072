/*
 * Stand-in for the camera SDK's com.dev.config.DeviceBaseInfoManager: a camera's network state (as
 * MNJni.GetDeviceBaseInfo).
 * Not the vendor's code.
 */
package com.dev.config;

import MNSDK.MNJni;

import com.zenmedex.camera.bean.WifiSignBean;

public class DeviceBaseInfoManager extends DevConfig<DevSetInterface.DeviceBaseInfoCallBack> {

    public DeviceBaseInfoManager(DevSetInterface.DeviceBaseInfoCallBack callBack) {
        super(callBack);
    }

    public void GetDeviceBaseInfo(String sn) {
        later(() -> {
            String info = MNJni.GetDeviceBaseInfo(sn, 10);
            back(c -> {
                if (info.isEmpty()) {
                    c.onGetDeviceBaseInfoCallBackErr();
                } else {
                    c.onGetDeviceBaseInfoCallBack(GSON.fromJson(info, WifiSignBean.class));
                }
            });
        });
    }
}
