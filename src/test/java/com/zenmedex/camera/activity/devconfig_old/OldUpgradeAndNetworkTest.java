/*
 * Covers the firmware upgrade screens of older cameras and their network information screen,
 * driven against the simulated camera through DevSetRule. There are two ways in. upgradeIntent
 * builds the extras an upgrade screen reads directly, while the settings path reaches
 * Old_DevUpFirmActivity from a firmware list in the store record. Timing is controlled by idling
 * Robolectric's main looper for fixed spans of virtual time. Countdowns and timeouts are therefore
 * checked just before and just after their limits, without real waiting.
 */
package com.zenmedex.camera.activity.devconfig_old;

import static com.zenmedex.camera.activity.devconfig_old.OldHubTest.oldCamera;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.next;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.tap;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.text;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.toast;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import MNSDK.sim.Camera;

import com.google.gson.JsonParser;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.DevSetRule;
import com.zenmedex.camera.tools.TipClickDevListMapTools;
import com.zenmedex.camera.tools.TipDevListMapTools;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.cloudstub.Store;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** An older camera's firmware upgrade (polled over the tunnel, id 192) and its network information. */
@RunWith(RobolectricTestRunner.class)
public class OldUpgradeAndNetworkTest {

    @Rule
    public DevSetRule rule = new DevSetRule();

    /**
     * Puts the serial under "uuid" with a current ver below the offered upver, so the screen has
     * an upgrade to offer without any store record.
     */
    private static Intent upgradeIntent(Class<?> screen, String sn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("uuid", sn);
        intent.putExtra("dev_name", "Old gate");
        intent.putExtra("ver", "20200101");
        intent.putExtra("upver", "20990101");
        return intent;
    }

    /**
     * Both dialog-driven upgrades ask for confirmation in an AlertDialog; its positive button
     * starts them.
     */
    private static void confirmUpgrade() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aNewerFirmwareIsOfferedInTheSettingsAndInstalled() {
        Store.Device d = oldCamera(rule, "SN1", 1, "");
        // One firmware entry whose version is the one the upgrade screen must show after the
        // last_ver label.
        d.record.add("firmwares", JsonParser.parseString(
                "[{version:'20990101',desc:'Fixes',md5:'ab',url:'http://fw.example/fw.bin',size:1024}]"));
        Old_DevCameraSetActivity settings = rule.open(Old_DevCameraSetActivity.class, "devicesBean", rule.bean(d));
        // The update row appears only after the settings screen has loaded the firmware list, so
        // the wait comes before the tap.
        waitFor(() -> settings.findViewById(R.id.dev_item_update).isShown());
        tap(settings, R.id.dev_item_update);
        Old_DevUpFirmActivity upgrade = rule.open(Old_DevUpFirmActivity.class, next(settings));
        assertEquals(upgrade.getString(R.string.last_ver) + "20990101", text(upgrade, R.id.dev_firm_future));

        tap(upgrade, R.id.dev_goup);
        // Starting the upgrade also finishes the settings screen that opened it.
        assertTrue(settings.isFinishing());
        waitFor(() -> upgrade.getString(R.string.ver_succ_wait).equals(text(upgrade, R.id.dev_loading_tip)));
        waitFor(() -> "".equals(Camera.of("SN1").upgradeState)); // the app confirmed the end
        // A successful upgrade registers the serial in TipDevListMapTools.
        assertNotNull(TipDevListMapTools.getInstance().getSn("SN1"));
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS); // the 5 s countdown
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void theProgressDialogUpgradeEndsInSuccess() {
        Old_DevSetUpFirmActivity upgrade = rule.open(Old_DevSetUpFirmActivity.class, upgradeIntent(Old_DevSetUpFirmActivity.class, "SN2"));
        assertEquals("20990101", text(upgrade, R.id.tv_upver));
        // Tapping start, then confirming, leads to the success toast; three idle seconds later the
        // screen has closed itself.
        tap(upgrade, R.id.start_updata);
        confirmUpgrade();
        toast(R.string.update_success);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(upgrade.isFinishing());
    }

    /** A camera that stops answering mid-upgrade: each screen gives up at its limit (1000 s, 350 s). */
    @Test
    public void upgradesTimeOutWhenTheCameraFallsSilent() {
        Old_DevUpFirmActivity upgrade = rule.open(Old_DevUpFirmActivity.class, upgradeIntent(Old_DevUpFirmActivity.class, "SN3"));
        // Taking the camera offline after the screen opens means the upgrade starts but no
        // progress ever comes back.
        Camera.of("SN3").online = false;
        tap(upgrade, R.id.dev_goup);
        // 990 s stays below the 1000 s limit, so the screen must still be open. Another 15 s
        // reaches 1005 s, past the limit, which brings the failure toast and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(990, TimeUnit.SECONDS);
        assertFalse(upgrade.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        toast(R.string.st_device_update_prompt_fail);
        assertTrue(upgrade.isFinishing());
        // A failed upgrade leaves no entry for the serial in TipClickDevListMapTools.
        assertNull(TipClickDevListMapTools.getInstance().getSn("SN3"));

        Old_DevSetUpFirmActivity dialogUpgrade = rule.open(Old_DevSetUpFirmActivity.class, upgradeIntent(Old_DevSetUpFirmActivity.class, "SN4"));
        Camera.of("SN4").online = false;
        tap(dialogUpgrade, R.id.start_updata);
        confirmUpgrade();
        // The same check for the dialog screen with its 350 s limit: the screen is still open at
        // 340 s and closed at 355 s.
        shadowOf(Looper.getMainLooper()).idleFor(340, TimeUnit.SECONDS);
        assertFalse(dialogUpgrade.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        assertTrue(dialogUpgrade.isFinishing());
        toast(R.string.st_device_update_prompt_fail);
    }

    @Test
    public void networkInformationAndTheSignalIndicator() {
        Old_DevWifiInfoActivity info = rule.open(Old_DevWifiInfoActivity.class, "devicesBean",
                rule.bean(oldCamera(rule, "SN5", 1, "")));
        // Both fields fill asynchronously, so the wait covers the signal ending in "%" and the
        // server address containing an asterisk.
        waitFor(() -> text(info, R.id.wifi_singal).endsWith("%") && text(info, R.id.tv_connect_server_view).contains("*"));
        // The server address is shown with its two middle parts replaced by asterisks.
        assertEquals("127.*.*.1", text(info, R.id.tv_connect_server_view));
        assertTrue(text(info, R.id.tv_network_type_view).startsWith("Home-"));
        // The signal reading is also kept in preferences under device_wifi_signal for the serial.
        assertTrue(SharedPreferUtils.read("device_wifi_signal", "SN5", "").contains("wifiSignal"));

        // Tapping the breathing-light switch stores "off" under devWifiSignal for the serial.
        tap(info, R.id.breathing_wifi);
        assertEquals("off", SharedPreferUtils.read("devWifiSignal", "SN5", ""));
    }
}
