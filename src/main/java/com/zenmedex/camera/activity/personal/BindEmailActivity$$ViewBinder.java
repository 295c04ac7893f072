/*
 * Connects the views of a BindEmailActivity to its annotated fields and its click handler. bind
 * looks up each id in source, casts the view and stores it in the matching target field. For the
 * clear icon, the code button and the country row, it also installs a listener that forwards to
 * target.onClick, which then acts on the view id. unbind reverses only the field side, nulling all
 * eight references.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class BindEmailActivity$$ViewBinder<T extends BindEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.edit_email, "field 'editEmail'");
    target.editEmail = finder.castView(view, R.id.edit_email, "field 'editEmail'");
    view = finder.findRequiredView(source, R.id.clear_emailEdit, "field 'clearEmailEdit' and method 'onClick'");
    target.clearEmailEdit = finder.castView(view, R.id.clear_emailEdit, "field 'clearEmailEdit'");
    // DebouncingOnClickListener filters out repeat taps that arrive before the first one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_code, "field 'autoCode'");
    target.autoCode = finder.castView(view, R.id.auto_code, "field 'autoCode'");
    view = finder.findRequiredView(source, R.id.getPictureCode, "field 'getPictureCode' and method 'onClick'");
    target.getPictureCode = finder.castView(view, R.id.getPictureCode, "field 'getPictureCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_forgot, "field 'activityForgot'");
    target.activityForgot = finder.castView(view, R.id.activity_forgot, "field 'activityForgot'");
    view = finder.findRequiredView(source, R.id.rigster_countyname, "field 'rigsterCountyname'");
    target.rigsterCountyname = finder.castView(view, R.id.rigster_countyname, "field 'rigsterCountyname'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    // The country row is bound even in email mode, where onCreate hides it.
    view = finder.findRequiredView(source, R.id.code_ll, "field 'codeLl' and method 'onClick'");
    target.codeLl = finder.castView(view, R.id.code_ll, "field 'codeLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners stay on the views; only the target's references are cleared, and those
   * fields read null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.editEmail = null;
    target.clearEmailEdit = null;
    target.autoCode = null;
    target.getPictureCode = null;
    target.activityForgot = null;
    target.rigsterCountyname = null;
    target.countryCode = null;
    target.codeLl = null;
  }
}
