/*
 * Binds the container layout that hosts the web page to the activity by id, requiring it to be in
 * the layout, and clears it in unbind.
 */
package com.zenmedex.camera.activity.h5;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class LoadH5UrlActivity$$ViewBinder<T extends LoadH5UrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.llWebLay = finder.castView(finder.findRequiredView(source, R.id.ll_web_lay, "field 'llWebLay'"), R.id.ll_web_lay, "field 'llWebLay'");
  }

  @Override public void unbind(T target) {
    target.llWebLay = null;
  }
}
