package com.zenmedex.camera.bean.face;

import com.zenmedex.camera.bean.BaseBean;

/**
 * The face group a device channel is bound to.
 */
public class DeviceBank extends BaseBean {
    private String group_id;

    public String getGroup_id() {
        return group_id;
    }
}
