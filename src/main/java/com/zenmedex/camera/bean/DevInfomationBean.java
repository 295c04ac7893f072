package com.zenmedex.camera.bean;

import com.zenmedex.camera.base.DevicesBean;

/**
 * One device of the account, as the cloud's device-info call sends it.
 */
public class DevInfomationBean extends BaseBean {

    private DevicesBean device;

    public DevicesBean getDevice() {
        return device;
    }
}
