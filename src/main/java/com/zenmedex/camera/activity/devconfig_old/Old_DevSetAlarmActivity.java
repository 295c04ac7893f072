package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.view.View;

import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.DevSetAlarmActivity;
import com.zenmedex.camera.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Alarm and notification settings of an older camera (extra "device"): the push settings as in
 * DevSetAlarmActivity, which the cloud keeps (channel 0), and recording alarms to the cloud, which
 * the camera keeps (MNAlarmCloudRecord[0].Enable, read with tunnel id 188 and set with id 152).
 */
public class Old_DevSetAlarmActivity extends DevSetAlarmActivity implements IMNEtsTunnelFace {

    private static final String GET_CLOUD_RECORD =
            "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord\"},\"id\":188}";

    @Override
    protected void loadCameraSettings() {
        // The occlusion and advanced detection settings are the new protocol's.
        findViewById(R.id.set_advanced_settings).setVisibility(View.GONE);
        MNEtsTtunelProcessor.getInstance().register(this);
        if (device.getOnline() != 0) {
            send(GET_CLOUD_RECORD);
        }
    }

    private void send(String json) {
        new Thread(() -> MNJni.RequestWithMsgTunnel(device.getSn(), json)).start();
    }

    @Override
    protected void switchCloudRecord() {
        send("{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":"
                + !cloudRecord + ",\"options\":\"\"},\"id\":152}");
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
    protected void onDestroy() {
        super.onDestroy();
        MNEtsTtunelProcessor.getInstance().unregister(this);
    }
}
