/*
 * Shows one NVR channel's push switch and toggles whether that channel's alarms are pushed. The
 * existence notice from the parent screen sets exists and calls onRefresh, which shows the
 * querying or no-camera tip or, once a camera is known, asks DevPushconfigHelper for the channel's
 * push settings. The read fills alarmOptions, level, sleepEnable and sleepRanges. A tap writes
 * them back with only the alarm options changed, and the change is kept only when the write
 * succeeds.
 */
package com.zenmedex.camera.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseFragment;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.base.MnKitAlarmType;
import com.zenmedex.camera.bean.DevpushConfigBean;
import com.zenmedex.camera.presenter.DevPushconfigHelper;
import com.zenmedex.camera.presenter.viewinface.DevPushconfigView;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SettingItemSwitch;

import java.util.ArrayList;

/**
 * One channel's tab of an NVR's notifications: whether the alarms of the camera on that channel
 * are pushed (the cloud's push settings for the channel). Shown once the NVR has said a camera is
 * there.
 */
public class NvrNotificationsSetFragment extends BaseFragment implements DevPushconfigView {

    private DevicesBean device;
    private int channel;
    /** null until the NVR says whether a camera is on the channel */
    private Boolean exists;
    private DevPushconfigHelper pushHelper;
    private TextView tvTip;
    private SettingItemSwitch sisPush;
    /**
     * Alarm types currently pushed; 0 means the switch is off.
     */
    private int alarmOptions;
    /**
     * The value sent by the last tap, copied into alarmOptions only when the write succeeds.
     */
    private int pendingOptions;
    private int level = 1;
    private int sleepEnable;
    /** Whether the push settings have been read from the cloud. */
    private boolean pushLoaded;
    /**
     * Kept from the last read so that a toggle sends the sleep schedule back unchanged.
     */
    private final ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleepRanges = new ArrayList<>();

    public static NvrNotificationsSetFragment newInstance(DevicesBean device, int channel) {
        NvrNotificationsSetFragment fragment = new NvrNotificationsSetFragment();
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        args.putInt("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_nvr_notifications_set;
    }

    @Override
    protected void initView() {
        device = (DevicesBean) getArguments().getSerializable("device");
        channel = getArguments().getInt("channel");
        tvTip = thisView.findViewById(R.id.tv_nvr_tip);
        sisPush = thisView.findViewById(R.id.sis_channel_push);
        sisPush.setOnClickListener(v -> {
            // Toggling before the settings are read would send default level and sleep values, so
            // a tap then only starts a new read.
            if (!pushLoaded) {
                onRefresh();
                return;
            }
            // Toggling goes from off to every alarm type the device supports, and from any
            // non-zero set to 0, so a partial set also turns off.
            pendingOptions = alarmOptions == 0 ? MnKitAlarmType.getAllAlarmOptionByDevice(device) : 0;
            pushHelper.setDevPushV3Config(device.getSn(), channel, pendingOptions, level, sleepEnable, sleepRanges);
        });
        pushHelper = new DevPushconfigHelper(this);
        onRefresh();
    }

    public void setDeviceIsExist() {
        exists = true;
        onRefresh();
    }

    public void setDeviceNotExistOrUnsupport() {
        exists = false;
        onRefresh();
    }

    /** Shows the channel's state again and, with a camera there, reads its push settings. */
    public void onRefresh() {
        if (thisView == null) {
            return;
        }
        tvTip.setVisibility(Boolean.TRUE.equals(exists) ? View.GONE : View.VISIBLE);
        tvTip.setText(exists == null ? R.string.being_queried : R.string.devset_no_channel_camera);
        sisPush.setVisibility(Boolean.TRUE.equals(exists) ? View.VISIBLE : View.GONE);
        if (Boolean.TRUE.equals(exists)) {
            // Each refresh reads again, so a new existence notice or a retry brings fresh
            // settings.
            pushHelper.getV3DevPushConfig(device.getSn(), channel);
        }
    }

    private void showPush() {
        sisPush.setRightImg(alarmOptions != 0 ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
    }

    @Override
    public void onGetDevCfgV3Suc(DevpushConfigBean.PushconfigBean config) {
        alarmOptions = config.getAlarmTypeOptions();
        level = config.getLevel();
        sleepEnable = config.getSleepenable();
        // Cleared first so ranges from an earlier read don't pile up; a null list leaves it empty.
        sleepRanges.clear();
        if (config.getSleep_time_range() != null) {
            sleepRanges.addAll(config.getSleep_time_range());
        }
        // From here on, taps send writes instead of reads.
        pushLoaded = true;
        showPush();
    }

    @Override
    public void onGetDevCfgFailed(String msg) {
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    @Override
    public void onSetDevCfgSuc() {
        // The switch changes only now, so a failed write leaves it as it was.
        alarmOptions = pendingOptions;
        showPush();
    }

    @Override
    public void onSetDevCfgFailed(String msg) {
        ToastUtils.MyToastBottom(getString(R.string.settings_failed));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pushHelper != null) {
            // Stops the helper so replies no longer reach this fragment once it is destroyed.
            pushHelper.onDestory();
        }
    }
}
