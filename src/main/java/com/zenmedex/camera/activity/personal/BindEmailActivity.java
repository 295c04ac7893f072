/*
 * Lets a signed-in user attach a phone number or an email address to the account by checking a
 * code sent to it. onCreate picks the mode from the userType extra and restores the saved country.
 * Tapping getPictureCode validates the field, remembers it in emailAddress and asks EditInfoHelper
 * to send a code; onSucc then starts the 30-second resend countdown, and onError reports the
 * failure. The title-bar confirm checks the entered code and hands it with the remembered value to
 * UserActiveHelper, and onActiveUserSuc stores the value, returns it to the caller and closes. The
 * country row opens CountryCodeActivity, and onActivityResult updates the dialling code used for
 * phone requests.
 */
package com.zenmedex.camera.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.zenmedex.camera.bean.UserInfoBean;
import com.zenmedex.camera.presenter.EditInfoHelper;
import com.zenmedex.camera.presenter.UserActiveHelper;
import com.zenmedex.camera.presenter.viewinface.EditInfoView;
import com.zenmedex.camera.presenter.viewinface.UserActiveView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.Locale;

public class BindEmailActivity extends BaseActivity implements BaseActivity.OnRightTitleItemClickListener, UserActiveView, EditInfoView {
    private final String TAG = BindEmailActivity.class.getSimpleName();
    @Bind(R.id.edit_email)
    EditText editEmail;
    @Bind(R.id.clear_emailEdit)
    ImageView clearEmailEdit;
    @Bind(R.id.auto_code)
    EditText autoCode;
    @Bind(R.id.getPictureCode)
    Button getPictureCode;

    @Bind(R.id.activity_forgot)
    LinearLayout activityForgot;
    @Bind(R.id.rigster_countyname)
    TextView rigsterCountyname;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.code_ll)
    RelativeLayout codeLl;
    /**
     * Device language code read in onCreate; "zh" selects the Chinese country name both there and
     * in onActivityResult.
     */
    String language;
    boolean isMobileRegister;


    /**
     * Dialling code sent with phone requests: the saved country's until one is picked in
     * CountryCodeActivity.
     */
    private String _mCountryCode = "86";
    /**
     * The value a code was last requested for. It is set only after codeValid passes and is what
     * confirm sends, not the current field text.
     */
    private String emailAddress = "";
    private UserActiveHelper activeHelper;
    private EditInfoHelper autoCodeHelper;
    private LoadingDialog progressHUD;
    /**
     * 0 for phone mode and 1 for email mode, fixed in onCreate; the requests and messages below
     * branch on it.
     */
    int userType1;
    /**
     * Resend countdown of 30000 ms that ticks every 1000 ms. onSucc starts it and onDestroy
     * cancels it.
     */
    private final CountDownTimerUtils countDownTimer = new CountDownTimerUtils(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows the remaining time in whole seconds, so 29500 ms shows "29s".
            // A finishing activity skips the update and stops the timer instead.
            if (!isFinishing())
            getPictureCode.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            if (isFinishing()){
                cancel();
            }
        }

        @Override
        public void onFinish() {
            // Only when the countdown ends can the button request another code.
            getPictureCode.setEnabled(true);
            getPictureCode.setText(getResources()
                    .getString(R.string.rister_getcall));

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bindemail);

        // Any userType other than "phone", including a missing extra, gives email mode. There the
        // country row is hidden, because email requests carry no dialling code.
        if ("phone".equals(getIntent().getStringExtra("userType"))) {
            setTvTitle(getString(R.string.info_bind_phone));
            userType1 = 0;
            editEmail.setHint(getString(R.string.input_phone_hint));
        } else {
            setTvTitle(getString(R.string.bind_email));
            userType1 = 1;
            codeLl.setVisibility(View.GONE);
        }
        language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            // When nothing was saved, the name defaults to China, matching the default code of 86.
            String cnname = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincnname", "中国");
            rigsterCountyname.setText(cnname);
        } else {
            String enname = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", "China");
            rigsterCountyname.setText(enname);
        }
        // The saved country's dialling code goes with its name shown above.
        _mCountryCode = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86");
        countryCode.setText("+" + _mCountryCode);

        // The title-bar right item is the confirm action, routed to onRightTitleItemClock through
        // the listener set next.
        setRight(getString(R.string.modify_confirm));
        setRightClickListener(this);
        activeHelper = new UserActiveHelper(this);
        autoCodeHelper = new EditInfoHelper(this);

        progressHUD = new LoadingDialog(this);
        progressHUD.setLoadingAVColor(R.color.style_blue_2_color);
    }

    @OnClick({R.id.clear_emailEdit, R.id.code_ll, R.id.getPictureCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_emailEdit:
                editEmail.setText("");
                break;
            case R.id.getPictureCode:
                // An empty field gets a mode-specific toast here, so codeValid only runs on
                // non-empty input.
                if ("".equals(editEmail.getText().toString().trim())) {
                    if (userType1 == 1)
                        ToastUtils.MyToast(getString(R.string.register_emptyemail));
                    else ToastUtils.MyToast(getString(R.string.info_no_userphone));
                } else {
                    if (codeValid()) {
                        // Captured before the request, so later edits to the field do not change
                        // the value the code was sent for.
                        emailAddress = editEmail.getText().toString().trim();
                        getAutoCode();
                    }
                }
                break;
            case R.id.code_ll:
                // A shared static flag blocks a second picker launch. It is cleared here and set
                // back to true in onStop.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(BindEmailActivity.this, CountryCodeActivity.class);
                    intent.putExtra("intype", 9);
                    // Request code 1. The reply is recognised in onActivityResult by result code
                    // 1, not by this request code.
                    startActivityForResult(intent, 1);

                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    /**
     * Validates the field and shows a toast on failure. In phone mode, all input is checked as a
     * mobile number. In email mode, it is checked as an email address.
     */
    private boolean codeValid() {
        String number = editEmail.getText().toString().trim();
        if (number != null && number.contains("@")) {
            isMobileRegister = false;
        } else {
            isMobileRegister = true;
        }
        if (userType1 == 0) {
            if (!TextUtils.isEmpty(number)) {
                if (!PatternVerify.verifyMobile(number.trim())) {
                    ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
                    return false;
                } else {
                    return true;
                }
            } else {
                ToastUtils.MyToast(getResources().getString(R.string.register_phoneempty));
                return false;
            }

        }
        if (!TextUtils.isEmpty(number)) {
            if (!PatternVerify.verifyEmial(number.trim())) {
                ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                return false;
            } else {
                return true;
            }
        } else {
            ToastUtils.MyToast(getResources().getString(R.string.register_emptyemail));
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch the button once the activity is
        // gone.
        countDownTimer.cancel();
        if (autoCodeHelper != null) {
            autoCodeHelper.onDestory();
        }
        if (activeHelper != null) {
            activeHelper.onDestory();
        }
        if (progressHUD != null) {
            progressHUD.dismiss();
            progressHUD = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-empty "ac" extra changes the country; any other reply
        // leaves the previous code in place.
        if (resultCode == 1) {
            if (!TextUtils.isEmpty(data.getStringExtra("ac"))) {
                countryCode.setText(data.getStringExtra("ac"));
                if (language.equals("zh")) {
                    rigsterCountyname.setText(data.getStringExtra("cns_name"));
                } else {
                    rigsterCountyname.setText(data.getStringExtra("ens_name"));
                }
                // The dialling code is re-read from the shown text minus its first character, so
                // "+44" becomes "44".
                String codeCountry = countryCode.getText().toString();
                _mCountryCode = codeCountry.substring(1, codeCountry.length());
                LogUtil.i("OldUserToNewUser", "onActivityResult" + "  _mCountryCode:" + codeCountry);
            }
        }
    }

    private void getAutoCode() {

        // The dialog stays up until onSucc or onError dismisses it.
        progressHUD.show();
        // Phone mode sends the number as the first argument along with the dialling code. Email
        // mode sends the address as the second argument and no code.
        if (userType1 == 0)
            autoCodeHelper.EditInfoData(emailAddress, null, null, _mCountryCode);
        else
            autoCodeHelper.EditInfoData(null, emailAddress, null, null);

    }


    @Override
    public void onRightTitleItemClock() {

        // Email mode checks, in order, for an empty code, an empty or malformed address, and an
        // address changed since the code was requested. Phone mode checks only for an empty code
        // and an empty number.
        String code = autoCode.getText().toString().trim();
        if (userType1 == 1) {
            if ("".equals(code)) {
                ToastUtils.MyToast(getString(R.string.register_vcode));

            } else if ("".equals(editEmail.getText().toString().trim())) {
                ToastUtils.MyToast(getString(R.string.register_emptyemail));
            } else if (!PatternVerify.verifyEmial(editEmail.getText().toString().trim())) {
                ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
            } else if (!emailAddress.equals(editEmail.getText().toString().trim())) {
                ToastUtils.MyToast(getString(R.string.email_inconsistency));
            } else {
                // The request carries emailAddress, the value captured when the code was
                // requested, together with the code typed in autoCode.
                progressHUD.show();
                if (userType1 == 0)
                    activeHelper.activiteUer(null, emailAddress, code);
                else activeHelper.activiteUer(emailAddress, null, code);
            }
        } else {
            if ("".equals(code)) {
                ToastUtils.MyToast(getString(R.string.register_vcode));

            } else if ("".equals(editEmail.getText().toString().trim())) {
                ToastUtils.MyToast(getString(R.string.add_user));
            } else {
                progressHUD.show();
                if (userType1 == 0)
                    activeHelper.activiteUer(null, emailAddress, code);
                else activeHelper.activiteUer(emailAddress, null, code);
            }
        }

    }

    @Override
    public void onActiveUserFailde(String error) {
        // A null error falls back to the generic network message.
        if (progressHUD != null)
            progressHUD.dismiss();
        if (error == null)
            ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
        else
            ToastUtils.MyToast(error);
    }

    @Override
    public void onActiveUserSuc(BaseBean baseBean) {
        if (progressHUD != null)
            progressHUD.dismiss();
        Intent intent = new Intent();
        // The value is saved in Info_Login under the phone or email key built on
        // Constants.USER_ID. It is returned with result 201 for phone or 200 for email, so the
        // caller can tell which one was bound.
        if (userType1 == 0) {
            SharedPreferUtils.write("Info_Login", Constants.USER_ID + "phone", emailAddress);
            intent.putExtra("phone", emailAddress);
            setResult(201, intent);
        } else {
            SharedPreferUtils.write("Info_Login", Constants.USER_ID + "email", emailAddress);
            intent.putExtra("email", emailAddress);
            setResult(200, intent);
        }

        finish();
    }

    @Override
    public void onSucc(UserInfoBean baseBean) {
        Log.i(TAG, "== onFindPwdSuc == " + baseBean.getCode());
        Log.i(TAG, "== onFindPwdSuc == " + baseBean.getMsg());
        if (progressHUD != null)
            progressHUD.dismiss();
        // The button stays disabled for the countdown; onFinish re-enables it.
        getPictureCode.setEnabled(false);
        countDownTimer.start();

        ToastUtils.MyToast(getString(R.string.code_send));
    }

    @Override
    public void onError(String error) {
        if (progressHUD != null)
            progressHUD.dismiss();
        // Re-enabled so the user can retry at once after a failed request.
        getPictureCode.setEnabled(true);
        Log.i(TAG, "== onFindPwdFailed ==" + error);
        // The two listed server codes map to their own "already used" messages. Any other error,
        // including null, shows the network message.
        if ("5002".equals(error))
            ToastUtils.MyToast(getString(R.string.info_ephone_used));
        else if ("5001".equals(error))
            ToastUtils.MyToast(getString(R.string.info_email_used));
        else
            ToastUtils.MyToast(getResources().getString(R.string.net_noperfect));
    }
}
