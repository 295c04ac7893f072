/*
 * Shows and changes one camera's alarm settings. onCreate reads the push settings from the cloud
 * (channel 0) through DevPushconfigHelper and calls loadCameraSettings, which asks an online
 * camera for cloud recording and, if supported, lens occlusion. Every switch tap sends the new
 * value, and the rows change only in the success callbacks, so the screen follows what was
 * confirmed. Sensitivity comes back from SensitivityActivity. AdvancedPushSettingsEvent keeps the
 * occlusion row in step with the advanced screen. device, loadingDialog, cloudRecord,
 * loadCameraSettings, switchCloudRecord and showCloudRecord are shared with the older-camera
 * subclass.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.config.ARConfigManager;
import com.dev.config.BlineDetectManager;
import com.dev.config.DevSetInterface;
import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlarmCloudRecordNvrSetBean;
import com.dev.config.bean.BlineDetectBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.base.MnKitAlarmType;
import com.zenmedex.camera.bean.DevpushConfigBean;
import com.zenmedex.camera.event.AdvancedPushSettingsEvent;
import com.zenmedex.camera.presenter.DevPushconfigHelper;
import com.zenmedex.camera.presenter.viewinface.DevPushconfigView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SettingItemView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Alarm and notification settings of one camera (extra "device"): whether its alarms are pushed
 * and which kinds (motion, human shape, face, crying), the alarm sensitivity, recording alarms to
 * the cloud, lens occlusion detection, and the advanced detection switches. The push settings are
 * the cloud's (channel 0), the others the camera's. Old_DevSetAlarmActivity reads cloud recording
 * of an older camera its own way (loadCameraSettings, switchCloudRecord).
 */
public class DevSetAlarmActivity extends BaseActivity implements DevPushconfigView, DevSetInterface.BlindDetectDataCallBack {

    /**
     * Request code of SensitivityActivity, checked in onActivityResult.
     */
    private static final int REQ_SENSITIVITY = 100;

    RelativeLayout rlCheckFaceLay;
    RelativeLayout rlCheckMoveLay;
    RelativeLayout rlCryLay;
    SettingItemView sisSensitivity;
    ImageView ivHumanBodySwitch;
    LinearLayout llN2sHumanBodyLay;
    TextView tvPushtime;
    ImageView ivStrongBoxSwitch;
    LinearLayout llStrongBoxLay;
    TextView tvDetectionTip;
    RelativeLayout rlDetection;
    LinearLayout llDetetion;
    ImageView cloudIg;
    ImageView ivCrySwitch;
    ImageView ivCheckFaceSwitch;
    ImageView ivCheckMoveSwitch;
    RelativeLayout cloudV;
    ImageView ivDeMore;
    ImageView ivMore;
    RelativeLayout rlSetpushtimeLay;
    TextView tvMotionTitle;
    TextView tvMotionDescription;
    TextView tvFaceTitle;
    TextView tvFaceDetection;
    TextView tvPushSetTitle;
    TextView tvPushSetDescription;
    ImageView ivAttendanceSwitch;
    RelativeLayout rlAttendanceLay;
    TextView tvShelterTitle;
    ImageView ivCheckShelterSwitch;
    RelativeLayout rlCheckShelter;
    TextView tvAttendanceTitle;
    TextView tvAttendanceDetection;
    ImageView ivInfraredDetectionSwitch;
    RelativeLayout rlInfraredAlarmLay;
    TextView tvShelterDetection;
    ImageView ivWakeEventSwitch;
    RelativeLayout rlWakeEventLay;
    ImageView ivBatteryLevelSwitch;
    RelativeLayout rlBatteryLevelLay;
    TextView tvLowPowerMotionD;
    TextView tvLowPowerOcclusionD;
    ImageView ivAlarmSwitch;
    LinearLayout llAlarmAreaSwitchLay;
    RelativeLayout rlSetAlarmAreaLay;
    LinearLayout llAlarmAreaLay;

    /**
     * From the "device" extra; the subclass uses it for its tunnel requests.
     */
    protected DevicesBean device;
    /**
     * Also dismissed by the subclass when its cloud-recording reply arrives.
     */
    protected LoadingDialog loadingDialog;
    private DevPushconfigHelper pushHelper;
    private ARConfigManager cloudRecordManager;
    private BlineDetectManager blindManager;

    /** The kinds of alarm pushed (MnKitAlarmType bits); 0: none. */
    private int alarmOptions;
    /** The options asked for and not yet confirmed by the cloud. */
    private int pendingOptions;
    /** The alarm sensitivity: 1 high, 2 medium, 3 low. */
    private int level = 1;
    /**
     * Read from the cloud and sent back unchanged with every save, along with sleepRanges.
     */
    private int sleepEnable;
    /** Whether the push settings have been read from the cloud. */
    private boolean pushLoaded;
    /**
     * Cleared and refilled on each read, so a second read does not append duplicates.
     */
    private ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleepRanges = new ArrayList<>();
    /**
     * Flipped only after the camera confirms a change, in both this class and the subclass.
     */
    protected boolean cloudRecord;
    /**
     * Sent with each cloud-recording change; a read never lowers it below 10.
     */
    private int recordTime = 10;
    /**
     * Lens occlusion detection state; flipped only after the camera confirms.
     */
    private boolean blind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_alarm);
        setTvTitle(getString(R.string.tv_Message_Notifications));
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // Bitmask of the MnKitAlarmType kinds this device supports; the face row appears only if
        // the face bit is set.
        int supported = MnKitAlarmType.getAllAlarmOptionByDevice(device);
        rlCheckFaceLay.setVisibility((supported & MnKitAlarmType.Face_Detection) != 0 ? View.VISIBLE : View.GONE);
        // Rows of features this screen does not offer (safe box, attendance, infrared, wake-up,
        // battery, alarm area, push schedule) stay hidden.
        for (View row : new View[]{llStrongBoxLay, rlAttendanceLay, rlInfraredAlarmLay, rlWakeEventLay,
                rlBatteryLevelLay, llAlarmAreaSwitchLay, llAlarmAreaLay, rlSetpushtimeLay}) {
            row.setVisibility(View.GONE);
        }
        // Stays hidden until a cloud-recording reply reaches showCloudRecord.
        cloudV.setVisibility(View.GONE);
        // Shown only once a valid occlusion reply arrives.
        rlCheckShelter.setVisibility(View.GONE);
        pushHelper = new DevPushconfigHelper(this);
        // Dismissed by either onGetDevCfgV3Suc or onGetDevCfgFailed.
        loadingDialog.show();
        pushHelper.getV3DevPushConfig(device.getSn(), 0);
        // Overridden by the subclass, which reads cloud recording over the message tunnel instead.
        loadCameraSettings();
        // Needed to receive AdvancedPushSettingsEvent; undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    /** Reads the settings the camera keeps: cloud recording of alarms and lens occlusion. */
    protected void loadCameraSettings() {
        AbilityTools.isNewProtocol(device, true);
        // An offline camera is not asked, so its cloud-recording and occlusion rows stay hidden.
        if (device.getOnline() != 0) {
            cloudRecordManager = new ARConfigManager(new CloudRecordCallBack());
            cloudRecordManager.getAlarmCloudRecordConfig(device.getSn());
            if (AbilityTools.isSupportBlineDetect(device)) {
                blindManager = new BlineDetectManager(this);
                blindManager.getBlindDetectData(device.getSn());
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_detection:
                // Master switch: if no kind is on, every supported kind is turned on; if any is
                // on, all are turned off.
                savePush(alarmOptions == 0 ? MnKitAlarmType.getAllAlarmOptionByDevice(device) : 0);
                break;
            case R.id.rl_check_move_lay:
                // XOR flips one bit: with motion on, it turns off and the other kinds stay as they
                // were.
                savePush(alarmOptions ^ MnKitAlarmType.Motion_Detection);
                break;
            case R.id.ll_n2s_human_body_lay:
                savePush(alarmOptions ^ MnKitAlarmType.Humanoid_Detection);
                break;
            case R.id.rl_check_face_lay:
                savePush(alarmOptions ^ MnKitAlarmType.Face_Detection);
                break;
            case R.id.rl_cry_lay:
                savePush(alarmOptions ^ MnKitAlarmType.Cry_Detection);
                break;
            case R.id.sis_sensitivity:
                // Until the push settings are read, a tap retries the read instead of opening the
                // sensitivity screen.
                if (!pushLoaded) {
                    loadingDialog.show();
                    pushHelper.getV3DevPushConfig(device.getSn(), 0);
                } else if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, SensitivityActivity.class);
                    intent.putExtra("deviceBean", device);
                    intent.putExtra("alarmOptions", alarmOptions);
                    intent.putExtra("sensitivity", level);
                    intent.putExtra("sleepenable", sleepEnable);
                    intent.putExtra("sleepTimeRange", sleepRanges);
                    startActivityForResult(intent, REQ_SENSITIVITY);
                }
                break;
            case R.id.cloud_ig:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                loadingDialog.show();
                switchCloudRecord();
                break;
            case R.id.rl_check_shelter:
                loadingDialog.show();
                // Asks for the opposite of the current state; the row flips in
                // onSetBlindDetectData.
                blindManager.setBindDetectData(device.getSn(), !blind);
                break;
            case R.id.set_advanced_settings:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, AdvancedPushSettingsActivity.class);
                    intent.putExtra("deviceBean", device);
                    startActivity(intent);
                }
                break;
        }
    }

    /** Sends the push settings with these alarm kinds; the rows change once the cloud agrees. */
    private void savePush(int options) {
        // Before the first read, level and the sleep settings still hold their defaults, so saving
        // now would overwrite the cloud's values; the settings are read again instead.
        if (!pushLoaded) {
            loadingDialog.show();
            pushHelper.getV3DevPushConfig(device.getSn(), 0);
            return;
        }
        // Adopted as alarmOptions only in onSetDevCfgSuc.
        pendingOptions = options;
        loadingDialog.show();
        // Only the alarm kinds change; level, sleepEnable and the ranges go back as they were
        // read.
        pushHelper.setDevPushV3Config(device.getSn(), 0, options, level, sleepEnable, sleepRanges);
    }

    private void showPush() {
        // Push counts as on when any kind bit is set.
        boolean on = alarmOptions != 0;
        tvDetectionTip.setText(getString(on ? R.string.set_open : R.string.set_close));
        ivDeMore.setImageResource(on ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
        // The per-kind rows are shown only while push is on.
        llDetetion.setVisibility(on ? View.VISIBLE : View.GONE);
        showSwitch(ivCheckMoveSwitch, MnKitAlarmType.Motion_Detection);
        showSwitch(ivHumanBodySwitch, MnKitAlarmType.Humanoid_Detection);
        showSwitch(ivCheckFaceSwitch, MnKitAlarmType.Face_Detection);
        showSwitch(ivCrySwitch, MnKitAlarmType.Cry_Detection);
        // 3 shows low, 2 medium, and any other value high.
        sisSensitivity.setRightText(getString(level == 3 ? R.string.devset_level_low
                : level == 2 ? R.string.devset_level_medium : R.string.devset_level_high));
    }

    private void showSwitch(ImageView view, int bit) {
        view.setImageResource((alarmOptions & bit) != 0 ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean.PushconfigBean config) {
        loadingDialog.dismiss();
        // Kinds the device does not support are dropped. If only such bits were set, the result is
        // 0 and the master switch shows off.
        alarmOptions = config.getAlarmTypeOptions() & MnKitAlarmType.getAllAlarmOptionByDevice(device);
        level = config.getLevel();
        sleepEnable = config.getSleepenable();
        sleepRanges.clear();
        if (config.getSleep_time_range() != null) {
            sleepRanges.addAll(config.getSleep_time_range());
        }
        // From here on, savePush and the sensitivity row use the values just read.
        pushLoaded = true;
        showPush();
    }

    @Override
    public void onGetDevCfgFailed(String msg) {
        loadingDialog.dismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        // Shows the current values, which are the defaults (push off, level high) if no read has
        // succeeded.
        showPush();
    }

    @Override
    public void onSetDevCfgSuc() {
        loadingDialog.dismiss();
        // Until this confirmation the switches keep their previous state.
        alarmOptions = pendingOptions;
        showPush();
    }

    @Override
    public void onSetDevCfgFailed(String msg) {
        loadingDialog.dismiss();
        // alarmOptions is unchanged, so the switches keep their previous state.
        ToastUtils.MyToastBottom(getString(R.string.settings_failed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SensitivityActivity answers with result code 200; if the extra is missing, the old level
        // stays.
        if (requestCode == REQ_SENSITIVITY && resultCode == 200 && data != null) {
            level = data.getIntExtra("sensitivity", level);
            showPush();
        }
    }

    /** A detection switched in the advanced settings: the occlusion row follows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvancedPushSettings(AdvancedPushSettingsEvent event) {
        // Type 13 is the occlusion detection; other types do not touch this screen.
        if (event.getType() == 13) {
            blind = event.isOn();
            ivCheckShelterSwitch.setImageResource(blind ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
        }
    }

    @Override
    public void onGetBlindDetectData(BlineDetectBean bean) {
        // A failed or empty reply leaves the occlusion row hidden.
        if (bean != null && bean.isResult() && bean.getParams() != null) {
            blind = bean.getParams().isBlineDetect();
            rlCheckShelter.setVisibility(View.VISIBLE);
            ivCheckShelterSwitch.setImageResource(blind ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
        }
    }

    @Override
    public void onSetBlindDetectData(DevSetBaseBean bean) {
        loadingDialog.dismiss();
        if (bean != null && bean.isResult()) {
            blind = !blind;
            ivCheckShelterSwitch.setImageResource(blind ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
        } else {
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    /** Asks the camera to turn recording alarms to the cloud over; showCloudRecord once it agrees. */
    protected void switchCloudRecord() {
        AlarmCloudRecordNvrSetBean set = new AlarmCloudRecordNvrSetBean();
        // Sends the opposite of the current state with channel 0 and the last read recordTime; the
        // row flips in onSetAlarmCloudRecordBack.
        set.setChannel(0);
        set.setRecordTime(recordTime);
        set.setMNAlarmCloudRecord(!cloudRecord);
        cloudRecordManager.setAlarmCloudRecordConfig(device.getSn(), set);
    }

    protected void showCloudRecord() {
        cloudV.setVisibility(View.VISIBLE);
        cloudIg.setImageResource(cloudRecord ? R.mipmap.cloud_switch_on : R.mipmap.cloud_switch_off);
    }

    /** Recording alarms to the cloud (channel 0). */
    private class CloudRecordCallBack implements DevSetInterface.AlarmCloudRecordCallBack {

        @Override
        public void onAlarmCloudRecordBack(AlarmCloudRecordBean bean) {
            // Only a successful reply with params updates and reveals the row.
            if (bean.isResult() && bean.getParams() != null) {
                cloudRecord = bean.getParams().isMNAlarmCloudRecord();
                // Keeps at least 10: a reply of 0 gives 10, and 30 stays 30.
                recordTime = Math.max(10, bean.getParams().getRecordTime());
                showCloudRecord();
            }
        }

        @Override
        public void onAlarmCloudRecordBackErr() {
        }

        @Override
        public void onSetAlarmCloudRecordBack(DevSetBaseBean bean) {
            loadingDialog.dismiss();
            if (bean.isResult()) {
                // The camera agreed, so the local state flips to match what was sent.
                cloudRecord = !cloudRecord;
                showCloudRecord();
            } else {
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            }
        }

        @Override
        public void onSetAlarmCloudRecordBackErr() {
            loadingDialog.dismiss();
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        @Override
        public void onNvrAlarmCloudRecordBack(AlarmCloudRecordNvrBean bean) {
        }

        @Override
        public void onNvrAlarmCloudRecordBackErr() {
        }

        @Override
        public void onSetNvrAlarmCloudRecordBack(DevSetMoreBaseBean bean) {
        }

        @Override
        public void onSetNvrAlarmCloudRecordBackErr() {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-enables opening the sensitivity or advanced screen once this screen is back.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate set up; the managers exist only if the camera was online, hence
        // the null checks.
        EventBus.getDefault().unregister(this);
        pushHelper.onDestory();
        if (cloudRecordManager != null) {
            cloudRecordManager.onRelease();
        }
        if (blindManager != null) {
            blindManager.onRelease();
        }
        loadingDialog.dismiss();
    }
}
