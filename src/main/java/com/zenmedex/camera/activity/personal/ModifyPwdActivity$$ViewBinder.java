/*
 * Wires the password-change screen's views into ModifyPwdActivity. bind looks up each required
 * view in source by resource id, casts it into the matching activity field, and attaches
 * debouncing click listeners that forward to onViewClicked or onClick. unbind clears the six
 * stored view fields. The confirm button and the forgot tip are bound only for clicks and never
 * stored, so unbind has nothing to clear for them. bind has to run before any activity code reads
 * these fields.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView puts the description string into its error when the id is missing from
    // source, so a layout without this id fails here at bind time rather than later.
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd_repeat, "field 'etNewPwdRepeat'");
    target.etNewPwdRepeat = finder.castView(view, R.id.et_new_pwd_repeat, "field 'etNewPwdRepeat'");
    view = finder.findRequiredView(source, R.id.show_pwd_hint_old, "field 'showPwdHintOld' and method 'onViewClicked'");
    target.showPwdHintOld = finder.castView(view, R.id.show_pwd_hint_old, "field 'showPwdHintOld'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap toggles an eye icon only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_pwd_hint_pwd, "field 'showPwdHintPwd' and method 'onViewClicked'");
    target.showPwdHintPwd = finder.castView(view, R.id.show_pwd_hint_pwd, "field 'showPwdHintPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_pwd_hint_repeat, "field 'showPwdHintRepeat' and method 'onViewClicked'");
    target.showPwdHintRepeat = finder.castView(view, R.id.show_pwd_hint_repeat, "field 'showPwdHintRepeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The confirm view gets a listener but no field; onClick takes no argument, so p0 is dropped.
    view = finder.findRequiredView(source, R.id.et_new_pwd_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    // The forgot tip shares onViewClicked with the three eye icons, and that method tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.et_forgot_tip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etNewPwdRepeat = null;
    target.showPwdHintOld = null;
    target.showPwdHintPwd = null;
    target.showPwdHintRepeat = null;
  }
}
