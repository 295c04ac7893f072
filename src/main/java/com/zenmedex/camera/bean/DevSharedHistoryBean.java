package com.zenmedex.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The accounts the owner shared this device with lately, newest first.
 */
public class DevSharedHistoryBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String phone;
        private String email;
        private String avatar;
        /** when it was shared, ms */
        private long time;

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getTime() {
            return time;
        }
    }
}
