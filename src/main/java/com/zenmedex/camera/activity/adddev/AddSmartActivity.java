/*
 * Asks during device setup whether to turn on smart motion alerts for Constants.sn. onCreate shows
 * a loading dialog and requests product data for the serial. onQrSnSuccess or onQrFail dismisses
 * the dialog; on success the ability set is stored and the data is copied into
 * AddDeviceTypeManager. Cancel enables motion detection, sets push config without alarm bit 2,
 * opens the encryption screen for encrypted-video devices and finishes. Go sets push config with
 * all detection alarms and moves to AddSetSmartActivity. The shared Constants.ISCLICK flag lets go
 * act once until onStop resets it.
 */
package com.zenmedex.camera.activity.adddev;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.OnClick;

import com.dev.config.MotionDetectManager;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.mvp.DataBean;
import com.zenmedex.camera.activity.adddev.mvp.qrsn.QrSnPresenter;
import com.zenmedex.camera.activity.adddev.mvp.qrsn.QrSnPresenterImpl;
import com.zenmedex.camera.activity.adddev.mvp.qrsn.QrSnView;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.MnKitAlarmType;
import com.zenmedex.camera.bean.DevpushConfigBean;
import com.zenmedex.camera.bean.devices.SupportAbilityBean;
import com.zenmedex.camera.presenter.DevPushconfigHelper;
import com.zenmedex.camera.presenter.viewinface.DevPushconfigView;
import com.zenmedex.camera.tools.ConfigManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.views.LoadingDialog;

import java.util.ArrayList;

public class AddSmartActivity extends BaseActivity implements DevPushconfigView,QrSnView{

    private DevPushconfigHelper devPushCfgHelper;
    private LoadingDialog loadingDialog;
    private QrSnPresenter mQrSnPresenter;

    private MotionDetectManager motionDetectManager;
    // 设备能力集
    private SupportAbilityBean device_ability;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_addsmart);
        setTvTitle(getString(R.string.name_smart));
        devPushCfgHelper = new DevPushconfigHelper(this);
        motionDetectManager = new MotionDetectManager(null);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        mQrSnPresenter = new QrSnPresenterImpl(this);
        mQrSnPresenter.getSnToProductAction(Constants.sn);
    }


    @Override
    protected void onStop() {
        super.onStop();
        //重置点击标志
        Constants.ISCLICK=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown ends the helper and detaches this view from the presenter.
        if (null != devPushCfgHelper) {
            devPushCfgHelper.onDestory();
        }

        if (mQrSnPresenter !=null){
            mQrSnPresenter.unAttachView();
        }

    }

    @OnClick({R.id.smart_cancel, R.id.smart_go})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smart_cancel:
                setNpush();
                break;
            case R.id.smart_go:
                // The flag is cleared before any work, so further taps on go are ignored until
                // onStop sets it true again.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;

                    if (devPushCfgHelper != null) {
                        // Go sends the full detection alarm mask, unlike cancel, which clears one
                        // bit.
                        int totalAlarm = MnKitAlarmType.AllAlarm_Detection ;
                        devPushCfgHelper.setDevPushV3Config(Constants.sn, 0, totalAlarm,
                                1, 0, new ArrayList<>());
                    }
                    // Go does not check for encryption here; AddSetSmartActivity does that check
                    // when its own button is pressed.
                    startActivity(new Intent(AddSmartActivity.this, AddSetSmartActivity.class));
                    finish();
                }
                break;
        }
    }

    private void setNpush() {
        // 设置移动侦测
        if (AbilityTools.isNewProtocolByType(AddDeviceTypeManager.getInstance().getDeviceType(), Constants.sn, true)) {
            // New-protocol devices are switched on through MotionDetectManager with the value 2;
            // other devices go through ConfigManager.setMotionDetect.
            motionDetectManager.setMotionDetectConfig(Constants.sn, 2, true);
        } else {
            ConfigManager.setMotionDetect(Constants.sn, true);
        }
        if (devPushCfgHelper != null) {
            // 去掉第 2 位告警
            int totalAlarm = MnKitAlarmType.AllAlarm_Detection & (~2);
            // AND with ~2 clears only the bit of value 2; for example, a mask of 0b111 becomes
            // 0b101.
            devPushCfgHelper.setDevPushV3Config(Constants.sn, 0, totalAlarm,
                    1, 0, new ArrayList<>());
        }

        // 判断是否是加密设备，如果是需要跳转到加密设置页面
        try {
            if (device_ability!=null){
                // Exceptions from this chain, such as a null other-ability object, are caught, so
                // finish still runs.
                if (device_ability.getOtherAbility().getVideoEncryption() == 1) {
                    startActivity(new Intent(this, AddEncryptedDevActivity.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity explicitly, and the key event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /* 查询设备能力集 处理事件 */
    @Override
    public void onQrSnSuccess(DataBean o) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // A null result leaves device_ability null and AddDeviceTypeManager untouched; the dialog
        // is already dismissed.
        if (o==null){
            return;
        }

        device_ability = o.getDevice_ability();

        // Copies the result into the shared AddDeviceTypeManager instance, which
        // AddSetSmartActivity later queries for SDK support and device ability.
        AddDeviceTypeManager.getInstance().copyObject(o);

    }

    /**
     * The push-config callbacks are empty, so results of setDevPushV3Config are not acted on here.
     */
    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean.PushconfigBean pushconfig) {

    }

    @Override
    public void onGetDevCfgFailed(String s) {

    }

    @Override
    public void onSetDevCfgSuc() {

    }

    @Override
    public void onSetDevCfgFailed(String s) {

    }

    @Override
    public void onQrFail(String errortMsg) {
        // On failure the dialog is only dismissed; device_ability stays null, and cancel then
        // finishes without the encryption check.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
