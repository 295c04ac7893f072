package com.prilalix.player.tools;

import MNSDK.MNJni;

import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.devices.SupportAbilityBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What a device can do, read from its support_ability; a device without it can do none of these.
 */
public class AbilityTools {

    /** serial number -> speaks the new protocol (the SDK's config managers, not raw tunnel requests) */
    private static final Map<String, Boolean> NEW_PROTOCOL = new ConcurrentHashMap<>();

    /**
     * Whether a device being added speaks the new protocol, from its product's ability (newSdk);
     * save: remember it for the serial number.
     */
    public static boolean isNewProtocolByTypeHjz(boolean newSdk, String sn, boolean save) {
        if (save && sn != null) {
            NEW_PROTOCOL.put(sn, newSdk);
        }
        return newSdk;
    }

    /**
     * The same for a device of the given type, as remembered for its serial number; a device not
     * seen while adding it speaks the old protocol.
     */
    public static boolean isNewProtocolByType(int type, String sn, boolean save) {
        Boolean known = sn == null ? null : NEW_PROTOCOL.get(sn);
        boolean newProtocol = known != null && known;
        if (save && sn != null) {
            NEW_PROTOCOL.put(sn, newProtocol);
        }
        return newProtocol;
    }

    public static boolean isFourGEnable(DevicesBean device) {
        SupportAbilityBean ability = abilityOf(device);
        return ability != null && ability.getFourgAbility() != null
                && ability.getFourgAbility().getFourgEnable() == 1;
    }

    /** a mobile-network device on 5G */
    public static boolean is5GEnable(DevicesBean device) {
        return isFourGEnable(device) && device.getSupport_ability().getFourgAbility().getFivegEnable() == 1;
    }

    public static boolean isSupportVideoEncryption(DevicesBean device) {
        SupportAbilityBean ability = abilityOf(device);
        return ability != null && ability.getOtherAbility() != null
                && ability.getOtherAbility().getVideoEncryption() == 1;
    }

    public static boolean isLowPowerDev(DevicesBean device) {
        SupportAbilityBean ability = abilityOf(device);
        return ability != null && ability.getOtherAbility() != null
                && ability.getOtherAbility().getLowPower() == 1;
    }

    /** runs on a battery: it reports its charge, or it sleeps to save power */
    public static boolean isBatteryDev(DevicesBean device) {
        SupportAbilityBean ability = abilityOf(device);
        return ability != null && ability.getBatteryAbility() == 1 || isLowPowerDev(device);
    }

    /**
     * Settings through the SDK's config managers (new protocol) rather than raw tunnel requests;
     * with tellSdk the SDK is told which one the device speaks.
     */
    public static boolean isNewProtocol(DevicesBean device, boolean tellSdk) {
        SupportAbilityBean ability = abilityOf(device);
        boolean newProtocol = ability != null && ability.getOtherAbility() != null
                && ability.getOtherAbility().getNewProtocol() == 1;
        if (tellSdk && device != null) {
            MNJni.SetDeviceVersionType(device.getSn(), newProtocol);
        }
        return newProtocol;
    }

    public static boolean isSupportPTZControl(DevicesBean device) {
        SupportAbilityBean ability = abilityOf(device);
        return ability != null && ability.getOtherAbility() != null && ability.getOtherAbility().getPtz() == 1;
    }

    public static boolean isSupportTimeMachine(DevicesBean device) {
        SupportAbilityBean ability = abilityOf(device);
        return ability != null && ability.getOtherAbility() != null
                && ability.getOtherAbility().getTimeMachine() == 1;
    }

    /** a mobile-network device whose live view pauses after five idle minutes to save data */
    public static boolean isFourGEnableSupportFivePouse(DevicesBean device) {
        return isFourGEnable(device);
    }

    private static SupportAbilityBean.AlarmAbilityBean alarmOf(DevicesBean device) {
        SupportAbilityBean ability = abilityOf(device);
        return ability == null ? null : ability.getAlarmAbility();
    }

    /** the player asks before it is given a device: no device, no abilities */
    private static SupportAbilityBean abilityOf(DevicesBean device) {
        return device == null ? null : device.getSupport_ability();
    }

    public static boolean isSupportFaceRecognition(DevicesBean device) {
        return alarmOf(device) != null && alarmOf(device).getFaceDetect() == 1;
    }

    public static boolean isSupportBlineDetect(DevicesBean device) {
        return alarmOf(device) != null && alarmOf(device).getBlindDetect() == 1;
    }

    public static boolean isSupportHumanDetection(DevicesBean device) {
        return alarmOf(device) != null && alarmOf(device).getHumanDetect() == 1;
    }

    public static boolean isSupportHumanShapeBox(DevicesBean device) {
        return alarmOf(device) != null && alarmOf(device).getHumanShapeBox() == 1;
    }

    public static boolean isSupportSetAlarmTone(DevicesBean device) {
        return alarmOf(device) != null && alarmOf(device).getAlarmTone() == 1;
    }
}
