package com.vallavel.ruler.bean;

import java.util.List;

/**
 * A camera's answer to a card recording search: how many recordings it found and each one's
 * channel, start and end ("yyyy-MM-dd HH:mm:ss") and type (0 timed, 8 motion). The same JSON goes
 * back to the SDK's card playback and download tasks.
 */
public class TimeCardBean {

    private int found;
    private List<InfosBean> infos;

    public int getFound() {
        return found;
    }

    public void setFound(int found) {
        this.found = found;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    public static class InfosBean {
        private int channel;
        private String startTime;
        private String endTime;
        private int type;

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
