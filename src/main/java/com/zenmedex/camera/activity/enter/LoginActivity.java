/*
 * Handles every way into an account and then hands over to the home screen. The password path
 * first asks DomainAreaHelper for the account's server domain and then calls LoginHelper, whether
 * or not the lookup succeeded. The SMS path requests a code, counts down sixty seconds, then logs
 * in with phone and code; QQ passes its access token to ThreeLoginbyCodeHelper. Every successful
 * path ends in enterHome, which starts the camera SDK log-in and replaces this screen with
 * HomeActivity.
 */
package com.zenmedex.camera.activity.enter;

import MNSDK.MNJni;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zenmedex.camera.AppConfig;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.DomainAreaBean;
import com.zenmedex.camera.bean.LoginBeanInfo;
import com.zenmedex.camera.bean.SessionBean;
import com.zenmedex.camera.modules.login.adapter.MyListAdapter;
import com.zenmedex.camera.modules.login.adapter.OnItemClickListener;
import com.zenmedex.camera.modules.login.models.UserDatas;
import com.zenmedex.camera.presenter.DomainAreaHelper;
import com.zenmedex.camera.presenter.LoginGetCodeHelper;
import com.zenmedex.camera.presenter.LoginHelper;
import com.zenmedex.camera.presenter.LoginPhoneCodeToLoginHelper;
import com.zenmedex.camera.presenter.threelogin.bean.ThirdLoginBean;
import com.zenmedex.camera.presenter.threelogin.helper.ThreeLoginbyCodeHelper;
import com.zenmedex.camera.presenter.threelogin.viewinface.ThirdMNLoginCallBack;
import com.zenmedex.camera.presenter.viewinface.CodeToLoginBean;
import com.zenmedex.camera.presenter.viewinface.CodeToLoginView;
import com.zenmedex.camera.presenter.viewinface.DomainAreaView;
import com.zenmedex.camera.presenter.viewinface.LoginGetCodeView;
import com.zenmedex.camera.presenter.viewinface.LoginView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Log in with a password (the region's domain is looked up first) or with a code sent by SMS, or,
 * when AppConfig.ShowOtherLogin is set, with QQ / WeChat. Accounts logged in with a password are
 * offered again in a drop-down list.
 * Extra "netispoor": "relogin" when the session ended (code 3000 or a password change), "null"
 * when the automatic log-in failed.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView, DomainAreaView,
        LoginGetCodeView, CodeToLoginView, ThirdMNLoginCallBack, OnItemClickListener {

    private TextView tvCountry;
    private EditText etUser;
    private EditText etPwd;
    private EditText etCode;
    private ImageView ivEye;
    private TextView tvGetCode;
    private TextView tvSwitch;
    private View pwdRow;
    private View codeRow;

    private LoginHelper loginHelper;
    private DomainAreaHelper domainAreaHelper;
    private LoginGetCodeHelper getCodeHelper;
    private LoginPhoneCodeToLoginHelper codeToLoginHelper;
    private ThreeLoginbyCodeHelper threeLoginHelper;
    private LoadingDialog loadingDialog;
    private Tencent tencent;
    private IWXAPI wxapi;
    private PopupWindow accountsPopup;
    private UserDatas userDatas;

    /**
     * Selects the visible row: false shows the password row and true the SMS-code row. Both modes
     * share the user field.
     */
    private boolean isCodeLogin;
    /**
     * Whether the password is shown as clear text.
     */
    private boolean isEye;
    /**
     * Set by login and phoneValid and read back by the network callbacks, so these fields describe
     * the request in flight.
     */
    private String user;
    private String password;

    /**
     * Counts 60 s in 1 s ticks, and the label shows the whole seconds left; e.g. 59000 ms reads
     * "59s".
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setText(getString(R.string.rister_getcall));
        }
    };

    /**
     * Receives the QQ log-in result, which onActivityResult routes here.
     */
    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The token is handed over through Constants.code, and the helper's answer arrives in
            // onSuccLoginData or onErrorLoginData.
            Constants.code = ((JSONObject) response).optString("access_token");
            loadingDialog.show();
            threeLoginHelper.getMNUserbyCodeData("QQ");
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.MyToastCenter(e.errorMessage);
        }

        @Override
        public void onCancel() {
            ToastUtils.MyToastCenter(getString(R.string.third_code_cancel));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_login);
        setTvTitle(getString(R.string.login_title));
        setBackBtnVisibility(View.GONE);
        tvCountry = findViewById(R.id.login_country);
        etUser = findViewById(R.id.login_user);
        etPwd = findViewById(R.id.login_pwd_edit);
        etCode = findViewById(R.id.login_code);
        ivEye = findViewById(R.id.login_eye);
        tvGetCode = findViewById(R.id.login_getcode);
        tvSwitch = findViewById(R.id.login_switch);
        pwdRow = findViewById(R.id.login_pwd_row);
        codeRow = findViewById(R.id.login_code_row);
        findViewById(R.id.login_other).setVisibility(AppConfig.ShowOtherLogin ? View.VISIBLE : View.GONE);
        // Every clickable view goes to onClick, which switches on the view id.
        for (int id : new int[]{R.id.login_country, R.id.login_more, R.id.login_eye, R.id.login_getcode,
                R.id.login_switch, R.id.login_btn, R.id.login_forgot, R.id.login_register, R.id.login_qq,
                R.id.login_wechat}) {
            findViewById(id).setOnClickListener(this);
        }
        loginHelper = new LoginHelper(this);
        domainAreaHelper = new DomainAreaHelper(this);
        getCodeHelper = new LoginGetCodeHelper(this);
        codeToLoginHelper = new LoginPhoneCodeToLoginHelper(this);
        threeLoginHelper = new ThreeLoginbyCodeHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        tencent = Tencent.createInstance("", this);
        wxapi = WXAPIFactory.createWXAPI(this, "", false);
        wxapi.registerApp("");

        // Prefills the fields from the last password log-in. The password is read through
        // readSecret, matching the writeSecret call in onSucc.
        showCountry();
        etUser.setText(SharedPreferUtils.read("Info_Login", "user0", ""));
        etPwd.setText(SharedPreferUtils.readSecret("Info_Login", "pwd0", ""));
        userDatas = UserDatas.readSerializableObject();
        // A missing saved list becomes an empty one, so showAccounts and rememberAccount need no
        // null check.
        if (userDatas == null) {
            userDatas = new UserDatas();
            userDatas.setUserDatas(new ArrayList<>());
        }
        // Only "relogin" shows a notice; any other value opens the screen silently.
        if ("relogin".equals(getIntent().getStringExtra("netispoor"))) {
            ToastUtils.MyToast(getString(R.string.login_relogin));
        }
    }

    /**
     * Falls back to the China name and "86" when no region has been saved, so the label reads e.g.
     * "name  +86".
     */
    private void showCountry() {
        boolean zh = "zh_CN".equals(Constants.system_language);
        String name = SharedPreferUtils.read(Constants.LOGINFILENAME, zh ? "logincnname" : "loginenname",
                getString(R.string.coun_china));
        tvCountry.setText(name + "  +" + SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_country:
                Intent country = new Intent(this, CountryCodeActivity.class);
                // intype 1 makes the picker save the region itself. Its result code 1 makes
                // onActivityResult redraw the label.
                country.putExtra("intype", 1);
                startActivityForResult(country, 1);
                break;
            case R.id.login_more:
                showAccounts();
                break;
            case R.id.login_eye:
                isEye = !isEye;
                ivEye.setImageResource(isEye ? R.mipmap.login_icon_open : R.mipmap.login_icon_close);
                etPwd.setTransformationMethod(isEye ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the text after the transformation changes.
                etPwd.setSelection(etPwd.getText().length());
                break;
            case R.id.login_switch:
                // Only the rows and the switch label change; typed values stay in their fields.
                isCodeLogin = !isCodeLogin;
                pwdRow.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
                codeRow.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
                tvSwitch.setText(isCodeLogin ? R.string.login_by_pwd : R.string.login_by_code);
                break;
            case R.id.login_getcode:
                // The button stays disabled from here until the code request fails or, after
                // success, the countdown ends.
                if (phoneValid()) {
                    loadingDialog.show();
                    tvGetCode.setEnabled(false);
                    getCodeHelper.getVerificationCodeData(user, Constants.system_language);
                }
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.login_forgot:
                startActivity(new Intent(this, ForgotActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_qq:
                if (tencent.isQQInstalled(this)) {
                    ToastUtils.MyToastCenter(getString(R.string.third_code_startqq));
                    tencent.login(this, "all", qqListener);
                } else {
                    ToastUtils.MyToastCenter(getString(R.string.third_code_noqq));
                }
                break;
            case R.id.login_wechat:
                if (wxapi.isWXAppInstalled()) {
                    ToastUtils.MyToastCenter(getString(R.string.third_code_startwechat));
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "prilalix_wechat_sdk_callback";
                    wxapi.sendReq(req);
                } else {
                    ToastUtils.MyToastCenter(getString(R.string.third_code_nowechat));
                }
                break;
        }
    }

    /**
     * Also stores the trimmed text in user, which the code request and the code log-in both rely
     * on. Empty text and text that fails the mobile pattern are refused, each with its own
     * message.
     */
    private boolean phoneValid() {
        user = etUser.getText().toString().trim();
        if (TextUtils.isEmpty(user)) {
            ToastUtils.MyToast(getString(R.string.register_phoneempty));
            return false;
        }
        if (!PatternVerify.verifyMobile(user)) {
            ToastUtils.MyToast(getString(R.string.registe_nona));
            return false;
        }
        return true;
    }

    private void login() {
        // On the SMS path the phone is validated before the code, so a bad number is reported
        // first.
        if (isCodeLogin) {
            String code = etCode.getText().toString().trim();
            if (phoneValid()) {
                if (code.isEmpty()) {
                    ToastUtils.MyToast(getString(R.string.gister_input));
                    return;
                }
                loadingDialog.show();
                codeToLoginHelper.setPhoneCodeToLoginData(user, code);
            }
            return;
        }
        // On the password path only emptiness is checked here. A valid entry starts with the
        // domain lookup, and LoginHelper runs from either of its callbacks.
        user = etUser.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        if (user.isEmpty()) {
            ToastUtils.MyToast(getString(R.string.register_enpty));
        } else if (password.isEmpty()) {
            ToastUtils.MyToast(getString(R.string.login_pwd_empty));
        } else {
            loadingDialog.show();
            domainAreaHelper.getUserDomainData(user);
        }
    }

    @Override
    public void onSuccDomainAreaData(DomainAreaBean bean) {
        // The domain is stored only for code 2000 with a non-empty value; otherwise the previously
        // stored "logincounty" stays. enterHome falls back to Constants.SEVERDOMAIN if none was
        // ever stored.
        if (bean.getCode() == 2000 && !TextUtils.isEmpty(bean.getDomain())) {
            SharedPreferUtils.write(Constants.LOGINFILENAME, "logincounty", bean.getDomain());
        }
        loginHelper.getLogin(user, password);
    }

    @Override
    public void onErrorDomainArea(String message) {
        // A failed lookup still lets the log-in go ahead with whatever domain is stored.
        loginHelper.getLogin(user, password);
    }

    @Override
    public void onSucc(LoginBeanInfo info) {
        loadingDialog.dismiss();
        // Code 2000 saves the account for the next start and for the drop-down list before
        // leaving; any other code goes to showLoginError.
        if (info.getCode() == 2000) {
            SharedPreferUtils.write("Info_Login", "user0", user);
            SharedPreferUtils.writeSecret("Info_Login", "pwd0", password);
            rememberAccount();
            enterHome(this, null);
        } else {
            showLoginError(info.getCode());
        }
    }

    @Override
    public void onErrorLogin(String message) {
        loadingDialog.dismiss();
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    private void showLoginError(int code) {
        // 5000 means a wrong password and 5001 an unregistered account; other codes are shown with
        // their number.
        if (code == 5000) {
            ToastUtils.MyToast(getString(R.string.login_pwd_error));
        } else if (code == 5001) {
            ToastUtils.MyToast(getString(R.string.not_registered));
        } else {
            ToastUtils.MyToast(getString(R.string.login_error_code) + code);
        }
    }

    @Override
    public void onSuccGetPhoneCodeData(BaseBean bean) {
        loadingDialog.dismiss();
        // On 2000 the countdown starts and the button stays disabled until it ends. Any other code
        // re-enables the button at once, with 5001 reported as not registered.
        if (bean.getCode() == 2000) {
            countDownTimer.start();
            ToastUtils.MyToastCenter(getString(R.string.code_send));
            return;
        }
        tvGetCode.setEnabled(true);
        ToastUtils.MyToast(getString(bean.getCode() == 5001 ? R.string.not_registered : R.string.net_noperfect));
    }

    @Override
    public void onErrorGetPhoneCodeData(String message) {
        loadingDialog.dismiss();
        tvGetCode.setEnabled(true);
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onSuccCodeToLoginData(CodeToLoginBean bean) {
        loadingDialog.dismiss();
        if (bean.getCode() != 2000) {
            ToastUtils.MyToast(bean.getCode() == 5000 ? getString(R.string.securitycode_Error)
                    : bean.getCode() == 5001 ? getString(R.string.not_registered)
                    : getString(R.string.login_error_code) + bean.getCode());
            return;
        }
        // The session comes back in the reply and is kept through saveSession. pwd0 is cleared so
        // the next start shows no password, and the refresh id and code are kept.
        SessionBean data = bean.getData();
        saveSession(data.getAccess_token(), data.getIdm_token(), data.getUser_id());
        SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
        editor.putString("user0", user);
        editor.putString("pwd0", "");
        editor.putString("refresh_id", data.getRefresh_id());
        editor.putString("refresh_code", data.getRefresh_code());
        editor.commit();
        enterHome(this, null);
    }

    @Override
    public void onErrorCodeToLoginData(String message) {
        loadingDialog.dismiss();
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onSuccLoginData(ThirdLoginBean bean) {
        loadingDialog.dismiss();
        // On 2000 the session is stored with an empty refresh id and no password. Codes other than
        // 2000 and 5001 show only their number.
        if (bean.getCode() == 2000) {
            ThirdLoginBean.DataBean data = bean.getData();
            saveSession(data.getAccess_token(), data.getIdm_token(), data.getUser_id());
            SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
            editor.putString("refresh_id", "");
            editor.putString("refresh_code", data.getRefresh_code());
            editor.putString("pwd0", "");
            editor.commit();
            enterHome(this, null);
        } else if (bean.getCode() == 5001) {
            // this QQ account is bound to no account yet: bind it to a phone number or e-mail
            Intent intent = new Intent(this, ThreeInputAccountActivity.class);
            intent.putExtra("third_party_type", "QQ");
            startActivity(intent);
        } else {
            ToastUtils.MyToastCenter("error" + bean.getCode());
        }
    }

    @Override
    public void onErrorLoginData(String error) {
        loadingDialog.dismiss();
        ToastUtils.MyToastCenter(getString(R.string.net_err));
    }

    /**
     * Does nothing when no account is saved. The popup takes the user field's width, or the
     * parent's width if the field has not been measured yet, and opens below the field.
     */
    private void showAccounts() {
        List<UserDatas.UserData> list = userDatas.getUserDatas();
        if (list.isEmpty()) {
            return;
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new MyListAdapter(this, this, list));
        accountsPopup = new PopupWindow(listView, etUser.getWidth() > 0 ? etUser.getWidth()
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountsPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        accountsPopup.showAsDropDown(etUser);
    }

    /**
     * Fills both fields from the picked account and closes the list; the user still has to press
     * log in.
     */
    @Override
    public void onItemClick(UserDatas.UserData userData) {
        etUser.setText(userData.userName);
        etPwd.setText(userData.password);
        accountsPopup.dismiss();
    }

    /**
     * The removal is written to storage at once, and the popup closes when the last account is
     * gone.
     */
    @Override
    public void onDeleteClick(int position) {
        userDatas.getUserDatas().remove(position);
        UserDatas.writeSerializableObject(userDatas);
        if (userDatas.getUserDatas().isEmpty()) {
            accountsPopup.dismiss();
        }
    }

    /** Puts the account at the top of the saved-accounts list, with its current password. */
    private void rememberAccount() {
        List<UserDatas.UserData> list = userDatas.getUserDatas();
        // Walks backwards so that removing an entry does not skip the one after it, dropping every
        // earlier copy of the name. Example: [a, b, a] for user a becomes [b], then [a, b] with
        // a's new password.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (user.equals(list.get(i).userName)) {
                list.remove(i);
            }
        }
        UserDatas.UserData data = new UserDatas.UserData();
        data.userName = user;
        data.password = password;
        list.add(0, data);
        UserDatas.writeSerializableObject(userDatas);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests with code 11101 go to the QQ SDK, which calls qqListener. Any other request
        // that returns result code 1, as the country picker does, redraws the country label.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else if (resultCode == 1) {
            showCountry();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This screen has no back button, so the back key finishes every activity in the app's
        // stack; the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick touches the label after the screen is gone, then
        // releases every helper.
        countDownTimer.cancel();
        loginHelper.onDestory();
        domainAreaHelper.onDestory();
        getCodeHelper.onDestory();
        codeToLoginHelper.onDestory();
        threeLoginHelper.onDestory();
        loadingDialog.dismiss();
    }

    /** Keeps the session of a log-in that LoginHelper did not store itself. */
    static void saveSession(String accessToken, String idmToken, String userId) {
        // Sets the session in Constants, where both USER_ID and userid get the user id. It then
        // writes the session under four keys, committed synchronously.
        Constants.access_token = accessToken;
        Constants.idm_token = idmToken;
        Constants.USER_ID = userId;
        Constants.userid = userId;
        SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
        editor.putString("access_token", accessToken);
        editor.putString("idm_token", idmToken);
        editor.putString("user_id", userId);
        editor.putString("USER_ID", userId);
        editor.commit();
    }

    /**
     * After a log-in: the camera SDK logs in on a worker thread, push messages are registered and
     * the home screen opens in place of the given screen.
     */
    static void enterHome(Activity from, Bundle extras) {
        // Reads the user name stored by the calling path. The QQ path writes no "user0", so the
        // previously stored name is used there.
        Constants.userName = SharedPreferUtils.read("Info_Login", "user0", "");
        // The SDK log-in runs on its own thread with the user id, the idm token, the stored domain
        // (default Constants.SEVERDOMAIN) and the region (default "US"). The home screen opens
        // without waiting for it.
        new Thread(() -> MNJni.Login(Constants.USER_ID, Constants.idm_token,
                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN),
                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"))).start();
        LoginHelper.rigisterPushBaidu();
        Intent intent = new Intent(from, HomeActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
        // Finishing the caller keeps the back key from returning to the log-in screen.
        from.finish();
    }
}
