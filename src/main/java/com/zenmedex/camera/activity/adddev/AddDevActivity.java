/*
 * Adds a device to the user's account in one of two modes, chosen from the launch intent: by
 * serial number and code, or by a share invite code. onCreate shows only the matching form and
 * creates only the helpers that mode needs, so the other mode's helpers stay null. A button click
 * shows a progress indicator and hands the trimmed input to a helper. The helper answers through
 * the view-interface callbacks, which hide the indicator and show a message; on success they also
 * post "refresh" on EventBus and close the screen.
 */
package com.zenmedex.camera.activity.adddev;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.AddDevHelper;
import com.zenmedex.camera.presenter.SETMainHelper;
import com.zenmedex.camera.presenter.ShareInviteBindHelper;
import com.zenmedex.camera.presenter.viewinface.AddDevView;
import com.zenmedex.camera.presenter.viewinface.ShareInviteBindView;
import com.zenmedex.camera.presenter.viewinface.UpdateDevNameView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.IsOkDialog;
import com.zenmedex.camera.widget.progress.ZProgressHUD;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加设备界面
 */
public class AddDevActivity extends BaseActivity implements AddDevView, UpdateDevNameView, ShareInviteBindView {

    @Bind(R.id.add_device)
    EditText addDevice;
    @Bind(R.id.add_code)
    EditText addCode;
    @Bind(R.id.add_adddev)
    Button addAdddev;
    @Bind(R.id.activity_add_dev)
    LinearLayout activityAddDev;
    @Bind(R.id.ed_invite_code)
    EditText edInviteCode;
    @Bind(R.id.bt_invite)
    Button btInvite;
    @Bind(R.id.ll_invite_lay)
    LinearLayout llInviteLay;
    @Bind(R.id.ll_sn_lay)
    LinearLayout llSnLay;


    private AddDevHelper addDevHelper;
    private SETMainHelper setMainHelper;
    private ShareInviteBindHelper shareUserBindHelper;
    private ZProgressHUD zProgressHUD;
    private IsOkDialog okDialog;
    Double mlongitude;
    Double mlatitude;
    private String maddress;
    private boolean _isInvite = false;
    private String _sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_dev);
        setLineGone();
        setTvTitle(getResources().getString(R.string.smart_three));
        // The launching intent must carry an extras bundle. In serial mode the "sn" string is
        // dereferenced below, so it must be present as well.
        _sn = getIntent().getExtras().getString("sn");
        _isInvite = getIntent().getBooleanExtra("invite_code", false);

        zProgressHUD = ZProgressHUD.getInstance(this);
        zProgressHUD.setMessage("");

        okDialog = new IsOkDialog(this);
        if (_isInvite) {
            llInviteLay.setVisibility(View.VISIBLE);
            llSnLay.setVisibility(View.GONE);
            shareUserBindHelper = new ShareInviteBindHelper(this);
        } else {
            // A non-empty serial number prefills the device field; an empty one leaves the field
            // for the user to type.
            if (!_sn.equals("")) {
                addDevice.setText(_sn);
            }
            addDevHelper = new AddDevHelper(this);
            setMainHelper = new SETMainHelper("AddDevActivity", this);
            llSnLay.setVisibility(View.VISIBLE);
            llInviteLay.setVisibility(View.GONE);

        }
    }

    @OnClick({R.id.add_adddev, R.id.bt_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_adddev:
                // Both fields are trimmed and must be non-empty. They are sent with the constant 2
                // and the global Constants.Lon and Constants.Lat.
                if (!TextUtils.isEmpty(addDevice.getText().toString().trim()) && !TextUtils.isEmpty(addCode.getText().toString().trim())) {
                    zProgressHUD.show();
                    addDevHelper.addDeviceData(addDevice.getText().toString().trim(), addCode.getText().toString().trim(), 2, Constants.Lon, Constants.Lat);

                } else {
                    ToastUtils.MyToast(getString(R.string.add_emptynot));
                }
                break;
            case R.id.bt_invite: {
                if (!TextUtils.isEmpty(edInviteCode.getText().toString().trim())) {
                    zProgressHUD.show();
                    // The global Constants.USER_ID is sent as the user to bind.
                    shareUserBindHelper.shareInviteBindUser(Constants.USER_ID, edInviteCode.getText().toString().trim());
                }else {
                    ToastUtils.MyToast(getString(R.string.share_invite_code_empty));

                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers are null-checked because only serial mode creates them.
        if (setMainHelper != null) {
            setMainHelper.onDestory();
        }
        if (addDevHelper != null) {
            addDevHelper.onDestory();
        }
    }


    @Override
    public void onSucc(BaseBean baseBean) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
        if (baseBean != null) {
            // Code 2000 names the new device with the default type name, posts "refresh" and
            // closes the screen. Code 5001 shows the add_exit_user text, and any other code shows
            // the serialNo_failed text. A null bean only hides the indicator.
            switch (baseBean.getCode()) {
                case 2000:
                    ToastUtils.MyToast(getString(R.string.add_addsuccess));
                    setMainHelper.setNewDevName(addDevice.getText().toString().trim(), getString(R.string.dev_type_name));
                    EventBus.getDefault().post("refresh");
                    finish();
                    break;
                case 5001:
                    ToastUtils.MyToast(getString(R.string.add_exit_user));
                    break;
                default:
                    ToastUtils.MyToast(getString(R.string.serialNo_failed));
                    break;
            }
        }
    }

    @Override
    public void onError(String msg) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
        // The message passed in is ignored, and a generic network text is shown instead.
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    @Override
    public void onReqSetNameError(String msg) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
    }

    @Override
    public void onReqSetNameSuccess(String name) {
        // Naming the device only hides the indicator; neither naming callback shows any message.
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
    }

    @Override
    public void onGetShareInviteBindSuc() {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
        okDialog.show(0, getString(R.string.add_share_dev_suc));
        // The success dialog stays on screen for one second; then the delayed task closes it,
        // posts "refresh" and finishes the activity.
        new Handler().postDelayed(() -> {
            okDialog.dismiss();
            // 发送外部消息
            EventBus.getDefault().post("refresh");
            AddDevActivity.this.finish();
        }, 1000);


    }

    @Override
    public void onGetShareInviteBindFailed(String message) {
        if (zProgressHUD.isShowing()) {
            zProgressHUD.dismiss();
        }
        // A null message falls back to the generic network text; otherwise the helper's message is
        // shown as given.
        if (null == message) {
            ToastUtils.MyToast(getString(R.string.net_noperfect));
        } else {
            ToastUtils.MyToast(message);
        }
    }
}
