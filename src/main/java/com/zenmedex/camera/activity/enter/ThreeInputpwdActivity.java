/*
 * Makes and logs in a new account in three steps: bind checks the two password fields and asks the
 * bind helper to create and bind the account. A bind code of 2000 in onSucc chains straight into
 * the code login, and onSuccLoginData stores the session and credentials and enters home. The
 * loading dialog shown in bind stays up across both requests until a callback ends the chain. The
 * password field carries the checked password from bind to onSuccLoginData, where it is sealed and
 * saved.
 */
package com.zenmedex.camera.activity.enter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.threelogin.bean.ThirdLoginBean;
import com.zenmedex.camera.presenter.threelogin.helper.ThreeBindMnUserHelper;
import com.zenmedex.camera.presenter.threelogin.helper.ThreeLoginbyCodeHelper;
import com.zenmedex.camera.presenter.threelogin.viewinface.ThirdMNBindUserCallBack;
import com.zenmedex.camera.presenter.threelogin.viewinface.ThirdMNLoginCallBack;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.Validate;
import com.zenmedex.camera.views.LoadingDialog;

/**
 * Third-party sign-in for a phone number or e-mail that is no account yet: the user sets a
 * password, the account is made and bound to the QQ / WeChat authorisation, then logged in.
 * Extras: activecode (the code sent to "user"), mCountryCode, user, third_party_type.
 */
public class ThreeInputpwdActivity extends BaseActivity implements ThirdMNBindUserCallBack, ThirdMNLoginCallBack {

    /**
     * Password entry; etPwd2 holds the confirmation it must match.
     */
    private EditText etPwd1;
    private EditText etPwd2;
    private ThreeBindMnUserHelper bindHelper;
    private ThreeLoginbyCodeHelper loginHelper;
    private LoadingDialog loadingDialog;
    /**
     * Phone number or e-mail, told apart only by whether it contains "@".
     */
    private String user;
    private String thirdPartyType;
    /**
     * Set only after all checks in bind pass; it is sent to the bind request and saved after
     * login.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_three_input_pwd);
        setTvTitle(getString(R.string.third_set_pwd_title));
        etPwd1 = findViewById(R.id.three_pwd_1);
        etPwd2 = findViewById(R.id.three_pwd_2);
        user = getIntent().getStringExtra("user");
        thirdPartyType = getIntent().getStringExtra("third_party_type");
        bindHelper = new ThreeBindMnUserHelper(this);
        loginHelper = new ThreeLoginbyCodeHelper(this);
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.three_pwd_ok).setOnClickListener(v -> bind());
    }

    private void bind() {
        // Trimmed, so leading and trailing spaces neither count toward the length nor break the
        // match.
        String pwd1 = etPwd1.getText().toString().trim();
        // The character check comes first, then the length, so "abc12" passes the first check and
        // fails the second with 5 characters.
        if (!Validate.isNumAndChar(pwd1)) {
            ToastUtils.MyToast(getString(R.string.set_request));
            return;
        }
        // Both bounds are inclusive: 6 and 20 characters are accepted.
        if (pwd1.length() < 6 || pwd1.length() > 20) {
            ToastUtils.MyToast(getString(R.string.pwd_limit));
            return;
        }
        if (!pwd1.equals(etPwd2.getText().toString().trim())) {
            ToastUtils.MyToast(getString(R.string.set_noequals));
            return;
        }
        password = pwd1;
        loadingDialog.show();
        boolean email = user.contains("@");
        bindHelper.setThridBindMnUser(thirdPartyType, getIntent().getStringExtra("activecode"),
                getIntent().getStringExtra("mCountryCode"), email ? user : null, email ? null : user, password, null);
    }

    @Override
    public void onSucc(BaseBean bean) {
        // The dialog stays up because the login request continues the chain, ending in
        // onSuccLoginData or onErrorLoginData.
        if (bean.getCode() == 2000) {
            loginHelper.getMNUserbyCodeData(thirdPartyType);
            return;
        }
        loadingDialog.dismiss();
        // Only 5000 and 3003 get their own messages; the 3003 text is the WeChat one only when the
        // type equals "WeChat" and the QQ one for any other type.
        if (bean.getCode() == 5000) {
            ToastUtils.MyToastCenter(getString(R.string.securitycode_Error));
        } else if (bean.getCode() == 3003) {
            ToastUtils.MyToastCenter(getString("WeChat".equals(thirdPartyType)
                    ? R.string.third_code_isbinded : R.string.third_code_isbinded_qq));
        } else {
            // Any other code is shown raw, e.g. 4001 shows as "error4001".
            ToastUtils.MyToastCenter("error" + bean.getCode());
        }
    }

    @Override
    public void onError(String message) {
        loadingDialog.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.net_err));
    }

    @Override
    public void onSuccLoginData(ThirdLoginBean bean) {
        loadingDialog.dismiss();
        if (bean.getCode() != 2000) {
            ToastUtils.MyToastCenter("error" + bean.getCode());
            return;
        }
        ThirdLoginBean.DataBean data = bean.getData();
        LoginActivity.saveSession(data.getAccess_token(), data.getIdm_token(), data.getUser_id());
        // These keys are what SplashActivity reads at the next start; with user0 and pwd0 both
        // set, it logs in by password rather than by refresh code.
        SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
        editor.putString("refresh_id", "");
        editor.putString("refresh_code", data.getRefresh_code());
        editor.putString("user0", user);
        editor.putString("pwd0", SharedPreferUtils.seal(password));
        editor.commit();
        // Asks the app's activity stack, by class name, about each earlier screen of this flow
        // before home opens.
        for (Class<?> c : new Class<?>[]{ThreeInputAccountActivity.class, ThreeInputCodeActivity.class, LoginActivity.class}) {
            BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(c.getName());
        }
        LoginActivity.enterHome(this, null);
    }

    @Override
    public void onErrorLoginData(String error) {
        // A failed login is reported the same way as a failed bind: the dialog closes and a
        // network-error message shows.
        onError(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bindHelper.onDestory();
        loginHelper.onDestory();
        // Closes the dialog in case a request is still pending when the screen goes away.
        loadingDialog.dismiss();
    }
}
