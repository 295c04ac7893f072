package com.zenmedex.camera.bean;

import java.util.List;

/** The pictures a time-lapse task has taken so far: each with its device, address and time (ms). */
public class TimeMachineDetailsBean extends BaseBean {

    private List<ImagesBean> images;

    public List<ImagesBean> getImages() {
        return images;
    }

    public static class ImagesBean {
        private String id;
        private String sn;
        private String imageUrl;
        private long time;

        public String getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getTime() {
            return time;
        }
    }
}
