package com.zenmedex.camera.base;

import com.zenmedex.camera.bean.devices.SupportAbilityBean;

import MNSDK.MNJni;

import java.io.Serializable;
import java.util.List;

/**
 * One device of the account's device list, as the cloud sends it (Gson: fields named as the JSON).
 * Screens hand it to each other as an Intent extra.
 */
public class DevicesBean implements Serializable {

    private String id;
    private String sn;
    private String dev_name;
    /** 2 doorbell, 4 NVR, 11 air sensor, 14 attendance, 17 low-power doorbell, ... */
    private int type;
    /** 0 offline, 1 online, 2 asleep (low-power devices) */
    private int online;
    /** 0 owner; otherwise the rights shared with this user (see AuthorityManager) */
    private int authority;
    private int channels;
    /** 1: the video is encrypted with a password */
    private int encryption;
    /** the cover picture on the server */
    private String logo;
    /** 0: the cover is the last live snapshot; 1: a picture the user chose */
    private int logo_type;
    /** 0: the free cloud storage has not been taken yet */
    private int storage_received;
    private String from;
    private String model_alias;
    private String facelib;
    private SupportAbilityBean support_ability;
    /** the users the owner shares the device with */
    private List<UsersBean> users;
    private List<IotPointsBean> iot_points;
    private List<ChannelImagesBean> channel_images;
    private List<BatteryBean> battery;

    /* filled in on the phone */
    /** path of the last live snapshot, when there is one on disk */
    private String localLogo;
    private int signalModel;
    private int wifiSignal;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public int getType() {
        return type;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getAuthority() {
        return authority;
    }

    public int getChannels() {
        return channels;
    }

    public int getEncryption() {
        return encryption;
    }

    public String getLogo() {
        return logo;
    }

    public int getLogo_type() {
        return logo_type;
    }

    public void setLogo_type(int logo_type) {
        this.logo_type = logo_type;
    }

    public int getStorage_received() {
        return storage_received;
    }

    public void setStorage_received(int storage_received) {
        this.storage_received = storage_received;
    }

    public String getFrom() {
        return from;
    }

    public String getModel_alias() {
        return model_alias;
    }

    public String getFacelib() {
        return facelib;
    }

    public SupportAbilityBean getSupport_ability() {
        return support_ability;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public List<IotPointsBean> getIot_points() {
        return iot_points;
    }

    public List<ChannelImagesBean> getChannel_images() {
        return channel_images;
    }

    public List<BatteryBean> getBattery() {
        return battery;
    }

    public String getLocalLogo() {
        return localLogo;
    }

    public void setLocalLogo(String localLogo) {
        this.localLogo = localLogo;
    }

    public int getSignalModel() {
        return signalModel;
    }

    public void setSignalModel(int signalModel) {
        this.signalModel = signalModel;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    /** the device's servers as the SDK reports them (the tools' diagnostics), not from the cloud */
    private transient MNJni.MNServerInfo mnServerInfo;

    public MNJni.MNServerInfo getMnServerInfo() {
        return mnServerInfo;
    }

    public void setMnServerInfo(MNJni.MNServerInfo mnServerInfo) {
        this.mnServerInfo = mnServerInfo;
    }

    public static class UsersBean implements Serializable {
        private String user_id;
        private String nickname;
    }

    /** A reading of an air sensor: value / 10^multiple; type 1 PM2.5, 2 temperature, 3 humidity, 4 formaldehyde. */
    public static class IotPointsBean implements Serializable {
        private int type;
        private String point_id;
        private int multiple;
        private String value;

        public int getType() {
            return type;
        }

        public String getPoint_id() {
            return point_id;
        }

        public int getMultiple() {
            return multiple;
        }

        public String getValue() {
            return value;
        }
    }

    /** The cover picture of one NVR channel. */
    public static class ChannelImagesBean implements Serializable {
        private int channel_no;
        private String image_url;

        public int getChannel_no() {
            return channel_no;
        }

        public String getImage_url() {
            return image_url;
        }
    }

    public static class BatteryBean implements Serializable {
        private int percent;
        private boolean charging;

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public boolean isCharging() {
            return charging;
        }
    }
}
