/*
 * Finds the view with id breathing_lamp, stores it in the activity's breathingLamp field, and
 * sends each click on it to the activity's no-argument onClick through a debouncing listener.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class LightCompensationActivity$$ViewBinder<T extends LightCompensationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.breathing_lamp, "field 'breathingLamp' and method 'onClick'");
    target.breathingLamp = finder.castView(view, R.id.breathing_lamp, "field 'breathingLamp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared here; the click listener set in bind stays attached to the view.
    target.breathingLamp = null;
  }
}
