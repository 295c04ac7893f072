/*
 * Connects an EditInfoActivity's five annotated fields to the views in its layout and routes taps
 * on the clear icon to the activity's onClick. bind looks up each id as a required view, casts it
 * into its field and attaches a debouncing listener to the clear icon only. unbind nulls the five
 * fields but leaves that listener attached.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_title, "field 'editTitle'");
    target.editTitle = finder.castView(view, R.id.edit_title, "field 'editTitle'");
    view = finder.findRequiredView(source, R.id.edit_edits, "field 'editEdits'");
    target.editEdits = finder.castView(view, R.id.edit_edits, "field 'editEdits'");
    view = finder.findRequiredView(source, R.id.edit_tip, "field 'editTip'");
    target.editTip = finder.castView(view, R.id.edit_tip, "field 'editTip'");
    view = finder.findRequiredView(source, R.id.activity_edit_info, "field 'activityEditInfo'");
    target.activityEditInfo = finder.castView(view, R.id.activity_edit_info, "field 'activityEditInfo'");
    // The description names both a field and a method, because this one view serves as both.
    view = finder.findRequiredView(source, R.id.et_clear, "field 'etClear' and method 'onClick'");
    target.etClear = finder.castView(view, R.id.et_clear, "field 'etClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editTitle = null;
    target.editEdits = null;
    target.editTip = null;
    target.activityEditInfo = null;
    target.etClear = null;
  }
}
