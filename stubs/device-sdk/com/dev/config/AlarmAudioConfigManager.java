/*
 * Stand-in for the camera SDK's com.dev.config.AlarmAudioConfigManager: the alarm tones a camera has and the one it
 * plays (AlarmAudio.AudioName, AlarmAudio.Index).
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.AlarmAudioConfigBean;
import com.google.gson.JsonElement;

public class AlarmAudioConfigManager extends DevConfig<DevSetInterface.AlarmAudioConfigCallBack> {

    public AlarmAudioConfigManager(DevSetInterface.AlarmAudioConfigCallBack callBack) {
        super(callBack);
    }

    public void getAlarmAudio(String sn) {
        later(() -> {
            JsonElement audio = get(sn, "AlarmAudio");
            back(c -> c.onGetAlarmAudioConfigBack(bean(audio, AlarmAudioConfigBean.class)));
        });
    }

    public void setAlarmAudio(String sn, int index) {
        later(() -> {
            JsonElement names = get(sn, "AlarmAudio.AudioName");
            boolean ok = names != null && index >= 0 && index < names.getAsJsonArray().size() && set(sn, "AlarmAudio.Index", index);
            back(c -> c.onSetAlarmAudioConfigBack(result(ok, 0)));
        });
    }
}
