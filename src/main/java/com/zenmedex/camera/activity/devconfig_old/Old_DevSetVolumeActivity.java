/*
 * Shows and changes a camera's speaker volume, its silent-mode voice reminder and its offline
 * prompt by JSON messages over MNJni's message tunnel. onCreate sends one system.multicall with id
 * 20000 for the current values; OnEtsTunnel splits each reply by id, and refreshUi applies it to
 * the widgets on the UI thread. Releasing the seek bar sends the volume, tapping the reminder
 * sends a Sound.SilentMode change whose id 602 reply is resolved through isSet, and tapping the
 * offline switch flips it at once and hands the change to ConfigManager. Each MNJni request goes
 * out from a new thread.
 */
package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.tools.ConfigManager;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SettingItemSwitch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Old_DevSetVolumeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, IMNEtsTunnelFace {

    @Bind(R.id.sb_volume)
    SeekBar volumeSeekBar;

    @Bind(R.id.volume_ig)
    ImageView volumeIg;

    @Bind(R.id.volume_tv)
    TextView volumeTv;

    @Bind(R.id.sis_voice_reminder)
    SettingItemSwitch sisVoiceReminder;

    @Bind(R.id.sis_dev_offline)
    SettingItemSwitch sisDevOffline;

    private LoadingDialog loadingDialog;
    private final String TAG = Old_DevSetVolumeActivity.class.getSimpleName();

    String sn;
    /**
     * Last requested reminder change: -1 before any tap, 0 after asking for silent mode off, 1
     * after asking for it on; with -1 a 602 reply changes nothing.
     */
    int isSet = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the initial request goes out, so its reply reaches OnEtsTunnel. The
        // matching unregister is in onDestroy.
        MNEtsTtunelProcessor.getInstance().register(this);
        setView(R.layout.activity_devset_volume);
        setTvTitle(getString(R.string.set_volume));
        sn = getIntent().getStringExtra("sn");

        volumeSeekBar.setOnSeekBarChangeListener(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        DevicesBean devicesBean = (DevicesBean) getIntent().getSerializableExtra("dev");

        // Devices that AbilityTools reports as 4G get no reminder or offline switch; the multicall
        // below still asks for those values, and refreshUi still updates the hidden switches.
        if (AbilityTools.isFourGEnable(devicesBean)) {
            sisDevOffline.setVisibility(View.GONE);
            sisVoiceReminder.setVisibility(View.GONE);
        }

        // The reply's params hold one entry per call, each with its own id that selects a
        // refreshUi case.
        final String cmd_cmd1 = DevApi.getVolume + "," + DevApi.getVoiceSwitch + "," + DevApi.getOfflineVolume;
        final String cmd_cmd = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + cmd_cmd1 + "]}";

        loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(sn, cmd_cmd);
            }
        }).start();
    }

    /**
     * Runs for user drags and for setProgress from a 187 reply alike; progress 0 shows "0%" with
     * the small icon, any higher value the big icon.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        volumeTv.setText(progress + "%");
        if (progress == 0) {
            volumeIg.setImageResource(R.mipmap.set_sound_icon_s);
        } else {
            volumeIg.setImageResource(R.mipmap.set_sound_icon_big);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends the volume only when the finger lifts, not on each drag step; setProgress from a
     * device reply doesn't call this, so loaded values aren't echoed back.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // id 192 has no refreshUi case, so the device's answer to this only closes the loading
        // dialog.
        final String cmd_ctrl = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AudioOutputVolume\",\"table\":[" + Math.round(volumeSeekBar.getProgress()) + "],\"options\":\"\"},\"id\":192}";
        LogUtil.d(TAG, cmd_ctrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(sn, cmd_ctrl);
            }
        }).start();
    }

    /**
     * Neither deviceSn nor errCode is consulted: the reply's id alone decides what is updated, and
     * any reply closes the dialog. Malformed JSON is printed and leaves the screen unchanged.
     */
    @Override
    public void OnEtsTunnel(String deviceSn, String jsonStr, int errCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogUtil.i(TAG, "OnEtsTunnel" + jsonStr);
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int id = jsonObject.getInt("id");
            // getString followed by reparsing accepts each entry whether it arrives as a nested
            // object or as a JSON string.
            if (id == 20000) {
                // 获取设备发来的所有数据
                JSONArray array = jsonObject.getJSONArray("params");
                for (int i = 0; i < array.length(); i++) {
                    String json = array.getString(i);
                    JSONObject json1 = new JSONObject(json);
                    int id1 = json1.getInt("id");
                    refreshUi(id1, json1);
                }
            } else {
                refreshUi(id, jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * runOnUiThread runs the update at once when already on the UI thread and queues it otherwise,
     * so widgets are touched only there; a JSONException ends just this one update.
     */
    public void refreshUi(final int id, final JSONObject object) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (id) {
                        case 601:
                            // A true table means silent mode, so the switch is drawn off: table
                            // true gives tag "off"; a table of 1 fails getBoolean and is read by
                            // getInt as true; 0 gives tag "on".
                            String msg = object.getString("params");
                            JSONObject jsonObject = new JSONObject(msg);
                            boolean isYes;
                            try {
                                isYes = jsonObject.getBoolean("table");
                            } catch (Exception e) {
                                isYes = jsonObject.getInt("table") == 1;
                            }
                            if (isYes) {
                                sisVoiceReminder.setTag("off");
                                sisVoiceReminder.setRightImg(R.mipmap.st_switch_off);
                            } else {
                                sisVoiceReminder.setTag("on");
                                sisVoiceReminder.setRightImg(R.mipmap.st_switch_on);
                            }
                            break;
                        case 302:
                            // A 302 reply without params counts as off, the same as table false.
                            if (object.has("params")) {
                                String msg1 = object.getString("params");
                                JSONObject jsonObject1 = new JSONObject(msg1);
                                boolean isYes1;
                                try {
                                    isYes1 = jsonObject1.getBoolean("table");
                                } catch (Exception e) {
                                    isYes1 = jsonObject1.getInt("table") == 1;
                                }
                                if (isYes1) {
                                    sisDevOffline.setTag("on");
                                    sisDevOffline.setRightImg(R.mipmap.st_switch_on);
                                } else {
                                    sisDevOffline.setTag("off");
                                    sisDevOffline.setRightImg(R.mipmap.st_switch_off);
                                }
                            } else {
                                sisDevOffline.setTag("off");
                                sisDevOffline.setRightImg(R.mipmap.st_switch_off);
                            }

                            break;
                        case 187:
                            String msg2 = object.getString("params");
                            JSONObject jsonObject2 = new JSONObject(msg2);
                            // table is read as a string and reparsed as an array whose first
                            // element is the volume: table [60] moves the bar to 60 and the label
                            // to "60%".
                            JSONArray table = new JSONArray(jsonObject2.getString("table"));
                            int value = table.getInt(0);
                            volumeSeekBar.setProgress(value);
                            break;
                        case 602:
                            // The reply body isn't read; isSet from the last tap decides: 0 shows
                            // the reminder on, 1 shows it off.
                            if (isSet == 0) {
                                sisVoiceReminder.setTag("on");
                                sisVoiceReminder.setRightImg(R.mipmap.st_switch_on);
                            } else if (isSet == 1) {
                                sisVoiceReminder.setTag("off");
                                sisVoiceReminder.setRightImg(R.mipmap.st_switch_off);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops tunnel callbacks reaching this destroyed activity; nulling the dialog makes a late
        // OnEtsTunnel skip the dismiss.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @OnClick({R.id.sis_voice_reminder, R.id.sis_dev_offline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sis_voice_reminder:
                // The tag holds the shown state; an untagged switch (null) counts as on, so a tap
                // before any reply asks for silent mode on.
                if ("off".equals(sisVoiceReminder.getTag())) {
                    isSet = 0;
                    setVoiceReminderSwitch(false);
                } else {
                    isSet = 1;
                    setVoiceReminderSwitch(true);
                }
                break;
            case R.id.sis_dev_offline:
                // The offline switch is flipped before the request, not on a reply; the dialog is
                // closed by the next tunnel reply or by onDestroy.
                if ("off".equals(sisDevOffline.getTag())) {
                    sisDevOffline.setTag("on");
                    sisDevOffline.setRightImg(R.mipmap.st_switch_on);
                    loadingDialog.show();
                    ConfigManager.setCamOfflinePrompt(sn, true);
                } else {
                    sisDevOffline.setTag("off");
                    sisDevOffline.setRightImg(R.mipmap.st_switch_off);
                    loadingDialog.show();
                    ConfigManager.setCamOfflinePrompt(sn, false);
                }
                break;
            default:
                break;
        }
    }

    public void setVoiceReminderSwitch(boolean isChecked) {
        loadingDialog.show();
        // Carries id 602 so its reply reaches case 602 of refreshUi; isChecked is written as a
        // bare JSON boolean, true meaning silent mode on.
        final String cmd_bell = "{\"id\":602,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Sound.SilentMode\",\"table\":" + isChecked + "}}";
        new Thread(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(sn, cmd_bell);
            }
        }).start();
    }

}
