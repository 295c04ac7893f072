/*
 * Binds SetPerPositionNameActivity's name field, preview image and delete icon by id, and sends
 * debounced clicks on the delete icon to the activity's no-argument onClick.
 */
package com.zenmedex.camera.activity.homepage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class SetPerPositionNameActivity$$ViewBinder<T extends com.zenmedex.camera.activity.homepage.SetPerPositionNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_per_name, "field 'etPerName'");
    target.etPerName = finder.castView(view, R.id.et_per_name, "field 'etPerName'");
    view = finder.findRequiredView(source, R.id.iv_perImage, "field 'ivPerImage'");
    target.ivPerImage = finder.castView(view, R.id.iv_perImage, "field 'ivPerImage'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because the target's onClick takes no argument; iv_del is
        // its only source.
        target.onClick();
      }
    });
  }

  /**
   * unbind only nulls the three fields; the listener stays on iv_del.
   */
  @Override
  public void unbind(T target) {
    target.etPerName = null;
    target.ivPerImage = null;
    target.ivDel = null;
  }
}
