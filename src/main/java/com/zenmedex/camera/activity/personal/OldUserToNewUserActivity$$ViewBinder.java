/*
 * Wires the views of OldUserToNewUserActivity's layout into its fields and routes clicks to its
 * onClick, following ButterKnife's ViewBinder contract. bind looks up each view by id through the
 * Finder and casts it to the field's type. For the three clickable ids it also attaches a
 * debouncing listener that calls target.onClick. unbind nulls the same thirteen fields so the
 * activity no longer holds its views. Every lookup is required, so bind needs the layout to be set
 * first, or a missing id stops the binding.
 */
package com.zenmedex.camera.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class OldUserToNewUserActivity$$ViewBinder<T extends OldUserToNewUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view does not change where clicks go.
    View view;
    view = finder.findRequiredView(source, R.id.rigster_countyname, "field 'rigsterCountyname'");
    target.rigsterCountyname = finder.castView(view, R.id.rigster_countyname, "field 'rigsterCountyname'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCode'");
    target.countryCode = finder.castView(view, R.id.country_code, "field 'countryCode'");
    // The description names both the field and onClick, so a failed lookup reports both bindings
    // that depend on this id.
    view = finder.findRequiredView(source, R.id.code_ll, "field 'codeLl' and method 'onClick'");
    target.codeLl = finder.castView(view, R.id.code_ll, "field 'codeLl'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, then
    // forwards to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.reg_clear, "field 'regClear'");
    target.regClear = finder.castView(view, R.id.reg_clear, "field 'regClear'");
    view = finder.findRequiredView(source, R.id.register_by_mobile_username_lay, "field 'registerByMobileUsernameLay'");
    target.registerByMobileUsernameLay = finder.castView(view, R.id.register_by_mobile_username_lay, "field 'registerByMobileUsernameLay'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode' and method 'onClick'");
    target.registerGetcode = finder.castView(view, R.id.register_getcode, "field 'registerGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onClick'");
    target.registerLogin = finder.castView(view, R.id.register_login, "field 'registerLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.account_current, "field 'account_current'");
    target.account_current = finder.castView(view, R.id.account_current, "field 'account_current'");
    view = finder.findRequiredView(source, R.id.account_title_tip, "field 'accountTitleTip'");
    target.accountTitleTip = finder.castView(view, R.id.account_title_tip, "field 'accountTitleTip'");
    view = finder.findRequiredView(source, R.id.account_hint_tip, "field 'accountHintTip'");
    target.accountHintTip = finder.castView(view, R.id.account_hint_tip, "field 'accountHintTip'");
    view = finder.findRequiredView(source, R.id.line_code, "field 'lineCode'");
    target.lineCode = finder.castView(view, R.id.line_code, "field 'lineCode'");
  }

  /**
   * Only the field references are cleared here; the listeners set in bind stay on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.rigsterCountyname = null;
    target.countryCode = null;
    target.codeLl = null;
    target.etPhone = null;
    target.regClear = null;
    target.registerByMobileUsernameLay = null;
    target.etPwd = null;
    target.registerGetcode = null;
    target.registerLogin = null;
    target.account_current = null;
    target.accountTitleTip = null;
    target.accountHintTip = null;
    target.lineCode = null;
  }
}
