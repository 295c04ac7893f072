/*
 * Drives the device alarm screen for a fresh camera from DevSetRule and checks that each tap is
 * written back, either to the push configuration in the cloud record or to the camera's own
 * settings. The first test runs as one sequence, so later steps see earlier writes. It goes
 * through the alarm kinds, then the sensitivity screen opened from the alarm screen and back, then
 * cloud recording, then the master switch. The doorbell test turns the master switch off and on
 * again. The advanced test changes switches on a child screen and then checks that the parent
 * screen, still open below, shows the change.
 */
package com.zenmedex.camera.activity.devconfiguration;

import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.next;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.tap;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import MNSDK.sim.Camera;

import com.google.gson.JsonObject;
import com.zenmedex.camera.R;
import com.zenmedex.camera.views.CompoundSwitchView;
import com.zenmedex.camera.views.SettingItemView;
import com.zenmedex.cloudstub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Alarm notifications, their sensitivity, cloud recording of alarms and the detection switches. */
@RunWith(RobolectricTestRunner.class)
public class DevSetAlarmActivityTest {

    @Rule
    public DevSetRule rule = new DevSetRule();

    /**
     * Returns channel "0" of the record's pushconfig object. The result is null until the screen
     * first writes one, so callers wait for a non-null result before reading fields from it.
     */
    private JsonObject pushConfig(Store.Device d) {
        JsonObject all = d.record.getAsJsonObject("pushconfig");
        return all == null ? null : all.getAsJsonObject("0");
    }

    @Test
    public void alarmKindsSensitivityAndCloudRecording() {
        Store.Device d = rule.camera("SN1", "");
        DevSetAlarmActivity alarms = rule.open(DevSetAlarmActivity.class, "device", rule.bean(d));
        // Nothing is tapped until both the detection list and the cloud recording row are shown.
        waitFor(() -> alarms.findViewById(R.id.ll_detetion).isShown() && alarms.findViewById(R.id.cloud_v).isShown());

        // Tapping the motion row makes the screen write the push list; that list must leave out
        // alarm type 8 and keep alarm type 11.
        tap(alarms, R.id.rl_check_move_lay);
        waitFor(() -> pushConfig(d) != null);
        assertFalse(pushConfig(d).get("push_list").toString().contains("\"alarm_type\":8"));
        assertTrue(pushConfig(d).get("push_list").toString().contains("\"alarm_type\":11"));

        tap(alarms, R.id.sis_sensitivity);
        Intent toSensitivity = next(alarms);
        SensitivityActivity sensitivity = rule.open(SensitivityActivity.class, toSensitivity);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // it has read the settings
        tap(sensitivity, R.id.sit_low);
        waitFor(() -> pushConfig(d).get("level").getAsInt() == 3);
        // Robolectric does not pass results between activities that were built separately, so the
        // sensitivity screen's result intent is handed to the alarm screen by hand, with result
        // code 200, under the intent that started it.
        sensitivity.onBackClick();
        shadowOf(alarms).receiveResult(toSensitivity, 200, shadowOf(sensitivity).getResultIntent());
        assertEquals(alarms.getString(R.string.devset_level_low), ((SettingItemView) alarms.findViewById(R.id.sis_sensitivity)).getRightText());

        tap(alarms, R.id.cloud_ig);
        // Cloud recording is held by the camera, not the cloud record, so the change is read from
        // the camera object's MNAlarmCloudRecord entry.
        waitFor(() -> !Camera.of("SN1").get("MNAlarmCloudRecord[0].Enable").getAsBoolean());

        // Turning the master switch off sets pushenable to 0 and hides the detection list. The
        // level 3 chosen on the sensitivity screen stays in the record.
        tap(alarms, R.id.rl_detection);
        waitFor(() -> pushConfig(d).get("pushenable").getAsInt() == 0);
        waitFor(() -> !alarms.findViewById(R.id.ll_detetion).isShown());
        assertEquals(3, pushConfig(d).get("level").getAsInt());
    }

    /** Turned on together, a doorbell's alarms include its calls. */
    @Test
    public void aDoorbellIsPushedItsCalls() {
        Store.Device d = rule.camera("SN1", "");
        // Record type 2 is the kind this test treats as a doorbell.
        d.record.addProperty("type", 2);
        DevSetAlarmActivity alarms = rule.open(DevSetAlarmActivity.class, "device", rule.bean(d));
        waitFor(() -> alarms.findViewById(R.id.ll_detetion).isShown());
        // The switch starts on, so it is turned off and then on again. The push list written on
        // the way back on must contain alarm type 10.
        tap(alarms, R.id.rl_detection);
        waitFor(() -> !alarms.findViewById(R.id.ll_detetion).isShown());
        tap(alarms, R.id.rl_detection);
        waitFor(() -> alarms.findViewById(R.id.ll_detetion).isShown());
        assertTrue(pushConfig(d).get("push_list").toString().contains("\"alarm_type\":10"));
    }

    @Test
    public void advancedDetectionSwitches() {
        // The ability string adds blindDetect and humanDetect to support_ability. These bring up
        // the occlusion row on this screen and the humanoid switch on the advanced screen. Face
        // detection is not listed and stays hidden.
        DevSetAlarmActivity alarms = rule.open(DevSetAlarmActivity.class, "device",
                rule.bean(rule.camera("SN1", "alarmAbility:{blindDetect:1,humanDetect:1}")));
        waitFor(() -> alarms.findViewById(R.id.rl_check_shelter).isShown());
        tap(alarms, R.id.set_advanced_settings);
        AdvancedPushSettingsActivity advanced = rule.open(AdvancedPushSettingsActivity.class, next(alarms));
        CompoundSwitchView motion = advanced.findViewById(R.id.csv_motion_view);
        CompoundSwitchView occlusion = advanced.findViewById(R.id.csv_occlusion_view);
        waitFor(() -> motion.getSwitchState() && advanced.findViewById(R.id.csv_humanoid_view).isShown());
        assertFalse(advanced.findViewById(R.id.csv_face_view).isShown());

        // Motion starts on and occlusion starts off. Each tap flips one switch, and the test waits
        // for the view to show the new state before it checks the camera.
        tap(advanced, R.id.csv_motion_view);
        waitFor(() -> !motion.getSwitchState());
        tap(advanced, R.id.csv_occlusion_view);
        waitFor(occlusion::getSwitchState);

        Camera cam = Camera.of("SN1");
        assertFalse(cam.get("MotionDetect[0].MotionDetect").getAsBoolean());
        assertTrue(cam.get("BlindDetect.BlineDetect").getAsBoolean());
        // The alarm screen is read directly, without reopening it.
        assertEquals("the alarm screen's occlusion row follows", R.mipmap.st_switch_on,
                shadowOf(((android.widget.ImageView) alarms.findViewById(R.id.iv_check_shelter_switch)).getDrawable()).getCreatedFromResId());
    }
}
