/*
 * Stand-in for the camera SDK's com.dev.config.FaceDetectManager: face detection of a camera's channels, stored as
 * FaceDetect[n].FaceDetection; a recorder answers per channel.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.FaceDetectBean;
import com.dev.config.bean.FaceDetectNvrBean;
import com.google.gson.JsonElement;

public class FaceDetectManager extends DevConfig<DevSetInterface.FaceDetectCallBack> {

    public FaceDetectManager(DevSetInterface.FaceDetectCallBack callBack) {
        super(callBack);
    }

    public void getFaceDetectConfig(String sn) {
        later(() -> {
            JsonElement all = get(sn, "FaceDetect");
            boolean nvr = recorder(sn);
            back(c -> {
                if (all == null && nvr) {
                    c.onNvrFaceDetectBackErr();
                } else if (all == null) {
                    c.onFaceDetectBackErr();
                } else if (nvr) {
                    c.onNvrFaceDetectBack(bean(channels(all, channels(sn), false), FaceDetectNvrBean.class));
                } else {
                    c.onFaceDetectBack(bean(all.getAsJsonArray().get(0), FaceDetectBean.class));
                }
            });
        });
    }

    /** Sets every channel. */
    public void setFaceDetectConfig(String sn, boolean enable) {
        later(() -> {
            boolean ok = online(sn);
            for (int ch = 0; ok && ch < channels(sn); ch++) {
                ok = set(sn, "FaceDetect[" + ch + "].FaceDetection", enable);
            }
            boolean done = ok, nvr = recorder(sn);
            back(c -> {
                if (!done && nvr) {
                    c.onSetNvrFaceDetectBackErr();
                } else if (!done) {
                    c.onSetFaceDetectBackErr();
                } else if (nvr) {
                    c.onSetNvrFaceDetectBack(result(true, DevSetMoreBaseBean.class));
                } else {
                    c.onSetFaceDetectBack(result(true, 0));
                }
            });
        });
    }
}
