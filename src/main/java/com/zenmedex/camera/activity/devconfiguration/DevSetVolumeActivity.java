/*
 * Reads and changes a camera's speaker volume and voice-prompt switch over the message tunnel.
 * onCreate registers the tunnel listener and sends one multicall that fetches both settings, and
 * OnEtsTunnel fills the seek bar and switch from its reply. Later changes are single setConfig
 * requests told apart by their ID_ constants. The switch image changes only once the camera
 * confirms.
 */
package com.zenmedex.camera.activity.devconfiguration;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.SettingItemSwitch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The speaker of a camera on the new protocol (extra "device"): its volume (AudioOutputVolume,
 * 0..100) and whether it speaks its prompts (Sound.SilentMode off), through the message tunnel.
 */
public class DevSetVolumeActivity extends BaseActivity implements IMNEtsTunnelFace {

    private static final int ID_GET = 7101, ID_SET_VOLUME = 7102, ID_SET_PROMPT = 7103;

    private DevicesBean device;
    private SeekBar sbVolume;
    private TextView tvVolume;
    private SettingItemSwitch sisPrompt;
    /**
     * True when the camera speaks prompts, which is the inverse of its Sound.SilentMode value.
     */
    private boolean prompt;
    /**
     * The prompt value requested by the last tap; it is copied into prompt when the ID_SET_PROMPT
     * reply succeeds.
     */
    private boolean pendingPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_volume);
        setTvTitle(getString(R.string.set_volume));
        device = (DevicesBean) getIntent().getSerializableExtra("device");
        sbVolume = findViewById(R.id.sb_volume);
        tvVolume = findViewById(R.id.volume_tv);
        sisPrompt = findViewById(R.id.sis_voice_reminder);
        findViewById(R.id.sis_dev_offline).setVisibility(android.view.View.GONE); // an older camera's row
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs both for drags and for setProgress with the fetched value, so the label
                // always follows the bar; e.g. 40 shows "40%".
                tvVolume.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent once when the finger lifts rather than on every step, e.g.
                // {"name":"AudioOutputVolume","table":[40]}.
                send(ID_SET_VOLUME, "configManager.setConfig",
                        "{\"name\":\"AudioOutputVolume\",\"table\":[" + seekBar.getProgress() + "]}");
            }
        });
        sisPrompt.setOnClickListener(v -> {
            // SilentMode is the inverse of prompt, so sending the current prompt as the silent
            // value asks for the flip. With prompts on, table true silences the camera and
            // pendingPrompt becomes false.
            pendingPrompt = !prompt;
            send(ID_SET_PROMPT, "configManager.setConfig",
                    "{\"name\":\"Sound.SilentMode\",\"table\":" + prompt + "}");
        });
        // Registered before the first request so that its reply has a listener.
        MNEtsTtunelProcessor.getInstance().register(this);
        send(ID_GET, "system.multicall", "[{\"id\":1,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"AudioOutputVolume\"}},"
                + "{\"id\":2,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"Sound.SilentMode\"}}]");
    }

    /**
     * Pastes params as raw JSON into an envelope with id and method and sends it on a new thread;
     * the answer comes back through OnEtsTunnel.
     */
    private void send(int id, String method, String params) {
        String json = "{\"id\":" + id + ",\"method\":\"" + method + "\",\"params\":" + params + "}";
        new Thread(() -> MNJni.RequestWithMsgTunnel(device.getSn(), json)).start();
    }

    private void showPrompt() {
        sisPrompt.setRightImg(prompt ? R.mipmap.st_switch_on : R.mipmap.st_switch_off);
    }

    @Override
    public void OnEtsTunnel(String sn, String json, int code) {
        if (!device.getSn().equals(sn)) {
            return;
        }
        runOnUiThread(() -> {
            try {
                JSONObject reply = new JSONObject(json);
                int id = reply.optInt("id");
                boolean ok = reply.optBoolean("result");
                if (id == ID_GET && ok) {
                    // The multicall reply holds one entry per inner call in request order: index 0
                    // is the volume and index 1 the silent mode. Each entry is read as text and
                    // parsed again.
                    JSONObject volume = new JSONObject(reply.getJSONArray("params").getString(0));
                    JSONObject silent = new JSONObject(reply.getJSONArray("params").getString(1));
                    sbVolume.setProgress(volume.getJSONObject("params").getJSONArray("table").getInt(0));
                    prompt = !silent.getJSONObject("params").getBoolean("table");
                    showPrompt();
                } else if (id == ID_SET_PROMPT && ok) {
                    prompt = pendingPrompt;
                    showPrompt();
                } else if (id == ID_SET_VOLUME && ok) {
                    ToastUtils.MyToastBottom(getString(R.string.settings_suc));
                } else if (!ok) {
                    // Any failed reply, including a failed initial fetch, ends here; a successful
                    // reply with an unknown id does nothing.
                    ToastUtils.MyToastBottom(getString(R.string.settings_failed));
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
