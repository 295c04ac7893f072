/*
 * Attaches debouncing click listeners to AddSmartActivity's smart_cancel and smart_go views. Both
 * forward the tapped view to the single onClick(View), which branches on its id. No fields are
 * bound, so unbind has nothing to clear.
 */
package com.zenmedex.camera.activity.adddev;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class AddSmartActivity$$ViewBinder<T extends com.zenmedex.camera.activity.adddev.AddSmartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    ((View) finder.findRequiredView(source, R.id.smart_cancel, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.smart_go, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
