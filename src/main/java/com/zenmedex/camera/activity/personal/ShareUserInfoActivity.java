/*
 * Shows one user a device is shared with, taken from the serialized extras "userBean" and
 * "shareDev", and lets the owner change their rights or end the sharing. A rights change is sent
 * through ShareInviteHelper; the chosen value waits in pendingPermission and is copied into the
 * user bean and the rights line only when the success callback arrives, so a failed request leaves
 * the shown rights as they were. Ending the sharing asks for confirmation first, then goes through
 * ShareInviteUnBindHelper and finishes on success. Both helpers are released in onDestroy.
 */
package com.zenmedex.camera.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.ShareInviteBean;
import com.zenmedex.camera.bean.ShareUserListBean;
import com.zenmedex.camera.presenter.ShareInviteHelper;
import com.zenmedex.camera.presenter.ShareInviteUnBindHelper;
import com.zenmedex.camera.presenter.viewinface.ShareInviteUnBindView;
import com.zenmedex.camera.presenter.viewinface.ShareInviteView;
import com.zenmedex.camera.tools.AuthorityManager;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SharePermissionSetDlg;
import com.zenmedex.camera.widget.RuleAlertDialog;

/**
 * A user a device is shared with: who it is, the rights given (to change), and ending the sharing.
 * Ending it answers 100 to the caller.
 */
public class ShareUserInfoActivity extends BaseActivity implements ShareInviteUnBindView, ShareInviteView,
        SharePermissionSetDlg.OnSetPermissionLinstener {

    private ShareUserListBean.ShareUserBean user;
    private DevicesBean device;
    private TextView tvRights;
    private ShareInviteUnBindHelper unBindHelper;
    private ShareInviteHelper inviteHelper;
    private SharePermissionSetDlg permissionDlg;
    /**
     * Rights value sent with the last request, kept until onShareInviteSuc applies it to the bean.
     */
    private int pendingPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_share_user_info);
        setTvTitle(getString(R.string.share_user_title));
        // Both extras must be present: every later step dereferences user and device.
        user = (ShareUserListBean.ShareUserBean) getIntent().getSerializableExtra("userBean");
        device = (DevicesBean) getIntent().getSerializableExtra("shareDev");
        ((TextView) findViewById(R.id.tv_share_user_account))
                .setText(TextUtils.isEmpty(user.getPhone()) ? user.getEmail() : user.getPhone());
        ((TextView) findViewById(R.id.tv_share_user_device)).setText(device.getDev_name());
        GlideUtil.getInstance().loadHeadView(this, (ImageView) findViewById(R.id.iv_share_user_head), user.getAvatar());
        tvRights = findViewById(R.id.tv_share_user_rights);
        showRights();
        unBindHelper = new ShareInviteUnBindHelper(this);
        inviteHelper = new ShareInviteHelper(this);
        permissionDlg = new SharePermissionSetDlg(this);
        permissionDlg.setOnSetPermissionLinstener(this);
        // The dialog opens with the user's current rights bits; the choice comes back through
        // onSetPermission.
        findViewById(R.id.rl_share_user_rights).setOnClickListener(v -> permissionDlg.showDlg(device, user.getAuthority()));
        // The unbind request is sent only after the user confirms in this dialog.
        findViewById(R.id.bt_share_user_remove).setOnClickListener(v -> new RuleAlertDialog(this).builder()
                .setTitle(getString(R.string.hint))
                .setMsg(getString(R.string.share_user_remove_ask))
                .setPositiveButton(getString(R.string.label_ok), b -> unBindHelper.shareUnBind(device.getId(), user.getId()))
                .setNegativeButton(getString(R.string.label_cancel), null)
                .show());
    }

    /** The rights as words: "Live view, Cloud alarms". */
    private void showRights() {
        // bits and names are parallel arrays, where names[i] labels the right tested by bits[i],
        // so both must keep the same order and length.
        int[] bits = {AuthorityManager.LIVE, AuthorityManager.DEVICE_CONFIG, AuthorityManager.CLOUD_ALARM,
                AuthorityManager.LOCAL_VIDEO, AuthorityManager.PTZ_CONTROL};
        int[] names = {R.string.share_right_live, R.string.share_right_config, R.string.share_right_alarm,
                R.string.share_right_card, R.string.share_right_ptz};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bits.length; i++) {
            // Each set bit adds its name, with a comma before every name but the first; an
            // authority with none of these bits set leaves the line empty.
            if ((user.getAuthority() & bits[i]) != 0) {
                text.append(text.length() > 0 ? ", " : "").append(getString(names[i]));
            }
        }
        tvRights.setText(text);
    }

    @Override
    public void onSetPermission(int permission) {
        pendingPermission = permission;
        inviteHelper.setPermission(device.getId(), user.getId(), permission);
    }

    @Override
    public void onShareInviteSuc(ShareInviteBean bean) {
        // The bean changes only now, so reopening the dialog starts from the value the server
        // accepted.
        user.setAuthority(pendingPermission);
        showRights();
        ToastUtils.MyToast(getString(R.string.cloud_succdevname));
    }

    @Override
    public void onShareInviteFailed(int code) {
        // The bean is left untouched, so the rights line keeps its old value.
        ToastUtils.MyToast(getString(R.string.net_err_and_try));
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        setResult(100);
        finish();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String msg) {
        ToastUtils.MyToast(getString(R.string.net_err_and_try));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unBindHelper.onDestory();
        inviteHelper.onDestory();
    }
}
