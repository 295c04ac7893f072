/*
 * Connects the activity's view fields and click handlers to an inflated view hierarchy. bind looks
 * up each required view by resource id and casts it into the matching field on the target. For
 * four of those views it also attaches a debouncing click listener that forwards to the target's
 * onViewClicked. unbind clears the same twelve fields, so bind must run before the activity
 * touches them.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

public class VideoClosePwdActivity$$ViewBinder<T extends VideoClosePwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView carries a description naming the field, and the method where one is
   * wired. ButterKnife puts that description in the exception it throws when the id is absent from
   * the source, so a layout missing any of these twelve ids fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_name, "field 'ivUserName'");
    target.ivUserName = finder.castView(view, R.id.iv_user_name, "field 'ivUserName'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.iv_verify_code, "field 'ivVerifyCode'");
    target.ivVerifyCode = finder.castView(view, R.id.iv_verify_code, "field 'ivVerifyCode'");
    view = finder.findRequiredView(source, R.id.ed_verify_code, "field 'edVerifyCode'");
    target.edVerifyCode = finder.castView(view, R.id.ed_verify_code, "field 'edVerifyCode'");
    // The description mentions both the field and onViewClicked because this view receives a field
    // assignment and a listener. The anonymous listener captures target, so every click reaches
    // the activity's single onViewClicked, which then tells the views apart by id.
    view = finder.findRequiredView(source, R.id.bt_getCerify_code, "field 'btGetCerifyCode' and method 'onViewClicked'");
    target.btGetCerifyCode = finder.castView(view, R.id.bt_getCerify_code, "field 'btGetCerifyCode'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap on the get-code or
    // confirm button runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_msm_verify_lay, "field 'rlMsmVerifyLay'");
    target.rlMsmVerifyLay = finder.castView(view, R.id.rl_msm_verify_lay, "field 'rlMsmVerifyLay'");
    view = finder.findRequiredView(source, R.id.iv_lock, "field 'ivLock'");
    target.ivLock = finder.castView(view, R.id.iv_lock, "field 'ivLock'");
    view = finder.findRequiredView(source, R.id.ed_pwd, "field 'edPwd'");
    target.edPwd = finder.castView(view, R.id.ed_pwd, "field 'edPwd'");
    view = finder.findRequiredView(source, R.id.iv_pwd_show, "field 'ivPwdShow' and method 'onViewClicked'");
    target.ivPwdShow = finder.castView(view, R.id.iv_pwd_show, "field 'ivPwdShow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pwd_verify_lay, "field 'rlPwdVerifyLay'");
    target.rlPwdVerifyLay = finder.castView(view, R.id.rl_pwd_verify_lay, "field 'rlPwdVerifyLay'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field bind assigned so the activity holds no view references after unbinding. The
   * click listeners set on the views are left in place here.
   */
  @Override public void unbind(T target) {
    target.ivUserName = null;
    target.tvUserName = null;
    target.ivVerifyCode = null;
    target.edVerifyCode = null;
    target.btGetCerifyCode = null;
    target.rlMsmVerifyLay = null;
    target.ivLock = null;
    target.edPwd = null;
    target.ivPwdShow = null;
    target.rlPwdVerifyLay = null;
    target.btnConfirm = null;
    target.tvForgetPwd = null;
  }
}
