/*
 * Connects the views of an alarm-settings screen to the fields of a DevSetAlarmActivity and sends
 * their taps back to it. ButterKnife calls bind with a Finder and a source to search. Each id is
 * looked up, cast to the field's declared type and stored on the target. Rows and controls that
 * react to taps also get a debouncing listener that forwards the tapped view to the target's
 * single onClick method. unbind later nulls every field that bind assigned, so it is only
 * meaningful after bind has run and the views are no longer needed.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * The bound T extends DevSetAlarmActivity lets one binder serve that class and its subclasses.
 * Because it writes target fields directly, every field named here must be visible from this
 * package, so none of them can be private.
 */
public class DevSetAlarmActivity$$ViewBinder<T extends DevSetAlarmActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The Finder decides how source is searched, for example as an activity or as a root view, so
     * this method never touches the view hierarchy itself. Bindings run in declaration order, and
     * each field is written exactly once.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every id that needs both a field and a listener, so the listener is
        // attached to the same instance that was stored on the target.
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted description
        // becomes part of the error. Because the failure happens partway through bind, fields
        // assigned before it stay set and all later fields stay null.
        view = finder.findRequiredView(source, R.id.rl_check_face_lay, "field 'rlCheckFaceLay' and method 'onClick'");
        // castView converts the found view to the type of rlCheckFaceLay. If the layout declares a
        // different, incompatible view class for this id, binding fails here and the message names
        // the field.
        target.rlCheckFaceLay = finder.castView(view, R.id.rl_check_face_lay, "field 'rlCheckFaceLay'");
        // ButterKnife's debouncing listener ignores further clicks until a re-enable it posts to
        // the main thread has run. A fast double tap therefore reaches onClick only once. The
        // enabled flag is shared by all such listeners, so near-simultaneous taps on two different
        // rows also collapse into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // target is captured as a final parameter, so each listener keeps a reference to
                // the activity for as long as the view holds the listener. Every listener calls
                // the same onClick with the tapped view, and onClick can tell the sources apart
                // only through that view's id.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_check_move_lay, "field 'rlCheckMoveLay' and method 'onClick'");
        target.rlCheckMoveLay = finder.castView(view, R.id.rl_check_move_lay, "field 'rlCheckMoveLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_cry_lay, "field 'rlCryLay' and method 'onClick'");
        target.rlCryLay = finder.castView(view, R.id.rl_cry_lay, "field 'rlCryLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Unlike the title and description labels, the sensitivity control is itself clickable, so
        // it is stored and also wired to onClick.
        view = finder.findRequiredView(source, R.id.sis_sensitivity, "field 'sisSensitivity' and method 'onClick'");
        target.sisSensitivity = finder.castView(view, R.id.sis_sensitivity, "field 'sisSensitivity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This switch icon is only stored, with no listener. Taps on the icon itself are not
        // forwarded to onClick by this binder.
        target.ivHumanBodySwitch = finder.castView(finder.findRequiredView(source, R.id.iv_human_body_switch, "field 'ivHumanBodySwitch'"), R.id.iv_human_body_switch, "field 'ivHumanBodySwitch'");
        view = finder.findRequiredView(source, R.id.ll_n2s_human_body_lay, "field 'llN2sHumanBodyLay' and method 'onClick'");
        target.llN2sHumanBodyLay = finder.castView(view, R.id.ll_n2s_human_body_lay, "field 'llN2sHumanBodyLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the compact form used when no listener is needed: the found view is cast and
        // assigned in one expression, so the shared view variable is left untouched.
        target.tvPushtime = finder.castView(finder.findRequiredView(source, R.id.tv_pushtime, "field 'tvPushtime'"), R.id.tv_pushtime, "field 'tvPushtime'");
        target.ivStrongBoxSwitch = finder.castView(finder.findRequiredView(source, R.id.iv_strongBox_switch, "field 'ivStrongBoxSwitch'"), R.id.iv_strongBox_switch, "field 'ivStrongBoxSwitch'");
        view = finder.findRequiredView(source, R.id.ll_strongBox_lay, "field 'llStrongBoxLay' and method 'onClick'");
        target.llStrongBoxLay = finder.castView(view, R.id.ll_strongBox_lay, "field 'llStrongBoxLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDetectionTip = finder.castView(finder.findRequiredView(source, R.id.tv_detection_tip, "field 'tvDetectionTip'"), R.id.tv_detection_tip, "field 'tvDetectionTip'");
        view = finder.findRequiredView(source, R.id.rl_detection, "field 'rlDetection' and method 'onClick'");
        target.rlDetection = finder.castView(view, R.id.rl_detection, "field 'rlDetection'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llDetetion = finder.castView(finder.findRequiredView(source, R.id.ll_detetion, "field 'llDetetion'"), R.id.ll_detetion, "field 'llDetetion'");
        // cloudIg follows the stored-and-clickable pattern, while cloudV further down is only
        // stored. Changing either of them into the other kind means moving it between the two
        // forms, and the unbind line for cloudIg must stay.
        view = finder.findRequiredView(source, R.id.cloud_ig, "field 'cloudIg' and method 'onClick'");
        target.cloudIg = finder.castView(view, R.id.cloud_ig, "field 'cloudIg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivCrySwitch = finder.castView(finder.findRequiredView(source, R.id.iv_cry_switch, "field 'ivCrySwitch'"), R.id.iv_cry_switch, "field 'ivCrySwitch'");
        target.ivCheckFaceSwitch = finder.castView(finder.findRequiredView(source, R.id.iv_check_face_switch, "field 'ivCheckFaceSwitch'"), R.id.iv_check_face_switch, "field 'ivCheckFaceSwitch'");
        target.ivCheckMoveSwitch = finder.castView(finder.findRequiredView(source, R.id.iv_check_move_switch, "field 'ivCheckMoveSwitch'"), R.id.iv_check_move_switch, "field 'ivCheckMoveSwitch'");
        target.cloudV = finder.castView(finder.findRequiredView(source, R.id.cloud_v, "field 'cloudV'"), R.id.cloud_v, "field 'cloudV'");
        target.ivDeMore = finder.castView(finder.findRequiredView(source, R.id.iv_de_more, "field 'ivDeMore'"), R.id.iv_de_more, "field 'ivDeMore'");
        target.ivMore = finder.castView(finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'");
        view = finder.findRequiredView(source, R.id.rl_setpushtimeLay, "field 'rlSetpushtimeLay' and method 'onClick'");
        target.rlSetpushtimeLay = finder.castView(view, R.id.rl_setpushtimeLay, "field 'rlSetpushtimeLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMotionTitle = finder.castView(finder.findRequiredView(source, R.id.tv_motion_title, "field 'tvMotionTitle'"), R.id.tv_motion_title, "field 'tvMotionTitle'");
        target.tvMotionDescription = finder.castView(finder.findRequiredView(source, R.id.tv_motion_description, "field 'tvMotionDescription'"), R.id.tv_motion_description, "field 'tvMotionDescription'");
        target.tvFaceTitle = finder.castView(finder.findRequiredView(source, R.id.tv_face_title, "field 'tvFaceTitle'"), R.id.tv_face_title, "field 'tvFaceTitle'");
        target.tvFaceDetection = finder.castView(finder.findRequiredView(source, R.id.tv_face_detection, "field 'tvFaceDetection'"), R.id.tv_face_detection, "field 'tvFaceDetection'");
        target.tvPushSetTitle = finder.castView(finder.findRequiredView(source, R.id.tv_push_set_title, "field 'tvPushSetTitle'"), R.id.tv_push_set_title, "field 'tvPushSetTitle'");
        target.tvPushSetDescription = finder.castView(finder.findRequiredView(source, R.id.tv_push_set_description, "field 'tvPushSetDescription'"), R.id.tv_push_set_description, "field 'tvPushSetDescription'");
        target.ivAttendanceSwitch = finder.castView(finder.findRequiredView(source, R.id.iv_attendance_switch, "field 'ivAttendanceSwitch'"), R.id.iv_attendance_switch, "field 'ivAttendanceSwitch'");
        target.rlAttendanceLay = finder.castView(finder.findRequiredView(source, R.id.rl_attendance_lay, "field 'rlAttendanceLay'"), R.id.rl_attendance_lay, "field 'rlAttendanceLay'");
        target.tvShelterTitle = finder.castView(finder.findRequiredView(source, R.id.tv_shelter_title, "field 'tvShelterTitle'"), R.id.tv_shelter_title, "field 'tvShelterTitle'");
        target.ivCheckShelterSwitch = finder.castView(finder.findRequiredView(source, R.id.iv_check_shelter_switch, "field 'ivCheckShelterSwitch'"), R.id.iv_check_shelter_switch, "field 'ivCheckShelterSwitch'");
        // This shelter row is bound like the other clickable rows, with its own id lookup, cast
        // and debouncing listener.
        view = finder.findRequiredView(source, R.id.rl_check_shelter, "field 'rlCheckShelter' and method 'onClick'");
        target.rlCheckShelter = finder.castView(view, R.id.rl_check_shelter, "field 'rlCheckShelter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAttendanceTitle = finder.castView(finder.findRequiredView(source, R.id.tv_attendance_title, "field 'tvAttendanceTitle'"), R.id.tv_attendance_title, "field 'tvAttendanceTitle'");
        target.tvAttendanceDetection = finder.castView(finder.findRequiredView(source, R.id.tv_attendance_detection, "field 'tvAttendanceDetection'"), R.id.tv_attendance_detection, "field 'tvAttendanceDetection'");
        target.ivInfraredDetectionSwitch = finder.castView(finder.findRequiredView(source, R.id.iv_infrared_detection_switch, "field 'ivInfraredDetectionSwitch'"), R.id.iv_infrared_detection_switch, "field 'ivInfraredDetectionSwitch'");
        view = finder.findRequiredView(source, R.id.rl_infrared_alarm_lay, "field 'rlInfraredAlarmLay' and method 'onClick'");
        target.rlInfraredAlarmLay = finder.castView(view, R.id.rl_infrared_alarm_lay, "field 'rlInfraredAlarmLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvShelterDetection = finder.castView(finder.findRequiredView(source, R.id.tv_shelter_detection, "field 'tvShelterDetection'"), R.id.tv_shelter_detection, "field 'tvShelterDetection'");
        target.ivWakeEventSwitch = finder.castView(finder.findRequiredView(source, R.id.iv_wake_event_switch, "field 'ivWakeEventSwitch'"), R.id.iv_wake_event_switch, "field 'ivWakeEventSwitch'");
        view = finder.findRequiredView(source, R.id.rl_wake_event_lay, "field 'rlWakeEventLay' and method 'onClick'");
        target.rlWakeEventLay = finder.castView(view, R.id.rl_wake_event_lay, "field 'rlWakeEventLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivBatteryLevelSwitch = finder.castView(finder.findRequiredView(source, R.id.iv_battery_level_switch, "field 'ivBatteryLevelSwitch'"), R.id.iv_battery_level_switch, "field 'ivBatteryLevelSwitch'");
        view = finder.findRequiredView(source, R.id.rl_battery_level_Lay, "field 'rlBatteryLevelLay' and method 'onClick'");
        target.rlBatteryLevelLay = finder.castView(view, R.id.rl_battery_level_Lay, "field 'rlBatteryLevelLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLowPowerMotionD = finder.castView(finder.findRequiredView(source, R.id.tv_Low_power_motion_d, "field 'tvLowPowerMotionD'"), R.id.tv_Low_power_motion_d, "field 'tvLowPowerMotionD'");
        target.tvLowPowerOcclusionD = finder.castView(finder.findRequiredView(source, R.id.tv_Low_power_occlusion_d, "field 'tvLowPowerOcclusionD'"), R.id.tv_Low_power_occlusion_d, "field 'tvLowPowerOcclusionD'");
        target.ivAlarmSwitch = finder.castView(finder.findRequiredView(source, R.id.iv_alarm_switch, "field 'ivAlarmSwitch'"), R.id.iv_alarm_switch, "field 'ivAlarmSwitch'");
        // The alarm-area switch row and the set-alarm-area row just after it are separate
        // clickable views with distinct ids. Both end in the same onClick call, so handling for
        // them depends on the id of the view passed in.
        view = finder.findRequiredView(source, R.id.ll_alarmArea_switch_lay, "field 'llAlarmAreaSwitchLay' and method 'onClick'");
        target.llAlarmAreaSwitchLay = finder.castView(view, R.id.ll_alarmArea_switch_lay, "field 'llAlarmAreaSwitchLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_set_alarmArea_lay, "field 'rlSetAlarmAreaLay' and method 'onClick'");
        target.rlSetAlarmAreaLay = finder.castView(view, R.id.rl_set_alarmArea_lay, "field 'rlSetAlarmAreaLay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llAlarmAreaLay = finder.castView(finder.findRequiredView(source, R.id.ll_alarmArea_lay, "field 'llAlarmAreaLay'"), R.id.ll_alarmArea_lay, "field 'llAlarmAreaLay'");
        // This view gets only a listener and is never stored on the target. That is why unbind has
        // no line for it, and why its description names just the method.
        view = finder.findRequiredView(source, R.id.set_advanced_settings, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind nulls each field so the activity no longer holds references to its views. Listeners
     * attached in bind are not removed, so the views still reference the target through them until
     * those views themselves are released.
     */
    @Override public void unbind(T target) {
        // Fields are cleared in the same order that bind assigns them. Adding a binding to bind
        // needs a matching line here, otherwise that field keeps its view after unbind.
        target.rlCheckFaceLay = null;
        target.rlCheckMoveLay = null;
        target.rlCryLay = null;
        target.sisSensitivity = null;
        target.ivHumanBodySwitch = null;
        target.llN2sHumanBodyLay = null;
        target.tvPushtime = null;
        target.ivStrongBoxSwitch = null;
        target.llStrongBoxLay = null;
        target.tvDetectionTip = null;
        target.rlDetection = null;
        target.llDetetion = null;
        target.cloudIg = null;
        target.ivCrySwitch = null;
        target.ivCheckFaceSwitch = null;
        target.ivCheckMoveSwitch = null;
        target.cloudV = null;
        target.ivDeMore = null;
        target.ivMore = null;
        target.rlSetpushtimeLay = null;
        target.tvMotionTitle = null;
        target.tvMotionDescription = null;
        target.tvFaceTitle = null;
        target.tvFaceDetection = null;
        target.tvPushSetTitle = null;
        target.tvPushSetDescription = null;
        target.ivAttendanceSwitch = null;
        target.rlAttendanceLay = null;
        target.tvShelterTitle = null;
        target.ivCheckShelterSwitch = null;
        target.rlCheckShelter = null;
        target.tvAttendanceTitle = null;
        target.tvAttendanceDetection = null;
        target.ivInfraredDetectionSwitch = null;
        target.rlInfraredAlarmLay = null;
        target.tvShelterDetection = null;
        target.ivWakeEventSwitch = null;
        target.rlWakeEventLay = null;
        target.ivBatteryLevelSwitch = null;
        target.rlBatteryLevelLay = null;
        target.tvLowPowerMotionD = null;
        target.tvLowPowerOcclusionD = null;
        target.ivAlarmSwitch = null;
        target.llAlarmAreaSwitchLay = null;
        target.rlSetAlarmAreaLay = null;
        // This is the last stored field. The advanced-settings view has no field, so nothing after
        // this line needs clearing.
        target.llAlarmAreaLay = null;
    }
}
