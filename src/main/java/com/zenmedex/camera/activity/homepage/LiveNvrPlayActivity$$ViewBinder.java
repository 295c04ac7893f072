/*
 * Wires the views of a live-play screen into a LiveNvrPlayActivity, in the Butter Knife ViewBinder
 * form. bind looks up each view in the source by resource id, casts it to the type of its field
 * and stores it in the target. Fourteen views also get a DebouncingOnClickListener that forwards
 * to target.onClick. Two views get a plain touch listener that forwards to target.onTouchView.
 * unbind runs after bind and clears the same 28 fields; it does not detach any listener.
 */
package com.zenmedex.camera.activity.homepage;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.NvrViewPager;
import com.zenmedex.camera.views.Tab_AlarmControlView;
import com.zenmedex.camera.views.Tab_LocationView;
import com.zenmedex.camera.views.Tab_ZTPControlView;

/**
 * The bound T lets this binder serve LiveNvrPlayActivity or any subclass of it; every field it
 * writes must be reachable from this package, so none of them can be private.
 */
public class LiveNvrPlayActivity$$ViewBinder<T extends LiveNvrPlayActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * finder hides what kind of object source is, so the same lookups work however the layout was
   * supplied; target and finder are final because the anonymous listeners below capture target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails rather than returning null when the id is absent, and castView fails
    // when the view is not of the field's type; the quoted string only names the field in that
    // failure message.
    target.llPointLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_point_lay, "field 'llPointLay'"), R.id.ll_point_lay, "field 'llPointLay'");
    target.mainViewPager = (NvrViewPager) finder.castView((View) finder.findRequiredView(source, R.id.main_viewPager, "field 'mainViewPager'"), R.id.main_viewPager, "field 'mainViewPager'");
    // One local view is reused for each view that needs both a field and a listener, so a single
    // lookup serves the cast and the listener registration.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_goto_4_screen, "field 'ivGoto4Screen' and method 'onClick'");
    target.ivGoto4Screen = (ImageView) finder.castView(view, R.id.iv_goto_4_screen, "field 'ivGoto4Screen'");
    // Butter Knife's debouncing listeners share one enabled flag that is reset by a post to the
    // main thread, so a burst of taps on this or any other debounced view reaches onClick only
    // once per pass of the main loop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All fourteen clickable views funnel into the same onClick, which therefore has to tell
        // them apart by the view it is given, for example by v.getId().
        target.onClick(v);
      }
    });
    target.activityFunRealPlayer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_fun_real_player, "field 'activityFunRealPlayer'"), R.id.activity_fun_real_player, "field 'activityFunRealPlayer'");
    view = (View) finder.findRequiredView(source, R.id.iv_goto_full_screen, "field 'ivGotoFullScreen' and method 'onClick'");
    target.ivGotoFullScreen = (ImageView) finder.castView(view, R.id.iv_goto_full_screen, "field 'ivGotoFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast checks against the custom view classes, so the layout must inflate exactly these
    // types (or subclasses) under these ids, or bind fails here.
    target.ztpControlView = (Tab_ZTPControlView) finder.castView((View) finder.findRequiredView(source, R.id.ztp_control_view, "field 'ztpControlView'"), R.id.ztp_control_view, "field 'ztpControlView'");
    target.tabLocationView = (Tab_LocationView) finder.castView((View) finder.findRequiredView(source, R.id.tab_LocationView, "field 'tabLocationView'"), R.id.tab_LocationView, "field 'tabLocationView'");
    target.tabAlarmControlView = (Tab_AlarmControlView) finder.castView((View) finder.findRequiredView(source, R.id.tab_AlarmControlView, "field 'tabAlarmControlView'"), R.id.tab_AlarmControlView, "field 'tabAlarmControlView'");
    // The tab text views use the same shared onClick as the image buttons; adding a new tab means
    // adding its branch to onClick as well as a binding here.
    view = (View) finder.findRequiredView(source, R.id.tv_tab_ptz, "field 'tvTabPtz' and method 'onClick'");
    target.tvTabPtz = (TextView) finder.castView(view, R.id.tv_tab_ptz, "field 'tvTabPtz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_tab_location, "field 'tvTabLocation' and method 'onClick'");
    target.tvTabLocation = (TextView) finder.castView(view, R.id.tv_tab_location, "field 'tvTabLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnVoice, "field 'btnVoice' and method 'onClick'");
    target.btnVoice = (ImageView) finder.castView(view, R.id.btnVoice, "field 'btnVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnVideoTape, "field 'btnVideoTape' and method 'onClick'");
    target.btnVideoTape = (ImageView) finder.castView(view, R.id.btnVideoTape, "field 'btnVideoTape'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no click listener, only the touch handler, so a press is seen as a sequence of
    // MotionEvents rather than one click event.
    view = (View) finder.findRequiredView(source, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk' and method 'onTouchView'");
    target.tvHoldAndTalk = (ImageView) finder.castView(view, R.id.tv_hold_and_talk, "field 'tvHoldAndTalk'");
    // Touch events are not debounced; every down, move and up event is passed through, and the
    // boolean from onTouchView tells Android whether the event was consumed. If it returns false
    // for ACTION_DOWN, the rest of that gesture is not delivered to this listener.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchView(v, event);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onClick'");
    target.btnPhone = (ImageView) finder.castView(view, R.id.btn_phone, "field 'btnPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnCot, "field 'btnCot' and method 'onTouchView'");
    target.btnCot = (ImageView) finder.castView(view, R.id.btnCot, "field 'btnCot'");
    // btnCot shares onTouchView with tvHoldAndTalk, so that method must branch on v to know which
    // of the two views was touched.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return target.onTouchView(v, event);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_switch_stream, "field 'ivSwitchStream' and method 'onClick'");
    target.ivSwitchStream = (ImageView) finder.castView(view, R.id.iv_switch_stream, "field 'ivSwitchStream'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound without a listener, like this one, only get their field set and are driven
    // entirely from the activity code.
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.btn_back_video, "field 'btnBackVideo' and method 'onClick'");
    target.btnBackVideo = (ImageView) finder.castView(view, R.id.btn_back_video, "field 'btnBackVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.live_set, "field 'liveSet' and method 'onClick'");
    target.liveSet = (ImageView) finder.castView(view, R.id.live_set, "field 'liveSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.liveTitleRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.live_title_rl, "field 'liveTitleRl'"), R.id.live_title_rl, "field 'liveTitleRl'");
    view = (View) finder.findRequiredView(source, R.id.tv_back_video_live, "field 'tvBackVideoLive' and method 'onClick'");
    target.tvBackVideoLive = (TextView) finder.castView(view, R.id.tv_back_video_live, "field 'tvBackVideoLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.realFlow = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.real_flow, "field 'realFlow'"), R.id.real_flow, "field 'realFlow'");
    target.rlPalyLay = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_paly_lay, "field 'rlPalyLay'"), R.id.rl_paly_lay, "field 'rlPalyLay'");
    view = (View) finder.findRequiredView(source, R.id.tv_tab_live_news, "field 'tvTabLiveNews' and method 'onClick'");
    target.tvTabLiveNews = (TextView) finder.castView(view, R.id.tv_tab_live_news, "field 'tvTabLiveNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback' and method 'onClick'");
    target.tvTabLiveCallback = (TextView) finder.castView(view, R.id.tv_tab_live_callback, "field 'tvTabLiveCallback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart' and method 'onClick'");
    target.tvTabLiveSmart = (TextView) finder.castView(view, R.id.tv_tab_live_smart, "field 'tvTabLiveSmart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Lookups run in the order written, so a missing id near the end, such as here, throws after
    // the earlier fields and listeners have already been set, leaving the target partly bound.
    target.llBottomLay = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom_lay, "field 'llBottomLay'"), R.id.ll_bottom_lay, "field 'llBottomLay'");
    target.rlBottomLay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_bottom_lay, "field 'rlBottomLay'"), R.id.rl_bottom_lay, "field 'rlBottomLay'");
  }

  /**
   * unbind sets each of the 28 fields from bind back to null, so any activity code that runs after
   * it and reads a field gets null. The views keep the listeners that bind registered, and those
   * listeners still hold target.
   */
  @Override public void unbind(T target) {
    target.llPointLay = null;
    target.mainViewPager = null;
    target.ivGoto4Screen = null;
    target.activityFunRealPlayer = null;
    target.ivGotoFullScreen = null;
    target.ztpControlView = null;
    target.tabLocationView = null;
    target.tabAlarmControlView = null;
    target.tvTabPtz = null;
    target.tvTabLocation = null;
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
  }
}
