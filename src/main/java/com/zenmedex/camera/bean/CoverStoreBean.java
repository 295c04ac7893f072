package com.zenmedex.camera.bean;

import java.util.List;

/**
 * Per device of the account: unread alarms, the cloud-storage package, when it went offline and
 * its 4G card package (Gson: fields named as the JSON).
 */
public class CoverStoreBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sn;
        private boolean haveUnreadAlarm;
        /** 1 trial package, 2 bought package, 0 none */
        private int storageServiceState;
        /** days the cloud package has left; 0 or less: expired */
        private double cloudStoreDays;
        /** when the device last went offline, ms; 0 unknown */
        private long signOutTime;
        /** the 4G card's package; null without a card */
        private String cardPackageName;
        /** 1: a free trial package can be taken */
        private int stateForTrail;
        /** 1: a package can be bought */
        private int stateForNormal;
        /** days the 4G package has left */
        private int remainDays;

        public String getSn() {
            return sn;
        }

        public boolean isHaveUnreadAlarm() {
            return haveUnreadAlarm;
        }

        public int getStorageServiceState() {
            return storageServiceState;
        }

        public double getCloudStoreDays() {
            return cloudStoreDays;
        }

        public long getSignOutTime() {
            return signOutTime;
        }

        public String getCardPackageName() {
            return cardPackageName;
        }

        public int getStateForTrail() {
            return stateForTrail;
        }

        public int getStateForNormal() {
            return stateForNormal;
        }

        public int getRemainDays() {
            return remainDays;
        }
    }
}
