/*
 * Stand-in for the camera SDK's com.dev.config bean FaceDetectNvrBean: each channel's face detection of a recorder.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import java.util.List;

public class FaceDetectNvrBean extends DevSetBaseBean {

    private List<FaceDetectBean.ParamsBean> params;

    public List<FaceDetectBean.ParamsBean> getParams() {
        return params;
    }
}
