/*
 * Collects a phone number or email plus a country calling code, and asks the server through
 * ThreeMNuserIsRegistHelper whether that account is registered. Typing enables the submit button,
 * and the country row opens CountryCodeActivity, whose result updates the shown code and
 * _mCountryCode. On submit, codeValid picks phone or email by the presence of '@' and validates
 * the input; the helper's reply then arrives at onSucc or onError. A code 2000 reply forwards the
 * user type, the third_party_type extra, the country code and the entered account to
 * ThreeInputCodeActivity.
 */
package com.zenmedex.camera.activity.enter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.presenter.threelogin.bean.ThirdUserIsRistedBean;
import com.zenmedex.camera.presenter.threelogin.helper.ThreeMNuserIsRegistHelper;
import com.zenmedex.camera.presenter.threelogin.viewinface.ThirdMNUserCallBack;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.Locale;

public class ThreeInputAccountActivity extends BaseActivity implements ThirdMNUserCallBack {
    @Bind(R.id.rigster_countyname)
    TextView rigsterCountyname;
    @Bind(R.id.country_code)
    TextView countryCode;
    @Bind(R.id.code_ll)
    RelativeLayout codeLl;
    @Bind(R.id.register_email)
    ImageView registerEmail;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.reg_clear)
    ImageView regClear;
    @Bind(R.id.register_login)
    Button registerLogin;
    //默认中国地区前
    private String _mCountryCode = "86";
    String language;
    private ThreeMNuserIsRegistHelper threeMNuserIsRegistHelper;
    private LoadingDialog loadingDialog;
    /**
     * codeValid sets this on every submit: true sends the input as a phone number, false as an
     * email.
     */
    private boolean isMobileRegister = true;
    String third_party_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in the shared activity stack so that a later finishAllActivity also closes
        // this screen.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        setTvTitle(getString(R.string.third_code_inputac));
        setView(R.layout.activity_three_input_account);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only when the trimmed input has at least two characters;
                // with one or none it is disabled and shown with btn_cannot.
                if (etPhone.getText().toString().trim().length() > 1) {
                    registerLogin.setEnabled(true);
                    registerLogin.setBackgroundResource(R.mipmap.btn_normal);
                } else {
                    registerLogin.setEnabled(false);
                    registerLogin.setBackgroundResource(R.mipmap.btn_cannot);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        language = Locale.getDefault().getLanguage();
        threeMNuserIsRegistHelper = new ThreeMNuserIsRegistHelper(this);
        // This is null when the caller gave no such extra; it is only passed on to
        // ThreeInputCodeActivity.
        third_party_type = getIntent().getStringExtra("third_party_type");
        loadingDialog = new LoadingDialog(this);

    }

    @OnClick({R.id.code_ll, R.id.register_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_ll:
                // Constants.ISCLICK stops repeated taps from opening more than one
                // CountryCodeActivity; onStop sets it back to true.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, CountryCodeActivity.class);
                    intent.putExtra("intype", 2);
                    // Request code 1 is sent, but onActivityResult checks only the result code.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.register_login:
                if (threeMNuserIsRegistHelper != null) {
                    // The request goes out only when codeValid passes and loadingDialog exists;
                    // the dialog shown here is dismissed by onSucc or onError.
                    if (codeValid()) {
                        if (loadingDialog != null) {
                            loadingDialog.show();
                            // Phone input fills the fourth argument and leaves the third null;
                            // email input does the reverse.
                            if (isMobileRegister) {
                                threeMNuserIsRegistHelper.getMNUserisRegisterdData(_mCountryCode, Constants.system_language, null, etPhone.getText().toString().trim());
                            } else {
                                threeMNuserIsRegistHelper.getMNUserisRegisterdData(_mCountryCode, Constants.system_language, etPhone.getText().toString().trim(), null);
                            }
                        }

                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean codeValid() {
        String phone = etPhone.getText().toString().trim();
        if (phone != null && phone.contains("@")) {
            isMobileRegister = false;
        } else {
            isMobileRegister = true;
        }
        if (isMobileRegister) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.MyToast(getResources().getString(R.string.register_phoneempty));
                return false;
            } else {
                if (PatternVerify.verifyMobile(phone.trim())) {
                    return true;
                } else {
                    ToastUtils.MyToast(getResources().getString(R.string.registe_nona));
                    return false;
                }
            }
        } else {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.MyToast(getResources().getString(R.string.register_emptyemail));
                return false;
            } else {
                if (PatternVerify.verifyEmial(phone.trim())) {
                    return true;
                } else {
                    ToastUtils.MyToast(getResources().getString(R.string.register_email_invalid));
                    return false;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a non-empty ac extra changes anything; otherwise the previous
        // code and name stay.
        if (resultCode == 1) {
            if (!TextUtils.isEmpty(data.getStringExtra("ac"))) {
                countryCode.setText(data.getStringExtra("ac"));
                // The name's language follows the device locale read in onCreate: "zh" shows
                // cns_name, any other language shows ens_name.
                if (language.equals("zh")) {
                    // 言语是中文时
                    rigsterCountyname.setText(data.getStringExtra("cns_name"));
                } else {
                    // 英文时
                    rigsterCountyname.setText(data.getStringExtra("ens_name"));
                }
                String strcounty = countryCode.getText().toString();
                int length = strcounty.length();
                // Drops the first character of the shown code, so "+44" yields "44".
                _mCountryCode = strcounty.substring(1, length);
                LogUtil.i("Register", "_mCountryCode:" + strcounty);
            }
        }
    }

    @Override
    public void onSucc(ThirdUserIsRistedBean bean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A null bean or null data returns quietly after the dialog closes, with no toast.
        if (bean == null) return;
        ThirdUserIsRistedBean.DataBean dataBean = bean.getData();
        if (dataBean == null) return;
        int codeCode = bean.getCode();
        // Any code other than 2000 is shown as the text errorcode followed by the number, and the
        // user stays on this screen.
        if (codeCode == 2000) {
            int user_type = dataBean.getUser_type();//获取是否是第三方用户注册过
            Intent intent = new Intent(this, ThreeInputCodeActivity.class);
            intent.putExtra("user_type", user_type);
            intent.putExtra("third_party_type", third_party_type);
            intent.putExtra("_mCountryCode", _mCountryCode);
            intent.putExtra("user", etPhone.getText().toString().trim());
            startActivity(intent);
        } else {
            ToastUtils.MyToastCenter("errorcode" + codeCode);
        }

    }

    @Override
    public void onError(String message) {
        // The dismissal and toast sit in a try block so that an exception here is printed rather
        // than thrown.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastCenter(getString(R.string.net_err));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-enables the country row whenever this screen stops, including when
        // CountryCodeActivity opens over it.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the helper this screen is going away, then closes and drops the dialog.
        if (threeMNuserIsRegistHelper != null) {
            threeMNuserIsRegistHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
