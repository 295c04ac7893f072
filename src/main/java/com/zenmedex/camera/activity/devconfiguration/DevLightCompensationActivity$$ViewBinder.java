/*
 * Binds the backlight screen's single switch row to its field and forwards each debounced tap on
 * it to the target's no-argument onClick. unbind clears that field.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class DevLightCompensationActivity$$ViewBinder<T extends DevLightCompensationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws an exception naming the field if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.breathing_lamp, "field 'breathingLamp' and method 'onClick'");
    target.breathingLamp = finder.castView(view, R.id.breathing_lamp, "field 'breathingLamp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.breathingLamp = null;
  }
}
