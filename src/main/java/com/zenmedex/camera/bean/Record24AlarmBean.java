package com.zenmedex.camera.bean;

import java.util.List;

/** A device's around-the-clock cloud recording in a time range. */
public class Record24AlarmBean extends BaseBean {

    private List<Record24Bean> list;

    public List<Record24Bean> getList() {
        return list;
    }
}
