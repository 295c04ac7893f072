/*
 * A screen for choosing an alarm sensitivity level of 1, 2 or 3 from three rows, where a check
 * mark shows the current level. onCreate fills its values from the intent, then shows a progress
 * dialog and reads the device's push configuration through DevPushconfigHelper. A successful read
 * replaces the alarm options, level and sleep settings. A row click moves the check mark at once
 * and writes the whole configuration back with the new level. A successful write becomes the new
 * saved level, and a failed write puts the check mark back on the saved level.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.base.MnKitAlarmType;
import com.zenmedex.camera.bean.DevpushConfigBean;
import com.zenmedex.camera.presenter.DevPushconfigHelper;
import com.zenmedex.camera.presenter.viewinface.DevPushconfigView;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SettingItemView;
import com.zenmedex.camera.widget.progress.ZProgressHUD;

import java.util.ArrayList;

/**
 * 告警灵敏度设置页面
 */
public class SensitivityActivity extends BaseActivity implements DevPushconfigView, BaseActivity.OnBackClickListener {
    @Bind(R.id.sis_heigh)
    SettingItemView sisHeigh;
    @Bind(R.id.sit_medium)
    SettingItemView sitMedium;
    @Bind(R.id.sit_low)
    SettingItemView sitLow;


    private DevicesBean mDevice;
    /**
     * Levels 1, 2 and 3 match the three rows in order. setSensitivity shows any other value as the
     * first row.
     */
    private int mSensitivity = 1;//告警灵敏度
    /**
     * The last level the device is known to hold. onSetDevCfgFailed rolls mSensitivity back to
     * this value.
     */
    private int mSavedSensitivity = 1;

    private ZProgressHUD progressHUD;         // 加载动画

    private DevPushconfigHelper devPushCfgHelper;
    /**
     * alarmOptions and the two sleep fields are resent unchanged with every level write, so the
     * device read in onCreate refreshes them before they are used.
     */
    private int alarmOptions = 0;
    private int mSleepenable = 0;
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> mSleepTimeRange = new ArrayList<>();
    /**
     * Channel 0 is used for every write, and the read in onCreate also passes 0.
     */
    private int mChannelId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.sensitivity_activity);

        setTvTitle(getString(R.string.sis_sensitivity_set));
        setBackClickListener(this);

        mDevice = (DevicesBean) getIntent().getSerializableExtra("deviceBean");
        alarmOptions = getIntent().getIntExtra("alarmOptions",0);
        mSensitivity = getIntent().getIntExtra("sensitivity", 1);
        mSavedSensitivity = mSensitivity;
        mSleepenable = getIntent().getIntExtra("sleepenable",mSleepenable);
        // Replaces the empty list created with the field by the list the caller passed.
        mSleepTimeRange = (ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean>) getIntent().getSerializableExtra("sleepTimeRange");

        setSensitivity(mSensitivity);

        progressHUD = ZProgressHUD.getInstance(this);

        progressHUD.setMessage(getString(R.string.is_setting));
        progressHUD.show();
        devPushCfgHelper = new DevPushconfigHelper(this);
        // When this read succeeds, its values overwrite the ones taken from the intent.
        devPushCfgHelper.getV3DevPushConfig(mDevice.getSn(), 0);

    }


    @OnClick({R.id.sis_heigh, R.id.sit_medium, R.id.sit_low})
    public void onClick(View view) {
        // The three cases differ only in the level number. Each one writes the full configuration
        // with the current alarm options and sleep settings.
        switch (view.getId()) {
            case R.id.sis_heigh:
                mSensitivity = 1;
                setSensitivity(mSensitivity);
                progressHUD.setMessage(getString(R.string.is_setting));
                progressHUD.show();
                devPushCfgHelper.setDevPushV3Config(mDevice.getSn(),mChannelId,alarmOptions,mSensitivity,mSleepenable,mSleepTimeRange);
                break;
            case R.id.sit_medium:
                mSensitivity = 2;
                setSensitivity(mSensitivity);
                progressHUD.setMessage(getString(R.string.is_setting));
                progressHUD.show();
                devPushCfgHelper.setDevPushV3Config(mDevice.getSn(),mChannelId,alarmOptions,mSensitivity,mSleepenable,mSleepTimeRange);
                break;
            case R.id.sit_low:
                mSensitivity = 3;
                setSensitivity(mSensitivity);
                progressHUD.setMessage(getString(R.string.is_setting));
                progressHUD.show();
                devPushCfgHelper.setDevPushV3Config(mDevice.getSn(),mChannelId,alarmOptions,mSensitivity,mSleepenable,mSleepTimeRange);
                break;
        }

    }

    /**
     * The parameter shadows the field, and only the check marks change. For example, a level of 4
     * checks the first row while mSensitivity stays 4.
     */
    public void setSensitivity(int mSensitivity) {
        switch (mSensitivity) {
            case 1:
                sisHeigh.setRightVisibility(View.VISIBLE);
                sitMedium.setRightVisibility(View.GONE);
                sitLow.setRightVisibility(View.GONE);
                break;
            case 2:
                sitMedium.setRightVisibility(View.VISIBLE);
                sisHeigh.setRightVisibility(View.GONE);
                sitLow.setRightVisibility(View.GONE);
                break;
            case 3:
                sitLow.setRightVisibility(View.VISIBLE);
                sisHeigh.setRightVisibility(View.GONE);
                sitMedium.setRightVisibility(View.GONE);
                break;
            default:
                sisHeigh.setRightVisibility(View.VISIBLE);
                sitMedium.setRightVisibility(View.GONE);
                sitLow.setRightVisibility(View.GONE);
        }
    }

    /**
     * Returns the current level with result code 200. A failed write has already put it back to
     * the last saved level.
     */
    @Override
    public void onBackClick() {
        Intent intent = new Intent();
        intent.putExtra("sensitivity", mSensitivity);
        setResult(200, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns the same result as the title back button. super.onKeyDown still runs after
            // finish.
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSetDevCfgSuc() {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }

        // The device has accepted the level, so a later failure rolls back to this value.
        mSavedSensitivity = mSensitivity;
        ToastUtils.MyToast(getString(R.string.settings_suc));
    }

    @Override
    public void onSetDevCfgFailed(String message) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // The check mark already moved in onClick, so it goes back to the last saved level.
        mSensitivity = mSavedSensitivity;
        setSensitivity(mSensitivity);
        ToastUtils.MyToast(getString(R.string.settings_failed));
    }

    @Override
    public void onGetDevCfgFailed(String message) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        // A failed read leaves the intent values in place, so later writes send those values.
        ToastUtils.MyToast(getString(R.string.settings_failed));
    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean.PushconfigBean pushConfigBean) {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
        alarmOptions = pushConfigBean.getAlarmTypeOptions();
        // The bitwise AND keeps only the alarm bits this device supports. For example, options
        // 0b1011 with a mask of 0b0011 leave 0b0011.
        alarmOptions &=MnKitAlarmType.getAllAlarmOptionByDevice(mDevice);
        // The level is stored here and the check mark is moved to the device's value.
        mSensitivity = pushConfigBean.getLevel();
        mSavedSensitivity = mSensitivity;
        setSensitivity(mSensitivity);
        mSleepenable = pushConfigBean.getSleepenable();
        // Copies the device's ranges into the existing list, so the object passed in later writes
        // stays the same.
        mSleepTimeRange.clear();
        mSleepTimeRange.addAll(pushConfigBean.getSleep_time_range());
    }
}
