/*
 * Stand-in for the camera SDK's com.dev.config bean AlarmCloudRecordNvrBean: each channel's alarm recording of a recorder.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import java.util.List;

public class AlarmCloudRecordNvrBean extends DevSetBaseBean {

    private List<AlarmCloudRecordBean> params;

    public List<AlarmCloudRecordBean> getParams() {
        return params;
    }
}
