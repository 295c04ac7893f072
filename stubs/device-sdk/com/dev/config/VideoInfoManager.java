/*
 * Stand-in for the camera SDK's com.dev.config.VideoInfoManager: the picture options (day/night mode, mirror,
 * flip) of a camera's channels, stored as VideoInOptions[n]; a recorder answers per channel.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.google.gson.JsonElement;
import com.zenmedex.camera.bean.SetVideoInOptBean;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoManager extends DevConfig<DevSetInterface.VideoInOptionsCallBack> {

    public VideoInfoManager(DevSetInterface.VideoInOptionsCallBack callBack) {
        super(callBack);
    }

    public void getVideoInOptions(String sn) {
        later(() -> {
            JsonElement all = get(sn, "VideoInOptions");
            if (recorder(sn)) {
                back(c -> {
                    if (all == null) {
                        c.onNvrVideoOptionsBackErr();
                    } else {
                        c.onNvrVideoOptionsBack(bean(channels(all, channels(sn), false), VideoOptionsNvrBean.class));
                    }
                });
            } else {
                back(c -> {
                    if (all == null) {
                        c.onVideoOptionsBackErr();
                    } else {
                        c.onVideoOptionsBack(bean(all.getAsJsonArray().get(0), VideoOptionsBean.class));
                    }
                });
            }
        });
    }

    public void setVideoInOptionsConfig(String sn, SetVideoInOptBean options) {
        later(() -> {
            boolean ok = store(sn, options);
            back(c -> {
                if (ok) {
                    c.onSetVideoOptionsBack(result(true, 0));
                } else {
                    c.onSetVideoOptionsBackErr();
                }
            });
        });
    }

    public void setNvrVideoInOptionsConfig(String sn, ArrayList<SetVideoInOptBean> options) {
        List<SetVideoInOptBean> copy = new ArrayList<>(options);
        later(() -> {
            boolean ok = true;
            for (SetVideoInOptBean one : copy) {
                ok &= store(sn, one);
            }
            boolean done = ok;
            back(c -> {
                if (done) {
                    c.onSetNvrVideoOptionsBack(result(true, DevSetMoreBaseBean.class));
                } else {
                    c.onSetNvrVideoOptionsBackErr();
                }
            });
        });
    }

    private static boolean store(String sn, SetVideoInOptBean o) {
        String name = "VideoInOptions[" + o.getChannel() + "].";
        return set(sn, name + "DayNightColor", o.getDayNightColor()) && set(sn, name + "Mirror", o.isMirror())
                && set(sn, name + "Flip", o.isFlip());
    }
}
