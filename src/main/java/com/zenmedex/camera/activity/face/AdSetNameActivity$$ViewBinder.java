/*
 * Connects AdSetNameActivity's name field and clear icon to the inflated layout and sends
 * clear-icon clicks to its onClick method; unbind drops those view references again.
 */
package com.zenmedex.camera.activity.face;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

// Generated code from Butter Knife. Do not modify!
public class AdSetNameActivity$$ViewBinder<T extends com.zenmedex.camera.activity.face.AdSetNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so both
    // views must exist in the layout passed to bind.
    view = finder.findRequiredView(source, R.id.name_edit_edits, "field 'nameEditEdits'");
    target.nameEditEdits = (EditText) finder.castView(view, R.id.name_edit_edits, "field 'nameEditEdits'");
    view = finder.findRequiredView(source, R.id.name_clear, "field 'nameClear' and method 'onClick'");
    target.nameClear = (ImageView) finder.castView(view, R.id.name_clear, "field 'nameClear'");
    // The debouncing listener filters rapid repeat clicks before forwarding the click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nameEditEdits = null;
    target.nameClear = null;
  }
}
