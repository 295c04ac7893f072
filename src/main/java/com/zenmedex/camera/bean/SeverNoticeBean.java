package com.zenmedex.camera.bean;

import java.util.List;

/**
 * The service notices, one entry per kind (alarm_type, sub_alarm_type) with its newest notice.
 */
public class SeverNoticeBean extends BaseBean {

    private int count;
    private List<SystemNewsBean> system_news;

    public int getCount() {
        return count;
    }

    public List<SystemNewsBean> getSystem_news() {
        return system_news;
    }

    public static class SystemNewsBean {
        private int alarm_type;
        private int sub_alarm_type;
        private String title;
        /** the newest notice of this kind */
        private String content;
        /** when it came, ms */
        private long time;

        public int getAlarm_type() {
            return alarm_type;
        }

        public int getSub_alarm_type() {
            return sub_alarm_type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }
    }
}
