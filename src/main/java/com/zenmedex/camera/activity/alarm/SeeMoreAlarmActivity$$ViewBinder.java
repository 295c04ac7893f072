/*
 * Wires the activity's mainFrame field to the view with id main_frame in bind, failing with an
 * error naming the field if that view is missing, and clears the field again in unbind.
 */
package com.zenmedex.camera.activity.alarm;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class SeeMoreAlarmActivity$$ViewBinder<T extends SeeMoreAlarmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_frame, "field 'mainFrame'");
    target.mainFrame = finder.castView(view, R.id.main_frame, "field 'mainFrame'");
  }

  @Override public void unbind(T target) {
    target.mainFrame = null;
  }
}
