/*
 * Robolectric tests for an older camera's memory card screen, the settings hub, and the alarm
 * screen, run against simulated cameras keyed by serial. A test sets the card fields tfTotal,
 * tfFree, tfState and tfCard on Camera.of(serial) before opening a screen. Because these fields
 * are set per serial, one test can use SN1, SN2 and SN3 for three different card states. The card
 * and alarm screens take their device from the "device" extra. The alarm test checks the push
 * configuration written into the store's device record, not the camera.
 */
package com.zenmedex.camera.activity.devconfig_old;

import static com.zenmedex.camera.activity.devconfig_old.OldHubTest.oldCamera;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.idle;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.tap;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.text;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.toast;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.SeekBar;

import MNSDK.sim.Camera;

import com.google.gson.JsonObject;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.DevSetRule;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.cloudstub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An older camera's memory card (size, recording mode, formatting) and its alarm settings. */
@RunWith(RobolectricTestRunner.class)
public class OldCardAndAlarmTest {

    @Rule
    public DevSetRule rule = new DevSetRule();

    /**
     * Each call opens a fresh card screen for the given serial with device type 1 and no
     * abilities.
     */
    private Old_DevSetTFActivity card(String sn) {
        return rule.open(Old_DevSetTFActivity.class, "device", rule.bean(oldCamera(rule, sn, 1, "")));
    }

    /**
     * Reads the first time section of the first recording schedule. The tests compare its full
     * string, whose leading number changes with the recording mode.
     */
    private static String firstSection(Camera cam) {
        return cam.get("Record[0].TimeSection[0][0]").getAsString();
    }

    @Test
    public void cardSizeRecordingModeAndFormat() {
        Camera cam = Camera.of("SN1");
        Old_DevSetTFActivity tf = card("SN1");
        waitFor(() -> text(tf, R.id.tv_sd_size).contains("/"));
        // With default card sizes, the screen shows used over total, each formatted with two
        // decimals.
        assertEquals("12.00 GB/32.00 GB", text(tf, R.id.tv_sd_size));
        assertTrue(tf.findViewById(R.id.iv_continuous).isShown());

        tap(tf, R.id.rl_event_alarm_lay);
        waitFor(() -> tf.findViewById(R.id.iv_event_alarm).isShown());
        // Event-alarm recording writes the section starting "6" and turns local timed recording
        // off.
        assertEquals("6 00:00:00-23:59:59", firstSection(cam));
        assertFalse(cam.get("RecordStoragePoint[0].TimingRecord.Local").getAsBoolean());

        // Free space is cut to 1 GiB first, so that formatting can be seen to restore tfFree to
        // tfTotal.
        cam.tfFree = 1L << 30;
        tap(tf, R.id.btn_format);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        toast(R.string.format_tf_suc);
        assertEquals(cam.tfTotal, cam.tfFree);
        assertEquals("continuous recording is set before formatting", "7 00:00:00-23:59:59", firstSection(cam));
        assertTrue(cam.get("RecordStoragePoint[0].TimingRecord.Local").getAsBoolean());
        // Formatting leaves a second dialog; confirming it closes the card screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick(); // the restart notice
        idle();
        assertTrue(tf.isFinishing());
    }

    /** Used space is the total less the free space, on a bar of 30000 steps; a card that needs formatting says so, also on the hub. */
    @Test
    public void capacityArithmeticAndACardThatNeedsFormatting() {
        Camera small = Camera.of("SN1");
        // Total 2 GiB is 2048 MiB and free is 1536 MiB, so used is 512 MiB, shown as "512.00
        // MB/2.00 GB". The bar reads 30000 × 512 / 2048 = 7500.
        small.tfTotal = 2L << 30;
        small.tfFree = 1536L << 20;
        Old_DevSetTFActivity tf = card("SN1");
        waitFor(() -> text(tf, R.id.tv_sd_size).contains("/"));
        assertEquals("512.00 MB/2.00 GB", text(tf, R.id.tv_sd_size));
        assertEquals(7500, ((SeekBar) tf.findViewById(R.id.hv_sd_size)).getProgress());

        Camera.of("SN2").tfState = "NeedFormat";
        Old_DevSetTFActivity bad = card("SN2");
        waitFor(() -> bad.findViewById(R.id.tv_should_format).isShown());
        assertFalse(bad.findViewById(R.id.tf_size_lay).isShown());
        // The card screen also records the need to format under the serial, as "YES".
        assertEquals("YES", SharedPreferUtils.read("tf_card_waiting_for_formatting", "SN2", ""));
        // The hub is opened with the same stored SN2 device and must show the format marker and
        // the format state text.
        Old_DevSetMainActivity hub = rule.open(Old_DevSetMainActivity.class, "newDevice", rule.bean(rule.store.devices.get("SN2")));
        waitFor(() -> hub.findViewById(R.id.view_tf_format_point).isShown());
        assertEquals(hub.getString(R.string.tv_tf_backplay_tf_format), text(hub, R.id.tv_tf_state));

        Camera.of("SN3").tfCard = false;
        Old_DevSetTFActivity none = card("SN3");
        // With no card at all, the error layout replaces the card details and gives the no-card
        // message.
        waitFor(() -> none.findViewById(R.id.rl_net_err_lay).isShown());
        assertEquals(none.getString(R.string.tv_not_memory_card), text(none, R.id.tv_msg_tip));
    }

    @Test
    public void alarmKindsAndCloudRecording() {
        Store.Device d = oldCamera(rule, "SN1", 1, "");
        Old_DevSetAlarmActivity alarms = rule.open(Old_DevSetAlarmActivity.class, "device", rule.bean(d));
        waitFor(() -> alarms.findViewById(R.id.ll_detetion).isShown() && alarms.findViewById(R.id.cloud_v).isShown());
        // For a plain type 1 camera with no abilities, the advanced settings row stays hidden.
        assertFalse(alarms.findViewById(R.id.set_advanced_settings).isShown());

        tap(alarms, R.id.rl_cry_lay);
        // The tap is saved into the device record under pushconfig "0". Its push_list then holds
        // alarm_type 8 but not 12.
        waitFor(() -> d.record.has("pushconfig") && d.record.getAsJsonObject("pushconfig").has("0"));
        JsonObject push = d.record.getAsJsonObject("pushconfig").getAsJsonObject("0");
        assertFalse(push.get("push_list").toString().contains("\"alarm_type\":12"));
        assertTrue(push.get("push_list").toString().contains("\"alarm_type\":8"));

        tap(alarms, R.id.cloud_ig);
        // Cloud recording starts enabled, so the first tap turns it off and the second turns it
        // back on.
        waitFor(() -> !Camera.of("SN1").get("MNAlarmCloudRecord[0].Enable").getAsBoolean());
        tap(alarms, R.id.cloud_ig);
        waitFor(() -> Camera.of("SN1").get("MNAlarmCloudRecord[0].Enable").getAsBoolean());
    }
}
