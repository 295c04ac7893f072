/*
 * Binds the three rows sis_heigh, sit_medium and sit_low to the fields sisHeigh, sitMedium and
 * sitLow. Each row gets its own debouncing listener that passes the clicked view to the activity's
 * onClick(View), which tells the rows apart by view id. unbind clears the three fields but leaves
 * the listeners on the views.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class SensitivityActivity$$ViewBinder<T extends SensitivityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sis_heigh, "field 'sisHeigh' and method 'onClick'");
    target.sisHeigh = finder.castView(view, R.id.sis_heigh, "field 'sisHeigh'");
    // DebouncingOnClickListener lets the first click through and ignores clicks that arrive before
    // it re-enables, so a quick double tap sends one write.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view variable is reused for each row. The listener is attached right after each lookup
    // so that it lands on the matching row.
    view = finder.findRequiredView(source, R.id.sit_medium, "field 'sitMedium' and method 'onClick'");
    target.sitMedium = finder.castView(view, R.id.sit_medium, "field 'sitMedium'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sit_low, "field 'sitLow' and method 'onClick'");
    target.sitLow = finder.castView(view, R.id.sit_low, "field 'sitLow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sisHeigh = null;
    target.sitMedium = null;
    target.sitLow = null;
  }
}
