package com.zenmedex.camera.bean;

/**
 * The account's arming mode: pushenable 0 at home (alarms not pushed), 1 away (pushed).
 */
public class UserPushconfigBean extends BaseBean {

    private PushconfigBean pushconfig;

    public PushconfigBean getPushconfig() {
        return pushconfig;
    }

    public static class PushconfigBean {
        private int pushenable;

        public int getPushenable() {
            return pushenable;
        }
    }
}
