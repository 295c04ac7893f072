package com.zenmedex.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The album's files of one day (time "yyyy-MM-dd").
 */
public class LocalFileBean implements Serializable {

    private String time;
    private List<FileBean> file;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<FileBean> getFile() {
        return file;
    }

    public void setFile(List<FileBean> file) {
        this.file = file;
    }

    public static class FileBean implements Serializable {
        /** 0 video; otherwise a picture (the channel number of an NVR snapshot) */
        private int type;
        /** the file's path */
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
