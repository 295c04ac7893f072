/*
 * Replacement for com.yufan.wifi.cfg.activity.YuFanWifiMainActivity (the maker's Wi-Fi setup
 * module, not published): a list of the Wi-Fi networks the phone sees. Without the extra
 * "selectAll" only 2.4 GHz networks are listed (cameras join those). Started for a result (the add
 * screens' network picker), tapping one returns result 200 with its name in "wifiName". Started
 * plainly (an attendance machine's network set-up), tapping one asks its password and hands both,
 * with the user the device service is logged in as, to the machines waiting to be set up
 * (MNJni.SendWifiConfig, see MNSDK.sim.Pairing); the page then closes. Written from the app's calls.
 */
package com.yufan.wifi.cfg.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import MNSDK.MNJni;

import java.util.ArrayList;
import java.util.List;

public class YuFanWifiMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean all = getIntent().getBooleanExtra("selectAll", false);
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<String> names = new ArrayList<>();
        List<ScanResult> results = wifi == null ? null : wifi.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (r.SSID != null && !r.SSID.isEmpty() && !names.contains(r.SSID)
                        && (all || r.frequency < 3000)) {
                    names.add(r.SSID);
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (getCallingActivity() == null) {
                EditText password = new EditText(this);
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                new AlertDialog.Builder(this).setTitle(names.get(position)).setView(password)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            MNJni.SendWifiConfig(names.get(position), password.getText().toString(), "",
                                    MNJni.getLoginUser(), "", "");
                            finish();
                        }).show();
                return;
            }
            setResult(200, new Intent().putExtra("wifiName", names.get(position)));
            finish();
        });
        setContentView(list);
    }
}
