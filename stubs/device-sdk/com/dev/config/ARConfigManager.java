/*
 * Stand-in for the camera SDK's com.dev.config.ARConfigManager: alarm recording to the cloud (Enable, RecordTime)
 * of a camera's channels, stored as MNAlarmCloudRecord[n]; a recorder answers per channel.
 * Not the vendor's code.
 */
package com.dev.config;

import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlarmCloudRecordNvrSetBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class ARConfigManager extends DevConfig<DevSetInterface.AlarmCloudRecordCallBack> {

    public ARConfigManager(DevSetInterface.AlarmCloudRecordCallBack callBack) {
        super(callBack);
    }

    public void getAlarmCloudRecordConfig(String sn) {
        later(() -> {
            JsonElement all = get(sn, "MNAlarmCloudRecord");
            boolean nvr = recorder(sn);
            back(c -> {
                if (all == null && nvr) {
                    c.onNvrAlarmCloudRecordBackErr();
                } else if (all == null) {
                    c.onAlarmCloudRecordBackErr();
                } else if (nvr) {
                    c.onNvrAlarmCloudRecordBack(bean(channels(all, channels(sn), true), AlarmCloudRecordNvrBean.class));
                } else {
                    c.onAlarmCloudRecordBack(bean(all.getAsJsonArray().get(0), AlarmCloudRecordBean.class));
                }
            });
        });
    }

    public void setAlarmCloudRecordConfig(String sn, AlarmCloudRecordNvrSetBean record) {
        later(() -> {
            boolean ok = store(sn, record);
            back(c -> {
                if (ok) {
                    c.onSetAlarmCloudRecordBack(result(true, 0));
                } else {
                    c.onSetAlarmCloudRecordBackErr();
                }
            });
        });
    }

    public void setNvrAlarmCloudRecordConfig(String sn, ArrayList<AlarmCloudRecordNvrSetBean> records) {
        List<AlarmCloudRecordNvrSetBean> copy = new ArrayList<>(records);
        later(() -> {
            boolean ok = true;
            for (AlarmCloudRecordNvrSetBean one : copy) {
                ok &= store(sn, one);
            }
            boolean done = ok;
            back(c -> {
                if (done) {
                    c.onSetNvrAlarmCloudRecordBack(result(true, DevSetMoreBaseBean.class));
                } else {
                    c.onSetNvrAlarmCloudRecordBackErr();
                }
            });
        });
    }

    private static boolean store(String sn, AlarmCloudRecordNvrSetBean r) {
        String name = "MNAlarmCloudRecord[" + r.getChannel() + "].";
        return set(sn, name + "Enable", r.isMNAlarmCloudRecord()) && set(sn, name + "RecordTime", r.getRecordTime());
    }
}
