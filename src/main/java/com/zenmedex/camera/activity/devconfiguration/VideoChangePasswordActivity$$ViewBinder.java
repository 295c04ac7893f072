/*
 * Wires the password-change screen's views into the activity's fields and routes its clicks to one
 * handler. bind finds each view by id in the source, casts it to the field's declared type and
 * stores it on the target. Six clickable views (the hint clear icon, the get-code button, the
 * three eye icons and the confirm button) get a listener that forwards to onViewClicked. unbind
 * nulls all fifteen fields again.
 */
package com.zenmedex.camera.activity.devconfiguration;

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

/*
* Video 改变 密码 的 binder
* */

public class VideoChangePasswordActivity$$ViewBinder<T extends VideoChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * If a view is missing from the layout, findRequiredView fails with the quoted field
     * description, so layout ids and bound fields must stay in step. Views are looked up in the
     * order the fields are declared, and each field is assigned before its listener is set.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ed_hint, "field 'edHint'");
        target.edHint = finder.castView(view, R.id.ed_hint, "field 'edHint'");
        view = finder.findRequiredView(source, R.id.iv_hint_clear, "field 'ivHintClear' and method 'onViewClicked'");
        target.ivHintClear = finder.castView(view, R.id.iv_hint_clear, "field 'ivHintClear'");
        // The debouncing listener ignores further clicks on bound views until the main thread
        // re-enables them, so a fast double tap reaches the handler once. Every handler passes the
        // tapped view on, and onViewClicked switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_user_name, "field 'ivUserName'");
        target.ivUserName = finder.castView(view, R.id.iv_user_name, "field 'ivUserName'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.ed_verify_code, "field 'edVerifyCode'");
        target.edVerifyCode = finder.castView(view, R.id.ed_verify_code, "field 'edVerifyCode'");
        //获取验证码  及  事件
        view = finder.findRequiredView(source, R.id.bt_getCerify_code, "field 'btGetCerifyCode' and method 'onViewClicked'");
        target.btGetCerifyCode = finder.castView(view, R.id.bt_getCerify_code, "field 'btGetCerifyCode'");
        // The handler disables this button while the resend countdown runs, so the listener stays
        // attached the whole time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        //短信验证
        view = finder.findRequiredView(source, R.id.rl_msm_verify_lay, "field 'rlMsmVerifyLay'");
        // The cast follows the declared field type, which is LinearLayout even though the name
        // starts with rl. Changing this container's tag in the layout means changing the field
        // type too.
        target.rlMsmVerifyLay = finder.castView(view, R.id.rl_msm_verify_lay, "field 'rlMsmVerifyLay'");
        //原密码
        view = finder.findRequiredView(source, R.id.ed_pwd_verify_old, "field 'edPwdVerifyOld'");
        target.edPwdVerifyOld = finder.castView(view, R.id.ed_pwd_verify_old, "field 'edPwdVerifyOld'");
        //点击小眼睛事件
        view = finder.findRequiredView(source, R.id.iv_pwd_verify_old_show, "field 'ivPwdVerifyOldShow' and method 'onViewClicked'");
        target.ivPwdVerifyOldShow = finder.castView(view, R.id.iv_pwd_verify_old_show, "field 'ivPwdVerifyOldShow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        //密码验证
        view = finder.findRequiredView(source, R.id.rl_pwd_verify_lay, "field 'rlPwdVerifyLay'");
        target.rlPwdVerifyLay = finder.castView(view, R.id.rl_pwd_verify_lay, "field 'rlPwdVerifyLay'");
        //新密码框
        view = finder.findRequiredView(source, R.id.ed_pwd_code_1, "field 'edPwdCode1'");
        target.edPwdCode1 = finder.castView(view, R.id.ed_pwd_code_1, "field 'edPwdCode1'");
        // The eye icons keep their shown or masked state in their view tags, which are read by
        // onViewClicked and not by this binder.
        view = finder.findRequiredView(source, R.id.iv_show_pwd_code_1, "field 'ivShowPwdCode1' and method 'onViewClicked'");
        target.ivShowPwdCode1 = finder.castView(view, R.id.iv_show_pwd_code_1, "field 'ivShowPwdCode1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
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
        // Confirm goes to the same handler, which picks the old-password path or the SMS path from
        // changeType.
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears the fields in the same order bind set them. The click listeners set in bind stay on
     * the views, but the target no longer holds any reference to them.
     */
    @Override public void unbind(T target) {
        target.edHint = null;
        target.ivHintClear = null;
        target.ivUserName = null;
        target.tvUserName = null;
        target.edVerifyCode = null;
        target.btGetCerifyCode = null;
        target.rlMsmVerifyLay = null;
        target.edPwdVerifyOld = null;
        target.ivPwdVerifyOldShow = null;
        target.rlPwdVerifyLay = null;
        target.edPwdCode1 = null;
        target.ivShowPwdCode1 = null;
        target.edPwdCode2 = null;
        target.ivShowCode2 = null;
        target.btnConfirm = null;
    }
}
