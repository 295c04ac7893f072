/*
 * Tests firmware upgrade from the camera settings screen, and the restart action on that screen.
 * The first test gives the device record a newer firmware entry, goes from the settings screen to
 * the upgrade screen, and reopens settings to see the new version. The second feeds upgrade states
 * straight into the upgrade screen's callback, checking the text for each state and that a failure
 * closes the screen. The third confirms a restart and watches the camera go offline and come back.
 */
package com.zenmedex.camera.activity.devconfiguration;

import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.idle;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.next;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.tap;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.text;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.toast;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import MNSDK.sim.Camera;

import com.dev.config.bean.UpgradeStateBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zenmedex.camera.R;
import com.zenmedex.camera.tools.TipDevListMapTools;
import com.zenmedex.cloudstub.Store;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Firmware check and upgrade from the camera settings, and restarting the camera. */
@RunWith(RobolectricTestRunner.class)
public class DevUpFirmActivityTest {

    @Rule
    public DevSetRule rule = new DevSetRule();

    /**
     * The camera settings screen takes the device under devicesBean.
     */
    private DevCameraSetActivity cameraSettings(Store.Device d) {
        return rule.open(DevCameraSetActivity.class, "devicesBean", rule.bean(d));
    }

    @Test
    public void aNewerFirmwareIsOfferedAndInstalled() {
        Store.Device d = rule.camera("SN1", "");
        // The record offers version 20990101, newer than the 20200101 the camera reports below, so
        // the update row appears.
        d.record.add("firmwares", JsonParser.parseString(
                "[{version:'20990101',desc:'Fixes',md5:'ab',url:'http://fw.example/fw.bin',size:1024}]"));
        DevCameraSetActivity screen = cameraSettings(d);
        waitFor(() -> screen.findViewById(R.id.dev_item_update).isShown());
        assertEquals("20200101", text(screen, R.id.dev_version));

        tap(screen, R.id.dev_item_update);
        DevUpFirmActivity upgrade = rule.open(DevUpFirmActivity.class, next(screen));
        assertEquals(upgrade.getString(R.string.last_ver) + "20990101", text(upgrade, R.id.dev_firm_future));
        tap(upgrade, R.id.dev_goup);

        // When the upgrade completes, the tip reads ver_succ_wait and the camera state is
        // Succeeded. The settings screen below is also finishing.
        waitFor(() -> upgrade.getString(R.string.ver_succ_wait).equals(text(upgrade, R.id.dev_loading_tip)));
        assertEquals("Succeeded", Camera.of("SN1").upgradeState);
        assertTrue(screen.isFinishing());
        // the camera runs the new version and says so: the update is not offered again
        DevCameraSetActivity again = cameraSettings(d);
        // Reopened settings must show the version the camera now reports and hide the update row.
        waitFor(() -> "20990101".equals(text(again, R.id.dev_item_version)));
        assertFalse(again.findViewById(R.id.dev_item_update).isShown());
    }

    /** Preparing, downloading, installing, done; a failure state ends the screen with a message. */
    @Test
    public void upgradeStatesShowInOrderAndAFailureEndsIt() {
        // Opened with only the SN under uuid, without a settings screen below it.
        DevUpFirmActivity upgrade = rule.open(DevUpFirmActivity.class, "uuid", "SN1");
        tap(upgrade, R.id.dev_goup);
        String[][] steps = {{"Preparing", "ver_pre"}, {"Downloading", "ver_load"}, {"Upgrading", "ver_up"}};
        for (String[] step : steps) {
            // Each state is delivered at progress 50, and the tip must show the string resource
            // named in the pair, looked up by its name.
            upgrade.onGetUpgradeStateBeanBack(state(step[0], 50), "SN1");
            assertEquals(upgrade.getString(upgrade.getResources().getIdentifier(step[1], "string", upgrade.getPackageName())),
                    text(upgrade, R.id.dev_loading_tip));
        }
        upgrade.onGetUpgradeStateBeanBack(state("Succeeded", 100), "SN1");
        assertEquals(upgrade.getString(R.string.ver_succ_wait), text(upgrade, R.id.dev_loading_tip));
        // five minutes on, the finished upgrade is not offered again as failed
        TipDevListMapTools.getInstance().removeSn("SN1");
        // Advancing the main looper clock by five minutes runs any delayed tasks; after that, SN1
        // must still be missing from the tip map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNull(TipDevListMapTools.getInstance().getSn("SN1"));

        DevUpFirmActivity failing = rule.open(DevUpFirmActivity.class, "uuid", "SN2");
        // FileUnmatch at progress 0 shows the failure toast and finishes the screen.
        failing.onGetUpgradeStateBeanBack(state("FileUnmatch", 0), "SN2");
        toast(R.string.st_device_update_prompt_fail);
        assertTrue(failing.isFinishing());
    }

    /**
     * Builds the bean with Gson from JSON carrying result true and the given state and progress,
     * e.g. state("Upgrading", 50).
     */
    private static UpgradeStateBean state(String state, int progress) {
        return new Gson().fromJson("{result:true,params:{state:'" + state + "',progress:" + progress + "}}", UpgradeStateBean.class);
    }

    @Test
    public void restartTakesTheCameraOfflineForAWhile() {
        DevCameraSetActivity screen = cameraSettings(rule.camera("SN1", ""));
        // On this screen the set_unbind row is the restart action, confirmed through the dialog
        // below.
        tap(screen, R.id.set_unbind);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        idle();

        assertTrue(screen.isFinishing());
        toast(R.string.cam_is_restart);
        // The camera goes offline and comes back. DevSetRule shortens REBOOT_MS to 300, so both
        // waits stay short.
        waitFor(() -> !Camera.of("SN1").online);
        waitFor(() -> Camera.of("SN1").online);
    }
}
