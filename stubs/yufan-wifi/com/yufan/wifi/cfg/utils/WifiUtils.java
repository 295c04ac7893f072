/*
 * Replacement for com.yufan.wifi.cfg.utils.WifiUtils (the maker's Wi-Fi setup module, not
 * published): forgets the hotspot of an air sensor being set up (its name starts with
 * SENSOR_PREFIX), so the phone goes back to the home network. Written from the app's calls.
 */
package com.yufan.wifi.cfg.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiUtils {

    public static final String SENSOR_PREFIX = "Sensor_";

    public static void removeSensorWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            List<WifiConfiguration> saved = wifi.getConfiguredNetworks();
            if (saved == null) {
                return;
            }
            for (WifiConfiguration network : saved) {
                if (network.SSID != null && network.SSID.replace("\"", "").startsWith(SENSOR_PREFIX)) {
                    wifi.removeNetwork(network.networkId);
                }
            }
        } catch (SecurityException e) {
            // the phone does not let the app change its Wi-Fi list
        }
    }
}
