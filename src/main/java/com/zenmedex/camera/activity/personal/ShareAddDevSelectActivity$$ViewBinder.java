/*
 * Wires the share-add selection screen's views to its fields by id. The QR and manual-entry text
 * views both send their debounced clicks to onClick(View), which switches on the view id. The back
 * icon calls the no-argument onClick, which shows the leave dialog. The title bar layout is bound
 * without a listener, and unbind clears all four fields.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class ShareAddDevSelectActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.ShareAddDevSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_qr_add, "field 'tvQrAdd' and method 'onClick'");
    target.tvQrAdd = finder.castView(view, R.id.tv_qr_add, "field 'tvQrAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shara_manual, "field 'tvSharaManual' and method 'onClick'");
    target.tvSharaManual = finder.castView(view, R.id.tv_shara_manual, "field 'tvSharaManual'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // A separate listener is needed here because the back handler takes no View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_base_title_rl, "field 'activityBaseTitleRl'");
    target.activityBaseTitleRl = finder.castView(view, R.id.activity_base_title_rl, "field 'activityBaseTitleRl'");
  }

  @Override
  public void unbind(T target) {
    target.tvQrAdd = null;
    target.tvSharaManual = null;
    target.ivBack = null;
    target.activityBaseTitleRl = null;
  }
}
