/*
 * Verifies the user before sending a video encryption config change for one device, using either
 * an SMS code (mode 0) or a password (mode 1). onCreate binds views, reads the device from the
 * intent and starts in SMS mode. The get-code button asks ReqEncryptionCodeHelper for a code and
 * starts a 60 second countdown that keeps the button disabled. Confirm sends
 * setDevVideoEncryptionConfig with flag false, the mode and the six-character entry. The result
 * callback either finishes with result 200 or shows a message per error code. cvalidatyType is the
 * shared state that decides which field confirm and the text watcher read.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import com.dev.config.DevSetInterface;
import com.dev.config.VideoEncryptionConfigManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.VideoEncryptionConfigBean;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.ReqEncryptionCodeHelper;
import com.zenmedex.camera.presenter.viewinface.ReqEncryptionCode;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.CountDownTimerUtils;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

public class VideoClosePwdActivity extends BaseActivity implements DevSetInterface.VideoEncryptionConfigCallBack, ReqEncryptionCode, TextWatcher {

    private String TAG = VideoClosePwdActivity.class.getSimpleName();

    @Bind(R.id.iv_user_name)
    ImageView ivUserName;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.iv_verify_code)
    ImageView ivVerifyCode;
    @Bind(R.id.ed_verify_code)
    EditText edVerifyCode;
    @Bind(R.id.bt_getCerify_code)
    Button btGetCerifyCode;
    @Bind(R.id.rl_msm_verify_lay)
    LinearLayout rlMsmVerifyLay;
    @Bind(R.id.iv_lock)
    ImageView ivLock;
    @Bind(R.id.ed_pwd)
    EditText edPwd;
    @Bind(R.id.iv_pwd_show)
    ImageView ivPwdShow;
    @Bind(R.id.rl_pwd_verify_lay)
    RelativeLayout rlPwdVerifyLay;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    private LoadingDialog loadingDialog;
    private VideoEncryptionConfigManager encryptionConfigManager;
    ReqEncryptionCodeHelper codeHelper;
    private DevicesBean deviceBean;

    /**
     * Written by initView and the forget-password click, and read by the confirm branch and
     * afterTextChanged.
     */
    private int cvalidatyType = 0; //0 短信验证码验证, 1 密码验证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_video_close_pwd);
        ButterKnife.bind(this);
        // This password title is replaced at once by initView(0), which sets the SMS title.
        setTvTitle(getString(R.string.tv_encrypt_password_validation));
        tvUserName.setText(Constants.userName);
        // The caller must put a DevicesBean under the key "deviceBean". Its id is used to request
        // the code and its serial number to send the config change.
        deviceBean = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
        loadingDialog = new LoadingDialog(this);
        encryptionConfigManager = new VideoEncryptionConfigManager(this);
        codeHelper = new ReqEncryptionCodeHelper(this);
        // One watcher serves both fields, so typing in either field rechecks only the field that
        // belongs to the current mode.
        edVerifyCode.addTextChangedListener(this);
        edPwd.addTextChangedListener(this);
        initView(0);
    }

    /**
     * Only 0 selects SMS mode; any other value selects password mode, so initView(1) and
     * initView(5) behave the same. The confirm button's enabled state is not recomputed here.
     */
    public void initView(int type) {
        if (type == 0) {
            cvalidatyType = 0;
            setTvTitle(getString(R.string.tv_encrypt_sms_validation));
            rlMsmVerifyLay.setVisibility(View.VISIBLE);
            rlPwdVerifyLay.setVisibility(View.GONE);
            tvForgetPwd.setVisibility(View.GONE);
        } else {
            cvalidatyType = 1;
            setTvTitle(getString(R.string.tv_encrypt_password_validation));
            rlMsmVerifyLay.setVisibility(View.GONE);
            rlPwdVerifyLay.setVisibility(View.VISIBLE);
            tvForgetPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the screen stops, the shared Constants.ISCLICK flag is set back to true.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        // Detaches both watchers and releases the manager and helper. It then cancels the
        // countdown so its callbacks stop touching the button, and dismisses the dialog.
        super.onDestroy();
        edVerifyCode.removeTextChangedListener(this);
        edPwd.removeTextChangedListener(this);
        encryptionConfigManager.onRelease();
        codeHelper.onDestory();
        timerUtils.cancel();
        if (encryptionConfigManager != null) {
            encryptionConfigManager.onRelease();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.bt_getCerify_code, R.id.iv_pwd_show, R.id.btn_confirm, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_getCerify_code: //获取验证码
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // The button is disabled and the countdown started right after the request is
                // issued, whatever the outcome. A failed request therefore still locks the button
                // for the full minute.
                codeHelper.getEncryptionCode(deviceBean.getId(), Constants.system_language);
                btGetCerifyCode.setEnabled(false);
                btGetCerifyCode.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_disenable_shape));
                timerUtils.start();
                break;
            case R.id.iv_pwd_show:
                // The tag holds the current visibility state. Any tag other than "hint", null
                // included, goes to the else branch, so the first tap on such a view hides the
                // password and sets the tag to "hint".
                if ("hint".equals(ivPwdShow.getTag())) {
                    ivPwdShow.setTag("show");
                    ivPwdShow.setImageResource(R.mipmap.login_icon_open);
                    edPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPwdShow.setTag("hint");
                    ivPwdShow.setImageResource(R.mipmap.login_icon_close);
                    edPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.btn_confirm:
                if (cvalidatyType == 1) {
                    gotoPwdVerify();
                } else {
                    gotoMsmVerify();
                }
                break;
            case R.id.tv_forget_pwd:
                // Does the same as initView(0), switching the screen back to SMS code entry.
                cvalidatyType = 0;
                setTvTitle(getString(R.string.tv_encrypt_sms_validation));
                rlMsmVerifyLay.setVisibility(View.VISIBLE);
                rlPwdVerifyLay.setVisibility(View.GONE);
                tvForgetPwd.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The password must be exactly six characters. For example, "12345" shows the length tip,
     * while "123456" shows the dialog and sends mode 1 with that value. The log line runs either
     * way.
     */
    private void gotoPwdVerify() {
        String pwd = edPwd.getText().toString();
        if (!TextUtils.isEmpty(pwd) && pwd.length() == 6) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            encryptionConfigManager.setDevVideoEncryptionConfig(deviceBean.getSn(), false, 1, pwd, null, "");
        } else {
            ToastUtils.MyToastBottom(getString(R.string.tv_tip_pwd_len));
        }
        LogUtil.i(TAG, "密码验证");
    }

    /**
     * Follows the same six-character rule as password mode but sends mode 0 with the code. The
     * user id is only logged.
     */
    private void gotoMsmVerify() {
        String userId = Constants.USER_ID;
        String code = edVerifyCode.getText().toString();
        LogUtil.i(TAG, "短信验证 : " + userId);
        if (!TextUtils.isEmpty(code) && code.length() == 6) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            encryptionConfigManager.setDevVideoEncryptionConfig(deviceBean.getSn(), false, 0, code, null, "");
        } else {
            ToastUtils.MyToastBottom(getString(R.string.tv_tip_pwd_len));
        }
    }

    @Override
    public void onGetVideoEncryptionConfigBack(VideoEncryptionConfigBean bean) {

    }

    /**
     * The dialog is dismissed first. A non-null bean with result true refreshes HomeActivity,
     * returns 200 and closes. Codes 423, 424 and 425 map to the code-error, code-expired and
     * old-password-error messages. For example, 424 shows the expired text. A null bean or any
     * other code shows the generic network message.
     */
    @Override
    public void onSetVideoEncryptionConfigBack(DevSetBaseBean bean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (bean != null && bean.isResult()) {
            HomeActivity.getInstance().refresh(0);
            setResult(200);
            finish();
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        } else if (bean != null && bean.getCode() == 423) {
            ToastUtils.MyToastBottom(getString(R.string.verify_code_err));
        } else if (bean != null && bean.getCode() == 424) {
            ToastUtils.MyToastBottom(getString(R.string.verify_code_expired));
        } else if (bean != null && bean.getCode() == 425) {
            ToastUtils.MyToastBottom(getString(R.string.old_password_err));
        } else {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

    }

    /**
     * Only the dialog and a toast are handled here; the countdown keeps running, so the button
     * stays disabled until it ends.
     */
    @Override
    public void OnGetEncryptionCodeFailed(String res) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void OnGetEncryptionCodeSuc(BaseBean bean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.send_success));
    }

    /**
     * Runs for 60000 ms with 1000 ms ticks, giving about sixty updates of the resend label.
     */
    private final CountDownTimerUtils timerUtils = new CountDownTimerUtils(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Integer division floors, so 45999 ms remaining shows "(45s)".
                int sec = (int) (millisUntilFinished / 1000);
                LogUtil.i(TAG, "== onTick ==" + millisUntilFinished);
                btGetCerifyCode.setText(getString(R.string.resend_code) + "(" + sec + "s)");
            }
            // Cancels itself once the activity is finishing so no later tick writes to the button.
            if (isFinishing()) {
                this.cancel();
            }
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "== onFinish ==");
            btGetCerifyCode.setEnabled(true);
            btGetCerifyCode.setBackground(ContextCompat.getDrawable(VideoClosePwdActivity.this, R.drawable.btn_start_shape));
            btGetCerifyCode.setText(getString(R.string.rister_getcall));
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both fields are read, but only the active mode's field decides. In SMS mode, six characters
     * in the code field enable confirm whatever the password field holds, and five or seven
     * disable it with the greyed background.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String verifyCode = edVerifyCode.getText().toString();
        String pwd = edPwd.getText().toString();
        if (cvalidatyType == 1) {
            if (!TextUtils.isEmpty(pwd) && pwd.length() == 6) {
                btnConfirm.setEnabled(true);
                btnConfirm.setBackgroundResource(R.mipmap.btn_normal);
            } else {
                btnConfirm.setEnabled(false);
                btnConfirm.setBackgroundResource(R.mipmap.btn_cannot);
            }
        } else {
            if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6) {
                btnConfirm.setEnabled(true);
                btnConfirm.setBackgroundResource(R.mipmap.btn_normal);
            } else {
                btnConfirm.setEnabled(false);
                btnConfirm.setBackgroundResource(R.mipmap.btn_cannot);
            }
        }

    }
}
