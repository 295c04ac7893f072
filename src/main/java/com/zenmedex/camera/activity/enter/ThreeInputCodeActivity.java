/*
 * Verification-code screen for a third-party sign-in. The user, country code, third-party type and
 * user type arrive as intent extras. The get-code click calls the registration helper, and its
 * reply in onSucc(ThirdUserIsRistedBean) restarts a 60 s countdown that locks the button. The bind
 * click either forwards the code to the password screen (user_type 1) or calls the bind helper. On
 * code 2000 from the bind helper, the login helper is called, and onSuccLoginData stores the
 * tokens, starts the native login and opens HomeActivity. The loading dialog is shown before each
 * request and dismissed in the matching callback.
 */
package com.zenmedex.camera.activity.enter;

import MNSDK.MNJni;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.threelogin.bean.ThirdLoginBean;
import com.zenmedex.camera.presenter.threelogin.bean.ThirdUserIsRistedBean;
import com.zenmedex.camera.presenter.threelogin.helper.ThreeBindMnUserHelper;
import com.zenmedex.camera.presenter.threelogin.helper.ThreeLoginbyCodeHelper;
import com.zenmedex.camera.presenter.threelogin.helper.ThreeMNuserIsRegistHelper;
import com.zenmedex.camera.presenter.threelogin.viewinface.ThirdMNBindUserCallBack;
import com.zenmedex.camera.presenter.threelogin.viewinface.ThirdMNLoginCallBack;
import com.zenmedex.camera.presenter.threelogin.viewinface.ThirdMNUserCallBack;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

/**
 * Acts as callback for all three helpers, each of which is created with this.
 */
public class ThreeInputCodeActivity extends BaseActivity implements ThirdMNBindUserCallBack, ThirdMNLoginCallBack, ThirdMNUserCallBack {

    @Bind(R.id.input_number)
    TextView inputNumber;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.register_getcode)
    TextView registerGetcode;
    @Bind(R.id.register_loginbind)
    Button registerLoginbind;

    String mCountryCode;
    String user;
    String third_party_type;


    ThreeBindMnUserHelper threeBindMnUserHelper;

    ThreeLoginbyCodeHelper threeLoginbyCodeHelper;
    private ThreeMNuserIsRegistHelper threeMNuserIsRegistHelper;


    private LoadingDialog loadingDialog;
    private int user_type;

    /**
     * Runs 60000 ms in 1000 ms ticks. A tick with 45300 ms left shows "45s" by integer division.
     * Once the activity is finishing, ticks stop writing to the view and the timer cancels itself.
     * onFinish restores the label and makes the get-code text clickable again.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                registerGetcode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }
            if (isFinishing()) {
                this.cancel();
            }

        }

        @Override
        public void onFinish() {
            registerGetcode.setEnabled(true);
            registerGetcode.setText(getResources().getString(R.string.rister_getcall));

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.third_code_inputpwd));
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        setView(R.layout.activity_three_input_code);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The bind button is enabled only when the trimmed code is longer than one
                // character. "7" keeps it disabled, "72" enables it, and each edit re-checks and
                // also swaps the background.
                if (etPwd.getText().toString().trim().length() > 1) {
                    registerLoginbind.setEnabled(true);
                    registerLoginbind.setBackgroundResource(R.mipmap.btn_normal);
                } else {
                    registerLoginbind.setEnabled(false);
                    registerLoginbind.setBackgroundResource(R.mipmap.btn_cannot);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        user_type = getIntent().getIntExtra("user_type", 0);
        third_party_type = getIntent().getStringExtra("third_party_type");
        // The country code is read under "_mCountryCode" but passed on to ThreeInputpwdActivity
        // under "mCountryCode".
        mCountryCode = getIntent().getStringExtra("_mCountryCode");
        user = getIntent().getStringExtra("user");


        threeBindMnUserHelper = new ThreeBindMnUserHelper(this);
        threeLoginbyCodeHelper = new ThreeLoginbyCodeHelper(this);
        loadingDialog = new LoadingDialog(this);

        // A code is treated as already requested on arrival, so the countdown starts at once and
        // get-code stays disabled until onFinish.
        countDownTimer.start();
        registerGetcode.setEnabled(false);
        threeMNuserIsRegistHelper = new ThreeMNuserIsRegistHelper(this);
        inputNumber.setText(user);

    }


    @OnClick({R.id.register_getcode, R.id.register_loginbind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_getcode:
                registerGetcode.setEnabled(false);
                loadingDialog.show();
                // A user containing "@" goes in the third argument with the fourth null; otherwise
                // the order is reversed. The dialog is dismissed and get-code re-enabled only from
                // the callbacks.
                if (!user.contains("@")) {
                    if (threeMNuserIsRegistHelper != null)
                        threeMNuserIsRegistHelper.getMNUserisRegisterdData(mCountryCode, Constants.system_language, null, user);

                } else {

                    if (threeMNuserIsRegistHelper != null)
                        threeMNuserIsRegistHelper.getMNUserisRegisterdData(mCountryCode, Constants.system_language, user, null);

                }


                break;
            case R.id.register_loginbind:
                // For user_type 1, no request is made: the trimmed code is carried to
                // ThreeInputpwdActivity. The Constants.ISCLICK flag, cleared here and set again in
                // onStop, keeps a second tap from starting the screen twice.
                if (user_type == 1) {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(ThreeInputCodeActivity.this, ThreeInputpwdActivity.class);
                        intent.putExtra("activecode", etPwd.getText().toString().trim());
                        intent.putExtra("mCountryCode", mCountryCode);
                        intent.putExtra("user", user);
                        intent.putExtra("third_party_type", third_party_type);
                        startActivity(intent);
                    }

                } else {
                    // All other user types bind with the code. The same "@" test puts the user in
                    // the fourth or the fifth argument.
                    loadingDialog.show();
                    if (user.contains("@")) {
                        if (threeBindMnUserHelper != null)
                            threeBindMnUserHelper.setThridBindMnUser(third_party_type, etPwd.getText().toString().trim(), mCountryCode, user, null, null, null);


                    } else {

                        if (threeBindMnUserHelper != null)
                            threeBindMnUserHelper.setThridBindMnUser(third_party_type, etPwd.getText().toString().trim(), mCountryCode, null, user, null, null);

                    }
                }
                break;
        }
    }

    @Override
    public void onSucc(BaseBean loginBean) {
        if (loginBean != null) {
            int code = loginBean.getCode();
            if (code == 2000) {
                if (threeLoginbyCodeHelper != null)
                    threeLoginbyCodeHelper.getMNUserbyCodeData(third_party_type);
            } else {

                if (loadingDialog != null) loadingDialog.dismiss();

                if (code == 5000) {
                    ToastUtils.MyToastCenter(getString(R.string.securitycode_Error));
                } else if (code == 3003) {
                    if ("WeChat".equals(third_party_type)) {
                        ToastUtils.MyToastCenter(getString(R.string.third_code_isbinded));
                    } else {
                        ToastUtils.MyToastCenter(getString(R.string.third_code_isbinded_qq));
                    }
                } else {
                    ToastUtils.MyToastCenter("error" + code);
                }
                LogUtil.i("ThreeInputCodeActivity", "error code" + code);
            }
        }
    }

    @Override
    public void onSuccLoginData(ThirdLoginBean thirdLoginBean) {
        if (thirdLoginBean != null) {
            int code = thirdLoginBean.getCode();
            switch (code) {
                case 2000:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }

                    ThirdLoginBean.DataBean dataBean = thirdLoginBean.getData();
                    String access_token = dataBean.getAccess_token();
                    String idmtoken = dataBean.getIdm_token();
                    String refresh_code = dataBean.getRefresh_code();
                    String user_id = dataBean.getUser_id();

                    // The shared Constants are filled first, because the login thread below reads
                    // Constants.USER_ID and idm_token.
                    Constants.access_token = access_token;
                    Constants.idm_token = idmtoken;
                    Constants.USER_ID = user_id;
                    Constants.userid = user_id;
                    Constants.userName = user;

                    // The native login runs off the UI thread. It uses the saved "logincounty" and
                    // "logincode" preferences, which fall back to Constants.SEVERDOMAIN and "US".
                    new Thread(() -> {

                        String countyCode = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
                        String loginCode = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US");
                        String loginInfor = Constants.USER_ID + " | " + countyCode + " | " + loginCode;
                        LogUtil.WriteLog("ThreeInputCodeActivity", "", "........ 自动登陆成功  MNJni.Login:" + loginInfor);

                        MNJni.Login(Constants.USER_ID, Constants.idm_token, countyCode, loginCode);

                    }).start();

                    // The session is persisted under "Info_Login" with empty password and
                    // refresh_id. commit writes synchronously before HomeActivity starts.
                    SharedPreferences.Editor info_login = SharedPreferUtils.getEditor("Info_Login");
                    info_login.putString("idm_token", idmtoken);
                    info_login.putString("access_token", access_token);
                    info_login.putString("user_id", user_id);
                    info_login.putString("USER_ID", user_id);
                    info_login.putString("refresh_id", "");
                    info_login.putString("refresh_code", refresh_code);
                    info_login.putString("user0", user);
                    info_login.putString("pwd0", "");
                    info_login.commit();
                    Intent intent = new Intent(ThreeInputCodeActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // Earlier sign-in screens are finished through the activity stack, and then
                    // this one, so Back from HomeActivity does not return into this flow.
                    BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(ThreeInputAccountActivity.class.getName());
                    BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(LoginActivity.class.getName());
                    finish();
                    break;
                default:
                    // The toast depends on the dialog still existing. A failing code after the
                    // dialog was nulled only logs.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        ToastUtils.MyToastCenter("error" + code);
                    }
                    LogUtil.i("ThreeInputCodeActivity", "onSuccLoginData default code==>" + code);
                    break;
            }
        }
    }

    @Override
    public void onErrorLoginData(String error) {
        try {
            if (loadingDialog != null) loadingDialog.dismiss();

            ToastUtils.MyToastCenter(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSucc(ThirdUserIsRistedBean baseBean) {
        if (loadingDialog != null) loadingDialog.dismiss();
        if (baseBean != null) {
            int code = baseBean.getCode();
            if (code == 2000) {
                if (countDownTimer != null) {
                    countDownTimer.start();
                }

            } else {
                registerGetcode.setEnabled(true);
                LogUtil.i("ThreeInputCodeActivity", "errorcode" + code);
            }
        }
    }

    @Override
    public void onError(String error) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                registerGetcode.setEnabled(true);
            }

            ToastUtils.MyToastCenter(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Setting the flag back in onStop lets the password screen be opened again after the user
        // comes back here.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled so no tick or finish touches views after destruction. Then
        // the dialog is closed and the login and registration helpers are released.
        countDownTimer.cancel();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (threeLoginbyCodeHelper != null) {
            threeLoginbyCodeHelper.onDestory();
        }

        if (threeMNuserIsRegistHelper != null) {
            threeMNuserIsRegistHelper.onDestory();
        }
    }


}
