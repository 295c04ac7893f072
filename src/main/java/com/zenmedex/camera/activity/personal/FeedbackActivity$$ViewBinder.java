/*
 * Connects the feedback screen's views to the activity's fields. Each required view is looked up
 * by id and cast into its matching field. Taps on the send button and on the clear icon go through
 * a debouncing listener to the activity's single onClick handler. unbind nulls the same three
 * fields so the activity stops holding the views.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class FeedbackActivity$$ViewBinder<T extends com.zenmedex.camera.activity.personal.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_go, "field 'feedGo' and method 'onClick'");
    target.feedGo = finder.castView(view, R.id.feed_go, "field 'feedGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_fee, "field 'cancelFee' and method 'onClick'");
    target.cancelFee = finder.castView(view, R.id.cancel_fee, "field 'cancelFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text field gets only a field binding; the activity reacts to its changes with a watcher
    // it adds itself.
    view = finder.findRequiredView(source, R.id.feed_write, "field 'feedWrite'");
    target.feedWrite = finder.castView(view, R.id.feed_write, "field 'feedWrite'");
  }

  @Override
  public void unbind(T target) {
    target.feedGo = null;
    target.cancelFee = null;
    target.feedWrite = null;
  }
}
