package com.zenmedex.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One channel's push configuration as the cloud keeps it. Read with Gson (fields named as the
 * JSON); the lists are also written with fastjson, which reads the getters.
 */
public class DevpushConfigBean extends BaseBean {

    private PushconfigBean pushconfig;

    public PushconfigBean getPushconfig() {
        return pushconfig;
    }

    public static class PushconfigBean {
        /** 0: no alarm is pushed */
        private int pushenable;
        /** the alarm kinds that are pushed; empty with pushenable 1: all of them */
        private List<PushListBean> push_list;
        /** sensitivity 1 high, 2 medium, 3 low */
        private int level;
        /** 1: no pushes in the sleep time ranges */
        private int sleepenable;
        private List<SleepTimeRangeBean> sleep_time_range;
        /** MnKitAlarmType bits of the pushed alarm kinds, worked out by the app */
        private int alarmTypeOptions;

        public int getPushenable() {
            return pushenable;
        }

        public List<PushListBean> getPush_list() {
            return push_list;
        }

        public int getLevel() {
            return level;
        }

        public int getSleepenable() {
            return sleepenable;
        }

        public List<SleepTimeRangeBean> getSleep_time_range() {
            return sleep_time_range;
        }

        public int getAlarmTypeOptions() {
            return alarmTypeOptions;
        }

        public void setAlarmTypeOptions(int alarmTypeOptions) {
            this.alarmTypeOptions = alarmTypeOptions;
        }

        /** one pushed alarm kind: the cloud's alarm type and sub type (0: every sub type) */
        public static class PushListBean {
            private int alarm_type;
            private int sub_alarm_type;

            public PushListBean(int alarm_type, int sub_alarm_type) {
                this.alarm_type = alarm_type;
                this.sub_alarm_type = sub_alarm_type;
            }

            public int getAlarm_type() {
                return alarm_type;
            }

            public int getSub_alarm_type() {
                return sub_alarm_type;
            }
        }

        /** a daily time range without pushes, "HH:mm" to "HH:mm" */
        public static class SleepTimeRangeBean implements Serializable {
            private String start_time;
            private String end_time;

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }
        }
    }
}
