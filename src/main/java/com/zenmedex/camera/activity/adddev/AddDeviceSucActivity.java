package com.zenmedex.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.FirmVersionBean;
import com.zenmedex.camera.presenter.SETMainHelper;
import com.zenmedex.camera.presenter.viewinface.SETMainView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The device (Constants.sn) is in the account: the user names it (the product's default name to
 * start with), then goes on with the steps the product has after binding: guide_way 1 the
 * mounting orientation (then motion alerts), 2 motion alerts; otherwise back to the device list,
 * which reloads.
 */
public class AddDeviceSucActivity extends BaseActivity implements SETMainView {

    private EditText etName;
    private SETMainHelper setMainHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_device_suc);
        setTvTitle(getString(R.string.add_addsuccess));
        setBackBtnVisibility(View.GONE);
        BaseApplication.getInstance().mCropActivityStack.isNeedFinishActivity(AddMultiDevActivity.class.getName());
        setMainHelper = new SETMainHelper(this);
        etName = findViewById(R.id.et_suc_name);
        findViewById(R.id.btn_suc_done).setOnClickListener(v -> onDone());
        AddDeviceTypeManager.getInstance().setSuccessToSetTextAndImage(this, etName,
                (ImageView) findViewById(R.id.iv_suc_device));
        if (TextUtils.isEmpty(etName.getText())) {
            etName.setText(R.string.dev_type_name);
        }
    }

    private void onDone() {
        String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.MyToast(getString(R.string.adddev_name_empty));
            return;
        }
        setMainHelper.setNewDevName(Constants.sn, name);
    }

    /** The device list has reloaded (SETMainHelper asks the home screen to). */
    @Override
    public void onReqSetNameSuccess(BaseBean bean) {
        int step = AddDeviceTypeManager.getInstance().getBindSuccedToNextActionStep();
        if (step == 1) {
            startActivity(new Intent(this, AddDeviceInstallActivity.class));
        } else if (step == 2) {
            startActivity(new Intent(this, AddSmartActivity.class));
        }
        finish();
    }

    @Override
    public void onReqSetMameError(String msg) {
        ToastUtils.MyToast(msg == null ? getString(R.string.net_err) : msg);
    }

    @Override
    public void onSuccFirmVersion(FirmVersionBean bean) {
    }

    @Override
    public void onErrorFirmVersion(String msg) {
    }

    /** Leaving without a new name keeps the default one; the list shows the new device. */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().post("refresh");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        setMainHelper.onDestory();
        super.onDestroy();
    }
}
