/*
 * Attaches each view in ForgotActivity's layout to the matching field of the activity and routes
 * its tappable views to the activity's single onClick handler. The bind method looks up each id
 * through the finder, casts it to the field's type, and for eight of the views also sets a click
 * listener that forwards the clicked view to target.onClick, where the activity switches on the
 * view id. The unbind method sets the same nineteen fields back to null. The activity calls the
 * binding right after setContentView, because the ids only resolve once the layout is inflated.
 */
package com.zenmedex.camera.activity.enter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmedex.camera.R;

/**
 * T may be ForgotActivity or a subclass; the fields it writes have package access, which is why
 * this class lives in the same package.
 */
public class ForgotActivity$$ViewBinder<T extends ForgotActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused local for the views that need both a field assignment and a click listener, so
        // the lookup happens once per id.
        View view;
        // findRequiredView treats the id as mandatory, so a missing view fails binding with the
        // description string in its message rather than leaving the field null.
        view = (View) finder.findRequiredView(source, R.id.country_code, "field 'countryCodeText' and method 'onClick'");
        target.countryCodeText = (TextView) finder.castView(view, R.id.country_code, "field 'countryCodeText'");
        // The debouncing listener suppresses rapid repeat taps, so a double tap reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that only need a field and no listener are looked up and cast in a single
        // expression.
        target.forgotPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.forgot_phone, "field 'forgotPhone'"), R.id.forgot_phone, "field 'forgotPhone'");
        target.forgotCode = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.forgot_code, "field 'forgotCode'"), R.id.forgot_code, "field 'forgotCode'");
        view = (View) finder.findRequiredView(source, R.id.forgot_getCode, "field 'forgotGetCode' and method 'onClick'");
        target.forgotGetCode = (TextView) finder.castView(view, R.id.forgot_getCode, "field 'forgotGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.restPwds1 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.rest_pwds_1, "field 'restPwds1'"), R.id.rest_pwds_1, "field 'restPwds1'");
        target.restPwds_2 = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.rest_pwds_2, "field 'restPwds_2'"), R.id.rest_pwds_2, "field 'restPwds_2'");
        view = (View) finder.findRequiredView(source, R.id.show_pwd_hint_1, "field 'showPwd1' and method 'onClick'");
        target.showPwd1 = (ImageView) finder.castView(view, R.id.show_pwd_hint_1, "field 'showPwd1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.show_pwd_hint_2, "field 'showPwd2' and method 'onClick'");
        target.showPwd2 = (ImageView) finder.castView(view, R.id.show_pwd_hint_2, "field 'showPwd2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.setpwdTop = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.setpwd_top, "field 'setpwdTop'"), R.id.setpwd_top, "field 'setpwdTop'");
        target.imageView4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView4, "field 'imageView4'"), R.id.imageView4, "field 'imageView4'");
        target.loginPwd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd'"), R.id.login_pwd, "field 'loginPwd'");
        view = (View) finder.findRequiredView(source, R.id.forgot_veriafy_ok, "field 'forgotVeriafyOk' and method 'onClick'");
        target.forgotVeriafyOk = (Button) finder.castView(view, R.id.forgot_veriafy_ok, "field 'forgotVeriafyOk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityForgot = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_forgot, "field 'activityForgot'"), R.id.activity_forgot, "field 'activityForgot'");
        view = (View) finder.findRequiredView(source, R.id.forgot_clear, "field 'forgotClear' and method 'onClick'");
        target.forgotClear = (ImageView) finder.castView(view, R.id.forgot_clear, "field 'forgotClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.forgotCountyname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.forgot_countyname, "field 'forgotCountyname'"), R.id.forgot_countyname, "field 'forgotCountyname'");
        view = (View) finder.findRequiredView(source, R.id.code_ll, "field 'codell' and method 'onClick'");
        target.codell = (RelativeLayout) finder.castView(view, R.id.code_ll, "field 'codell'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tipTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_tip_txt, "field 'tipTxt'"), R.id.et_tip_txt, "field 'tipTxt'");
    }

    /**
     * Clears only the field references; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.countryCodeText = null;
        target.forgotPhone = null;
        target.forgotCode = null;
        target.forgotGetCode = null;
        target.restPwds1 = null;
        target.restPwds_2 = null;
        target.showPwd1 = null;
        target.showPwd2 = null;
        target.ivBack = null;
        target.setpwdTop = null;
        target.imageView4 = null;
        target.loginPwd = null;
        target.forgotVeriafyOk = null;
        target.activityForgot = null;
        target.forgotClear = null;
        target.forgotCountyname = null;
        target.codell = null;
        target.tvTitle = null;
        target.tipTxt = null;
    }
}
