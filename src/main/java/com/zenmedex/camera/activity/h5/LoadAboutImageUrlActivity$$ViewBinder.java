/*
 * Binds the progress bar and web view of the image screen to the activity by id, throwing if
 * either id is missing from the layout, and clears both fields in unbind so the activity drops its
 * views.
 */
package com.zenmedex.camera.activity.h5;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class LoadAboutImageUrlActivity$$ViewBinder<T extends LoadAboutImageUrlActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.webPro = finder.castView(finder.findRequiredView(source, R.id.web_pro, "field 'webPro'"), R.id.web_pro, "field 'webPro'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webPro = null;
    target.webView = null;
  }
}
