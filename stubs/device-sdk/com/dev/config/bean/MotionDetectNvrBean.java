/*
 * Stand-in for the camera SDK's com.dev.config bean MotionDetectNvrBean: each channel's motion detection of a recorder.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import java.util.List;

public class MotionDetectNvrBean extends DevSetBaseBean {

    private List<MotionDetectBean.ParamsBean> params;

    public List<MotionDetectBean.ParamsBean> getParams() {
        return params;
    }
}
