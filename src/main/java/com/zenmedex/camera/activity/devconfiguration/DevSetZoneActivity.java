/*
 * Lists time-zone names and sends the tapped row's index to the camera through TimeZoneManager.
 * The index is kept in chosen so that the success callback can post that zone's name and close the
 * screen. On failure the screen stays open for another pick.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dev.config.DevSetInterface;
import com.dev.config.TimeZoneManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.TimeZoneBean;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.ZoneTimeEvent;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks a camera's time zone (extras "devSn", "zoneIndex": the current one) from the app's list
 * (R.array.timezones_array, "name|offset"); the camera keeps the zone's place in that list. Once
 * the camera has it, the zone's name goes out as a ZoneTimeEvent and the screen closes.
 */
public class DevSetZoneActivity extends BaseActivity implements DevSetInterface.TimeZoneConfigCallBack {

    private String sn;
    /**
     * Holds display names only: each "name|offset" entry is cut at the first "|".
     */
    private String[] zones;
    /**
     * The position of the last tapped row, read by the success callback; a later tap before the
     * reply arrives overwrites it.
     */
    private int chosen;
    private TimeZoneManager timeZoneManager;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_zone);
        setTvTitle(getString(R.string.devset_time_zone));
        sn = getIntent().getStringExtra("devSn");
        String[] entries = getResources().getStringArray(R.array.timezones_array);
        zones = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            zones[i] = entries[i].split("\\|")[0];
        }
        ListView list = findViewById(R.id.lv_zones);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, zones));
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Defaults to row 0 when the extra is absent; that row is checked and scrolled into view.
        int current = getIntent().getIntExtra("zoneIndex", 0);
        list.setItemChecked(current, true);
        list.setSelection(current);
        loadingDialog = new LoadingDialog(this);
        timeZoneManager = new TimeZoneManager(this);
        list.setOnItemClickListener((parent, view, position, id) -> {
            chosen = position;
            loadingDialog.show();
            // The index is sent, not the name, so the array order must match the camera's own zone
            // list.
            timeZoneManager.setTimeZoneConfig(sn, position);
        });
    }

    @Override
    public void onSetTimeZoneConfigCallBack(DevSetBaseBean bean) {
        loadingDialog.dismiss();
        if (bean.isResult()) {
            EventBus.getDefault().post(new ZoneTimeEvent(zones[chosen]));
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
            finish();
        } else {
            ToastUtils.MyToastBottom(getString(R.string.settings_failed));
        }
    }

    /**
     * On a network error only a toast is shown, and the screen stays open.
     */
    @Override
    public void onSetTimeZoneConfigBackErr() {
        loadingDialog.dismiss();
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    /**
     * Left empty; the current zone comes from the "zoneIndex" extra rather than from a query.
     */
    @Override
    public void onTimeZoneConfigCallBack(TimeZoneBean bean) {
    }

    @Override
    public void onTimeZoneConfigBackErr() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeZoneManager.onRelease();
        loadingDialog.dismiss();
    }
}
