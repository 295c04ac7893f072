/*
 * Stand-in for the camera SDK's com.dev.config bean VideoOptionsNvrBean: each channel's picture options of a recorder.
 * Gson reads it from the simulated camera's reply. Not the vendor's code.
 */
package com.dev.config.bean;

import java.util.List;

public class VideoOptionsNvrBean extends DevSetBaseBean {

    private List<VideoOptionsBean.ParamsBean> params;

    public List<VideoOptionsBean.ParamsBean> getParams() {
        return params;
    }
}
