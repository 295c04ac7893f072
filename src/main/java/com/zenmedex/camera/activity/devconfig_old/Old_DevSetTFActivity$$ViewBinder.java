/*
 * Looks up each view the activity's screen needs by its resource id, casts it to the type of the
 * matching field and stores it in the activity. Four of those views, the format button, the two
 * recording rows and the retry button, are also wired to the activity's single onClick. bind must
 * run after the activity's layout is set and before any field is used. unbind nulls every field
 * that bind set, so the activity no longer holds the views. Every lookup is required: a missing id
 * makes findRequiredView fail with the quoted description, which names the field or method.
 */
package com.zenmedex.camera.activity.devconfig_old;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class Old_DevSetTFActivity$$ViewBinder<T extends Old_DevSetTFActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view just found,
    // before the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.hv_sd_size, "field 'hvSdSize'");
    target.hvSdSize = finder.castView(view, R.id.hv_sd_size, "field 'hvSdSize'");
    view = finder.findRequiredView(source, R.id.tv_sd_size, "field 'tvSdSize'");
    target.tvSdSize = finder.castView(view, R.id.tv_sd_size, "field 'tvSdSize'");
    view = finder.findRequiredView(source, R.id.tf_size_lay, "field 'tfSizeLay'");
    target.tfSizeLay = finder.castView(view, R.id.tf_size_lay, "field 'tfSizeLay'");
    // The description names both the field and the method because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, R.id.btn_format, "field 'btnFormat' and method 'onClick'");
    target.btnFormat = finder.castView(view, R.id.btn_format, "field 'btnFormat'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap on Format calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.format_lay, "field 'formatLay'");
    target.formatLay = finder.castView(view, R.id.format_lay, "field 'formatLay'");
    view = finder.findRequiredView(source, R.id.tf_storge_config, "field 'tfStorgeConfig'");
    target.tfStorgeConfig = finder.castView(view, R.id.tf_storge_config, "field 'tfStorgeConfig'");
    view = finder.findRequiredView(source, R.id.progress_format, "field 'progressFormat'");
    target.progressFormat = finder.castView(view, R.id.progress_format, "field 'progressFormat'");
    view = finder.findRequiredView(source, R.id.tv_should_format, "field 'tvShouldFormat'");
    target.tvShouldFormat = finder.castView(view, R.id.tv_should_format, "field 'tvShouldFormat'");
    view = finder.findRequiredView(source, R.id.tv_total_title_1, "field 'tvTotalTitle1'");
    target.tvTotalTitle1 = finder.castView(view, R.id.tv_total_title_1, "field 'tvTotalTitle1'");
    view = finder.findRequiredView(source, R.id.rl_total_title_lay_1, "field 'rlTotalTitleLay1'");
    target.rlTotalTitleLay1 = finder.castView(view, R.id.rl_total_title_lay_1, "field 'rlTotalTitleLay1'");
    view = finder.findRequiredView(source, R.id.tv_total_title_2, "field 'tvTotalTitle2'");
    target.tvTotalTitle2 = finder.castView(view, R.id.tv_total_title_2, "field 'tvTotalTitle2'");
    view = finder.findRequiredView(source, R.id.tv_sd_size_2, "field 'tvSdSize2'");
    target.tvSdSize2 = finder.castView(view, R.id.tv_sd_size_2, "field 'tvSdSize2'");
    view = finder.findRequiredView(source, R.id.hv_sd_size_2, "field 'hvSdSize2'");
    target.hvSdSize2 = finder.castView(view, R.id.hv_sd_size_2, "field 'hvSdSize2'");
    view = finder.findRequiredView(source, R.id.rl_total_title_lay_2, "field 'rlTotalTitleLay2'");
    target.rlTotalTitleLay2 = finder.castView(view, R.id.rl_total_title_lay_2, "field 'rlTotalTitleLay2'");
    view = finder.findRequiredView(source, R.id.tv_Viright, "field 'tvViright'");
    target.tvViright = finder.castView(view, R.id.tv_Viright, "field 'tvViright'");
    // All wired views share one onClick, and the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_event_alarm_lay, "field 'rlEventAlarmLay' and method 'onClick'");
    target.rlEventAlarmLay = finder.castView(view, R.id.rl_event_alarm_lay, "field 'rlEventAlarmLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_continuous_alarm_lay, "field 'rlContinuousAlarmLay' and method 'onClick'");
    target.rlContinuousAlarmLay = finder.castView(view, R.id.rl_continuous_alarm_lay, "field 'rlContinuousAlarmLay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_event_alarm, "field 'ivEventAlarm'");
    target.ivEventAlarm = finder.castView(view, R.id.iv_event_alarm, "field 'ivEventAlarm'");
    view = finder.findRequiredView(source, R.id.iv_continuous, "field 'ivContinuous'");
    target.ivContinuous = finder.castView(view, R.id.iv_continuous, "field 'ivContinuous'");
    view = finder.findRequiredView(source, R.id.ll_main_lay, "field 'llMainLay'");
    target.llMainLay = finder.castView(view, R.id.ll_main_lay, "field 'llMainLay'");
    view = finder.findRequiredView(source, R.id.rl_net_err_lay, "field 'rlNetErrLay'");
    target.rlNetErrLay = finder.castView(view, R.id.rl_net_err_lay, "field 'rlNetErrLay'");
    view = finder.findRequiredView(source, R.id.tv_msg_tip, "field 'tvMsgTip'");
    target.tvMsgTip = finder.castView(view, R.id.tv_msg_tip, "field 'tvMsgTip'");
    // The retry button has no field, so only its click listener is bound here.
    view = finder.findRequiredView(source, R.id.btn_try_query, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.hvSdSize = null;
    target.tvSdSize = null;
    target.tfSizeLay = null;
    target.btnFormat = null;
    target.formatLay = null;
    target.tfStorgeConfig = null;
    target.progressFormat = null;
    target.tvShouldFormat = null;
    target.tvTotalTitle1 = null;
    target.rlTotalTitleLay1 = null;
    target.tvTotalTitle2 = null;
    target.tvSdSize2 = null;
    target.hvSdSize2 = null;
    target.rlTotalTitleLay2 = null;
    target.tvViright = null;
    target.rlEventAlarmLay = null;
    target.rlContinuousAlarmLay = null;
    target.ivEventAlarm = null;
    target.ivContinuous = null;
    target.llMainLay = null;
    target.rlNetErrLay = null;
    target.tvMsgTip = null;
  }
}
