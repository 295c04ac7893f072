/*
 * Connects the remaining-traffic fragment's six view fields to its layout and releases them again.
 * bind looks up each id in source through the finder, which requires the view to be present, and
 * casts it to the field's type. unbind sets the same six fields back to null. ButterKnife.bind and
 * ButterKnife.unbind on the fragment lead to these two methods.
 */
package com.zenmedex.camera.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SinkingView;

public class FourGRemainingTrafficFrg$$ViewBinder<T extends FourGRemainingTrafficFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error that is raised when the id is missing from the
    // layout or the view has another type.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.sinking, "field 'sinking'");
    target.sinking = (SinkingView) finder.castView(view, R.id.sinking, "field 'sinking'");
    view = finder.findRequiredView(source, R.id.tv_remaining_flow, "field 'tvRemainingFlow'");
    target.tvRemainingFlow = (TextView) finder.castView(view, R.id.tv_remaining_flow, "field 'tvRemainingFlow'");
    view = finder.findRequiredView(source, R.id.tv_total_flow, "field 'tvTotalFlow'");
    target.tvTotalFlow = (TextView) finder.castView(view, R.id.tv_total_flow, "field 'tvTotalFlow'");
    view = finder.findRequiredView(source, R.id.rl_sinking_lay, "field 'rlSinkingLay'");
    target.rlSinkingLay = (RelativeLayout) finder.castView(view, R.id.rl_sinking_lay, "field 'rlSinkingLay'");
    view = finder.findRequiredView(source, R.id.settlement_date, "field 'settlementDate'");
    target.settlementDate = (TextView) finder.castView(view, R.id.settlement_date, "field 'settlementDate'");
  }

  /**
   * Runs from the fragment's onDestroyView, so the fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.sinking = null;
    target.tvRemainingFlow = null;
    target.tvTotalFlow = null;
    target.rlSinkingLay = null;
    target.settlementDate = null;
  }
}
