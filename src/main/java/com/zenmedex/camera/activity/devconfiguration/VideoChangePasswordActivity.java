/*
 * Changes a device's video encryption password, either with the old password (changeType 1) or
 * with an SMS code (any other value, 2 by default). onCreate picks which input block is visible
 * and registers the activity as the text watcher on the inputs. afterTextChanged enables confirm
 * only when the current mode's three fields each hold six characters, and it caps the hint at 15
 * characters. Confirm checks the input again and hands the device serial, a mode flag, the
 * credential, the new password and the hint to the encryption config manager, whose callback
 * reports success or a coded error. Requesting an SMS code calls the code helper and starts a
 * one-minute countdown that locks the button until it ends.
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
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.VideoEncryptionConfigManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.VideoEncryptionConfigBean;
import com.prilalix.decrypt.EncryptedDeviceManager;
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

//视频 中改变密码 的类
public class VideoChangePasswordActivity extends BaseActivity implements  DevSetInterface.VideoEncryptionConfigCallBack, ReqEncryptionCode, TextWatcher {

    private String TAG = VideoChangePasswordActivity.class.getSimpleName();
    /**
     * Sends the SMS code request; its result comes back through OnGetEncryptionCodeSuc or
     * OnGetEncryptionCodeFailed.
     */
    private ReqEncryptionCodeHelper codeHelper;
    @Bind(R.id.ed_hint)
    EditText edHint;
    @Bind(R.id.iv_hint_clear)
    ImageView ivHintClear;
    @Bind(R.id.iv_user_name)
    ImageView ivUserName;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.ed_verify_code)
    EditText edVerifyCode;
    @Bind(R.id.bt_getCerify_code)
    Button btGetCerifyCode;
    @Bind(R.id.rl_msm_verify_lay)
    LinearLayout rlMsmVerifyLay;
    @Bind(R.id.ed_pwd_verify_old)
    EditText edPwdVerifyOld;
    @Bind(R.id.iv_pwd_verify_old_show)
    ImageView ivPwdVerifyOldShow;
    @Bind(R.id.rl_pwd_verify_lay)
    RelativeLayout rlPwdVerifyLay;
    @Bind(R.id.ed_pwd_code_1)
    EditText edPwdCode1;
    @Bind(R.id.iv_show_pwd_code_1)
    ImageView ivShowPwdCode1;
    @Bind(R.id.ed_pwd_code_2)
    EditText edPwdCode2;
    @Bind(R.id.iv_show_code_2)
    ImageView ivShowCode2;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Shown while a request is pending and dismissed in each callback, each time behind a null
     * check.
     */
    private LoadingDialog loadingDialog;
    private VideoEncryptionConfigManager encryptionConfigManager;
    /**
     * Taken from the intent extra. Its id goes to the code request, and its serial goes to the
     * config call and to the encryption notice on success.
     */
    private DevicesBean deviceBean;
    /**
     * Set to the new password just before a change request is sent.
     */
    private String password = null;
    private int changeType;//改密码的类型：1:密码修改 2：手机收短信修改


    /**
     * With no changeType extra the value is 2, so the SMS block is shown and the old-password
     * block is hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_video_change_password);
        setTvTitle(getString(R.string.modify_pwd));
        tvUserName.setText(Constants.userName); //设置用户的名字
        deviceBean = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
        changeType = getIntent().getIntExtra("changeType", 2);
        //根据修改类型显示原密码输入框或短信验证码输入框
        if (changeType == 1) {
            rlMsmVerifyLay.setVisibility(View.GONE);
            rlPwdVerifyLay.setVisibility(View.VISIBLE);
        } else {
            rlPwdVerifyLay.setVisibility(View.GONE);
            rlMsmVerifyLay.setVisibility(View.VISIBLE);
        }
        // 监听edittext中内容的变化
        edVerifyCode.addTextChangedListener(this);
        // The same watcher goes on all five inputs, so an edit in any of them rechecks the confirm
        // button and the hint length.
        edPwdVerifyOld.addTextChangedListener(this);
        edPwdCode1.addTextChangedListener(this);
        edPwdCode2.addTextChangedListener(this);
        edHint.addTextChangedListener(this);
        loadingDialog = new LoadingDialog(this);
        encryptionConfigManager = new VideoEncryptionConfigManager(this);
        codeHelper = new ReqEncryptionCodeHelper(this);
    }

    /**
     * Cancels the resend countdown, detaches the watcher from the code and new-password inputs,
     * and releases the manager, the dialog and the code helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerUtils.cancel();
        edVerifyCode.removeTextChangedListener(this);
        edPwdCode1.removeTextChangedListener(this);
        edPwdCode2.removeTextChangedListener(this);
        if (encryptionConfigManager != null) {
            encryptionConfigManager.onRelease();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (codeHelper != null) {
            codeHelper.onDestory();
        }
    }

    /**
     * Sets the shared static Constants.ISCLICK flag to true each time this screen stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }


    /**
     * Each eye icon keeps its state in its tag. A tag of "hint" means masked, so a click reveals
     * the text, shows the open icon and sets "show". Any other tag, including none, masks the text
     * and sets "hint". So the first click on an untagged icon masks rather than reveals.
     */
    @OnClick({R.id.bt_getCerify_code, R.id.btn_confirm, R.id.iv_hint_clear, R.id.iv_pwd_verify_old_show, R.id.iv_show_pwd_code_1, R.id.iv_show_code_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_verify_old_show://原密码 明文秘文切换
                if ("hint".equals(ivPwdVerifyOldShow.getTag())) {
                    ivPwdVerifyOldShow.setTag("show");
                    ivPwdVerifyOldShow.setImageResource(R.mipmap.login_icon_open);
                    edPwdVerifyOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPwdVerifyOldShow.setTag("hint");
                    ivPwdVerifyOldShow.setImageResource(R.mipmap.login_icon_close);
                    edPwdVerifyOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_show_pwd_code_1://新密码1 明文秘文切换
                if ("hint".equals(ivShowPwdCode1.getTag())) {
                    ivShowPwdCode1.setTag("show");
                    ivShowPwdCode1.setImageResource(R.mipmap.login_icon_open);
                    edPwdCode1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivShowPwdCode1.setTag("hint");
                    ivShowPwdCode1.setImageResource(R.mipmap.login_icon_close);
                    edPwdCode1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_show_code_2://新密码2 明文秘文切换
                if ("hint".equals(ivShowCode2.getTag())) {
                    ivShowCode2.setTag("show");
                    ivShowCode2.setImageResource(R.mipmap.login_icon_open);
                    edPwdCode2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivShowCode2.setTag("hint");
                    ivShowCode2.setImageResource(R.mipmap.login_icon_close);
                    edPwdCode2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.iv_hint_clear:
                edHint.setText("");
                break;
            // Shows the dialog, requests a code for this device in the app language, then greys
            // out the button and starts the 60-second countdown. Only onFinish re-enables the
            // button, so it stays locked even if the request fails.
            case R.id.bt_getCerify_code:
                //获取短信验证码
                if (loadingDialog != null) {
                    loadingDialog.show();
                }

                codeHelper.getEncryptionCode(deviceBean.getId(), Constants.system_language);
                btGetCerifyCode.setEnabled(false);
                btGetCerifyCode.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_disenable_shape));
                //启动计时器，倒计时方式
                timerUtils.start();
                break;
            case R.id.btn_confirm:
                //点击确定按钮
                if (changeType == 1) {
                    // Any changeType other than 1 takes the SMS path, which matches the block
                    // shown in onCreate.
                    gotoPwdVerify();
                } else {
                    gotoMsmVerify();
                }
                break;
        }
    }

    //通过原密码验证修改加密密码
    private void gotoPwdVerify() {
        // Validates the old-password mode and sends the change. For example, old "123456" with new
        // entries "654321" and "654320" passes the length rule but gets the mismatch toast, and
        // nothing is sent.
        String oldPwd = edPwdVerifyOld.getText().toString();
        String pwd_1 = edPwdCode1.getText().toString();
        String pwd_2 = edPwdCode2.getText().toString();
        String hint = edHint.getText().toString();
        // Each of the three fields must be exactly 6 characters, so an empty field is rejected too.
        if (!TextUtils.isEmpty(oldPwd) && oldPwd.length() == 6 && !TextUtils.isEmpty(pwd_1) && pwd_1.length() == 6
                && !TextUtils.isEmpty(pwd_2) && pwd_2.length() == 6) {
            //设备加密密码 修改时
            if (pwd_1.equals(pwd_2)) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                password = pwd_1;
                // Mode flag 1 with the old password as the credential. The hint is never checked
                // and may be empty, and the reply arrives in onSetVideoEncryptionConfigBack.
                encryptionConfigManager.setDevVideoEncryptionConfig(deviceBean.getSn(), true, 1, oldPwd, pwd_1, hint);
            } else {
                ToastUtils.MyToastBottom(getString(R.string.tv_passwords_are_inconsistent));
            }
        } else {
            ToastUtils.MyToastBottom(getString(R.string.tv_tip_pwd_len));
        }
        // Logged on every confirm in this mode, whether or not a request went out.
        LogUtil.i(TAG, "密码验证");
    }

    //通过短信验证码修改加密密码
    private void gotoMsmVerify() {
        // Applies the same checks as the old-password path, with the six-character SMS code in
        // place of the old password. The user id is only logged.
        String id = Constants.USER_ID;
        String verifyCode = edVerifyCode.getText().toString();
        String pwd_1 = edPwdCode1.getText().toString();
        String pwd_2 = edPwdCode2.getText().toString();
        String hint = edHint.getText().toString();

        LogUtil.i(TAG, "短信验证 : " + id);
        if (!TextUtils.isEmpty(verifyCode) && verifyCode.length() == 6 && !TextUtils.isEmpty(pwd_1) && pwd_1.length() == 6
                && !TextUtils.isEmpty(pwd_2) && pwd_2.length() == 6) {
            if (pwd_1.equals(pwd_2)) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                password = pwd_1;
                // Mode flag 0 with the SMS code as the credential. The other arguments match the
                // old-password call.
                encryptionConfigManager.setDevVideoEncryptionConfig(deviceBean.getSn(), true, 0, verifyCode, pwd_1, hint);
            } else {
                ToastUtils.MyToastBottom(getString(R.string.tv_passwords_are_inconsistent));
            }
        } else {
            ToastUtils.MyToastBottom(getString(R.string.tv_tip_pwd_len));
        }
    }

    /**
     * Only closes the dialog; the fetched bean is ignored here.
     */
    @Override
    public void onGetVideoEncryptionConfigBack(VideoEncryptionConfigBean bean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null bean falls through to the network-error toast. On success the device is marked
     * encrypted, result code 200 goes back to the caller, and the screen closes. Any code other
     * than 423, 424 or 425 also gives the network-error toast.
     */
    @Override
    public void onSetVideoEncryptionConfigBack(DevSetBaseBean bean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (bean != null && bean.isResult()) {
            //修改成功
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
            EncryptedDeviceManager.getInstance().notifyEncryption(deviceBean.getSn(), true, 1);
            setResult(200);
            finish();
        } else if (bean != null && bean.getCode() == 423)//短信验证码错误
        {
            ToastUtils.MyToastBottom(getString(R.string.verify_code_err));
        } else if (bean != null && bean.getCode() == 424)//短信验证码过期
        {
            ToastUtils.MyToastBottom(getString(R.string.verify_code_expired));
        } else if (bean != null && bean.getCode() == 425)//原密码错误
        {
            ToastUtils.MyToastBottom(getString(R.string.old_password_err));
        } else {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    /**
     * Closes the dialog and shows a retry toast. The get-code button stays disabled until the
     * countdown finishes.
     */
    @Override
    public void OnGetEncryptionCodeFailed(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * Only confirms that the code was sent; the user then types it into the verify-code box.
     */
    @Override
    public void OnGetEncryptionCodeSuc(BaseBean bean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.send_success));
    }


    //==============验证码重发的倒计时
    private final CountDownTimerUtils timerUtils = new CountDownTimerUtils(1000 * 60, 1000) {
        // The timer was built with 60000 ms and a 1000 ms step, and it is created as a field
        // initializer, so it exists before onCreate and can be cancelled in onDestroy.
        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Whole seconds left, truncated. For example, 45300 ms gives 45, shown as the
                // resend label followed by "(45s)".
                int second = (int) (millisUntilFinished / 1000);
                LogUtil.i("VideoChangePasswordActivity", "== onTick ==" + millisUntilFinished);
                String ss = getString(R.string.resend_code) + "(" + second + "s)";
                btGetCerifyCode.setText(ss);
            }
            // Once the activity is finishing, the label is no longer updated and the timer cancels
            // itself.
            if (isFinishing()) {
                cancel();
            }
        }

        // After the full minute, restores the button's enabled state, active background and
        // get-code label.
        @Override
        public void onFinish() {
            LogUtil.i("VideoChangePasswordActivity", "== onFinish ==");
            btGetCerifyCode.setEnabled(true);
            btGetCerifyCode.setBackground(ContextCompat.getDrawable(VideoChangePasswordActivity.this, R.drawable.btn_start_shape));
            btGetCerifyCode.setText(getString(R.string.rister_getcall));
        }
    };

    //==============以下是security code输入的回调
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Ignores which field changed and rereads all five fields. Only the three fields of the
     * current mode decide confirm. For example, in SMS mode a five-character code keeps confirm
     * disabled whatever the passwords hold, and the old-password box is never consulted.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String verifyCode = edVerifyCode.getText().toString();
        String oldPwd = edPwdVerifyOld.getText().toString();
        String pwd_1 = edPwdCode1.getText().toString();
        String pwd_2 = edPwdCode2.getText().toString();
        String hint= edHint.getText().toString();

        if (changeType == 1) {
            if (oldPwd.length() == 6 && pwd_1.length() == 6 && pwd_2.length() == 6) {
                btnConfirm.setBackgroundResource(R.mipmap.btn_normal);
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setBackgroundResource(R.mipmap.btn_cannot);
                btnConfirm.setEnabled(false);
            }
        } else {
            if (verifyCode.length() == 6 && pwd_1.length() == 6 && pwd_2.length() == 6) {
                btnConfirm.setBackgroundResource(R.mipmap.btn_normal);
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setBackgroundResource(R.mipmap.btn_cannot);
                btnConfirm.setEnabled(false);
            }
        }

        // Keeps the first 15 characters, puts the cursor at the end and shows a tip. setText runs
        // this watcher again, but the hint is then exactly 15 characters, so the branch does not
        // repeat. For example, pasting 20 characters leaves 15.
        if (hint.length() > 15) {
            String newHint = hint.substring(0, 15);
            edHint.setText(newHint);
            edHint.setSelection(newHint.length());
            ToastUtils.MyToastBottom(getString(R.string.tv_password_hint));
        }

    }

}
