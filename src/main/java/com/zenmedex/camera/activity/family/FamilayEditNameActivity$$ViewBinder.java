/*
 * Finds the name input and the clear icon of a FamilayEditNameActivity and stores them in its
 * fields. Clicks on the icon are routed to the activity's onClick, and unbind sets both fields
 * back to null.
 */
package com.zenmedex.camera.activity.family;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class FamilayEditNameActivity$$ViewBinder<T extends com.zenmedex.camera.activity.family.FamilayEditNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_edit_edits, "field 'nameEditEdits'");
    target.nameEditEdits = (EditText) finder.castView(view, R.id.name_edit_edits, "field 'nameEditEdits'");
    view = finder.findRequiredView(source, R.id.name_clear, "field 'nameClear' and method 'onClick'");
    target.nameClear = (ImageView) finder.castView(view, R.id.name_clear, "field 'nameClear'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so rapid taps on the clear icon reach onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.nameEditEdits = null;
    target.nameClear = null;
  }
}
