/*
 * Binds the views of a DevCameraSetActivity settings screen to its fields and sends clicks from
 * some of those views to the activity's single onClick handler. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and stores it on the
 * target. Views that also take clicks get a listener that forwards to target.onClick, which
 * branches on the view id. unbind sets all thirty-three fields that bind filled back to null, so
 * it belongs after bind, and later reads of those fields see null.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SettingItemSwitch;
import com.zenmedex.camera.views.SettingItemView;

public class DevCameraSetActivity$$ViewBinder<T extends DevCameraSetActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Resolves each id in source through the finder and assigns the target's fields in a fixed
     * order. A clickable view gets its listener right after its field is set, so every field below
     * is filled before bind returns.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in source, and the quoted description names
        // the field in the error. castView then casts to the field's declared type and fails on a
        // type mismatch.
        view = finder.findRequiredView(source, R.id.dev_type, "field 'devType'");
        target.devType = finder.castView(view, R.id.dev_type, "field 'devType'");
        view = finder.findRequiredView(source, R.id.tv_ca_model, "field 'tvCaModel'");
        target.tvCaModel = finder.castView(view, R.id.tv_ca_model, "field 'tvCaModel'");
        view = finder.findRequiredView(source, R.id.dev_sn, "field 'devSn'");
        target.devSn = finder.castView(view, R.id.dev_sn, "field 'devSn'");
        view = finder.findRequiredView(source, R.id.tv_sn_content, "field 'tvSnContent'");
        target.tvSnContent = finder.castView(view, R.id.tv_sn_content, "field 'tvSnContent'");
        view = finder.findRequiredView(source, R.id.up_firmware, "field 'upFirmware'");
        target.upFirmware = finder.castView(view, R.id.up_firmware, "field 'upFirmware'");
        view = finder.findRequiredView(source, R.id.dev_item_version, "field 'devItemVersion'");
        target.devItemVersion = finder.castView(view, R.id.dev_item_version, "field 'devItemVersion'");
        // The description names both the field and the onClick method because this view is also a
        // click source.
        view = finder.findRequiredView(source, R.id.dev_item_update, "field 'devItemUpdate' and method 'onClick'");
        target.devItemUpdate = finder.castView(view, R.id.dev_item_update, "field 'devItemUpdate'");
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. Every
        // listener here passes the clicked view to target.onClick, which tells the rows apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The firmware row container and its update button are separate click sources. Each has
        // its own listener, and both lead to the same onClick.
        view = finder.findRequiredView(source, R.id.firm_ll, "field 'firmLl' and method 'onClick'");
        target.firmLl = finder.castView(view, R.id.firm_ll, "field 'firmLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.breathing_lamp, "field 'breathingLamp' and method 'onClick'");
        target.breathingLamp = finder.castView(view, R.id.breathing_lamp, "field 'breathingLamp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dev_model_eye, "field 'devModelEye' and method 'onClick'");
        target.devModelEye = finder.castView(view, R.id.dev_model_eye, "field 'devModelEye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_phone, "field 'setPhone' and method 'onClick'");
        target.setPhone = finder.castView(view, R.id.set_phone, "field 'setPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_audio, "field 'setAudio' and method 'onClick'");
        target.setAudio = finder.castView(view, R.id.set_audio, "field 'setAudio'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_unbind, "field 'setUnbind' and method 'onClick'");
        target.setUnbind = finder.castView(view, R.id.set_unbind, "field 'setUnbind'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // devVersion gets no listener. Its text and visibility are set by the activity's firmware
        // handling.
        view = finder.findRequiredView(source, R.id.dev_version, "field 'devVersion'");
        target.devVersion = finder.castView(view, R.id.dev_version, "field 'devVersion'");
        view = finder.findRequiredView(source, R.id.setting_daylight, "field 'settingDaylight' and method 'onClick'");
        target.settingDaylight = finder.castView(view, R.id.setting_daylight, "field 'settingDaylight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_look, "field 'settingLook' and method 'onClick'");
        target.settingLook = finder.castView(view, R.id.setting_look, "field 'settingLook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_zone, "field 'setZone' and method 'onClick'");
        target.setZone = finder.castView(view, R.id.set_zone, "field 'setZone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_dayLight_new, "field 'settingDayLightNew' and method 'onClick'");
        target.settingDayLightNew = finder.castView(view, R.id.setting_dayLight_new, "field 'settingDayLightNew'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.white_alart, "field 'whiteAlart' and method 'onClick'");
        target.whiteAlart = finder.castView(view, R.id.white_alart, "field 'whiteAlart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.dev_alarm, "field 'devAlarm' and method 'onClick'");
        target.devAlarm = finder.castView(view, R.id.dev_alarm, "field 'devAlarm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_lightC, "field 'settingLightC' and method 'onClick'");
        target.settingLightC = finder.castView(view, R.id.setting_lightC, "field 'settingLightC'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.humen_set, "field 'humenSet' and method 'onClick'");
        target.humenSet = finder.castView(view, R.id.humen_set, "field 'humenSet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four rows get no listener, so taps on them never reach onClick.
        view = finder.findRequiredView(source, R.id.setting_work_model, "field 'settingWorkModel'");
        target.settingWorkModel = finder.castView(view, R.id.setting_work_model, "field 'settingWorkModel'");
        view = finder.findRequiredView(source, R.id.light_chepai, "field 'lightChepai'");
        target.lightChepai = finder.castView(view, R.id.light_chepai, "field 'lightChepai'");
        view = finder.findRequiredView(source, R.id.white_light, "field 'whiteLight'");
        target.whiteLight = finder.castView(view, R.id.white_light, "field 'whiteLight'");
        view = finder.findRequiredView(source, R.id.alert_action, "field 'alertAction'");
        target.alertAction = finder.castView(view, R.id.alert_action, "field 'alertAction'");
        view = finder.findRequiredView(source, R.id.re_dev, "field 'reDev'");
        target.reDev = finder.castView(view, R.id.re_dev, "field 'reDev'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.relive_rl, "field 'reliveRl'");
        target.reliveRl = finder.castView(view, R.id.relive_rl, "field 'reliveRl'");
        view = finder.findRequiredView(source, R.id.tv_reboot, "field 'tvReboot'");
        target.tvReboot = finder.castView(view, R.id.tv_reboot, "field 'tvReboot'");
        view = finder.findRequiredView(source, R.id.tv_alarm_tone_voice, "field 'tvAlarmToneVoice'");
        target.tvAlarmToneVoice = finder.castView(view, R.id.tv_alarm_tone_voice, "field 'tvAlarmToneVoice'");
        // The activity shows or hides this alarm tone row from the alarm mode and alarm audio
        // replies. The listener is attached whether or not the row is visible.
        view = finder.findRequiredView(source, R.id.rl_set_alarm_tone_lay, "field 'rlSetAlarmToneLay' and method 'onClick'");
        target.rlSetAlarmToneLay = finder.castView(view, R.id.rl_set_alarm_tone_lay, "field 'rlSetAlarmToneLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The video encryption row gets its listener even when initSetView hides it, because a
        // view with GONE visibility receives no taps.
        view = finder.findRequiredView(source, R.id.set_video_encrypt, "field 'setVideoEncrypt' and method 'onClick'");
        target.setVideoEncrypt = finder.castView(view, R.id.set_video_encrypt, "field 'setVideoEncrypt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the same fields that bind set, dropping the activity's references to its views. The
     * listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.devType = null;
        target.tvCaModel = null;
        target.devSn = null;
        target.tvSnContent = null;
        target.upFirmware = null;
        target.devItemVersion = null;
        target.devItemUpdate = null;
        target.firmLl = null;
        target.breathingLamp = null;
        target.devModelEye = null;
        target.setPhone = null;
        target.setAudio = null;
        target.setUnbind = null;
        target.devVersion = null;
        target.settingDaylight = null;
        target.settingLook = null;
        target.setZone = null;
        target.settingDayLightNew = null;
        target.whiteAlart = null;
        target.devAlarm = null;
        target.settingLightC = null;
        target.humenSet = null;
        target.settingWorkModel = null;
        target.lightChepai = null;
        target.whiteLight = null;
        target.alertAction = null;
        target.reDev = null;
        target.ivRight = null;
        target.reliveRl = null;
        target.tvReboot = null;
        target.tvAlarmToneVoice = null;
        target.rlSetAlarmToneLay = null;
        target.setVideoEncrypt = null;
    }
}
