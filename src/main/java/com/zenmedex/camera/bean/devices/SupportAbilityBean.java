package com.zenmedex.camera.bean.devices;

import java.io.Serializable;
import java.util.List;

/**
 * What a device or product can do, as the cloud sends it: a device's "support_ability", a product's
 * "product_ability" / "device_ability" (Gson: fields named as the JSON). 1 means supported.
 */
public class SupportAbilityBean implements Serializable {

    /** ways to put the device on the network: 1 sound wave / smart, 2 smart, 4 sensor, 5 scan */
    private List<Integer> distributionNetworkAbility;
    private FourgAbilityBean fourgAbility;
    private OtherAbilityBean otherAbility;
    /** the battery is read with the device's power-state request */
    private int batteryAbility;
    /** records around the clock to the cloud */
    private int h24recordAbility;
    private SettingAbilityBean settingAbility;

    public List<Integer> getDistributionNetworkAbility() {
        return distributionNetworkAbility;
    }

    public FourgAbilityBean getFourgAbility() {
        return fourgAbility;
    }

    public OtherAbilityBean getOtherAbility() {
        return otherAbility;
    }

    public int getBatteryAbility() {
        return batteryAbility;
    }

    public int getH24recordAbility() {
        return h24recordAbility;
    }

    public SettingAbilityBean getSettingAbility() {
        return settingAbility;
    }

    /** a mobile-network (4G, or 5G) device */
    public static class FourgAbilityBean implements Serializable {
        private int fourgEnable;
        private int fivegEnable;

        public int getFourgEnable() {
            return fourgEnable;
        }

        public int getFivegEnable() {
            return fivegEnable;
        }
    }

    public static class OtherAbilityBean implements Serializable {
        /** settings go through the SDK's config managers instead of raw tunnel requests */
        private int newProtocol;
        private int videoEncryption;
        /** sleeps between uses and is woken on demand (battery cameras, doorbells) */
        private int lowPower;
        /** a pan/tilt head the app can turn (and presets) */
        private int ptz;
        /** time-lapse recording to the cloud */
        private int timeMachine;

        public int getPtz() {
            return ptz;
        }

        public int getTimeMachine() {
            return timeMachine;
        }

        public int getNewProtocol() {
            return newProtocol;
        }

        public int getVideoEncryption() {
            return videoEncryption;
        }

        public int getLowPower() {
            return lowPower;
        }
    }

    /** which settings and live controls the device has (1 = has it) */
    public static class SettingAbilityBean implements Serializable {
        private int breathingLamp;
        private int screenFlip;
        /** two-way talk like a phone call */
        private int call;
        /** alarm light modes (white light, siren) instead of plain night vision */
        private int lightMode;
        private int alertTone;
        private int nightVision;
        /** backlight compensation */
        private int blc;
        /** the pan-tilt head turns in eight directions, not four */
        private int eightDirections;

        public int getBreathingLamp() {
            return breathingLamp;
        }

        public int getScreenFlip() {
            return screenFlip;
        }

        public int getCall() {
            return call;
        }

        public int getLightMode() {
            return lightMode;
        }

        public int getAlertTone() {
            return alertTone;
        }

        public int getNightVision() {
            return nightVision;
        }

        public int getBlc() {
            return blc;
        }

        public int getEightDirections() {
            return eightDirections;
        }
    }

    /** detections and alarm settings (devset); null for a device without any */
    private AlarmAbilityBean alarmAbility;

    public AlarmAbilityBean getAlarmAbility() {
        return alarmAbility;
    }

    /** which detections and alarm settings the device has (1 = has it) */
    public static class AlarmAbilityBean implements Serializable {
        private int faceDetect;
        /** occlusion of the lens */
        private int blindDetect;
        private int humanDetect;
        /** draws a box round people in the picture */
        private int humanShapeBox;
        /** the alarm sound can be chosen */
        private int alarmTone;

        public int getFaceDetect() {
            return faceDetect;
        }

        public int getBlindDetect() {
            return blindDetect;
        }

        public int getHumanDetect() {
            return humanDetect;
        }

        public int getHumanShapeBox() {
            return humanShapeBox;
        }

        public int getAlarmTone() {
            return alarmTone;
        }
    }
}
