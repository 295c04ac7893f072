package com.zenmedex.camera.bean;

/**
 * The signed-in account's profile: nickname, e-mail, phone and avatar address (any may be null).
 */
public class UserInfoBean extends BaseBean {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String nickname;
        private String email;
        private String phone;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
