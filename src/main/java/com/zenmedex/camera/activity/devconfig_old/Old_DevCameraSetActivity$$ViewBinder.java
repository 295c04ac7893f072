/*
 * Binds the settings activity's view fields to layout views by id and routes the clickable rows to
 * that activity's single onClick handler. bind runs in a fixed sequence: it looks up each view in
 * source, casts it into the matching target field, and, for rows the activity handles, attaches a
 * debouncing listener that forwards the tapped view to target.onClick. unbind clears the same
 * fields so the activity no longer holds the views. The set of ids here must match the @Bind
 * fields and the @OnClick id list declared on the activity.
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class Old_DevCameraSetActivity$$ViewBinder<T extends com.zenmedex.camera.activity.devconfig_old.Old_DevCameraSetActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Fills every view field of target from source, which is the view tree being bound. Nothing here
   * is optional: each lookup goes through findRequiredView, so the whole bind fails if the layout
   * lacks any one of these ids. Field assignments and listener attachments happen in a single
   * pass, with the view variable reused for each id in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error. castView then casts to the declared field type and throws if the layout
    // view has a different class.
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
    // For clickable rows the description also mentions onClick, so an error for a missing view
    // points at both the field and the click handler that depend on it.
    view = finder.findRequiredView(source, R.id.dev_item_update, "field 'devItemUpdate' and method 'onClick'");
    target.devItemUpdate = finder.castView(view, R.id.dev_item_update, "field 'devItemUpdate'");
    // The listener is attached to the looked-up view, which is the same object just stored in
    // target.devItemUpdate. DebouncingOnClickListener shares one enabled flag across all its
    // instances, so a second tap on any bound row in the same main-thread frame is dropped before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Every clickable row forwards to the same target.onClick, and that handler tells the rows
      // apart by the id of the view it receives.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // Rows without a listener, such as this version text, are only stored for the activity to
    // update. Tapping them does nothing.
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
    view = finder.findRequiredView(source, R.id.white_light, "field 'whiteLight' and method 'onClick'");
    target.whiteLight = finder.castView(view, R.id.white_light, "field 'whiteLight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relive_rl, "field 'reliveRl' and method 'onClick'");
    target.reliveRl = finder.castView(view, R.id.relive_rl, "field 'reliveRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_chepai, "field 'lightChepai' and method 'onClick'");
    target.lightChepai = finder.castView(view, R.id.light_chepai, "field 'lightChepai'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alert_action, "field 'alertAction' and method 'onClick'");
    target.alertAction = finder.castView(view, R.id.alert_action, "field 'alertAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // settingLightC is bound but gets no listener, and its id is also absent from the activity's
    // @OnClick list.
    view = finder.findRequiredView(source, R.id.setting_lightC, "field 'settingLightC'");
    target.settingLightC = finder.castView(view, R.id.setting_lightC, "field 'settingLightC'");
    view = finder.findRequiredView(source, R.id.setting_work_model, "field 'settingWorkModel' and method 'onClick'");
    target.settingWorkModel = finder.castView(view, R.id.setting_work_model, "field 'settingWorkModel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.humen_set, "field 'humenSet'");
    target.humenSet = finder.castView(view, R.id.humen_set, "field 'humenSet'");
    view = finder.findRequiredView(source, R.id.white_alart, "field 'whiteAlart'");
    target.whiteAlart = finder.castView(view, R.id.white_alart, "field 'whiteAlart'");
    view = finder.findRequiredView(source, R.id.dev_alarm, "field 'devAlarm'");
    target.devAlarm = finder.castView(view, R.id.dev_alarm, "field 'devAlarm'");
    view = finder.findRequiredView(source, R.id.re_dev, "field 'reDev'");
    target.reDev = finder.castView(view, R.id.re_dev, "field 'reDev'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_reboot, "field 'tvReboot'");
    target.tvReboot = finder.castView(view, R.id.tv_reboot, "field 'tvReboot'");
    view = finder.findRequiredView(source, R.id.tv_gmoudle_content, "field 'tvGmoudleContent'");
    target.tvGmoudleContent = finder.castView(view, R.id.tv_gmoudle_content, "field 'tvGmoudleContent'");
    view = finder.findRequiredView(source, R.id.rl_gmoule, "field 'rlGmoule'");
    target.rlGmoule = finder.castView(view, R.id.rl_gmoule, "field 'rlGmoule'");
    // Bound with a listener because set_video_encrypt is in the activity's @OnClick list. The
    // activity's switch has no case for that id, so a tap reaches onClick and changes nothing.
    view = finder.findRequiredView(source, R.id.set_video_encrypt, "field 'setVideoEncrypt' and method 'onClick'");
    target.setVideoEncrypt = finder.castView(view, R.id.set_video_encrypt, "field 'setVideoEncrypt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is named devGmoule while the id is dev_gmoudle. The description text uses the
    // field name so that errors match the activity's declaration.
    view = finder.findRequiredView(source, R.id.dev_gmoudle, "field 'devGmoule'");
    target.devGmoule = finder.castView(view, R.id.dev_gmoudle, "field 'devGmoule'");
  }

  /**
   * Sets each field bound above back to null. Listeners stay on the views themselves, and a view
   * that is still in use would keep calling target.onClick, which now reads null fields. Every
   * field must be set again by bind before the activity uses it.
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
    target.whiteLight = null;
    target.reliveRl = null;
    target.lightChepai = null;
    target.alertAction = null;
    target.settingLightC = null;
    target.settingWorkModel = null;
    target.humenSet = null;
    target.whiteAlart = null;
    target.devAlarm = null;
    target.reDev = null;
    target.ivRight = null;
    target.tvReboot = null;
    target.tvGmoudleContent = null;
    target.rlGmoule = null;
    target.setVideoEncrypt = null;
    target.devGmoule = null;
  }
}
