package com.zenmedex.camera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The users a device is shared with (and invitations not accepted yet), and how many it may have.
 */
public class ShareUserListBean extends BaseBean {

    /** how many users the device's package allows */
    private int limit;
    /** ms left of the sharing package */
    private long remain_time;
    private List<ShareUserBean> shareUserBeen;

    public int getLimit() {
        return limit;
    }

    public long getRemain_time() {
        return remain_time;
    }

    public List<ShareUserBean> getShareUserBeen() {
        return shareUserBeen;
    }

    public static class ShareUserBean implements Serializable {
        /** the user's id, or the invitation's while not accepted */
        private String id;
        private String device_id;
        private String phone;
        private String email;
        private String avatar;
        /** the rights given (tools.AuthorityManager bits) */
        private int authority;
        /** 0 invited, not accepted yet; 1 accepted */
        private int state;
        /** 2: sharing switched off */
        private int use_state;
        /** only on this side: "Enable" (an add slot) or "Buy" (the buy-more slot) */
        private String enableAdd;

        public String getId() {
            return id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAuthority() {
            return authority;
        }

        public void setAuthority(int authority) {
            this.authority = authority;
        }

        public int getState() {
            return state;
        }

        public int getUse_state() {
            return use_state;
        }

        public String getEnableAdd() {
            return enableAdd;
        }

        public void setEnableAdd(String enableAdd) {
            this.enableAdd = enableAdd;
        }
    }
}
