/*
 * Stand-in for the camera SDK's com.dev.config.MotionDetectManager: motion detection (MotionDetect, Sensitivity)
 * of a camera's channels, stored as MotionDetect[n]; a recorder answers per channel.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.google.gson.JsonElement;

public class MotionDetectManager extends DevConfig<DevSetInterface.MotionDetectCallBack> {

    public MotionDetectManager(DevSetInterface.MotionDetectCallBack callBack) {
        super(callBack);
    }

    public void getMotionDetectConfig(String sn) {
        later(() -> {
            JsonElement all = get(sn, "MotionDetect");
            boolean nvr = recorder(sn);
            back(c -> {
                if (all == null && nvr) {
                    c.onNvrMotionDetectBackErr();
                } else if (all == null) {
                    c.onMotionDetectBackErr();
                } else if (nvr) {
                    c.onNvrMotionDetectBack(bean(channels(all, channels(sn), false), MotionDetectNvrBean.class));
                } else {
                    c.onMotionDetectBack(bean(all.getAsJsonArray().get(0), MotionDetectBean.class));
                }
            });
        });
    }

    /** Sets every channel. */
    public void setMotionDetectConfig(String sn, int sensitivity, boolean enable) {
        later(() -> {
            boolean ok = online(sn);
            for (int ch = 0; ok && ch < channels(sn); ch++) {
                ok = set(sn, "MotionDetect[" + ch + "].Sensitivity", sensitivity) && set(sn, "MotionDetect[" + ch + "].MotionDetect", enable);
            }
            boolean done = ok, nvr = recorder(sn);
            back(c -> {
                if (!done && nvr) {
                    c.onSetNvrMotionDetectBackErr();
                } else if (!done) {
                    c.onSetMotionDetectBackErr();
                } else if (nvr) {
                    c.onSetNvrMotionDetectBack(result(true, DevSetMoreBaseBean.class));
                } else {
                    c.onSetMotionDetectBack(result(true, 0));
                }
            });
        });
    }
}
