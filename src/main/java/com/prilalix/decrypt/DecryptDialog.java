/*
 * Password dialog for an encrypted device: Confirm stores the typed password as a temporary
 * password in EncryptedDeviceManager, asks HomeActivity to refresh and passes it to
 * OnClickLinstener. While the caller checks it, a spinner runs and Confirm is disabled; a message
 * posted with a 10-second delay restores the buttons and shows a network-error toast unless
 * loadFinished(false) removes it first. setDeviceInfo fetches the device's video-encryption
 * config, and its callback shows the password hint when one is set. The chained setters return the
 * dialog and rely on init having found the views.
 */
package com.prilalix.decrypt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.config.DevSetInterface;
import com.dev.config.VideoEncryptionConfigManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.VideoEncryptionConfigBean;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;

public class DecryptDialog extends Dialog implements View.OnClickListener, DevSetInterface.VideoEncryptionConfigCallBack, TextWatcher {

    private Context context;
    private TextView tvTitle;
    private EditText edPassword;
    private TextView tvCancel;
    private TextView tvConfirm;
    private ImageView im_clear;
    private TextView tvResultFailed;
    private TextView tvPasswordHint;

    /**
     * Built without a looper, so it binds to the looper of the thread that constructs the dialog;
     * that thread must have one, or construction throws.
     */
    private MainHandler mainHandler = new MainHandler(this);

    private AVLoadingIndicatorView avLoadView;
    private String devSN;
    private OnClickLinstener mLinstener;
    private VideoEncryptionConfigManager encryptionConfigManager;
    private boolean mHidePasswordHit;

    public DecryptDialog(Context context, OnClickLinstener mLinstener) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.mLinstener = mLinstener;
        init();
    }

    static class MainHandler extends Handler {

        WeakReference<DecryptDialog> dialogContext;

        public MainHandler(DecryptDialog dialog) {
            dialogContext = new WeakReference<DecryptDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1000 is the confirm timeout; it ends the wait as a failure and shows the
            // toast.
            if (msg.what == 1000 && dialogContext != null && dialogContext.get() != null) {
                dialogContext.get().loadFinished(true);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init already ran in the constructor; it runs again here only when that attempt left
        // tvTitle unset.
        if (tvTitle == null) {
            init();
        }
    }

    /**
     * Inflates dlg_decrypt, wires the clear, cancel and confirm clicks and the text watcher, and
     * sizes the window. Any exception is printed and swallowed, leaving the fields not yet
     * assigned null.
     */
    public void init() {

        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dlg_decrypt, null);
            setContentView(view);
            tvTitle =  findViewById(R.id.tv_title_name);
            edPassword = findViewById(R.id.ed_password);
            tvCancel = findViewById(R.id.tv_cancel);
            tvConfirm = findViewById(R.id.tv_confirm);
            im_clear = findViewById(R.id.iv_clear);
            tvResultFailed =  findViewById(R.id.tv_result_failed);
            tvPasswordHint = findViewById(R.id.tv_password_hint);
            avLoadView = findViewById(R.id.av_load_view);

            avLoadView.setIndicator("BallBeatIndicator");
            avLoadView.setIndicatorColor(ContextCompat.getColor(getContext(),R.color.style_blue_2_color));
            avLoadView.hide();
            im_clear.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
            edPassword.addTextChangedListener(this);

            setCancelable(true);
            setCanceledOnTouchOutside(true);

            Window window = getWindow();

            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width is 80% of the shorter screen side, the same in both orientations: a 1080 x
            // 1920 screen gives 864 px.
            int ssdm = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels;
            params.width = (int) (ssdm * 0.8);
            window.setAttributes(params);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    public DecryptDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public DecryptDialog setHintPassword(String password) {
        edPassword.setHint(password);
        return this;
    }

    public DecryptDialog setPassword(String password) {
        edPassword.setText(password);
        return this;
    }

    /**
     * Fetches the config only when devSN is not null, differs from the stored one and the hint is
     * not hidden, so reopening for the same device does not fetch again. true hides the hint at
     * once; false leaves its visibility to onGetVideoEncryptionConfigBack.
     */
    public DecryptDialog setDeviceInfo(String devSN, boolean hidePasswordHit) {
        //mHidePasswordHit = false 显示提示
        if (encryptionConfigManager == null) {
            encryptionConfigManager = new VideoEncryptionConfigManager(this);
        }

        if (devSN != null && !devSN.equals(this.devSN) && !hidePasswordHit) {
            encryptionConfigManager.getDevVideoEncryptionConfig(devSN);
        }

        if (hidePasswordHit) {
            tvPasswordHint.setVisibility(View.GONE);
        }
        mHidePasswordHit = hidePasswordHit;

        this.devSN = devSN;
        return this;
    }

    public DecryptDialog setTvResultFailed(String info) {
        tvResultFailed.setText(info);
        return this;
    }

    public DecryptDialog setResultVisibility(boolean isShow) {
        if (isShow) {
            tvResultFailed.setVisibility(View.VISIBLE);
        } else {
            tvResultFailed.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * true is the timeout path and shows the toast; false is for callers that have their answer
     * and cancels the pending timeout. Both re-enable Confirm and hide the spinner.
     */
    public void loadFinished(boolean shouldTip) {
        tvConfirm.setEnabled(true);
        avLoadView.hide();
        if (shouldTip) {
            ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
        } else {
            mainHandler.removeMessages(1000);
        }
    }

    @Override
    public void show() {
        super.show();
        tvResultFailed.setText("");
        tvResultFailed.setVisibility(View.GONE);
        edPassword.setText("");
        tvConfirm.setEnabled(true);
        avLoadView.hide();
    }

    @Override
    public void dismiss() {
        // Cancels the pending timeout so no toast appears after the dialog is closed.
        super.dismiss();
        avLoadView.hide();
        mainHandler.removeMessages(1000);
    }

    @Override
    public void onSetVideoEncryptionConfigBack(DevSetBaseBean bean) {
    }

    @Override
    public void onGetVideoEncryptionConfigBack(VideoEncryptionConfigBean bean) {

        // The hint is shown only for a successful result with a non-empty hint, prefixed by the
        // tip_tips text; anything else hides it.
        if (bean != null && bean.isResult() && bean.getParams() != null && !TextUtils.isEmpty(bean.getParams().getHint())) {
            tvPasswordHint.setVisibility(View.VISIBLE);
            String content = getContext().getString(R.string.tip_tips) + ": " + bean.getParams().getHint();
            tvPasswordHint.setText(content);
        } else {
            tvPasswordHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (mLinstener != null) {
                mLinstener.onDecryptCanceled(devSN);
            }
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // Trimmed first, so input made only of spaces counts as empty.
            String pwd = edPassword.getText().toString().trim();
            if (!TextUtils.isEmpty(pwd)) {
                // With a null listener a non-empty password does nothing: no timeout, no spinner
                // and no stored password.
                if (mLinstener != null) {
                    // Timeout of 10 * 1000 = 10000 ms; unless loadFinished(false) is called before
                    // then, message 1000 ends the wait as a failure.
                    mainHandler.sendEmptyMessageDelayed(1000, 10 * 1000);
                    avLoadView.show();
                    tvConfirm.setEnabled(false);
                    // The password is stored before HomeActivity refreshes and before the listener
                    // runs.
                    EncryptedDeviceManager.getInstance().setTemporaryPassword(devSN, pwd);
                    if (HomeActivity.getInstance() != null) {
                        HomeActivity.getInstance().refreshNotify();//刷新文件界面
                    }
                    mLinstener.onDecryptClicked(devSN, pwd);
                }
            } else {
                // An empty password shows the set_isempty text instead of calling the listener.
                tvResultFailed.setText(getContext().getString(R.string.set_isempty));
                tvResultFailed.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.iv_clear) {
            edPassword.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any edit, including the resets done by show, setPassword and the clear icon, hides the
     * failure text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        tvResultFailed.setVisibility(View.GONE);
    }

    /**
     * Both callbacks receive the devSN last set by setDeviceInfo, which is null if it was never
     * called.
     */
    public interface OnClickLinstener {
        void onDecryptClicked(String devSN, String pwd);

        void onDecryptCanceled(String devSN);
    }


}
