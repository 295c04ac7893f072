/*
 * Finds the recyclerView and swipeRefresh views in the source and casts them into the activity's
 * fields with the same names. The description strings are used in the error raised when a required
 * view is missing. unbind sets both fields back to null.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class MyPagesActivity$$ViewBinder<T extends MyPagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
