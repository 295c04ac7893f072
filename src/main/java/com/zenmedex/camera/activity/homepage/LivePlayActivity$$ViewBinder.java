/*
 * Connects the views of the live-play screen to a LivePlayActivity's fields and sends their clicks
 * and touches to that activity's handlers. bind looks up each view by resource id through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. Where a handler is
 * declared, bind also attaches a listener that forwards to target.onClick or target.onTouchView.
 * unbind sets the same fields back to null. So the fields are valid only between a bind call and
 * the matching unbind, and a view added to one method has to be added to the other.
 */
package com.zenmedex.camera.activity.homepage;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * Binds views for LivePlayActivity or any subclass, since T only has to extend it. It relies on
 * every listed field being reachable from this package and on onClick(View) and onTouchView(View,
 * MotionEvent) existing on the target.
 */
public class LivePlayActivity$$ViewBinder<T extends com.zenmedex.camera.activity.homepage.LivePlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // find and cast, before the next lookup overwrites the variable.
    View view;
    // The description names both the field and the handler, so a missing view reports everything
    // that depends on it.
    view = finder.findRequiredView(source, R.id.tv_tab_live_attend_record, "field 'tvTabLiveAttendRecord' and method 'onClick'");
    // castView fails with IllegalStateException if the found view is not assignable to the field's
    // declared type.
    target.tvTabLiveAttendRecord = finder.castView(view, R.id.tv_tab_live_attend_record, "field 'tvTabLiveAttendRecord'");
    // Every click listener here calls the single target.onClick. The activity must branch on
    // v.getId() to tell the buttons apart. DebouncingOnClickListener suppresses rapid repeat
    // clicks across all of them, not just on one view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a field binding with no listener, so tvFlow and the views after it stay inert unless
    // the activity wires them itself.
    view = finder.findRequiredView(source, R.id.tv_flow, "field 'tvFlow'");
    target.tvFlow = finder.castView(view, R.id.tv_flow, "field 'tvFlow'");
    view = finder.findRequiredView(source, R.id.tv_all_flow, "field 'tvAllFlow'");
    target.tvAllFlow = finder.castView(view, R.id.tv_all_flow, "field 'tvAllFlow'");
    // A second view feeding onClick, so the branch inside the activity must treat
    // R.id.iv_single_type as its own case.
    view = finder.findRequiredView(source, R.id.iv_single_type, "field 'ivSingleType' and method 'onClick'");
    target.ivSingleType = finder.castView(view, R.id.iv_single_type, "field 'ivSingleType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views from here to tabAlarmControlView are stored for the activity to show, hide or update,
    // with nothing attached here.
    view = finder.findRequiredView(source, R.id.rl_dev_nav_bar_lay, "field 'rlDevNavBarLay'");
    target.rlDevNavBarLay = finder.castView(view, R.id.rl_dev_nav_bar_lay, "field 'rlDevNavBarLay'");
    view = finder.findRequiredView(source, R.id.tv_tab_time, "field 'tvTabTime' and method 'onClick'");
    target.tvTabTime = finder.castView(view, R.id.tv_tab_time, "field 'tvTabTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_electricity, "field 'tvElectricity'");
    target.tvElectricity = finder.castView(view, R.id.tv_electricity, "field 'tvElectricity'");
    view = finder.findRequiredView(source, R.id.ll_electricity_lay, "field 'llElectricityLay'");
    target.llElectricityLay = finder.castView(view, R.id.ll_electricity_lay, "field 'llElectricityLay'");
    view = finder.findRequiredView(source, R.id.batteryView, "field 'batteryView'");
    target.batteryView = finder.castView(view, R.id.batteryView, "field 'batteryView'");
    // ztpControlView and the four tab views after it are separate fields from the tvTab* buttons.
    // A click on a button reaches only onClick, never these views.
    view = finder.findRequiredView(source, R.id.ztp_control_view, "field 'ztpControlView'");
    target.ztpControlView = finder.castView(view, R.id.ztp_control_view, "field 'ztpControlView'");
    view = finder.findRequiredView(source, R.id.tab_LocationView, "field 'tabLocationView'");
    target.tabLocationView = finder.castView(view, R.id.tab_LocationView, "field 'tabLocationView'");
    view = finder.findRequiredView(source, R.id.tab_time_video_View, "field 'tabTimeVideoView'");
    target.tabTimeVideoView = finder.castView(view, R.id.tab_time_video_View, "field 'tabTimeVideoView'");
    view = finder.findRequiredView(source, R.id.tab_curiseView, "field 'tabCurseView'");
    target.tabCurseView = finder.castView(view, R.id.tab_curiseView, "field 'tabCurseView'");
    view = finder.findRequiredView(source, R.id.tab_AlarmControlView, "field 'tabAlarmControlView'");
    target.tabAlarmControlView = finder.castView(view, R.id.tab_AlarmControlView, "field 'tabAlarmControlView'");
    // tvTabPtz and tvTabLocation join the other tvTab* buttons on the shared onClick path.
    view = finder.findRequiredView(source, R.id.tv_tab_ptz, "field 'tvTabPtz' and method 'onClick'");
    target.tvTabPtz = finder.castView(view, R.id.tv_tab_ptz, "field 'tvTabPtz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_location, "field 'tvTabLocation' and method 'onClick'");
    target.tvTabLocation = finder.castView(view, R.id.tv_tab_location, "field 'tvTabLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mn_play_control, "field 'mnPlayControl'");
    target.mnPlayControl = finder.castView(view, R.id.mn_play_control, "field 'mnPlayControl'");
    // btnVoice and btnVideoTape use debounced clicks, so a fast double tap produces one call
    // instead of toggling twice.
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
    // A touch listener rather than a click listener. onTouchView receives every MotionEvent, such
    // as ACTION_DOWN on press and ACTION_UP on release, without debouncing. Returning true
    // consumes the event, and on Android that also stops any click handling for this view.
    view = finder.findRequiredView(source, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk' and method 'onTouchView'");
    target.tvHoldAndTalk = finder.castView(view, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Whatever onTouchView returns decides whether later events of the same gesture keep
        // arriving here.
        return target.onTouchView(v, event);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = finder.castView(view, R.id.btn_phone, "field 'btnPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btnCot shares onTouchView with tvHoldAndTalk, so that method must tell the two apart by the
    // view it is given.
    view = finder.findRequiredView(source, R.id.btnCot, "field 'btnCot' and method 'onTouchView'");
    target.btnCot = finder.castView(view, R.id.btnCot, "field 'btnCot'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchView(v, event);
      }
    });
    // ivSwitchStream and the back, settings and return views that follow all reuse the one onClick
    // entry point.
    view = finder.findRequiredView(source, R.id.iv_switch_stream, "field 'ivSwitchStream' and method 'onClick'");
    target.ivSwitchStream = finder.castView(view, R.id.iv_switch_stream, "field 'ivSwitchStream'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_back_video, "field 'btnBackVideo' and method 'onClick'");
    target.btnBackVideo = finder.castView(view, R.id.btn_back_video, "field 'btnBackVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.live_set, "field 'liveSet' and method 'onClick'");
    target.liveSet = finder.castView(view, R.id.live_set, "field 'liveSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // liveTitleRl, realFlow and rlPalyLay are bound as plain references with no handlers.
    view = finder.findRequiredView(source, R.id.live_title_rl, "field 'liveTitleRl'");
    target.liveTitleRl = finder.castView(view, R.id.live_title_rl, "field 'liveTitleRl'");
    view = finder.findRequiredView(source, R.id.tv_back_video_live, "field 'tvBackVideoLive' and method 'onClick'");
    target.tvBackVideoLive = finder.castView(view, R.id.tv_back_video_live, "field 'tvBackVideoLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.real_flow, "field 'realFlow'");
    target.realFlow = finder.castView(view, R.id.real_flow, "field 'realFlow'");
    view = finder.findRequiredView(source, R.id.rl_paly_lay, "field 'rlPalyLay'");
    target.rlPalyLay = finder.castView(view, R.id.rl_paly_lay, "field 'rlPalyLay'");
    // The three tvTabLive* buttons from here on route to onClick like the earlier tabs.
    view = finder.findRequiredView(source, R.id.tv_tab_live_news, "field 'tvTabLiveNews' and method 'onClick'");
    target.tvTabLiveNews = finder.castView(view, R.id.tv_tab_live_news, "field 'tvTabLiveNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback' and method 'onClick'");
    target.tvTabLiveCallback = finder.castView(view, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart' and method 'onClick'");
    target.tvTabLiveSmart = finder.castView(view, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llBottomLay and rlBottomLay are separate fields with different ids, so setting one does not
    // affect the other.
    view = finder.findRequiredView(source, R.id.ll_bottom_lay, "field 'llBottomLay'");
    target.llBottomLay = finder.castView(view, R.id.ll_bottom_lay, "field 'llBottomLay'");
    view = finder.findRequiredView(source, R.id.rl_bottom_lay, "field 'rlBottomLay'");
    target.rlBottomLay = finder.castView(view, R.id.rl_bottom_lay, "field 'rlBottomLay'");
    // activityFunRealPlayer is bound from R.id.activity_fun_real_player like any other required
    // view and gets no listener.
    view = finder.findRequiredView(source, R.id.activity_fun_real_player, "field 'activityFunRealPlayer'");
    target.activityFunRealPlayer = finder.castView(view, R.id.activity_fun_real_player, "field 'activityFunRealPlayer'");
    // tvTabCruise is the last clickable view. Together with the three touch-free tvTabLive*
    // buttons and tvTabLiveAttendRecord, it gives onClick 17 ids to handle.
    view = finder.findRequiredView(source, R.id.tv_tab_cruise, "field 'tvTabCruise' and method 'onClick'");
    target.tvTabCruise = finder.castView(view, R.id.tv_tab_cruise, "field 'tvTabCruise'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // llTouchLayout is stored with no listener, so any touch handling on it must be set up by the
    // activity.
    view = finder.findRequiredView(source, R.id.ll_touch_layout, "field 'llTouchLayout'");
    target.llTouchLayout = finder.castView(view, R.id.ll_touch_layout, "field 'llTouchLayout'");
  }

  @Override
  public void unbind(T target) {
    // The nulling order follows bind. Each field bind assigns is cleared once, and any code
    // reading these fields after unbind will see null.
    target.tvTabLiveAttendRecord = null;
    target.tvFlow = null;
    target.tvAllFlow = null;
    target.ivSingleType = null;
    target.rlDevNavBarLay = null;
    target.tvTabTime = null;
    target.tvElectricity = null;
    target.llElectricityLay = null;
    target.batteryView = null;
    target.ztpControlView = null;
    target.tabLocationView = null;
    target.tabTimeVideoView = null;
    target.tabCurseView = null;
    target.tabAlarmControlView = null;
    target.tvTabPtz = null;
    target.tvTabLocation = null;
    target.mnPlayControl = null;
    target.btnVoice = null;
    target.btnVideoTape = null;
    target.tvHoldAndTalk = null;
    target.btnPhone = null;
    target.btnCot = null;
    target.ivSwitchStream = null;
    target.tvTitle = null;
    target.btnBackVideo = null;
    target.liveSet = null;
    target.liveTitleRl = null;
    target.tvBackVideoLive = null;
    target.realFlow = null;
    target.rlPalyLay = null;
    target.tvTabLiveNews = null;
    target.tvTabLiveCallback = null;
    target.tvTabLiveSmart = null;
    target.llBottomLay = null;
    target.rlBottomLay = null;
    target.activityFunRealPlayer = null;
    target.tvTabCruise = null;
    // Last field cleared, matching the final assignment in bind.
    target.llTouchLayout = null;
  }
}
