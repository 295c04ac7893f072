/*
 * Binds the add-camera pairing screen's views to the fields of its activity and sends taps on five
 * of them to that activity's onViewClicked. bind runs once per inflated layout: for each of 15 ids
 * it fetches the required view from source, casts it to the field's type and stores it on the
 * target. The five clickable views are tv_time_out_tip, radarView, btn_try_query, iv_back and
 * iv_explain. unbind clears the same 15 fields so the activity stops holding those views, but it
 * leaves their click listeners in place.
 */
package com.zenmedex.camera.activity.adddev;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.RadarView;

public class AddNvrIpcActivity$$ViewBinder<T extends AddNvrIpcActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the layout is set, because findRequiredView fails with an exception naming the
   * field when an id is missing. The quoted description string is only used in that error text.
   * For clickable views the found view is kept in the shared local view so the listener can be
   * attached to the same instance that was cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_time_out_tip, "field 'tvTimeOutTip' and method 'onViewClicked'");
    target.tvTimeOutTip = (TextView) finder.castView(view, R.id.tv_time_out_tip, "field 'tvTimeOutTip'");
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so a double
    // tap starts at most one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one expression, so the shared view
    // variable is not reassigned here.
    target.tvMatchingTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_matching_tip, "field 'tvMatchingTip'"), R.id.tv_matching_tip, "field 'tvMatchingTip'");
    target.tvChannelFullTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_channel_full_tip, "field 'tvChannelFullTip'"), R.id.tv_channel_full_tip, "field 'tvChannelFullTip'");
    view = (View) finder.findRequiredView(source, R.id.radarView, "field 'radarView' and method 'onViewClicked'");
    target.radarView = (RadarView) finder.castView(view, R.id.radarView, "field 'radarView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNetErrLay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_net_err_lay, "field 'rlNetErrLay'"), R.id.rl_net_err_lay, "field 'rlNetErrLay'");
    target.rlRaderLay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_rader_lay, "field 'rlRaderLay'"), R.id.rl_rader_lay, "field 'rlRaderLay'");
    target.rlMatchingMsgLay = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_matching_msg_lay, "field 'rlMatchingMsgLay'"), R.id.rl_matching_msg_lay, "field 'rlMatchingMsgLay'");
    target.tvImage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_image, "field 'tvImage'"), R.id.tv_image, "field 'tvImage'");
    view = (View) finder.findRequiredView(source, R.id.btn_try_query, "field 'btnTryQuery' and method 'onViewClicked'");
    target.btnTryQuery = (Button) finder.castView(view, R.id.btn_try_query, "field 'btnTryQuery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.iv_explain, "field 'ivExplain' and method 'onViewClicked'");
    target.ivExplain = (ImageView) finder.castView(view, R.id.iv_explain, "field 'ivExplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activityBaseTitleRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_base_title_rl, "field 'activityBaseTitleRl'"), R.id.activity_base_title_rl, "field 'activityBaseTitleRl'");
    target.tvMatching = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_matching, "field 'tvMatching'"), R.id.tv_matching, "field 'tvMatching'");
    target.recycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
  }

  /**
   * Sets each bound field back to null, in the same order bind assigned them. Any field added to
   * bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.tvTimeOutTip = null;
    target.tvMatchingTip = null;
    target.tvChannelFullTip = null;
    target.radarView = null;
    target.rlNetErrLay = null;
    target.rlRaderLay = null;
    target.rlMatchingMsgLay = null;
    target.tvImage = null;
    target.btnTryQuery = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivExplain = null;
    target.activityBaseTitleRl = null;
    target.tvMatching = null;
    target.recycler = null;
  }
}
