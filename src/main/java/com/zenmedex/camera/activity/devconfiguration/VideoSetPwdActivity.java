/*
 * Screen that turns on video encryption for one device, using a six-digit password, a verification
 * code and an optional hint. On start it shows a loading dialog and asks
 * VideoEncryptionConfigManager for the device's current encryption config. Requesting a code goes
 * through ReqEncryptionCodeHelper and starts a 60-second countdown on the request button. A shared
 * TextWatcher keeps the hint at 15 characters or fewer and restyles the confirm button as the
 * fields change. Confirm checks lengths, matching entries and protocol agreement, then sends the
 * settings. Results arrive through callbacks that dismiss the dialog and either finish with result
 * 200 or show an error.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.VideoEncryptionConfigManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.VideoEncryptionConfigBean;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.h5.LoadH5UrlActivity;
import com.zenmedex.camera.activity.h5.bean.LoadH5UrlBean;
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
import com.zenmedex.camera.views.NoteDialog;

/**
 * 开启视频加密
 */

public class VideoSetPwdActivity extends BaseActivity implements BaseActivity.OnRightIvItemClickListener, TextWatcher, DevSetInterface.VideoEncryptionConfigCallBack, ReqEncryptionCode {
    /**
     * Log tag used by the countdown timer's tick and finish messages.
     */
    private String TAG = VideoSetPwdActivity.class.getSimpleName();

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

    @Bind(R.id.iv_pwd_code_1)
    ImageView ivPwdCode1;
    @Bind(R.id.ed_pwd_code_1)
    EditText edPwdCode1;
    @Bind(R.id.iv_show_pwd_code_1)
    ImageView ivShowPwdCode1;
    @Bind(R.id.iv_pwd_code_2)
    ImageView ivPwdCode2;
    @Bind(R.id.ed_pwd_code_2)
    EditText edPwdCode2;
    @Bind(R.id.iv_show_code_2)
    ImageView ivShowCode2;

    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    @Bind(R.id.ed_hint)
    EditText edHint;
    @Bind(R.id.iv_hint_clear)
    ImageView ivHintClear;

    @Bind(R.id.tv_encryption_protocol)
    TextView tvEncryptionProtocol;

    /**
     * Read from the launching intent: the serial number keys the config calls, and the id keys the
     * code request.
     */
    DevicesBean deviceBean;

    VideoEncryptionConfigManager encryptionConfigManager;

    /**
     * Holds the last successful get-config result and stays null when that request fails.
     */
    VideoEncryptionConfigBean encryptionConfigBean=null;

    //验证码请求帮助类
    ReqEncryptionCodeHelper codeHelper;

    LoadingDialog loadingDialog;

    private NoteDialog noteDialog;

    /**
     * Set to the entered password just before the set-config request is sent.
     */
    String password=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_video_set_pwd);
        setTvTitle(getString(R.string.tv_video_encrypt));
        // The caller must put a DevicesBean under "deviceBean", since getSn is called on it a few
        // lines below.
        deviceBean = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
        tvUserName.setText(Constants.userName);
        loadingDialog = new LoadingDialog(this);
        // The dialog stays visible until onGetVideoEncryptionConfigBack dismisses it.
        loadingDialog.show();
        codeHelper=new ReqEncryptionCodeHelper(this);

        encryptionConfigManager = new VideoEncryptionConfigManager(this);
        encryptionConfigManager.getDevVideoEncryptionConfig(deviceBean.getSn());

        // One watcher serves all three fields, because afterTextChanged rereads every field
        // instead of using its argument.
        edPwdCode1.addTextChangedListener(this);
        edPwdCode2.addTextChangedListener(this);
        edHint.addTextChangedListener(this);

        setPrivacyText();

    }

    /**
     * Builds the protocol sentence and makes only the inserted protocol name clickable and
     * colored. For example, if the formatted text puts a six-character name at index 10, both
     * spans cover 10 to 16. indexOf returns the first occurrence, so the format string must insert
     * the name for the range to be valid.
     */
    private  SpannableString getClickableSpan() {
        String content = getString(R.string.encryption_protocol);
        String userProtocolName = getString(R.string.encryption_protocol_ttt);
        content = String.format(content, userProtocolName);
        int indexOfUserProtocolName = content.indexOf(userProtocolName);
        // 点击的关键词
        int lenghtOfUserProtocolName = userProtocolName.length();
        SpannableString spannableStr = new SpannableString(content);
        // 关键词设置可点击属性
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            // 添加点击事件
            public void onClick(View view) {
               Intent i = new Intent(VideoSetPwdActivity.this, LoadH5UrlActivity.class);
                LoadH5UrlBean bean = new LoadH5UrlBean(getString(R.string.encryption_protocol_name), getString(R.string.encryption_protocol_url));
                i.putExtra("LoadH5UrlBean", bean);
                startActivity(i);
            }
        }, indexOfUserProtocolName, indexOfUserProtocolName + lenghtOfUserProtocolName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.style_blue_2_color)), indexOfUserProtocolName, indexOfUserProtocolName + lenghtOfUserProtocolName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStr;
    }

    /***
     * 处理隐私条款点击
     */
    public void setPrivacyText() {
        tvEncryptionProtocol.setText(getClickableSpan());
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tvEncryptionProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets a shared static flag each time this screen stops.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        edPwdCode1.removeTextChangedListener(this);
        edPwdCode2.removeTextChangedListener(this);
        edHint.removeTextChangedListener(this);
        if(encryptionConfigManager!=null){
            encryptionConfigManager.onRelease();
        }
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // Cancelling the countdown stops later ticks from writing to the button after the activity
        // is destroyed.
        timerUtils.cancel();
    }

    @Override
    public void onRightIvItemClock() {
        // The dialog is built on the first tap and reused after that.
        if (noteDialog == null) {
            noteDialog = new NoteDialog(this).setTitle(getString(R.string.tv_video_encryption)).setContent(getString(R.string.tv_encrypt_encryption_protocol)).setKnowVisibility(true);
        }
        noteDialog.show();
    }


    @OnClick({R.id.bt_getCerify_code, R.id.iv_show_pwd_code_1, R.id.iv_show_code_2, R.id.btn_confirm, R.id.iv_hint_clear, R.id.tv_encryption_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The button is disabled and the countdown started as soon as the request is sent,
            // whether or not the request succeeds; onFinish re-enables it after 60 seconds.
            case R.id.bt_getCerify_code:
                if(loadingDialog!=null) {
                    loadingDialog.show();
                }
                codeHelper.getEncryptionCode(deviceBean.getId(), Constants.system_language);
                btGetCerifyCode.setEnabled(false);
                btGetCerifyCode.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_disenable_shape));
                timerUtils.start();
                break;
            case R.id.iv_show_pwd_code_1:
                // Any tag other than "hint", including null, takes the else branch and masks the
                // text, so the first tap on an untagged icon hides the password.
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
            case R.id.iv_show_code_2:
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
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.iv_hint_clear:
                edHint.setText("");
                break;
            case R.id.tv_encryption_protocol:
                // The checkbox state lives in the view tag: "off" becomes "on", and any other
                // value, including null, becomes "off". afterTextChanged(null) is then called to
                // recolor the confirm button, and the null argument is safe because the method
                // ignores it.
                if ("off".equals(tvEncryptionProtocol.getTag())) {
                    tvEncryptionProtocol.setTag("on");
                    tvEncryptionProtocol.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.login_btn_check_pre, 0, 0, 0);
                } else {
                    tvEncryptionProtocol.setTag("off");
                    tvEncryptionProtocol.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.login_btn_check, 0, 0, 0);
                }
                afterTextChanged(null);
                break;
        }
    }

    /**
     * Checks run in a fixed order: both entries exactly six characters, then equal, then the
     * protocol agreed. For example, "123456" and "123457" pass the length check and fail equality,
     * which shows the mismatch toast.
     */
    private void confirm() {
        String pwd = edPwdCode1.getText().toString();
        String pwd2 = edPwdCode2.getText().toString();
        String hint = edHint.getText().toString();
        if (!TextUtils.isEmpty(pwd)
                && pwd.length() == 6
                && !TextUtils.isEmpty(pwd2)
                && pwd2.length() == 6) {
            if (pwd.equals(pwd2)) {
                if (!"on".equals(tvEncryptionProtocol.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.know_encryption_protocol_ttt));
                    return;
                }
                if(loadingDialog!=null){
                    loadingDialog.show();
                }
                password=pwd;
                // The verification code and hint are sent as typed, with no local check, so an
                // empty code is passed through and any error comes back from the device call.
                encryptionConfigManager.setDevVideoEncryptionConfig(deviceBean.getSn(), true, 0, edVerifyCode.getText().toString(), pwd, hint);
            } else {
                ToastUtils.MyToastBottom(getString(R.string.tv_passwords_are_inconsistent));
            }
        } else {
            ToastUtils.MyToastBottom(getString(R.string.tv_tip_pwd_len));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String pwd = edPwdCode1.getText().toString();
        String pwd2 = edPwdCode2.getText().toString();
        String hint = edHint.getText().toString();


        // Input longer than 15 characters is cut to 15, for example 18 characters becomes the
        // first 15. The setText call fires this watcher again, but the text then has 15
        // characters, so the branch is skipped and the recursion stops.
        if (hint.length() > 15) {
            hint = hint.substring(0, 15);
            edHint.setText(hint);
            // Moves the cursor to the end, because setText would otherwise leave it at the start
            // of the field.
            edHint.setSelection(hint.length());
            ToastUtils.MyToastBottom(getString(R.string.tv_password_hint));
        }

        boolean isSelected = "on".equals(tvEncryptionProtocol.getTag());

        // Only the background changes here, and the button stays clickable. The test is at least
        // six characters, so a seven-character pair looks enabled, but confirm() still rejects it
        // with the length toast.
        if (pwd.length() >= 6 && pwd2.length() >= 6 && isSelected) {
            btnConfirm.setBackgroundResource(R.mipmap.btn_normal);
        } else {
            btnConfirm.setBackgroundResource(R.mipmap.btn_cannot);
        }
    }

    @Override
    public void onGetVideoEncryptionConfigBack(VideoEncryptionConfigBean videoEncryptionConfigBean) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // A null bean and a false result are handled the same way and both show the network-error
        // toast.
        if(videoEncryptionConfigBean!=null && videoEncryptionConfigBean.isResult()){
            encryptionConfigBean=videoEncryptionConfigBean;
        }else{
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    @Override
    public void onSetVideoEncryptionConfigBack(DevSetBaseBean videoEncryptionConfigBean) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        // On success the encrypted-device registry is told, the home list is refreshed, and result
        // 200 is returned to the caller. Codes 423, 424 and 425 each show their own string, and
        // everything else falls through to the network-error toast.
        if(videoEncryptionConfigBean!=null && videoEncryptionConfigBean.isResult()){
            EncryptedDeviceManager.getInstance().notifyEncryption(deviceBean.getSn(),true,1);
            HomeActivity.getInstance().refresh(0);
            setResult(200);
            finish();
        }else if(videoEncryptionConfigBean!=null && videoEncryptionConfigBean.getCode()==423){
            ToastUtils.MyToastBottom(getString(R.string.verify_code_err));
        }else if(videoEncryptionConfigBean!=null && videoEncryptionConfigBean.getCode()==424){
            ToastUtils.MyToastBottom(getString(R.string.verify_code_expired));
        }else if(videoEncryptionConfigBean!=null && videoEncryptionConfigBean.getCode()==425){
            ToastUtils.MyToastBottom(getString(R.string.old_password_err));
        }else{
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

    }

    /**
     * Dismisses the dialog but does not stop the countdown, so the button stays disabled until the
     * timer ends.
     */
    @Override
    public void OnGetEncryptionCodeFailed(String msg) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void OnGetEncryptionCodeSuc(BaseBean bean) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.send_success));
    }

    /**
     * 验证码倒计时
     */
    private final CountDownTimerUtils timerUtils = new CountDownTimerUtils(60000L, 1000L) {

        @Override
        public void onTick(long millisUntilFinished) {

            if (!isFinishing()) {
                // Integer division truncates, so 59500 ms remaining shows "(59s)".
                int i = (int) (millisUntilFinished / 1000L);
                LogUtil.i(TAG, "== onTick ==" + millisUntilFinished);
                btGetCerifyCode.setText(getString(R.string.resend_code) + "(" + i + "s)");
            }
            // Stops the timer once the activity is finishing, so no more ticks update the button.
            if (isFinishing()) {
                cancel();
            }
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "== onFinish ==");
            // Re-enables the button and restores its style and label so another code can be
            // requested.
            btGetCerifyCode.setEnabled(true);
            btGetCerifyCode.setBackground(ContextCompat.getDrawable(VideoSetPwdActivity.this, R.drawable.btn_start_shape));
            btGetCerifyCode.setText(getString(R.string.rister_getcall));
        }
    };
}
