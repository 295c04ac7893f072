/*
 * Lets the user pick an older camera's time zone over the message tunnel. onCreate builds the list
 * of zone names, registers for tunnel replies and asks the camera for its current zone.
 * OnEtsTunnel checks that zone in the list when reply 155 arrives. A tap sends setConfig with id
 * 156, and a successful 156 reply posts a ZoneTimeEvent with the name and closes the screen. The
 * zone travels as its index in R.array.timezones_array, so the list keeps the resource order.
 */
package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.ZoneTimeEvent;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks an older camera's time zone (extra "devSn") from the app's list
 * (R.array.timezones_array, "name|offset"), over the message tunnel: the camera's current zone is
 * read (DevApi.getMyZone, reply 155, NTP.TimeZone = the zone's place in the list) and checked; a
 * tap stores the new one (reply 156). Once the camera has it, the zone's name goes out as a
 * ZoneTimeEvent and the screen closes.
 */
public class Old_DevSetZoneActivity extends BaseActivity implements IMNEtsTunnelFace {

    private String sn;
    private String[] zones;
    private ListView list;
    private int chosen;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_zone);
        setTvTitle(getString(R.string.devset_time_zone));
        sn = getIntent().getStringExtra("devSn");
        String[] entries = getResources().getStringArray(R.array.timezones_array);
        zones = new String[entries.length];
        // Only the text before the first '|' is shown, so an entry "X|+1" appears as "X"; each
        // name keeps the index of its resource entry.
        for (int i = 0; i < entries.length; i++) {
            zones[i] = entries[i].split("\\|")[0];
        }
        list = findViewById(R.id.lv_zones);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, zones));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        loadingDialog = new LoadingDialog(this);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Kept so the 156 reply can name the zone. The tapped position itself is the value
            // sent as NTP.TimeZone.
            chosen = position;
            loadingDialog.show();
            send("{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"NTP.TimeZone\",\"table\":"
                    + position + ",\"options\":\"\"},\"id\":156}");
        });
        // Registered before the first request so its reply can be received; unregistered in
        // onDestroy.
        MNEtsTtunelProcessor.getInstance().register(this);
        send(DevApi.getMyZone);
    }

    private void send(String json) {
        // Each request goes out on a new thread, off the UI thread.
        new Thread(() -> MNJni.RequestWithMsgTunnel(sn, json)).start();
    }

    @Override
    public void OnEtsTunnel(String devSn, String json, int code) {
        // The processor passes on replies for every device; replies for other serial numbers are
        // ignored.
        if (!sn.equals(devSn)) {
            return;
        }
        // Handled on the UI thread because the reply changes the list, the dialog and the screen.
        runOnUiThread(() -> {
            try {
                JSONObject reply = new JSONObject(json);
                int id = reply.optInt("id");
                if (id == 155 && reply.optBoolean("result")) {
                    // The value is a list index: TimeZone 3 checks and scrolls to the fourth name.
                    int current = reply.getJSONObject("params").getJSONObject("table").getInt("TimeZone");
                    list.setItemChecked(current, true);
                    list.setSelection(current);
                } else if (id == 156) {
                    loadingDialog.dismiss();
                    if (reply.optBoolean("result")) {
                        EventBus.getDefault().post(new ZoneTimeEvent(zones[chosen]));
                        ToastUtils.MyToastBottom(getString(R.string.settings_suc));
                        finish();
                    } else {
                        // The screen stays open, and the tapped row stays checked even though the
                        // camera kept its old zone.
                        ToastUtils.MyToastBottom(getString(R.string.settings_failed));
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
        loadingDialog.dismiss();
    }
}
