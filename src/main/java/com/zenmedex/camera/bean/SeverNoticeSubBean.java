package com.zenmedex.camera.bean;

import java.util.List;

/**
 * One page of the notices of one kind, newest first.
 */
public class SeverNoticeSubBean extends BaseBean {

    private List<SystemNewsBean> system_news;

    public List<SystemNewsBean> getSystem_news() {
        return system_news;
    }

    public static class SystemNewsBean {
        private String title;
        private String content;
        private long time;
        /** the notice's web page, or null */
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public String getUrl() {
            return url;
        }
    }
}
