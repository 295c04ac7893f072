/*
 * Answers, for each setting or live control, whether a device supports it by reading one integer
 * field of its setting ability. Every public check goes through of(), so none of them has to test
 * for a missing ability.
 */
package com.prilalix.player.tools;

import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.devices.SupportAbilityBean;

/**
 * Which settings rows and live controls a device has, read from its support_ability.settingAbility;
 * a device without it has none of them.
 */
public class SettingSupportTools {

    /**
     * The device must not be null, because its support ability is read without a check; a missing
     * ability or setting ability gives a new empty SettingAbilityBean, so this never returns null.
     */
    private static SupportAbilityBean.SettingAbilityBean of(DevicesBean device) {
        SupportAbilityBean ability = device.getSupport_ability();
        return ability == null || ability.getSettingAbility() == null
                ? new SupportAbilityBean.SettingAbilityBean() : ability.getSettingAbility();
    }

    public static boolean isSupportBreathingLamp(DevicesBean device) {
        // Only the value 1 counts as supported, in this and every check below; 0, 2 or any other
        // value reads as unsupported.
        return of(device).getBreathingLamp() == 1;
    }

    public static boolean isSupportScreenFlip(DevicesBean device) {
        return of(device).getScreenFlip() == 1;
    }

    public static boolean isSupportCall(DevicesBean device) {
        return of(device).getCall() == 1;
    }

    public static boolean isSupportLightMode(DevicesBean device) {
        return of(device).getLightMode() == 1;
    }

    public static boolean isSupportAlertTone(DevicesBean device) {
        return of(device).getAlertTone() == 1;
    }

    public static boolean isSupportNightVisionMode(DevicesBean device) {
        return of(device).getNightVision() == 1;
    }

    public static boolean isSupportBLC(DevicesBean device) {
        return of(device).getBlc() == 1;
    }

    public static boolean isSupport8directions(DevicesBean device) {
        return of(device).getEightDirections() == 1;
    }
}
