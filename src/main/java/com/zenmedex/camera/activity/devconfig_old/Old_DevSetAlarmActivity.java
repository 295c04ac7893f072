package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.SensitivityActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.base.MnKitAlarmType;
import com.zenmedex.camera.bean.DevpushConfigBean;
import com.zenmedex.camera.presenter.DevPushconfigHelper;
import com.zenmedex.camera.presenter.viewinface.DevPushconfigView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SettingItemView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alarm and notification settings of an older camera (extra "device"): whether its alarms are
 * pushed and which kinds (motion, human shape, face, crying) and the alarm sensitivity, which the
 * cloud keeps (channel 0), and recording alarms to the cloud, which the camera keeps
 * (MNAlarmCloudRecord[0].Enable, read with tunnel id 188 and set with id 152).
 */
public class Old_DevSetAlarmActivity extends BaseActivity implements DevPushconfigView, IMNEtsTunnelFace, View.OnClickListener {

    private static final int REQ_SENSITIVITY = 100;
    private static final String GET_CLOUD_RECORD =
            "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord\"},\"id\":188}";

    private DevicesBean device;
    private LoadingDialog loadingDialog;
    private DevPushconfigHelper pushHelper;
    private ImageView ivPush;
    private TextView tvPush;
    private View kinds;
    private SettingItemView sisSensitivity;
    private ImageView ivCloudRecord;

    /** The kinds of alarm pushed (MnKitAlarmType bits); 0: none. */
    private int alarmOptions;
    /** The options asked for and not yet confirmed by the cloud. */
    private int pendingOptions;
    /** The alarm sensitivity: 1 high, 2 medium, 3 low. */
    private int level = 1;
    private int sleepEnable;
    private final ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleepRanges = new ArrayList<>();
    private boolean cloudRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_alarm);
        setTvTitle(getString(R.string.tv_Message_Notifications));
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        ivPush = findViewById(R.id.iv_de_more);
        tvPush = findViewById(R.id.tv_detection_tip);
        kinds = findViewById(R.id.ll_detetion);
        sisSensitivity = findViewById(R.id.sis_sensitivity);
        ivCloudRecord = findViewById(R.id.cloud_ig);
        boolean face = (MnKitAlarmType.getAllAlarmOptionByDevice(device) & MnKitAlarmType.Face_Detection) != 0;
        findViewById(R.id.rl_check_face_lay).setVisibility(face ? View.VISIBLE : View.GONE);
        // The occlusion and advanced detection settings are the new protocol's.
        findViewById(R.id.rl_check_shelter).setVisibility(View.GONE);
        findViewById(R.id.set_advanced_settings).setVisibility(View.GONE);
        for (int id : new int[]{R.id.rl_detection, R.id.rl_check_move_lay, R.id.ll_n2s_human_body_lay,
                R.id.rl_check_face_lay, R.id.rl_cry_lay, R.id.sis_sensitivity, R.id.cloud_ig}) {
            findViewById(id).setOnClickListener(this);
        }
        pushHelper = new DevPushconfigHelper(this);
        loadingDialog.show();
        pushHelper.getV3DevPushConfig(device.getSn(), 0);
        MNEtsTtunelProcessor.getInstance().register(this);
        if (device.getOnline() != 0) {
            send(GET_CLOUD_RECORD);
        }
    }

    private void send(String json) {
        new Thread(() -> MNJni.RequestWithMsgTunnel(device.getSn(), json)).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_detection:
                savePush(alarmOptions == 0 ? MnKitAlarmType.getAllAlarmOptionByDevice(device) : 0);
                break;
            case R.id.rl_check_move_lay:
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
                if (Constants.ISCLICK) {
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
                send("{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":"
                        + !cloudRecord + ",\"options\":\"\"},\"id\":152}");
                break;
        }
    }

    /** Sends the push settings with these alarm kinds; the rows change once the cloud agrees. */
    private void savePush(int options) {
        pendingOptions = options;
        loadingDialog.show();
        pushHelper.setDevPushV3Config(device.getSn(), 0, options, level, sleepEnable, sleepRanges);
    }

    private void showPush() {
        boolean on = alarmOptions != 0;
        tvPush.setText(getString(on ? R.string.set_open : R.string.set_close));
        ivPush.setImageResource(on ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
        kinds.setVisibility(on ? View.VISIBLE : View.GONE);
        showSwitch(R.id.iv_check_move_switch, MnKitAlarmType.Motion_Detection);
        showSwitch(R.id.iv_human_body_switch, MnKitAlarmType.Humanoid_Detection);
        showSwitch(R.id.iv_check_face_switch, MnKitAlarmType.Face_Detection);
        showSwitch(R.id.iv_cry_switch, MnKitAlarmType.Cry_Detection);
        sisSensitivity.setRightText(getString(level == 3 ? R.string.devset_level_low
                : level == 2 ? R.string.devset_level_medium : R.string.devset_level_high));
    }

    private void showSwitch(int id, int bit) {
        ((ImageView) findViewById(id)).setImageResource((alarmOptions & bit) != 0 ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
    }

    private void showCloudRecord() {
        findViewById(R.id.cloud_v).setVisibility(View.VISIBLE);
        ivCloudRecord.setImageResource(cloudRecord ? R.mipmap.cloud_switch_on : R.mipmap.cloud_switch_off);
    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean.PushconfigBean config) {
        loadingDialog.dismiss();
        alarmOptions = config.getAlarmTypeOptions() & MnKitAlarmType.getAllAlarmOptionByDevice(device);
        level = config.getLevel();
        sleepEnable = config.getSleepenable();
        sleepRanges.clear();
        if (config.getSleep_time_range() != null) {
            sleepRanges.addAll(config.getSleep_time_range());
        }
        showPush();
    }

    @Override
    public void onGetDevCfgFailed(String msg) {
        loadingDialog.dismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        showPush();
    }

    @Override
    public void onSetDevCfgSuc() {
        loadingDialog.dismiss();
        alarmOptions = pendingOptions;
        showPush();
    }

    @Override
    public void onSetDevCfgFailed(String msg) {
        loadingDialog.dismiss();
        ToastUtils.MyToastBottom(getString(R.string.settings_failed));
    }

    /** 188: params.table[0].Enable (true/false or 1/0); 152: the set's result. */
    @Override
    public void OnEtsTunnel(String sn, String json, int code) {
        if (!device.getSn().equals(sn)) {
            return;
        }
        runOnUiThread(() -> {
            try {
                JSONObject reply = new JSONObject(json);
                int id = reply.optInt("id");
                if (id == 188 && reply.optBoolean("result")) {
                    Object enable = reply.getJSONObject("params").getJSONArray("table").getJSONObject(0).get("Enable");
                    cloudRecord = Boolean.TRUE.equals(enable) || Integer.valueOf(1).equals(enable);
                    showCloudRecord();
                } else if (id == 152) {
                    loadingDialog.dismiss();
                    if (reply.optBoolean("result")) {
                        cloudRecord = !cloudRecord;
                        showCloudRecord();
                    } else {
                        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SENSITIVITY && resultCode == 200 && data != null) {
            level = data.getIntExtra("sensitivity", level);
            showPush();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MNEtsTtunelProcessor.getInstance().unregister(this);
        pushHelper.onDestory();
        loadingDialog.dismiss();
    }
}
