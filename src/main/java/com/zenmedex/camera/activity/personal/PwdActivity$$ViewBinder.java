/*
 * Binds the two password inputs and the confirm button of PwdActivity by id and sends debounced
 * button taps to its no-argument onClick; unbind clears all three fields.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class PwdActivity$$ViewBinder<T extends PwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwd_pwds, "field 'pwdPwds'");
    target.pwdPwds = finder.castView(view, R.id.pwd_pwds, "field 'pwdPwds'");
    view = finder.findRequiredView(source, R.id.pwd_yespwd, "field 'pwdYespwd'");
    target.pwdYespwd = finder.castView(view, R.id.pwd_yespwd, "field 'pwdYespwd'");
    // pwd_go is both stored in pwdGo and given the listener, so its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.pwd_go, "field 'pwdGo' and method 'onClick'");
    target.pwdGo = finder.castView(view, R.id.pwd_go, "field 'pwdGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pwdPwds = null;
    target.pwdYespwd = null;
    target.pwdGo = null;
  }
}
