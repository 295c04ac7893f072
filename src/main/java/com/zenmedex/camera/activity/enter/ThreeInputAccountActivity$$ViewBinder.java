/*
 * Connects ThreeInputAccountActivity's seven views to its fields by id and sends clicks on the
 * country-code row and the submit button to onClick(View). It passes the tapped view along, so
 * onClick can tell the two apart by id. unbind nulls every field that bind set.
 */
package com.zenmedex.camera.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class ThreeInputAccountActivity$$ViewBinder<T extends ThreeInputAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // each of these views must be in the inflated layout.
    view = finder.findRequiredView(source, R.id.rigster_countyname, "field 'rigsterCountyname'");
    target.rigsterCountyname = finder.castView(view, R.id.rigster_countyname, "field 'rigsterCountyname'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    // code_ll is both stored in a field and made clickable; the same view reference is reused for
    // the listener after the cast.
    view = finder.findRequiredView(source, R.id.code_ll, "field 'codeLl' and method 'onClick'");
    target.codeLl = finder.castView(view, R.id.code_ll, "field 'codeLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_email, "field 'registerEmail'");
    target.registerEmail = finder.castView(view, R.id.register_email, "field 'registerEmail'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    // regClear is only stored; unlike code_ll and register_login, no listener is attached to it
    // here.
    view = finder.findRequiredView(source, R.id.reg_clear, "field 'regClear'");
    target.regClear = finder.castView(view, R.id.reg_clear, "field 'regClear'");
    view = finder.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onClick'");
    target.registerLogin = finder.castView(view, R.id.register_login, "field 'registerLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.rigsterCountyname = null;
    target.countryCode = null;
    target.codeLl = null;
    target.registerEmail = null;
    target.etPhone = null;
    target.regClear = null;
    target.registerLogin = null;
  }
}
