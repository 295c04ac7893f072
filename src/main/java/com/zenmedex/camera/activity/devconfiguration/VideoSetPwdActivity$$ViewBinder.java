/*
 * Binds fifteen views of VideoSetPwdActivity from the layout onto the activity's fields and routes
 * taps on six of them to its single onViewClicked handler. bind looks each view up by id, casts it
 * to the field's type and stores it on the target, then attaches a debouncing click listener where
 * one is needed. unbind only nulls those fields and leaves the listeners on the views. bind has to
 * run after the layout is inflated, since every lookup is required.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * T is bounded by VideoSetPwdActivity so the binder can write the activity's package-visible
 * fields directly, and subclasses can reuse it.
 */
public class VideoSetPwdActivity$$ViewBinder<T extends VideoSetPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at once if the id is missing from source, so the layout must
   * contain all fifteen ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_name, "field 'ivUserName'");
    target.ivUserName = finder.castView(view, R.id.iv_user_name, "field 'ivUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_verify_code, "field 'ivVerifyCode'");
    target.ivVerifyCode = finder.castView(view, R.id.iv_verify_code, "field 'ivVerifyCode'");
    view = finder.findRequiredView(source, R.id.ed_verify_code, "field 'edVerifyCode'");
    target.edVerifyCode = finder.castView(view, R.id.ed_verify_code, "field 'edVerifyCode'");
    // The description names both the field and the method, so a lookup failure points at both
    // bindings.
    view = finder.findRequiredView(source, R.id.bt_getCerify_code, "field 'btGetCerifyCode' and method 'onViewClicked'");
    target.btGetCerifyCode = finder.castView(view, R.id.bt_getCerify_code, "field 'btGetCerifyCode'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not send two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_code_1, "field 'ivPwdCode1'");
    target.ivPwdCode1 = finder.castView(view, R.id.iv_pwd_code_1, "field 'ivPwdCode1'");
    view = finder.findRequiredView(source, R.id.ed_pwd_code_1, "field 'edPwdCode1'");
    target.edPwdCode1 = finder.castView(view, R.id.ed_pwd_code_1, "field 'edPwdCode1'");
    // Visibility toggles also go through onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_show_pwd_code_1, "field 'ivShowPwdCode1' and method 'onViewClicked'");
    target.ivShowPwdCode1 = finder.castView(view, R.id.iv_show_pwd_code_1, "field 'ivShowPwdCode1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_code_2, "field 'ivPwdCode2'");
    target.ivPwdCode2 = finder.castView(view, R.id.iv_pwd_code_2, "field 'ivPwdCode2'");
    view = finder.findRequiredView(source, R.id.ed_pwd_code_2, "field 'edPwdCode2'");
    target.edPwdCode2 = finder.castView(view, R.id.ed_pwd_code_2, "field 'edPwdCode2'");
    view = finder.findRequiredView(source, R.id.iv_show_code_2, "field 'ivShowCode2' and method 'onViewClicked'");
    target.ivShowCode2 = finder.castView(view, R.id.iv_show_code_2, "field 'ivShowCode2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Confirm taps reach onViewClicked, which calls confirm() to validate before anything is sent.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_hint, "field 'edHint'");
    target.edHint = finder.castView(view, R.id.ed_hint, "field 'edHint'");
    view = finder.findRequiredView(source, R.id.iv_hint_clear, "field 'ivHintClear' and method 'onViewClicked'");
    target.ivHintClear = finder.castView(view, R.id.iv_hint_clear, "field 'ivHintClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_encryption_protocol, "field 'tvEncryptionProtocol' and method 'onViewClicked'");
    target.tvEncryptionProtocol = finder.castView(view, R.id.tv_encryption_protocol, "field 'tvEncryptionProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only field references are cleared here, so the click listeners stay attached to views that the
   * target may still hold.
   */
  @Override
  public void unbind(T target) {
    target.ivUserName = null;
    target.tvUserName = null;
    target.ivVerifyCode = null;
    target.edVerifyCode = null;
    target.btGetCerifyCode = null;
    target.ivPwdCode1 = null;
    target.edPwdCode1 = null;
    target.ivShowPwdCode1 = null;
    target.ivPwdCode2 = null;
    target.edPwdCode2 = null;
    target.ivShowCode2 = null;
    target.btnConfirm = null;
    target.edHint = null;
    target.ivHintClear = null;
    target.tvEncryptionProtocol = null;
  }
}
