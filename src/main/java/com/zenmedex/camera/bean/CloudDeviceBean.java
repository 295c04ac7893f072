package com.zenmedex.camera.bean;

import com.zenmedex.camera.base.DevicesBean;

import java.util.List;

/**
 * The account's devices as the cloud lists them.
 */
public class CloudDeviceBean extends BaseBean {
    private List<DevicesBean> devices;

    public List<DevicesBean> getDevices() {
        return devices;
    }
}
