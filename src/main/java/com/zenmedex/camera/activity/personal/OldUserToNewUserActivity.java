/*
 * Lets a user of an old account, identified by phone or by email, bind a new phone number or email
 * to it. onCreate reads the stored country and picks the mode from the intent: a non-empty
 * "intentUser" extra means phone mode (userTip 0), otherwise email mode (userTip 1, using
 * "intentUserEmail"). It then adapts the single input etPhone to that mode. Clicks call
 * AutoNewUserHelper, first getAutoCode and then serNewUserBindData with etPwd's text. The helper
 * answers through onSuccGetCode, onSuccToNewUser and onError, which close the shared loading
 * dialog and re-enable the buttons disabled before each request. On success the new identifier is
 * saved to preferences and returned through setResult before finishing.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.enter.CountryCodeActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.AutoNewUserHelper;
import com.zenmedex.camera.presenter.viewinface.AutoOldToNewUserView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.Locale;

public class OldUserToNewUserActivity extends BaseActivity implements AutoOldToNewUserView {

    /**
     * phone or email is filled from etPhone according to userTip, and both go to every helper
     * call; because userTip never changes after onCreate, the one not matching it stays null.
     * userName is written only by the two validators.
     */
    String userName, email, phone;
    @Bind(R.id.rigster_countyname)
    TextView rigsterCountyname;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.code_ll)
    RelativeLayout codeLl;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.reg_clear)
    ImageView regClear;
    @Bind(R.id.register_by_mobile_username_lay)
    LinearLayout registerByMobileUsernameLay;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.register_getcode)
    TextView registerGetcode;
    @Bind(R.id.register_login)
    Button registerLogin;
    @Bind(R.id.account_current)
    TextView account_current;
    @Bind(R.id.account_hint_tip)
    TextView accountHintTip;
    @Bind(R.id.account_title_tip)
    TextView accountTitleTip;
    @Bind(R.id.line_code)
    TextView lineCode;
    private AutoNewUserHelper autoNewUserHelper;
    private LoadingDialog loadingDialog;
    /**
     * Dialling code without the leading '+'; the default "86" is replaced by the saved value in
     * onCreate and by the picker's result.
     */
    String country_code = "86";
    String language;
    /**
     * The old account identifier shown in account_current; also used as the key prefix when
     * blanking its head image after a successful bind.
     */
    String intentUser = "";
    /**
     * 0 for phone mode, 1 for email mode; decides which of phone and email each click fills.
     */
    int userTip;
    /**
     * True while the countdown runs, so onError does not re-enable the code button mid-count.
     */
    private boolean codeCountingDown = false;
    /**
     * 60000 ms in total, ticking every 1000 ms, and started only when a code request succeeds.
     * Example: a tick with 42300 ms left shows "42s" because of integer division.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The label is written only while the activity is alive; once it is finishing the
            // timer cancels itself, so no later tick touches the view.
            if (!isFinishing()) {
                registerGetcode.setText(millisUntilFinished
                        / 1000 + "s");
            }
            if (isFinishing()) {
                this.cancel();
            }
        }

        @Override
        public void onFinish() {
            // Clearing the flag before re-enabling lets onError re-enable the button again for the
            // next request.
            codeCountingDown = false;
            registerGetcode.setEnabled(true);
            registerGetcode.setText(getResources().getString(
                    R.string.rister_getcall));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_old_new);
        setTvTitle(getString(R.string.account_ja_rep));
        // Used here and in onActivityResult to choose between the Chinese and English country
        // name.
        language = Locale.getDefault().getLanguage();//语言类型
        // The saved country's dialling code goes with its name shown below.
        country_code = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86");
        countryCode.setText("+" + country_code);
        // Only the language code "zh" reads the Chinese name key; every other locale reads the
        // English one.
        if (language.equals("zh")) {
            String logincnname = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", "中国");
            rigsterCountyname.setText(logincnname);

        } else {
            String loginacname = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", "China");
            rigsterCountyname.setText(loginacname);
        }


        autoNewUserHelper = new AutoNewUserHelper(this);
        Intent intent = getIntent();
        intentUser = intent.getStringExtra("intentUser");
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, and both
        // select email mode.
        if (!TextUtils.isEmpty(intentUser)) {
            userTip = 0;
            //说明 旧用户使用手机号登录
            etPhone.setHint(getString(R.string.account_new_user));
            account_current.setText(getString(R.string.account_current) + intentUser);
        } else {
            //说明 旧用户使用邮箱登录
            userTip = 1;
            // Email mode hides the country row and its divider line, since no dialling code is
            // entered.
            codeLl.setVisibility(View.GONE);
            lineCode.setVisibility(View.GONE);
            etPhone.setHint(getString(R.string.account_new_user_email));
            accountTitleTip.setText(getString(R.string.account_new_user_email_tip));
            accountHintTip.setText(getString(R.string.account_old_nextlogin_tip));
            intentUser = intent.getStringExtra("intentUserEmail");
            account_current.setText(getString(R.string.account_current_email) + intentUser);
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // Both watchers apply the same rule: the submit button is enabled only when both fields
        // hold at least one character. The text is not trimmed here, so spaces alone count.
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

                if (etPhone.getText().toString().length() > 0 && etPwd.getText().toString().length() > 0) {
                    registerLogin.setEnabled(true);
                    registerLogin.setBackgroundResource(R.mipmap.btn_normal);
                } else {
                    registerLogin.setEnabled(false);
                    registerLogin.setBackgroundResource(R.mipmap.btn_cannot);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edt) {

            }
        });

        // Same rule as the watcher above, so editing either field re-evaluates the submit button.
        etPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

                if (etPhone.getText().toString().length() > 0 && etPwd.getText().toString().length() > 0) {
                    registerLogin.setEnabled(true);
                    registerLogin.setBackgroundResource(R.mipmap.btn_normal);
                } else {
                    registerLogin.setEnabled(false);
                    registerLogin.setBackgroundResource(R.mipmap.btn_cannot);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edt) {

            }
        });

    }

    @OnClick({R.id.code_ll, R.id.register_getcode, R.id.register_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_ll:
                // Constants.ISCLICK is shared through the Constants class; it blocks a second
                // picker launch until onStop sets it back to true. The picker answers in
                // onActivityResult.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intentCountry = new Intent(this, CountryCodeActivity.class);
                    intentCountry.putExtra("intype", 9);
                    startActivityForResult(intentCountry, 1);
                }
                break;
            case R.id.register_getcode:
                if (autoNewUserHelper != null) {
                    // Validation runs before the dialog is shown and the button disabled, so
                    // rejected input leaves the button usable.
                    if (userTip == 0) {
                        phone = etPhone.getText().toString().trim();
                        if (codeValidPhone()) {
                            loadingDialog.show();
                            registerGetcode.setEnabled(false);
                            autoNewUserHelper.getAutoCode(country_code, phone, email);
                        }
                    } else if (userTip == 1) {
                        email = etPhone.getText().toString().trim();
                        if (codeValidEmail()) {
                            loadingDialog.show();
                            registerGetcode.setEnabled(false);
                            autoNewUserHelper.getAutoCode(country_code, phone, email);
                        }
                    }

                }


                break;
            case R.id.register_login:
                // No format check runs before submitting; the button is only enabled by the
                // watchers once both fields are non-empty. Constants.isChangePassword is set to
                // true here and is not reset in this class.
                if (autoNewUserHelper != null) {
                    if (userTip == 0) {
                        phone = etPhone.getText().toString().trim();
                    } else if (userTip == 1) {
                        email = etPhone.getText().toString().trim();
                    }
                    loadingDialog.show();
                    registerLogin.setEnabled(false);
                    Constants.isChangePassword = true;
                    autoNewUserHelper.serNewUserBindData(country_code, phone, email, etPwd.getText().toString().trim());
                }

                break;
        }
    }

    /**
     * Rejects any input containing '@' first, so an email typed in phone mode gets the
     * phone-format message. It then requires non-empty input that PatternVerify.verifyMobile
     * accepts. Example: "a@b" shows registe_nona, and "" shows info_no_userphone. The trimmed text
     * is left in userName.
     */
    private boolean codeValidPhone() {

        userName = etPhone.getText().toString().trim();
        if (userName != null && userName.contains("@")) {
            ToastUtils.MyToast(getResources().getString(
                    R.string.registe_nona));
            return false;
        }
        if (!TextUtils.isEmpty(userName)) {
            if (PatternVerify.verifyMobile(userName.trim())) {

                return true;
            } else {
                ToastUtils.MyToast(getResources().getString(
                        R.string.registe_nona));
                return false;
            }
        } else {
            ToastUtils.MyToast(getResources().getString(
                    R.string.info_no_userphone));
            return false;
        }
    }


    /**
     * Input without '@', including empty input, shows register_emptyemail. Otherwise
     * PatternVerify.verifyEmial decides, and a rejection shows register_email_invalid. The trimmed
     * text is left in userName.
     */
    private boolean codeValidEmail() {
        userName = etPhone.getText().toString().trim();
        if (userName != null && userName.contains("@")) {
            if (!TextUtils.isEmpty(userName)) {
                if (PatternVerify.verifyEmial(userName.trim())) {

                    return true;
                } else {
                    ToastUtils.MyToast(getResources().getString(
                            R.string.register_email_invalid));
                    return false;
                }
            } else {
                ToastUtils.MyToast(getResources().getString(
                        R.string.register_emptyemail));
                return false;
            }
        } else {
            ToastUtils.MyToast(getResources().getString(
                    R.string.register_emptyemail));
            return false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports a choice with resultCode 1. country_code is taken from the shown code
        // by dropping its first character; for example "+81" becomes "81".
        if (resultCode == 1) {
            if (!TextUtils.isEmpty(data.getStringExtra("ac"))) {
                countryCode.setText(data.getStringExtra("ac"));
                if (language.equals("zh")) {
                    rigsterCountyname.setText(data.getStringExtra("cns_name"));
                } else {
                    rigsterCountyname.setText(data.getStringExtra("ens_name"));
                }
                String countryVer = countryCode.getText().toString();
                country_code = countryVer.substring(1, countryVer.length());
                LogUtil.i("OldUserToNewUser", "onActivityResult  _mCountryCode:" + countryVer);

            }

        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-arms the country-picker flag that the code_ll click cleared, each time this screen is
        // stopped.
        Constants.ISCLICK = true;
    }

    /**
     * 关闭dialog
     */
    private void closePro() {
        // Shared by all three callbacks to hide the dialog shown before each request.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    //获取验证码
    @Override
    public void onSuccGetCode(BaseBean bean) {
        // Only code 2000 starts the countdown and keeps the code button disabled. Every other code
        // re-enables it and shows a toast: account_ja_reped for 5001 and 5002, the raw code for
        // all others. A null bean closes the dialog but leaves the button as it was.
        try {
            closePro();
            if (bean != null) {
                switch (bean.getCode()) {
                    case 2000:
                        //发送成功 60s倒计时
                        registerGetcode.setEnabled(false);
                        codeCountingDown = true;
                        countDownTimer.start();
                        ToastUtils.MyToastCenter(getString(R.string.code_send));
                        break;
                    case 5001:
                    case 5002:
                        registerGetcode.setEnabled(true);
                        ToastUtils.MyToastCenter(getString(R.string.account_ja_reped));
                        break;
                    case 6002:
                        registerGetcode.setEnabled(true);
                        ToastUtils.MyToast("error code:" + bean.getCode());
                        break;
                    case 6003:
                        registerGetcode.setEnabled(true);
                        ToastUtils.MyToast("error code:" + bean.getCode());
                        break;
                    case 4000:
                        registerGetcode.setEnabled(true);
                        ToastUtils.MyToast("error code:" + bean.getCode());
                        break;
                    default:
                        registerGetcode.setEnabled(true);
                        ToastUtils.MyToast("error code:" + bean.getCode());
                        break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String error) {
        try {
            closePro();
            ToastUtils.MyToast(getString(R.string.net_err));
            // The code button stays disabled while a countdown runs; the submit button is
            // re-enabled whichever request failed.
            if (!codeCountingDown) {
                registerGetcode.setEnabled(true);
            }
            registerLogin.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccToNewUser(BaseBean bean) {
        try {
            closePro();
            if (bean != null) {
                // On 2000 the new identifier is saved under "user0" and under Constants.USER_ID
                // plus "phone" or "email". It is returned in the "newuser" extra with result 1001
                // for phone or 1002 for email, and the old account's head image entry is blanked
                // before finishing.
                switch (bean.getCode()) {
                    case 2000:
                        ToastUtils.MyToastCenter(getString(R.string.account_ja_succ));
                        //将新的账号保存到本地
                        SharedPreferUtils.writeApply("Info_Login", "user0", etPhone.getText().toString().trim());
                        if (userTip == 0) {
                            SharedPreferUtils.writeApply("Info_Login", Constants.USER_ID + "phone", etPhone.getText().toString().trim());
                            setResult(1001, getIntent().putExtra("newuser", etPhone.getText().toString().trim()));
                        } else if (userTip == 1) {
                            SharedPreferUtils.writeApply("Info_Login", Constants.USER_ID + "email", etPhone.getText().toString().trim());
                            setResult(1002, getIntent().putExtra("newuser", etPhone.getText().toString().trim()));
                        }

                        SharedPreferUtils.writeApply("Info_Login", intentUser + "head_image", "");

                        finish();
                        break;
                    case 5001:
                        // 5001 re-enables the code button, not the submit button, so submit stays
                        // disabled until a field is edited and a watcher enables it again.
                        registerGetcode.setEnabled(true);
                        ToastUtils.MyToastCenter(getString(R.string.login_error_code));
                        break;
                    case 5002:
                        registerLogin.setEnabled(true);

                        ToastUtils.MyToastCenter(getString(R.string.third_code_inputac_error));
                        break;
                    default:
                        registerLogin.setEnabled(true);
                        ToastUtils.MyToast("error code:" + bean.getCode());
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending tick or finish from reaching views after destruction; the
        // helper is then told through onDestory.
        countDownTimer.cancel();
        if (autoNewUserHelper != null) {
            autoNewUserHelper.onDestory();
        }
    }
}
