/*
 * Checks the network information screens for a camera, a sleeping battery doorbell and an NVR, and
 * the battery screen, which reads from the cloud record. Each screen gets the device under
 * devicesBean. The tests wait for values to appear on screen, then compare them with what the
 * screen saved to preferences or returned as its result.
 */
package com.zenmedex.camera.activity.devconfiguration;

import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.tap;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.text;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.cloudstub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A camera's network information, an NVR's, and a battery camera's charge. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndBatteryTest {

    @Rule
    public DevSetRule rule = new DevSetRule();

    @Test
    public void networkInformationOfACamera() {
        DevWifiInfoActivity info = rule.open(DevWifiInfoActivity.class, "devicesBean", rule.bean(rule.camera("SN1", "")));
        // The server address is shown masked, so the wait looks for ".*.*." together with a signal
        // ending in %.
        waitFor(() -> text(info, R.id.wifi_singal).endsWith("%") && text(info, R.id.tv_connect_server_view).contains(".*.*."));

        assertTrue(text(info, R.id.tv_network_type_view).startsWith("Home-"));
        assertTrue(text(info, R.id.tv_network_delay_view).startsWith("192.168."));
        assertEquals("127.*.*.1", text(info, R.id.tv_connect_server_view));
        // The screen caches the signal reading in preferences under device_wifi_signal for the SN.
        assertTrue(SharedPreferUtils.read("device_wifi_signal", "SN1", "").contains("\"wifiSignal\""));

        // The breathing toggle writes "off" under devWifiSignal. The read defaults to "on", so a
        // missing value would fail the check.
        tap(info, R.id.breathing_wifi);
        assertEquals("off", SharedPreferUtils.read("devWifiSignal", "SN1", "on"));
        info.onBackClick();
        // Leaving returns result code 20 with devSignal equal to the shown percentage; for
        // example, "72%" gives 72.
        assertEquals(20, shadowOf(info).getResultCode());
        assertEquals(Integer.parseInt(text(info, R.id.wifi_singal).replace("%", "")),
                shadowOf(info).getResultIntent().getIntExtra("devSignal", -1));
    }

    @Test
    public void aSleepingDoorbellIsWokenBeforeItsNetworkIsRead() {
        // Type 17 with batteryAbility, shown as online state 2 in the cloud but offline on the
        // camera. The signal only appears after the screen has brought the camera online.
        Store.Device d = rule.camera("SN1", "batteryAbility:1");
        d.record.addProperty("type", 17);
        d.record.addProperty("online", 2);
        MNSDK.sim.Camera.of("SN1").online = false;
        DevWifiInfoActivity info = rule.open(DevWifiInfoActivity.class, "devicesBean", rule.bean(d));
        waitFor(() -> text(info, R.id.wifi_singal).endsWith("%"));
        assertTrue(MNSDK.sim.Camera.of("SN1").online);
    }

    @Test
    public void networkInformationOfAnNvrsChannels() {
        Store.Device nvr = rule.camera("NVR1", "");
        nvr.record.addProperty("type", 4);
        // The channel count is set on both the record and the camera, and the grid must reach four
        // items.
        nvr.record.addProperty("channels", 4);
        MNSDK.sim.Camera.of("NVR1").channels = 4;
        DevNvrWifiInfoActivity info = rule.open(DevNvrWifiInfoActivity.class, "devicesBean", rule.bean(nvr));
        RecyclerView grid = info.findViewById(R.id.vnrWifiLay);
        waitFor(() -> grid.getAdapter().getItemCount() == 4 && !text(info, R.id.tv_network_delay_view).isEmpty());
    }

    @Test
    public void batteryLevelFromTheCloud() {
        Store.Device d = rule.camera("SN1", "batteryAbility:1");
        d.record.add("battery", JsonParser.parseString("[{percent:80,charging:false}]"));
        BatteryPowerActivity battery = rule.open(BatteryPowerActivity.class, "devicesBean", rule.bean(d));
        assertEquals("80%", text(battery, R.id.tv_battery));

        // The record is changed after the screen opened, so only the refresh tap shows 20%, the
        // charging status and the low-battery warning.
        d.record.add("battery", JsonParser.parseString("[{percent:20,charging:true}]"));
        tap(battery, R.id.bt_Refresh);
        waitFor(() -> "20%".equals(text(battery, R.id.tv_battery)));
        assertEquals(battery.getString(R.string.tv_low_battery_charging), text(battery, R.id.tv_battery_status));
        assertTrue(battery.findViewById(R.id.tv_low_battery_warning).isShown());
    }
}
