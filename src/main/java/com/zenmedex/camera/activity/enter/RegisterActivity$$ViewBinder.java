/*
 * Binds the register screen's views to the activity's fields. For each id it finds the view in the
 * given source, casts it to the field's type and stores it on the target. Every clickable view
 * also gets a debouncing listener that passes the click to the target's single onClick method,
 * which tells views apart by id. unbind clears the stored fields again, so bind must run after the
 * layout exists and before any field is used.
 */
package com.zenmedex.camera.activity.enter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * Binder for one activity type. The generic bound lets bind write straight into the activity's
 * package-visible fields.
 */
public class RegisterActivity$$ViewBinder<T extends com.zenmedex.camera.activity.enter.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each view that needs both a field and a listener, so the listener
    // goes on the same instance that was just stored in the field.
    View view;
    // The quoted text only describes the binding; it is used in the failure message when the id is
    // not found in the source.
    view = finder.findRequiredView(source, R.id.register_getcode, "field 'registerGetcode' and method 'onClick'");
    target.registerGetcode = finder.castView(view, R.id.register_getcode, "field 'registerGetcode'");
    // The debouncing wrapper drops taps that arrive while an earlier bound click is still being
    // handled, so rapid repeat taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_login, "field 'registerLogin' and method 'onClick'");
    target.registerLogin = finder.castView(view, R.id.register_login, "field 'registerLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click method are looked up and cast in one expression, and no listener is
    // attached.
    target.activityRegister = finder.castView(finder.findRequiredView(source, R.id.activity_register, "field 'activityRegister'"), R.id.activity_register, "field 'activityRegister'");
    view = finder.findRequiredView(source, R.id.country_code, "field 'countryCodeText' and method 'onClick'");
    target.countryCodeText = finder.castView(view, R.id.country_code, "field 'countryCodeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two edit fields and the title views are only stored; their clicks are not forwarded.
    target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.reg_clear, "field 'regClear' and method 'onClick'");
    target.regClear = finder.castView(view, R.id.reg_clear, "field 'regClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityBaseTitleRl = finder.castView(finder.findRequiredView(source, R.id.activity_base_title_rl, "field 'activityBaseTitleRl'"), R.id.activity_base_title_rl, "field 'activityBaseTitleRl'");
    view = finder.findRequiredView(source, R.id.terms_privacy, "field 'termsPrivacy' and method 'onClick'");
    target.termsPrivacy = finder.castView(view, R.id.terms_privacy, "field 'termsPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rigsterCountyname = finder.castView(finder.findRequiredView(source, R.id.rigster_countyname, "field 'rigsterCountyname'"), R.id.rigster_countyname, "field 'rigsterCountyname'");
    target.restPwds1 = finder.castView(finder.findRequiredView(source, R.id.rest_pwds_1, "field 'restPwds1'"), R.id.rest_pwds_1, "field 'restPwds1'");
    view = finder.findRequiredView(source, R.id.show_pwd_hint_1, "field 'showPwd1' and method 'onClick'");
    target.showPwd1 = finder.castView(view, R.id.show_pwd_hint_1, "field 'showPwd1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.restPwds_2 = finder.castView(finder.findRequiredView(source, R.id.rest_pwds_2, "field 'restPwds_2'"), R.id.rest_pwds_2, "field 'restPwds_2'");
    view = finder.findRequiredView(source, R.id.show_pwd_hint_2, "field 'showPwd2' and method 'onClick'");
    target.showPwd2 = finder.castView(view, R.id.show_pwd_hint_2, "field 'showPwd2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_check, "field 'registerCheck' and method 'onClick'");
    target.registerCheck = finder.castView(view, R.id.register_check, "field 'registerCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container has a click handler but no field, so it is only looked up for the listener
    // and has nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.code_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null each field that bind assigned, so the activity stops referring to the views. The
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.registerGetcode = null;
    target.registerLogin = null;
    target.activityRegister = null;
    target.countryCodeText = null;
    target.etPhone = null;
    target.etPwd = null;
    target.regClear = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.activityBaseTitleRl = null;
    target.termsPrivacy = null;
    target.rigsterCountyname = null;
    target.restPwds1 = null;
    target.showPwd1 = null;
    target.restPwds_2 = null;
    target.showPwd2 = null;
    target.registerCheck = null;
  }
}
