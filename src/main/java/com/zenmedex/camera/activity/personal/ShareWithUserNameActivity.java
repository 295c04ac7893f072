/*
 * Sends a share invite for the device in the extra "devicesBean", with the rights value from the
 * extra "permission" (1 when absent), to the account typed into the field. The input is checked
 * first: an account containing '@' as an e-mail address, anything else as a mobile number. While
 * the request runs a loading dialog shows; the helper's callback closes it and either posts
 * ShareDevSucEvent and finishes, or turns the server's error code into a message.
 */
package com.zenmedex.camera.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.DevSharedHistoryBean;
import com.zenmedex.camera.bean.ShareInviteBean;
import com.zenmedex.camera.event.ShareDevSucEvent;
import com.zenmedex.camera.presenter.ShareInviteHelper;
import com.zenmedex.camera.presenter.viewinface.ShareInviteView;
import com.zenmedex.camera.utils.PatternVerify;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Shares a device with an account by its phone number or e-mail address (filled in when a recent
 * share was picked). The user it belongs to sees the device once they accept.
 */
public class ShareWithUserNameActivity extends BaseActivity implements ShareInviteView {

    private EditText etAccount;
    private DevicesBean devicesBean;
    private int permission;
    private ShareInviteHelper helper;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_with_user_name);
        setTvTitle(getString(R.string.share_by_account_title));
        devicesBean = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        permission = getIntent().getIntExtra("permission", 1);
        etAccount = findViewById(R.id.et_share_account);
        // A picked recent share fills the field with its phone, or its e-mail when the phone is
        // empty; the user still has to press send.
        DevSharedHistoryBean.ListBean history = (DevSharedHistoryBean.ListBean) getIntent().getSerializableExtra("historyBean");
        if (history != null) {
            etAccount.setText(TextUtils.isEmpty(history.getPhone()) ? history.getEmail() : history.getPhone());
        }
        helper = new ShareInviteHelper(this);
        loadingDialog = new LoadingDialog(this);
        findViewById(R.id.bt_share_send).setOnClickListener(v -> send());
    }

    private void send() {
        String account = etAccount.getText().toString().trim();
        // Empty input gets its own message before any format check.
        if (account.isEmpty()) {
            ToastUtils.MyToast(getString(R.string.share_account_empty));
        } else if (account.contains("@") ? !PatternVerify.verifyEmial(account) : !PatternVerify.verifyMobile(account)) {
            ToastUtils.MyToast(getString(R.string.share_account_invalid));
        } else {
            // Both callbacks dismiss this dialog, whichever way the request ends.
            loadingDialog.show();
            helper.invite(devicesBean.getId(), account, permission);
        }
    }

    @Override
    public void onShareInviteSuc(ShareInviteBean bean) {
        loadingDialog.dismiss();
        ToastUtils.MyToast(getString(R.string.share_invite_sent));
        // Posted on the default EventBus so subscribers elsewhere learn that a share was made.
        EventBus.getDefault().post(new ShareDevSucEvent());
        finish();
    }

    @Override
    public void onShareInviteFailed(int code) {
        loadingDialog.dismiss();
        // 5001, 5004 and 5006 get specific messages; any other code falls to the generic retry
        // text.
        switch (code) {
            case 5001:
                ToastUtils.MyToast(getString(R.string.share_account_unknown));
                break;
            case 5004:
                ToastUtils.MyToast(getString(R.string.share_account_already));
                break;
            case 5006:
                ToastUtils.MyToast(getString(R.string.share_limit_reached));
                break;
            default:
                ToastUtils.MyToast(getString(R.string.net_err_and_try));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.onDestory();
        // Also dismissed here, so the dialog does not outlive the screen if it closes while a
        // request is running.
        loadingDialog.dismiss();
    }
}
