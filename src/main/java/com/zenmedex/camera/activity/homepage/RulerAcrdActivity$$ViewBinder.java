/*
 * Connects a RulerAcrdActivity's fields and handlers to the views of its inflated layout by
 * resource id, the way ButterKnife binders do. bind looks up 39 views in source through the Finder
 * and casts each into the matching target field. It wires twelve of them to the target's shared
 * onClick(View) with debounced click listeners, and wires one, btnCot, to onTouchView through a
 * raw touch listener. unbind only clears those same 39 fields.
 */
package com.zenmedex.camera.activity.homepage;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * Because T is bounded by RulerAcrdActivity and every field access goes through target, one binder
 * serves the activity or any subclass of it.
 */
public class RulerAcrdActivity$$ViewBinder<T extends com.zenmedex.camera.activity.homepage.RulerAcrdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id has no view, and castView throws if the view does not fit the
   * field's type; each puts the quoted description in its message so the failing field or method
   * can be found.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached right after its lookup,
    // before view is reassigned, so each lookup and its setOnClickListener must stay together.
    View view;
    view = finder.findRequiredView(source, R.id.ll_tool_lay, "field 'llToolLay'");
    target.llToolLay = finder.castView(view, R.id.ll_tool_lay, "field 'llToolLay'");
    // The description names both the field and the onClick method because this view feeds both; it
    // shows up in the exception if result_text is missing from the layout.
    view = finder.findRequiredView(source, R.id.result_text, "field 'resultText' and method 'onClick'");
    target.resultText = finder.castView(view, R.id.result_text, "field 'resultText'");
    // DebouncingOnClickListener passes a click to doClick only while no other debounced click is
    // pending, so a fast double tap on these buttons reaches onClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every debounced handler calls the same target.onClick(View) and passes the clicked view,
        // so the activity can tell the twelve sources apart, for example by v.getId().
        target.onClick(v);
      }
    });
    // tv_quick_view and the other click-bound views below follow the same steps as result_text:
    // find the view, cast it into the field, then attach a debounced listener.
    view = finder.findRequiredView(source, R.id.tv_quick_view, "field 'tvQuickView' and method 'onClick'");
    target.tvQuickView = finder.castView(view, R.id.tv_quick_view, "field 'tvQuickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ruler_view, the arrow images and the content frame get no handlers, so for them only the
    // field assignment happens.
    view = finder.findRequiredView(source, R.id.ruler_view, "field 'rulerView'");
    target.rulerView = finder.castView(view, R.id.ruler_view, "field 'rulerView'");
    view = finder.findRequiredView(source, R.id.iv_left_more, "field 'ivLeftMore'");
    target.ivLeftMore = finder.castView(view, R.id.iv_left_more, "field 'ivLeftMore'");
    view = finder.findRequiredView(source, R.id.iv_right_more, "field 'ivRightMore'");
    target.ivRightMore = finder.castView(view, R.id.iv_right_more, "field 'ivRightMore'");
    view = finder.findRequiredView(source, R.id.fl_ruler_content, "field 'flRulerContent'");
    target.flRulerContent = finder.castView(view, R.id.fl_ruler_content, "field 'flRulerContent'");
    view = finder.findRequiredView(source, R.id.linear_card, "field 'linearCard'");
    target.linearCard = finder.castView(view, R.id.linear_card, "field 'linearCard'");
    // The _cloud views mirror the card set above one for one, each in its own field, and all of
    // them are required, so both sets must exist in the layout at once.
    view = finder.findRequiredView(source, R.id.result_text_cloud, "field 'resultTextCloud' and method 'onClick'");
    target.resultTextCloud = finder.castView(view, R.id.result_text_cloud, "field 'resultTextCloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_quick_view_cloud, "field 'tvQuickViewCloud' and method 'onClick'");
    target.tvQuickViewCloud = finder.castView(view, R.id.tv_quick_view_cloud, "field 'tvQuickViewCloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ruler_view_cloud, "field 'rulerViewCloud'");
    target.rulerViewCloud = finder.castView(view, R.id.ruler_view_cloud, "field 'rulerViewCloud'");
    view = finder.findRequiredView(source, R.id.iv_left_more_cloud, "field 'ivLeftMoreCloud'");
    target.ivLeftMoreCloud = finder.castView(view, R.id.iv_left_more_cloud, "field 'ivLeftMoreCloud'");
    view = finder.findRequiredView(source, R.id.iv_right_more_cloud, "field 'ivRightMoreCloud'");
    target.ivRightMoreCloud = finder.castView(view, R.id.iv_right_more_cloud, "field 'ivRightMoreCloud'");
    view = finder.findRequiredView(source, R.id.fl_ruler_content_cloud, "field 'flRulerContentCloud'");
    target.flRulerContentCloud = finder.castView(view, R.id.fl_ruler_content_cloud, "field 'flRulerContentCloud'");
    view = finder.findRequiredView(source, R.id.linear_cloud, "field 'linearCloud'");
    target.linearCloud = finder.castView(view, R.id.linear_cloud, "field 'linearCloud'");
    view = finder.findRequiredView(source, R.id.tv_line_hms, "field 'tvLineHms'");
    target.tvLineHms = finder.castView(view, R.id.tv_line_hms, "field 'tvLineHms'");
    view = finder.findRequiredView(source, R.id.tv_line_hms_cloud, "field 'tvLineHmsCloud'");
    target.tvLineHmsCloud = finder.castView(view, R.id.tv_line_hms_cloud, "field 'tvLineHmsCloud'");
    // The no-permission image, text and layout are required views too, so findRequiredView throws
    // if any is absent, whether or not the activity ever shows them.
    view = finder.findRequiredView(source, R.id.iv_no_permission, "field 'ivNoPermission'");
    target.ivNoPermission = finder.castView(view, R.id.iv_no_permission, "field 'ivNoPermission'");
    view = finder.findRequiredView(source, R.id.tv_no_permission, "field 'tvNoPermission'");
    target.tvNoPermission = finder.castView(view, R.id.tv_no_permission, "field 'tvNoPermission'");
    view = finder.findRequiredView(source, R.id.tl_no_permission_lay, "field 'tlNoPermissionLay'");
    target.tlNoPermissionLay = finder.castView(view, R.id.tl_no_permission_lay, "field 'tlNoPermissionLay'");
    view = finder.findRequiredView(source, R.id.iv_card_type, "field 'ivCardType'");
    target.ivCardType = finder.castView(view, R.id.iv_card_type, "field 'ivCardType'");
    view = finder.findRequiredView(source, R.id.iv_cloud_type, "field 'ivCloudType'");
    target.ivCloudType = finder.castView(view, R.id.iv_cloud_type, "field 'ivCloudType'");
    view = finder.findRequiredView(source, R.id.btn_back_video, "field 'btnBackVideo' and method 'onClick'");
    target.btnBackVideo = finder.castView(view, R.id.btn_back_video, "field 'btnBackVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cloud_playback, "field 'tvCloudPlayback' and method 'onClick'");
    target.tvCloudPlayback = finder.castView(view, R.id.tv_cloud_playback, "field 'tvCloudPlayback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_card_playback, "field 'tvCardPlayback' and method 'onClick'");
    target.tvCardPlayback = finder.castView(view, R.id.tv_card_playback, "field 'tvCardPlayback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_title_rl, "field 'liveTitleRl'");
    target.liveTitleRl = finder.castView(view, R.id.live_title_rl, "field 'liveTitleRl'");
    view = finder.findRequiredView(source, R.id.mn_play_control, "field 'mnPlayControl'");
    target.mnPlayControl = finder.castView(view, R.id.mn_play_control, "field 'mnPlayControl'");
    // btnVoice, btnVideoTape and btnDownload share onClick with the other buttons; btnCot, between
    // them, is the one routed to a different method.
    view = finder.findRequiredView(source, R.id.btnVoice, "field 'btnVoice' and method 'onClick'");
    target.btnVoice = finder.castView(view, R.id.btnVoice, "field 'btnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnVideoTape, "field 'btnVideoTape' and method 'onClick'");
    target.btnVideoTape = finder.castView(view, R.id.btnVideoTape, "field 'btnVideoTape'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnCot is bound through a plain OnTouchListener rather than a debounced click listener, so
    // every touch event, down, move and up, reaches onTouchView without debouncing.
    view = finder.findRequiredView(source, R.id.btnCot, "field 'btnCot' and method 'onTouchView'");
    target.btnCot = finder.castView(view, R.id.btnCot, "field 'btnCot'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The boolean from onTouchView goes back to the framework unchanged: true consumes the
        // event, which skips the view's own touch handling and any click on it, while false lets
        // that handling continue.
        return target.onTouchView(v, event);
      }
    });
    view = finder.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = finder.castView(view, R.id.btnDownload, "field 'btnDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_lay, "field 'rlMainLay'");
    target.rlMainLay = finder.castView(view, R.id.rl_main_lay, "field 'rlMainLay'");
    // The id and the field name differ in spelling, so renaming either side means editing this
    // line.
    view = finder.findRequiredView(source, R.id.rl__state_layout, "field 'rlStateLayout'");
    target.rlStateLayout = finder.castView(view, R.id.rl__state_layout, "field 'rlStateLayout'");
    view = finder.findRequiredView(source, R.id.tv_alarm_tip, "field 'tvAlarmTip'");
    target.tvAlarmTip = finder.castView(view, R.id.tv_alarm_tip, "field 'tvAlarmTip'");
    view = finder.findRequiredView(source, R.id.tv_btn_go, "field 'tvBtnGo' and method 'onClick'");
    target.tvBtnGo = finder.castView(view, R.id.tv_btn_go, "field 'tvBtnGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_channel_name, "field 'tvChannelName' and method 'onClick'");
    target.tvChannelName = finder.castView(view, R.id.tv_channel_name, "field 'tvChannelName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title_lay, "field 'llTitleLay'");
    target.llTitleLay = finder.castView(view, R.id.ll_title_lay, "field 'llTitleLay'");
    view = finder.findRequiredView(source, R.id.tv_nvr_card_title, "field 'tvNvrCardTitle'");
    target.tvNvrCardTitle = finder.castView(view, R.id.tv_nvr_card_title, "field 'tvNvrCardTitle'");
    view = finder.findRequiredView(source, R.id.ll_touch_layout, "field 'llTouchLayout'");
    target.llTouchLayout = finder.castView(view, R.id.ll_touch_layout, "field 'llTouchLayout'");
  }

  /**
   * Sets all 39 fields back to null in the order bind assigned them, so the target no longer holds
   * these views and any later read of a field gets null; the listeners stay on the views and still
   * reference target.
   */
  @Override
  public void unbind(T target) {
    target.llToolLay = null;
    target.resultText = null;
    target.tvQuickView = null;
    target.rulerView = null;
    target.ivLeftMore = null;
    target.ivRightMore = null;
    target.flRulerContent = null;
    target.linearCard = null;
    target.resultTextCloud = null;
    target.tvQuickViewCloud = null;
    target.rulerViewCloud = null;
    target.ivLeftMoreCloud = null;
    target.ivRightMoreCloud = null;
    target.flRulerContentCloud = null;
    target.linearCloud = null;
    target.tvLineHms = null;
    target.tvLineHmsCloud = null;
    target.ivNoPermission = null;
    target.tvNoPermission = null;
    target.tlNoPermissionLay = null;
    target.ivCardType = null;
    target.ivCloudType = null;
    target.btnBackVideo = null;
    target.tvCloudPlayback = null;
    target.tvCardPlayback = null;
    target.liveTitleRl = null;
    target.mnPlayControl = null;
    target.btnVoice = null;
    target.btnVideoTape = null;
    target.btnCot = null;
    target.btnDownload = null;
    target.rlMainLay = null;
    target.rlStateLayout = null;
    target.tvAlarmTip = null;
    target.tvBtnGo = null;
    target.tvChannelName = null;
    target.llTitleLay = null;
    target.tvNvrCardTitle = null;
    target.llTouchLayout = null;
  }
}
