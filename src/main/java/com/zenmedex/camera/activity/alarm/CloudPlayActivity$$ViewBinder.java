/*
 * Binds the alarm playback screen's views to fields of its activity and wires their clicks, then
 * clears those fields again on unbind. bind finds each view by resource id in the source, casts it
 * to the field's type and stores it on the target. findRequiredView and castView throw when an id
 * is absent or has the wrong type. Six views forward debounced clicks back into the activity.
 * unbind nulls every field that bind set, so the fields hold views only between the two calls.
 */
package com.zenmedex.camera.activity.alarm;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prilalix.player.PrilaLixPlayControl;
import com.zenmedex.camera.R;

/**
 * Generic over the activity type, so a subclass of the activity can use the same binding; the
 * fields it writes are assigned directly, so they must stay visible within this package.
 */
public class CloudPlayActivity$$ViewBinder<T extends com.zenmedex.camera.activity.alarm.CloudPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each clickable lookup, so one found view receives both the
    // field assignment and the click listener.
    View view;
    // The description string only feeds the exception message raised when the id is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one expression, since no listener has to
    // be attached afterwards.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlTitleLay = finder.castView(finder.findRequiredView(source, R.id.rl_title_lay, "field 'rlTitleLay'"), R.id.rl_title_lay, "field 'rlTitleLay'");
    target.mnPlayControl = finder.castView(finder.findRequiredView(source, R.id.mn_play_control, "field 'mnPlayControl'"), R.id.mn_play_control, "field 'mnPlayControl'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLay = finder.castView(finder.findRequiredView(source, R.id.refreshLay, "field 'refreshLay'"), R.id.refreshLay, "field 'refreshLay'");
    target.tvLoadTip = finder.castView(finder.findRequiredView(source, R.id.tv_load_tip, "field 'tvLoadTip'"), R.id.tv_load_tip, "field 'tvLoadTip'");
    target.llLoadmoreTipLay = finder.castView(finder.findRequiredView(source, R.id.ll_loadmore_tip_lay, "field 'llLoadmoreTipLay'"), R.id.ll_loadmore_tip_lay, "field 'llLoadmoreTipLay'");
    view = finder.findRequiredView(source, R.id.tv_share_it, "field 'tvShareIt' and method 'onClick'");
    target.tvShareIt = finder.castView(view, R.id.tv_share_it, "field 'tvShareIt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_download_it, "field 'tvDownloadIt' and method 'onClick'");
    target.tvDownloadIt = finder.castView(view, R.id.tv_download_it, "field 'tvDownloadIt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_one_touch_call, "field 'tvOneTouchCall' and method 'onClick'");
    target.tvOneTouchCall = finder.castView(view, R.id.tv_one_touch_call, "field 'tvOneTouchCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottomLay = finder.castView(finder.findRequiredView(source, R.id.ll_bottom_lay, "field 'llBottomLay'"), R.id.ll_bottom_lay, "field 'llBottomLay'");
    target.ivNoAlarms = finder.castView(finder.findRequiredView(source, R.id.iv_no_alarms, "field 'ivNoAlarms'"), R.id.iv_no_alarms, "field 'ivNoAlarms'");
    target.rlNoAlarmLay = finder.castView(finder.findRequiredView(source, R.id.rl_noAlarm_lay, "field 'rlNoAlarmLay'"), R.id.rl_noAlarm_lay, "field 'rlNoAlarmLay'");
    target.rlAlarmMainLay = finder.castView(finder.findRequiredView(source, R.id.rl_alarm_main_lay, "field 'rlAlarmMainLay'"), R.id.rl_alarm_main_lay, "field 'rlAlarmMainLay'");
    target.tvPackgeMsg = finder.castView(finder.findRequiredView(source, R.id.tv_packge_msg, "field 'tvPackgeMsg'"), R.id.tv_packge_msg, "field 'tvPackgeMsg'");
    // This button alone goes to onViewClicked, which takes no argument, so the clicked view p0 is
    // not passed on.
    view = finder.findRequiredView(source, R.id.tv_packg_btn, "field 'tvPackgBtn' and method 'onViewClicked'");
    target.tvPackgBtn = finder.castView(view, R.id.tv_packg_btn, "field 'tvPackgBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlNoPackgeLay = finder.castView(finder.findRequiredView(source, R.id.rl_no_packge_lay, "field 'rlNoPackgeLay'"), R.id.rl_no_packge_lay, "field 'rlNoPackgeLay'");
  }

  /**
   * Only the field references are dropped; listeners set in bind stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.ivDel = null;
    target.rlTitleLay = null;
    target.mnPlayControl = null;
    target.recyclerView = null;
    target.refreshLay = null;
    target.tvLoadTip = null;
    target.llLoadmoreTipLay = null;
    target.tvShareIt = null;
    target.tvDownloadIt = null;
    target.tvOneTouchCall = null;
    target.llBottomLay = null;
    target.ivNoAlarms = null;
    target.rlNoAlarmLay = null;
    target.rlAlarmMainLay = null;
    target.tvPackgeMsg = null;
    target.tvPackgBtn = null;
    target.rlNoPackgeLay = null;
  }
}
