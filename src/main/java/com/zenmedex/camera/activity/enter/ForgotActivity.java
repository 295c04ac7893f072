/*
 * Lets a user reset a forgotten password with a verification code sent to a phone number or email
 * address, or, when started with the isMeTo extra, change the signed-in account's password.
 * Tapping the get-code view validates the account in codeValid and asks ForgotNewHelper for a
 * code; onSuccNew starts a 60-second countdown when the server answers 2000. Tapping confirm
 * validates the inputs and veriafyResetPwd sends the account, code and new password to
 * ResetPswHelper; onResetPswSuc saves the credentials and leaves the screen. The static
 * Constants.ISCLICK flag works as a one-shot gate that the click handler closes and onPause,
 * onStop and the code callbacks open again.
 */
package com.zenmedex.camera.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.personal.ModifyPwdActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.FindPwdHelper;
import com.zenmedex.camera.presenter.ForgotNewHelper;
import com.zenmedex.camera.presenter.ResetPswHelper;
import com.zenmedex.camera.presenter.viewinface.FindPwdView;
import com.zenmedex.camera.presenter.viewinface.ForgotNewView;
import com.zenmedex.camera.presenter.viewinface.ResetPswView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.Validate;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.Locale;

/**
 * Each helper is built with this activity and reports results back through one of the three
 * implemented view interfaces.
 */
public class ForgotActivity extends BaseActivity implements FindPwdView ,ResetPswView,ForgotNewView{

    private static final String TAG = ForgotActivity.class.getSimpleName();
    @Bind(R.id.country_code)            TextView countryCodeText;
    @Bind(R.id.forgot_phone)            EditText forgotPhone;
    @Bind(R.id.forgot_code)             EditText forgotCode;
    @Bind(R.id.forgot_getCode)          TextView forgotGetCode;
    @Bind(R.id.rest_pwds_1)             EditText restPwds1;
    @Bind(R.id.rest_pwds_2)             EditText restPwds_2;
    @Bind(R.id.show_pwd_hint_1)         ImageView showPwd1;
    @Bind(R.id.show_pwd_hint_2)         ImageView showPwd2;
    @Bind(R.id.iv_back)                 ImageView ivBack;
    @Bind(R.id.setpwd_top)              RelativeLayout setpwdTop;
    @Bind(R.id.imageView4)              ImageView imageView4;
    @Bind(R.id.login_pwd)               LinearLayout loginPwd;
    @Bind(R.id.forgot_veriafy_ok)       Button forgotVeriafyOk;
    @Bind(R.id.activity_forgot)         LinearLayout activityForgot;
    @Bind(R.id.forgot_clear)            ImageView forgotClear;
    @Bind(R.id.forgot_countyname)       TextView forgotCountyname;
    @Bind(R.id.code_ll)                 RelativeLayout codell;
    @Bind(R.id.tv_title)                TextView tvTitle;
    @Bind(R.id.et_tip_txt)              TextView tipTxt;

    private FindPwdHelper findPwdHelper;
    private ResetPswHelper resetPswHelper;
    private ForgotNewHelper forgotNewHelper;
    /**
     * Shared by codeValid, veriafyResetPwd and onResetPswSuc; codeValid refreshes it from the
     * phone field before any request uses it.
     */
    private String userName;
    private String active_code;
    private String password;
    private boolean isEye1 = false,isEye2 = false;
    /**
     * Dialing code without the leading "+", for example "86"; onCreate replaces the default with
     * the stored value and onActivityResult with the picker's choice.
     */
    private String _mCountryCode = "86";
    /**
     * Either "zh_CN" or "en_US" once getLan has run; it is null before that call.
     */
    private String locale ;
    private LoadingDialog progressHUD;
    /**
     * True when the caller passed isMeTo, which switches the screen to modify-password mode.
     */
    boolean isMeTo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this,setpwdTop);
        findPwdHelper = new FindPwdHelper(this);
        resetPswHelper = new ResetPswHelper(this);
        forgotNewHelper = new ForgotNewHelper(this);
        progressHUD = new LoadingDialog(this);
        progressHUD.setLoadingAVColor(R.color.style_blue_2_color);
        // Must run before the locale comparison below, which would throw on a null locale.
        getLan();
        // Last country code saved at login, default "86", shown with a "+" prefix.
        String logincode= SharedPreferUtils.read(Constants.LOGINFILENAME,"loginac","86");
        LogUtil.i("logincode","forgot:::"+logincode);
        this._mCountryCode =logincode;
        countryCodeText.setText("+" + logincode);
        if (locale.equals("zh_CN")){
            String logincnname= SharedPreferUtils.read(Constants.LOGINFILENAME,"logincnname","中国");
            forgotCountyname.setText(logincnname);
        }else {
            String loginenname= SharedPreferUtils.read(Constants.LOGINFILENAME,"loginenname","China");
            forgotCountyname.setText(loginenname);
        }
        forgotPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means a field holding only spaces keeps the clear icon hidden.
                if (forgotPhone.getText().toString().trim().length()>0){
                    forgotClear.setVisibility(View.VISIBLE);
                }else {
                    forgotClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        restPwds_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables confirm once the second password field holds at least 6 raw characters,
                // for example "abc12" (5) stays disabled; the full length and match checks happen
                // in veriafyResetPwd.
                if (restPwds_2.getText().toString().length()>5){
                    forgotVeriafyOk.setEnabled(true);
                    forgotVeriafyOk.setBackgroundResource(R.mipmap.btn_normal);
                }else {
                    forgotVeriafyOk.setEnabled(false);
                    forgotVeriafyOk.setBackgroundResource(R.mipmap.btn_cannot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        isMeTo = getIntent().getBooleanExtra("isMeTo",false);
        // Modify mode: prefill the stored account, stop touch focus so it can't be edited, and
        // hide the country picker, clear icon and tip.
        if (isMeTo){
            codell.setVisibility(View.GONE);
            String user0 = SharedPreferUtils.read("Info_Login", "user0", "");
            forgotPhone.setText(user0);
            forgotPhone.setFocusableInTouchMode(false);
            forgotClear.setVisibility(View.GONE);
            tvTitle.setText(getText(R.string.modify_pwd));
            tipTxt.setVisibility(View.GONE);
            restPwds1.setHint(getString(R.string.please_enter_a_new_password));
            restPwds_2.setHint(getString(R.string.please_confirm_your_new_password_again));
            forgotVeriafyOk.setText(getString(R.string.modify_confirm));
        }
    }
    /**
     * Runs 60000 ms in 1000 ms ticks; a tick at 59500 ms shows "59s" because the division
     * truncates. It cancels itself once the activity is finishing, and onFinish re-enables the
     * button.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()){
                forgotGetCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }
            if (isFinishing()){
                cancel();
            }
        }

        @Override
        public void onFinish() {
            forgotGetCode.setEnabled(true);
            forgotGetCode.setText(getResources().getString(R.string.rister_getcall));
        }
    };
    /**
     * Only the language is compared, so "zh" becomes "zh_CN" and any other language, such as "fr",
     * becomes "en_US".
     */
    private void getLan() {
        locale = Locale.getDefault().getLanguage();
        if (locale.equals("zh")) {
            locale = "zh_CN";
        } else {
            locale = "en_US";
        }
    }


    @OnClick({R.id.country_code,R.id.code_ll, R.id.show_pwd_hint_1, R.id.show_pwd_hint_2, R.id.forgot_clear,R.id.forgot_getCode,R.id.iv_back,R.id.forgot_veriafy_ok})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.country_code:
            case R.id.code_ll:
                // Closing the gate before launching the picker stops a second tap from opening it
                // twice before this activity pauses.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent=new Intent(this,CountryCodeActivity.class);
                    intent.putExtra("intype",2);
                    // Request code 1; onActivityResult checks only the result code, not this
                    // request code.
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.forgot_clear:
                forgotPhone.setText("");
                break;
            case R.id.forgot_getCode:
                // codeValid runs first because it also fills userName; when it fails, the gate is
                // left untouched.
                if (codeValid()&&Constants.ISCLICK){
                    Constants.ISCLICK = false;
                    progressHUD.show();
                    //请求服务器发送验证码
                    if (userName.contains("@")){
                        forgotNewHelper.getDataCode(userName,_mCountryCode,null,locale);
                    }else {
                        forgotNewHelper.getDataCode(null,_mCountryCode,userName,locale);
                    }
                }
                break;
            case R.id.forgot_veriafy_ok:
                // The account is checked first, then the first password must pass
                // Validate.isNumAndChar before the length and match checks in veriafyResetPwd.
                if (codeValid()){
                    String pwd1= restPwds1.getText().toString();
                    if (!Validate.isNumAndChar(pwd1)){
                        ToastUtils.MyToast(getResources().getString(R.string.set_request));
                        return;
                    }
                    veriafyResetPwd();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.show_pwd_hint_1:
                if (isEye1) {
                    isEye1 = false;
                    showPwd1.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye1 = true;
                    showPwd1.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor after the last character so typing continues at the end after
                // the display mode changes.
                restPwds1.setSelection(restPwds1.getText().toString().length());
                break;
            case R.id.show_pwd_hint_2:
                if (isEye2) {
                    isEye2 = false;
                    showPwd2.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds_2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isEye2 = true;
                    showPwd2.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds_2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                restPwds_2.setSelection(restPwds_2.getText().toString().length());
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reopens the click gate when the screen leaves the foreground, for example when the
        // country picker starts.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from touching views after destroy; each helper and the
        // dialog are then released.
        countDownTimer.cancel();
        if (findPwdHelper != null){
            findPwdHelper.onDestory();
        }
        if (resetPswHelper != null){
            resetPswHelper.onDestory();
        }
        if (forgotNewHelper != null){
            forgotNewHelper.onDestory();
        }
        if (progressHUD != null){
            progressHUD.dismiss();
            progressHUD = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, but the event still goes on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports success with result code 1; "ac" holds the code with its "+", and
        // substring(1) strips that first character, so "+44" becomes "44".
        if (resultCode==1) {
            if (!TextUtils.isEmpty(data.getStringExtra("ac"))){
                countryCodeText.setText(data.getStringExtra("ac"));
                // contains("zh") matches the "zh_CN" value set by getLan.
                if (locale.contains("zh")){
                    forgotCountyname.setText(data.getStringExtra("cns_name"));
                }else {
                    forgotCountyname.setText(data.getStringExtra("ens_name"));
                }
                String temp = countryCodeText.getText().toString();
                this._mCountryCode = temp.substring(1, temp.length());
            }
        }

    }

    /**
     * 重置密码
     */
    public void veriafyResetPwd() {
        active_code= forgotCode.getText().toString().trim();
        userName = forgotPhone.getText().toString().trim();
        String pwd1 = restPwds1.getText().toString().trim();
        String pwd2 = restPwds_2.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty code, empty passwords, each
        // length within 6 to 20, then equality; for example a 5-character "abc12" fails the length
        // check.
        if (active_code.isEmpty()) {
            ToastUtils.MyToast(getResources().getString(R.string.gister_input));
            return;
        }
        if ((pwd1.isEmpty()) || (pwd1.equals(""))) {
            ToastUtils.MyToast(getString(R.string.pwd_newEmpty));
            return;
        }
        if ((pwd2.isEmpty()) || (pwd2.equals(""))) {
            ToastUtils.MyToast(getString(R.string.set_noequals));
            return;
        }
        if (pwd1.length() < 6|| pwd1.length() > 20) {
            ToastUtils.MyToast(getString(R.string.pwd_limit));
            return;
        }
        if (pwd2.length() < 6|| pwd2.length() > 20) {
            ToastUtils.MyToast(getString(R.string.pwd_limit));
            return;
        }
        if (!pwd1.equals(pwd2)){
            ToastUtils.MyToast(getString(R.string.pwd_confrimNoMatch));
            return;
        }
        // Kept in a field so onResetPswSuc can save the same password after the server confirms.
        password = pwd1;//这里是设置的密码
        progressHUD.show();
        if (isMeTo){
            // In modify mode, the shared flag is set before the request is sent.
            Constants.isChangePassword = true;
        }
        resetPswHelper.resetPsw(userName, active_code, password);
    }
    /**
     * 验证邮箱或者手机号
     */
    private boolean codeValid() {
        userName = forgotPhone.getText().toString().trim();
        active_code= forgotCode.getText().toString().trim();
        // An '@' picks the email check; the empty check only exists on the phone path, because an
        // empty string contains no '@'.
        if (userName.contains("@")) {
            if (PatternVerify.verifyEmial(userName)) {
                return true;
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                return false;
            }
        }
        else {
            if (isEmpty(userName)) {
                ToastUtils.MyToast(getResources().getString(R.string.register_enpty));
                return false;
            }
            if (PatternVerify.verifyMobile(userName)) {
                return true;
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
                return false;
            }
        }
    }
    /**
     * 不能为空的判断
     */
    private boolean isEmpty(String str) {
        // "".equals(null) returns false without throwing, so the null case still reaches the
        // second test.
        if ("".equals(str) || str == null) {
            return true;
        }
        return false;
    }

    @Override
    public void onFindPwdSuc(BaseBean bean) {
        Log.i(TAG, "== onFindPwdSuc == " + bean.getCode());
        Log.i(TAG, "== onFindPwdSuc == " + bean.getMsg());
        forgotGetCode.setEnabled(false);
        countDownTimer.start();
        ToastUtils.MyToast(getString(R.string.code_send));
    }

    @Override
    public void onFindPwdFailed(String msg) {
        Log.i(TAG, "== onFindPwdFailed ==");
        ToastUtils.MyToast(msg==null?getResources().getString(R.string.net_noperfect):msg);
    }

    @Override
    public void onResetPswSuc(BaseBean bean) {
        // Saves the account and, through writeSecret, the new password, so the stored login
        // matches the reset.
        if (progressHUD != null){
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.change_password_success));
        SharedPreferUtils.write("Info_Login", "user0", userName);
        SharedPreferUtils.writeSecret("Info_Login", "pwd0", password);
        // In modify mode it asks the application's activity stack to close ModifyPwdActivity as
        // well; otherwise it shows UserSuccActivity with isRegister false.
        if (isMeTo){
            BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(ModifyPwdActivity.class.getName());
            finish();
        }else {
            Intent intent =new Intent(this, UserSuccActivity.class);
            intent.putExtra("isRegister",false);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onResetPswFailed(String msg) {
        if (progressHUD != null){
            progressHUD.dismiss();
        }
        Log.i(TAG, "== onResetPswFailed ==");
        ToastUtils.MyToast(msg==null?getResources().getString(R.string.net_noperfect):msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    public void onSuccNew(BaseBean bean) {
        if (progressHUD!=null){
            progressHUD.dismiss();
        }
        if (bean!=null){
            // 2000 starts the countdown and 5001 reports an unregistered account; 3001 and any
            // other code show nothing.
            switch (bean.getCode()){
                case 2000:
                    forgotGetCode.setEnabled(false);
                    countDownTimer.start();
                    ToastUtils.MyToastCenter(getString(R.string.code_send));
                    break;
                case 5001:
                    ToastUtils.MyToast(getString(R.string.not_registered));
                    break;
                case 3001:
                    break;
            }
        }
        // Runs for every outcome, including a null bean, so the get-code view can be tapped again.
        Constants.ISCLICK = true;
    }

    @Override
    public void onErrorNew(String msg) {
        // Reopens the gate before dismissing, so a failed request lets the user retry.
        Constants.ISCLICK = true;
        if (progressHUD!=null){
            progressHUD.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }
}
