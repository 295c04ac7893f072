/*
 * Binds the share-method screen's views and click handlers onto a ShareMethodSelectActivity. bind
 * looks up each required view in source through the finder, casts it to the field's type and
 * stores it on the target. It then gives the account and QR code rows debouncing click listeners,
 * and both forward to target.onViewClicked. unbind clears the five view fields.
 */
package com.zenmedex.camera.activity.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class ShareMethodSelectActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.ShareMethodSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // lineView is stored without castView because its field is a plain View; the quoted
    // description names the field in the error ButterKnife raises when the id is absent.
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.tv_noshare_history, "field 'tvNoshareHistory'");
    target.tvNoshareHistory = finder.castView(view, R.id.tv_noshare_history, "field 'tvNoshareHistory'");
    view = finder.findRequiredView(source, R.id.rl_recycler_lay, "field 'rlRecyclerLay'");
    target.rlRecyclerLay = finder.castView(view, R.id.rl_recycler_lay, "field 'rlRecyclerLay'");
    view = finder.findRequiredView(source, R.id.ll_bottom_lay, "field 'llBottomLay'");
    target.llBottomLay = finder.castView(view, R.id.ll_bottom_lay, "field 'llBottomLay'");
    view = finder.findRequiredView(source, R.id.ll_Account_sharing, "method 'onViewClicked'");
    // Both rows share one target method, which tells them apart by view id; the debouncing
    // listener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_QR_code_sharing, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay on their views.
    target.lineView = null;
    target.recycler = null;
    target.tvNoshareHistory = null;
    target.rlRecyclerLay = null;
    target.llBottomLay = null;
  }
}
