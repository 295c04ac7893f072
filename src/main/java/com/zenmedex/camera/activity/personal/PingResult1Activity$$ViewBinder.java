/*
 * Binds tv_show and tv_load into PingResult1Activity and sends debounced taps on tv_show to its
 * no-argument onClick; unbind clears both fields.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class PingResult1Activity$$ViewBinder<T extends PingResult1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_show, "field 'tvShow' and method 'onClick'");
    target.tvShow = finder.castView(view, R.id.tv_show, "field 'tvShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // Calls onClick with no view argument, since only one view is wired to that handler.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_load, "field 'tvLoad'");
    target.tvLoad = finder.castView(view, R.id.tv_load, "field 'tvLoad'");
  }

  @Override public void unbind(T target) {
    target.tvShow = null;
    target.tvLoad = null;
  }
}
