/*
 * Butter Knife binder for ThreeInputCodeActivity. bind looks up the number text, code field,
 * get-code text and bind button in the source, casts each into the activity's field, and sends
 * clicks on the last two to the activity's single onClick. unbind clears those four fields.
 */
package com.zenmedex.camera.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class ThreeInputCodeActivity$$ViewBinder<T extends ThreeInputCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout missing
    // any of these four views cannot bind.
    view = finder.findRequiredView(source, R.id.input_number, "field 'inputNumber'");
    target.inputNumber = finder.castView(view, R.id.input_number, "field 'inputNumber'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode' and method 'onClick'");
    target.registerGetcode = finder.castView(view, R.id.register_getcode, "field 'registerGetcode'");
    // The debouncing listener drops a click that follows another too quickly, so a rapid double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_loginbind, "field 'registerLoginbind' and method 'onClick'");
    target.registerLoginbind = finder.castView(view, R.id.register_loginbind, "field 'registerLoginbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's view references. The click listeners stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.inputNumber = null;
    target.etPwd = null;
    target.registerGetcode = null;
    target.registerLoginbind = null;
  }
}
