/*
 * Wraps the cloud's list of saved presets, each entry a PrePositionBean.
 */
package com.zenmedex.camera.bean;

import java.util.List;

/** A device's saved presets. */
public class PrePositionGetBean extends BaseBean {

    private List<PrePositionBean> list;

    public List<PrePositionBean> getList() {
        return list;
    }
}
