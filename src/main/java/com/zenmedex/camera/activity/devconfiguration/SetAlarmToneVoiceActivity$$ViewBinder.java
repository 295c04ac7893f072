/*
 * Generated binding: bind finds the required recycler view in the source and assigns it to the
 * activity's field, and unbind clears that field.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmedex.camera.R;

public class SetAlarmToneVoiceActivity$$ViewBinder<T extends com.zenmedex.camera.activity.devconfiguration.SetAlarmToneVoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recycler = finder.castView((View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    // Nulling drops the activity's reference to the unbound view.
    target.recycler = null;
  }
}
