/*
 * Runs the sign-up screen, where a user registers with a phone number or an email address. A tap
 * on the get-code button checks the account text and asks the server for a verification code; a
 * 2000 reply starts a 60-second countdown on that button. A tap on the register button checks the
 * password pair and submits the account with the code. When that succeeds, the chained call sets
 * the password, and full success saves the credentials and opens the success screen. userName,
 * verifyCode, password, isMobileRegister and _mCountryCode are filled in by earlier steps and read
 * again in the server callbacks. The timing fields go to pointRegisterHelper with every result,
 * while the static flags in Constants block double launches until onStop or a callback clears
 * them.
 */
package com.zenmedex.camera.activity.enter;

import android.app.Activity;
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

import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.PointRegisterHelper;
import com.zenmedex.camera.presenter.RegisterNewHelper;
import com.zenmedex.camera.presenter.SetPwdHelper;
import com.zenmedex.camera.presenter.ValidateHelper;
import com.zenmedex.camera.presenter.viewinface.RegisterNewView;
import com.zenmedex.camera.presenter.viewinface.SetPwdView;
import com.zenmedex.camera.presenter.viewinface.ValidateView;
import com.zenmedex.camera.utils.CodeProperties;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.Validate;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.Locale;

public class RegisterActivity extends Activity implements ValidateView, RegisterNewView,SetPwdView {

    private static final String TAG=RegisterActivity.class.getSimpleName();
    /**
     * Dialing code without the leading "+". It is replaced from preferences in onCreate and from
     * the picker result in onActivityResult, then sent with code and password requests.
     */
    private String _mCountryCode="86";
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.register_getcode)
    TextView registerGetcode;
    @Bind(R.id.register_login)
    Button registerLogin;
    @Bind(R.id.activity_register)
    LinearLayout activityRegister;
    @Bind(R.id.country_code)
    TextView countryCodeText;
    @Bind(R.id.reg_clear)
    ImageView regClear;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.activity_base_title_rl)
    RelativeLayout activityBaseTitleRl;
    @Bind(R.id.terms_privacy)
    TextView termsPrivacy;
    @Bind(R.id.rigster_countyname)
    TextView rigsterCountyname;
    @Bind(R.id.rest_pwds_1)
    EditText restPwds1;
    @Bind(R.id.show_pwd_hint_1)
    ImageView showPwd1;
    @Bind(R.id.rest_pwds_2)
    EditText restPwds_2;
    @Bind(R.id.show_pwd_hint_2)
    ImageView showPwd2;
    @Bind(R.id.register_check)
    ImageView registerCheck;


    private ValidateHelper validateHelper;
    private RegisterNewHelper registerNewHelper;
    private SetPwdHelper setPwdHelper;

    private PointRegisterHelper pointRegisterHelper;

    /**
     * Set by codeValid and again on a register tap; the server callbacks reuse it both for the
     * password request and for tracking.
     */
    String userName;
    /**
     * Text of etPwd taken on a register tap, then sent with both the register call and the later
     * setPwd call.
     */
    String verifyCode;
    /**
     * Assigned only by valid() when both password entries match.
     */
    private String password;
    private boolean isMobileRegister=true;//输入的是手机号还是邮箱

    long getVcodeTime;//获取验证码时间
    private int clickVcodeNum=0;//点击查询验证码次数
    long inputVCodeTime;//输入完验证码的时间
    long registerTime;//点击注册时间
    /**
     * Set once in onCreate, so every tracking report carries the time the screen opened.
     */
    private long clickTime;


    boolean isCodeReponse;//发送验证码是否成功
    private LoadingDialog loadingDialog;

    String language;
    /**
     * A register tap is refused while this is false; it is kept in step with the check image's
     * tag.
     */
    private boolean isCheck=true;

    /**
     * Whether each password field currently shows its text in plain form; each eye tap flips it.
     */
    private boolean isEye1=false;
    private boolean isEye2=false;
    /**
     * setContentView must come before ButterKnife.bind, because binding looks the views up in the
     * inflated layout. The helpers take this activity as the target of their callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this,true);
        StatusBarUtil.setPaddingSmart(this, activityBaseTitleRl);
        validateHelper=new ValidateHelper(this);
        registerNewHelper=new RegisterNewHelper(this);
        setPwdHelper = new SetPwdHelper(this);
        pointRegisterHelper=new PointRegisterHelper();
        loadingDialog=new LoadingDialog(RegisterActivity.this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // The loading dialog is given a 30000 ms limit.
        loadingDialog.setTimeOut(30000);

        Locale loc=Locale.getDefault();
        // Only the language "zh" selects Chinese country names and the zh_CN locale for code
        // requests; any other language uses the English name and en_US.
        language=loc.getLanguage();

        String defaultCode = "86";
        // The saved code under "loginac" falls back to "86". For example, a stored "1" shows "+1"
        // and sends "1".
        String code= SharedPreferUtils.read(Constants.LOGINFILENAME,"loginac",defaultCode);
        LogUtil.i("logincode","register:::"+code);
        if(language.equals("zh")){
            String countName = "中国";
            String chinacountName = SharedPreferUtils.read(Constants.LOGINFILENAME,"logincnname",countName);
            rigsterCountyname.setText(chinacountName);
        }else {
            String defaultCountName = "China";
            String chinacountName = SharedPreferUtils.read(Constants.LOGINFILENAME,"loginenname",defaultCountName);
            rigsterCountyname.setText(chinacountName);
        }
        _mCountryCode=code;
        countryCodeText.setText("+" + code);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the trimmed phone text is non-empty.
                if(etPhone.getText().toString().trim().length()>0){
                    regClear.setVisibility(View.VISIBLE);
                }else {
                    regClear.setVisibility(View.GONE);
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
                // More than 5 means at least 6 trimmed characters. Only the second password field
                // decides whether the register button is enabled.
                if(restPwds_2.getText().toString().trim().length()>5){
                    registerLogin.setEnabled(true);
                    registerLogin.setBackgroundResource(R.mipmap.btn_normal);
                }else {
                    registerLogin.setEnabled(false);
                    registerLogin.setBackgroundResource(R.mipmap.btn_cannot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clickTime=System.currentTimeMillis();

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the moment the code field reaches exactly 6 characters, and overwrites
                // it each time the length returns to 6; the value is later sent with the
                // register-stage reports.
                if(etPwd.getText().toString().trim().length()==6){
                    inputVCodeTime=System.currentTimeMillis();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A non-empty "userPhone" extra pre-fills the field; setText also fires the watcher above,
        // so the clear icon appears.
        String phone=getIntent().getStringExtra("userPhone");
        if(phone!=null&&!"".equals(phone)){
            etPhone.setText(phone);
        }
    }

    @OnClick({R.id.code_ll, R.id.iv_back, R.id.register_login, R.id.register_getcode, R.id.reg_clear,R.id.terms_privacy,R.id.show_pwd_hint_1,R.id.show_pwd_hint_2,R.id.register_check,R.id.country_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.country_code:
            case R.id.code_ll:
                // Constants.ISCLICK is shared static state. Clearing it blocks a second picker
                // launch until onStop, which runs once the picker covers this screen, sets it back
                // to true.
                if(Constants.ISCLICK) {
                    Constants.ISCLICK=false;
                    Intent intent=new Intent(RegisterActivity.this, CountryCodeActivity.class);
                    intent.putExtra("intype", 2);
                    // Request code 1 is passed in, but onActivityResult checks only the result
                    // code.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.reg_clear:
                etPhone.setText("");
                break;
            case R.id.register_check:
                String tag=(String)registerCheck.getTag();
                if("on".equals(tag)){
                    isCheck=false;
                    registerCheck.setTag("off");
                    registerCheck.setImageResource(R.mipmap.login_btn_check);
                }else {
                    isCheck=true;
                    registerCheck.setTag("on");
                   registerCheck.setImageResource(R.mipmap.login_btn_check_pre);
                }

                break;
            case R.id.register_getcode://获取验证码
                // codeValid runs first and also sets userName and isMobileRegister; because of the
                // short-circuit, an invalid entry leaves ISCLICK untouched.
                if(codeValid() && Constants.ISCLICK) {
                    Constants.ISCLICK=false;//防止多次点击
                    loadingDialog.show();
                    registerGetcode.setEnabled(false);
                    // Counts the code requests sent so far; the count goes with each tracking
                    // report.
                    clickVcodeNum++;
                    getVcodeTime=System.currentTimeMillis();
                    // The account text goes into the phone slot with "sms" or the email slot with
                    // "email", and the locale string follows the device language.
                    if(language.equals("zh")) {
                        if(isMobileRegister) {
                            registerNewHelper.getNewCode(_mCountryCode, userName, null, "zh_CN", "sms");
                        }else {
                            registerNewHelper.getNewCode(_mCountryCode, null, userName, "zh_CN", "email");
                        }
                    }else {
                        if(isMobileRegister) {
                            registerNewHelper.getNewCode(_mCountryCode, userName, null, "en_US", "sms");
                        }else {
                            registerNewHelper.getNewCode(_mCountryCode, null, userName, "en_US", "email");
                        }
                    }
                }
                break;

            case R.id.register_login://注册账号
                if(!isCheck){//没有勾选无法继续
                    ToastUtils.MyToastCenter(getString(R.string.enter_to_agree));
                    return;
                }
                // userName is re-read because the text may have changed since the code request.
                // isMobileRegister is not recomputed here, so it keeps the value from the last
                // codeValid call, or true if there was none.
                userName=etPhone.getText().toString().trim();
                // The code field needs at least 6 trimmed characters before the passwords are even
                // checked.
                if(etPwd.getText().toString().trim().length()>5){
                    if(valid()){
                        loadingDialog.show();
                        verifyCode=etPwd.getText().toString().trim();
                        registerTime=System.currentTimeMillis();
                        if(isMobileRegister) {
                            validateHelper.regiterUser(null, userName, verifyCode);
                        }else {
                            validateHelper.regiterUser(userName, null, verifyCode);
                        }
                        // Stays disabled until one of the validate or set-password callbacks turns
                        // it back on.
                        registerLogin.setEnabled(false);
                    }
                }else {
                    ToastUtils.MyToastCenter(getString(R.string.enter_code));
                }
                break;

            case R.id.show_pwd_hint_1:
                if(isEye1){
                    isEye1=false;
                    showPwd1.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    isEye1=true;
                    showPwd1.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor at the end of the text after the display mode changes.
                restPwds1.setSelection(restPwds1.getText().toString().length());
                break;

            case R.id.show_pwd_hint_2:
                if(isEye2){
                    isEye2=false;
                    showPwd2.setBackgroundResource(R.mipmap.login_icon_close);
                    restPwds_2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    isEye2=true;
                    showPwd2.setBackgroundResource(R.mipmap.login_icon_open);
                    restPwds_2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                restPwds_2.setSelection(restPwds_2.getText().toString().length());
                break;

            case R.id.terms_privacy:
                // Constants.isAbout blocks a second terms screen; onStop clears it.
                if(!Constants.isAbout) {
                    Constants.isAbout=true;
                    startActivity(new Intent(this, TermsPrivacyActivity.class));
                }
                break;
        }
    }

    /**
     * Resets both static click guards, so after returning from the picker or terms screen those
     * taps work again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Constants.isAbout=false;
        Constants.ISCLICK=true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 requires a non-null data intent with a non-empty "ac" extra; other
        // results leave the country unchanged.
        if(resultCode==1&&!TextUtils.isEmpty(data.getStringExtra("ac"))) {
            countryCodeText.setText(data.getStringExtra("ac"));//获取到回传的国家代码
            if(language.equals("zh")) {
                rigsterCountyname.setText(data.getStringExtra("cns_name"));//获取到回传的国家中文名字
            }else {
                rigsterCountyname.setText(data.getStringExtra("ens_name"));//获取到回传的国家英文名字
            }
            // The "+" code is read back from the label, and its first character is dropped, so
            // "+44" becomes "44".
            String countryCode = countryCodeText.getText().toString();
            //去掉第一个
            String code = countryCode.substring(1, countryCode.length());
            _mCountryCode = code;
            LogUtil.i("Register", "_mCountryCode:" + countryCode);
        }
    }

    /**
     * Check the validity of the phone number or email input
     *
     * @return true if OK.
     */
    private boolean codeValid() {
        // An "@" anywhere in the text selects email mode, and any other text is checked as a
        // mobile number. The mode chosen here is kept for the register step as well.
        userName=etPhone.getText().toString().trim();
        if(userName!=null&&userName.contains("@")){
            isMobileRegister=false;
        }else {
            isMobileRegister=true;
        }
        if(isMobileRegister) {
            if (!TextUtils.isEmpty(userName)) {
                if (!PatternVerify.verifyMobile(userName.trim())) {
                    ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
                    return false;
                } else {
                    return true;
                }
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.register_phoneempty));
                return false;
            }
        }else {
            if(!TextUtils.isEmpty(userName)){
                if (!PatternVerify.verifyEmial(userName.trim())){
                    ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                    return false;
                }else {
                    return true;
                }
            }else {
                ToastUtils.MyToast(getResources().getString(R.string.register_emptyemail));
                return false;
            }
        }
    }

    /**
     * Check the validity of pwd input
     *
     * @return true if OK.
     */
    private boolean valid() {
        // The first entry must pass Validate.isNumAndChar and then equal the second. For example,
        // "abc123" twice stores the password and returns true, while "abc123" and "abc124" shows
        // the mismatch toast.
        String pwd1 = restPwds1.getText().toString().trim();
        String pwdCopy = restPwds_2.getText().toString().trim();
        if(!Validate.isNumAndChar(pwd1)){
            ToastUtils.MyToast(getResources().getString(R.string.set_request));
            return false;
        }
        if (pwd1.equals(pwdCopy)) {
            password = pwd1;
            return true;
        } else {
            ToastUtils.MyToast(getResources().getString(R.string.set_noequals));
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the helpers and cancels the countdown so its callbacks no longer update the
        // button after the screen is destroyed.
        super.onDestroy();
        if(validateHelper!=null){
            validateHelper.onDestory();
        }
        if(registerNewHelper!=null){
            registerNewHelper.onDestory();
        }
        if(setPwdHelper!=null){
            setPwdHelper.onDestory();
        }
        countDownTimer.cancel();
        if(loadingDialog!=null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onValidateSuc(BaseBean baseBean) {//完善密码
        if(setPwdHelper!=null){
            if(isMobileRegister) {
                setPwdHelper.setPwd(null, userName, password, _mCountryCode, verifyCode);
            }else {
                setPwdHelper.setPwd(userName, null, password, _mCountryCode, verifyCode);
            }
        }
    }

    @Override
    public void onValidateFailed(String info) {
        // Re-enables the register button and reports a failed attempt. The register-stage reports
        // pass 2 as their final argument, while the code-request reports pass 1.
        Log.i(TAG,"== onCaptchaError =="+info);
        closePro();
        ToastUtils.MyToast(info==null?getResources().getString(R.string.net_noperfect):info);
        registerLogin.setEnabled(true);
        if(pointRegisterHelper!=null){
            pointRegisterHelper.setPointRigsterData(userName,getString(R.string.app_name),false, 5000,clickTime,
                    SharedPreferUtils.read(Constants.LOGINFILENAME,"logincode","CN"),
                    getVcodeTime,clickVcodeNum,inputVCodeTime,registerTime,System.currentTimeMillis(),2);
        }
    }

    @Override
    public void NewRegisterSucc(BaseBean baseBean) {
        // Clears the guard set on the get-code tap, whatever the reply. With a null bean only the
        // dialog is closed, and the get-code button stays disabled.
        Constants.ISCLICK=true;//防止多次点击
        closePro();
        if (baseBean != null) {
            if(pointRegisterHelper!=null){
                // Only 2000 counts as a successful code send in the report.
                if(baseBean.getCode()==2000){
                    isCodeReponse=true;
                }else {
                    isCodeReponse=false;
                }
                pointRegisterHelper.setPointRigsterData(userName,getString(R.string.app_name),
                        isCodeReponse,baseBean.getCode(),clickTime,
                        SharedPreferUtils.read(Constants.LOGINFILENAME,"logincode","CN"),
                        getVcodeTime,clickVcodeNum,0, 0,0,1);
            }
            int code = baseBean.getCode();
            switch (code) {
                // 2000 keeps the button disabled and starts the countdown, which enables it again
                // when it finishes. Every other code re-enables the button at once with its own
                // message.
                case 2000:
                    registerGetcode.setEnabled(false);
                    countDownTimer.start();
                    ToastUtils.MyToastCenter(getString(R.string.code_send));
                    break;
                case 3001:
                case 4000:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastCenter(getResources().getString(R.string.net_noperfect));
                    break;
                case 5002:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastCenter(getString(R.string.email_has_been_used));
                    break;
                case 5003:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastCenter(getString(R.string.phone_has_been_used));
                    break;
                case 6001:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastCenter(getString(R.string.rigster_smsfail));
                    break;
                case 6002:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastCenter(getString(R.string.rigster_emailfail));
                    break;
                default:
                    registerGetcode.setEnabled(true);
                    ToastUtils.MyToastCenter(getResources().getString(R.string.net_noperfect));
                    break;
            }
        }
    }

    @Override
    public void NewRegisterError(String info) {
        // A transport failure re-enables the get-code button and reports -1 as the code.
        Constants.ISCLICK=true;//防止多次点击
        closePro();
        if(pointRegisterHelper!=null){
            pointRegisterHelper.setPointRigsterData(userName,getString(R.string.app_name),false,
                    -1,clickTime,SharedPreferUtils.read(Constants.LOGINFILENAME,"logincode","CN"),
                    getVcodeTime,clickVcodeNum,0,0,0,1);
        }
        registerGetcode.setEnabled(true);
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onSetPwdSucc(BaseBean baseBean) {
        closePro();
        // The register button is enabled again before the reply is inspected, so a failed reply
        // can be retried.
        registerLogin.setEnabled(true);
        if (baseBean != null) {
            int code = baseBean.getCode();//  完善密码返回的code
            if (code == 2000) {
                if(pointRegisterHelper!=null){
                    pointRegisterHelper.setPointRigsterData(userName,getString(R.string.app_name),
                            true,baseBean.getCode(),clickTime,SharedPreferUtils.read(Constants.LOGINFILENAME,
                                    "logincode","CN"),getVcodeTime,clickVcodeNum,inputVCodeTime
                            ,registerTime,System.currentTimeMillis(),2);
                }
                ToastUtils.MyToast(getResources().getString(R.string.set_succ));
                // After a 2000 reply the account goes in with plain write and the password with
                // writeSecret, both under "Info_Login", before the screen moves on.
                SharedPreferUtils.write("Info_Login", "user0", userName);
                SharedPreferUtils.writeSecret("Info_Login", "pwd0", password);
                goSucc();
            } else {
                if(pointRegisterHelper!=null){
                    pointRegisterHelper.setPointRigsterData(userName,getString(R.string.app_name),
                            false,baseBean.getCode(),clickTime,SharedPreferUtils.read(Constants.LOGINFILENAME,
                                    "logincode","CN"),getVcodeTime,clickVcodeNum,inputVCodeTime
                            ,registerTime,System.currentTimeMillis(),2);
                }
                // The message for any other code comes from CodeProperties.
                ToastUtils.MyToast(CodeProperties.getErrorStr(this,baseBean.getCode()));
            }
        }
    }

    /**
     * Opens the success screen marked as a registration and finishes this screen, so back does not
     * return to the form.
     */
    private void goSucc() {
        LogUtil.i(TAG, "-- goSucc --");
        Intent intent=new Intent(this, UserSuccActivity.class);
        intent.putExtra("isRegister",true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSetPwdError(String info) {
        closePro();
        if(pointRegisterHelper!=null){
            pointRegisterHelper.setPointRigsterData(userName,getString(R.string.app_name),
                    false,-1,clickTime,SharedPreferUtils.read(Constants.LOGINFILENAME,
                            "logincode","CN"),getVcodeTime,clickVcodeNum,inputVCodeTime
                    ,registerTime,System.currentTimeMillis(),2);
        }
        ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
        registerLogin.setEnabled(true);
    }

    /**
     * Runs for 60000 ms in 1000 ms steps; for example, 59000 ms left shows "59s". onTick cancels
     * the timer itself once the activity is finishing.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(!isFinishing()) {
                registerGetcode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }
            if(isFinishing()){
                cancel();
            }
        }

        @Override
        public void onFinish() {
            // Restores the button's original text and lets a new code be requested.
            registerGetcode.setEnabled(true);
            registerGetcode.setText(getResources().getString(R.string.rister_getcall));
        }
    };

    /**
     * Null-checked because onDestroy clears the dialog reference.
     */
    private void closePro() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
