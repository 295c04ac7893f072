/*
 * Robolectric tests drive the older camera settings screen against a simulated camera looked up by
 * serial "SN1". Each test seeds values with Camera.set before opening the screen, so the first
 * reads see them. It then taps rows and checks both the row's text or tag and the values the
 * camera holds afterwards. Follow-on screens are opened from the Intent the settings screen
 * started, taken with next, and one result is handed back with receiveResult. Checks sit behind
 * waitFor conditions because rows fill in only after the camera answers.
 */
package com.zenmedex.camera.activity.devconfig_old;

import static com.zenmedex.camera.activity.devconfig_old.OldHubTest.oldCamera;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.idle;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.next;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.tap;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.toast;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import MNSDK.sim.Camera;

import com.google.gson.JsonParser;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.DevSetRule;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.views.SettingItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** An older camera's settings, read and changed over the message tunnel, and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class OldCameraSetTest {

    private static final String FOUR_G = "fourgAbility:{fourgEnable:1}";

    @Rule
    public DevSetRule rule = new DevSetRule();

    /**
     * The settings screen reads its device from the "devicesBean" extra; type is passed through to
     * oldCamera, and the tests use 1 and 17.
     */
    private Old_DevCameraSetActivity open(int type, String ability) {
        return rule.open(Old_DevCameraSetActivity.class, "devicesBean", rule.bean(oldCamera(rule, "SN1", type, ability)));
    }

    /**
     * The right-hand text of a SettingItemView row stays null until the screen has read the value,
     * which is why several tests wait on set_zone being non-null.
     */
    private static String right(Old_DevCameraSetActivity screen, int id) {
        return ((SettingItemView) screen.findViewById(id)).getRightText();
    }

    /** Picks the option at index in the choice sheet that is showing. */
    private static void choose(int index) {
        // Idling first lets the sheet finish showing before it is searched; idling again runs the
        // click's effects. The index counts children of ll_choice_options in the most recently
        // shown dialog.
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_choice_options)).getChildAt(index).performClick();
        idle();
    }

    /**
     * Presses the positive button of the newest dialog, then idles so its action runs before the
     * next check.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        idle();
    }

    @Test
    public void showsWhatTheCameraHasSet() {
        Camera cam = Camera.of("SN1");
        // Seeded Flip true should read back as the upside-down label on setting_look.
        cam.set("VideoInOptions[0].Flip", JsonParser.parseString("true"));
        // DayNightColor 3 is expected to show dev_model_eye as "on" with the open label.
        cam.set("VideoInOptions[0].DayNightColor", JsonParser.parseString("3"));
        cam.set("Locales.DSTEnable", JsonParser.parseString("true"));
        // TimeZone 26 is expected to map to a label starting "(GMT+08:00)".
        cam.set("NTP.TimeZone", JsonParser.parseString("26"));
        cam.set("NetLight.Enable", JsonParser.parseString("false"));
        Old_DevCameraSetActivity screen = open(1, "settingAbility:{breathingLamp:1,screenFlip:1}");
        waitFor(() -> "off".equals(screen.findViewById(R.id.breathing_lamp).getTag()) && right(screen, R.id.set_zone) != null);

        assertEquals(screen.getString(R.string.set_down), right(screen, R.id.setting_look));
        assertEquals("on", screen.findViewById(R.id.dev_model_eye).getTag());
        assertEquals(screen.getString(R.string.set_open), right(screen, R.id.dev_model_eye));
        assertEquals(screen.getString(R.string.dev_daylight_dialog_on), right(screen, R.id.setting_dayLight_new));
        assertTrue(right(screen, R.id.set_zone).startsWith("(GMT+08:00)"));
        // Opening the screen also stores the video standard and language under keys ending in the
        // serial, here "PALSN1" and "LANGSN1".
        assertEquals("NTSC", SharedPreferUtils.read("PAL", "PALSN1", ""));
        assertEquals("English", SharedPreferUtils.read("LANG", "LANGSN1", ""));
        // Without the 4G ability the white light row stays hidden.
        assertFalse(screen.findViewById(R.id.white_light).isShown());
    }

    @Test
    public void lampNightVisionFlipAndDaylightSavingReachTheCamera() {
        Camera cam = Camera.of("SN1");
        Old_DevCameraSetActivity screen = open(1, "settingAbility:{breathingLamp:1,screenFlip:1}");
        // NetLight is not seeded here, so the lamp starts "on" and the tap below can be seen
        // turning it "off".
        waitFor(() -> "on".equals(screen.findViewById(R.id.breathing_lamp).getTag()) && right(screen, R.id.set_zone) != null);

        tap(screen, R.id.breathing_lamp);
        waitFor(() -> "off".equals(screen.findViewById(R.id.breathing_lamp).getTag()));
        tap(screen, R.id.dev_model_eye);
        choose(2); // off
        toast(R.string.set_camera_succ);
        tap(screen, R.id.setting_look);
        choose(1); // upside down
        waitFor(() -> screen.getString(R.string.set_down).equals(right(screen, R.id.setting_look)));
        tap(screen, R.id.setting_dayLight_new);
        choose(0); // on
        // Turning daylight saving on also writes a start month of 1 and an end month of 12.
        waitFor(() -> cam.get("Locales.DSTEnable").getAsBoolean());

        assertFalse(cam.get("NetLight.Enable").getAsBoolean());
        assertEquals(0, cam.get("VideoInOptions[0].DayNightColor").getAsInt());
        assertTrue(cam.get("VideoInOptions[0].Flip").getAsBoolean());
        assertTrue(cam.get("VideoInOptions[0].Mirror").getAsBoolean());
        assertEquals(1, cam.get("Locales.DSTStart.Month").getAsInt());
        assertEquals(12, cam.get("Locales.DSTEnd.Month").getAsInt());
    }

    @Test
    public void whiteLightPlateModeAndAlertLinkage() {
        Camera cam = Camera.of("SN1");
        // Plate-mode support together with the 4G ability shows the white light and alert rows and
        // hides the night vision row.
        cam.set("ProductDefinition.SupportPlateMode", JsonParser.parseString("true"));
        Old_DevCameraSetActivity screen = open(1, FOUR_G);
        waitFor(() -> screen.findViewById(R.id.white_light).isShown() && screen.findViewById(R.id.alert_action).isShown());
        assertFalse(screen.findViewById(R.id.dev_model_eye).isShown());
        assertEquals(screen.getString(R.string.set_sw_0), right(screen, R.id.white_light));

        tap(screen, R.id.white_light);
        Intent whiteIntent = next(screen);
        // The white light screen opens from the exact Intent the settings screen started, so its
        // extras match what a real tap would pass.
        Old_DevWhiteActivity white = rule.open(Old_DevWhiteActivity.class, whiteIntent);
        waitFor(() -> "on".equals(white.findViewById(R.id.arert_one).getTag()));
        tap(white, R.id.rlLay4); // plate mode
        // The plate mode row writes AcoustoopticMode.Mode 3; the alarm mode row below writes 4 and
        // reveals dev_support_action.
        waitFor(() -> cam.get("AcoustoopticMode.Mode").getAsInt() == 3);
        tap(white, R.id.rlLay5); // alarm mode
        waitFor(() -> white.findViewById(R.id.dev_support_action).isShown());
        assertEquals(4, cam.get("AcoustoopticMode.Mode").getAsInt());
        tap(white, R.id.arert_two); // police light on
        waitFor(() -> cam.get("AcoustoopticMode.AlertLink.PoliceLight").getAsInt() == 1);
        white.onBackClick();
        // Robolectric does not route results between screens on its own, so the white screen's
        // result is delivered to the settings screen by hand, with 10 as the result code; after
        // that the row reads as alarm mode.
        shadowOf(screen).receiveResult(whiteIntent, 10, shadowOf(white).getResultIntent());
        assertEquals(screen.getString(R.string.dev_alarm_mode), right(screen, R.id.white_light));

        tap(screen, R.id.alert_action);
        Old_DevAlertActionActivity alert = rule.open(Old_DevAlertActionActivity.class, next(screen));
        waitFor(() -> "on".equals(alert.findViewById(R.id.arert_three).getTag()));
        // arert_three starts "on" and a tap sets Siren to 0. The manual alert tap after it must
        // leave that row "off".
        tap(alert, R.id.arert_three); // siren off
        waitFor(() -> cam.get("AcoustoopticMode.AlertLink.Siren").getAsInt() == 0);
        tap(alert, R.id.arert_ttip);
        waitFor(() -> cam.get("AcoustoopticMode.ManualAlert").getAsBoolean());
        assertEquals("off", alert.findViewById(R.id.arert_three).getTag());
    }

    @Test
    public void workModeAndRedialOfABatteryFourGCamera() {
        Camera cam = Camera.of("SN1");
        // Type 17 with both the 4G and lowPower abilities shows the work mode row, which starts in
        // normal mode.
        Old_DevCameraSetActivity screen = open(17, FOUR_G + ",otherAbility:{lowPower:1}");
        waitFor(() -> screen.getString(R.string.tv_normal_mode_t).equals(right(screen, R.id.setting_work_model)));

        tap(screen, R.id.setting_work_model);
        choose(1); // low power
        waitFor(() -> screen.getString(R.string.tv_low_power_mode_t).equals(right(screen, R.id.setting_work_model)));
        // Picking index 1 stores the string "LowMode" in WorkMode.
        assertEquals("LowMode", cam.get("WorkMode").getAsString());

        tap(screen, R.id.relive_rl);
        confirm();
        // The two waits run in order: the redial must first take the camera offline and then bring
        // it back online.
        waitFor(() -> !cam.online);
        waitFor(() -> cam.online);
    }

    @Test
    public void zoneVolumePromptsAndRestart() {
        Camera cam = Camera.of("SN1");
        // TimeZone 5 should show as the checked list position 5 when the zone screen opens.
        cam.set("NTP.TimeZone", JsonParser.parseString("5"));
        Old_DevCameraSetActivity screen = open(1, "");
        waitFor(() -> right(screen, R.id.set_zone) != null);

        tap(screen, R.id.set_zone);
        Old_DevSetZoneActivity zone = rule.open(Old_DevSetZoneActivity.class, next(screen));
        ListView zones = zone.findViewById(R.id.lv_zones);
        waitFor(() -> zones.getCheckedItemPosition() == 5);
        // Clicking position 13 writes 13 to the camera, closes the zone screen and updates the
        // zone row to the London label.
        zones.performItemClick(null, 13, 13);
        waitFor(zone::isFinishing);
        assertEquals(13, cam.get("NTP.TimeZone").getAsInt());
        assertTrue(right(screen, R.id.set_zone).startsWith("(GMT) London"));

        tap(screen, R.id.set_audio);
        // The volume screen is built with a controller rather than the rule so the test can drive
        // pause, resume and destroy itself.
        ActivityController<Old_DevSetVolumeActivity> controller =
                Robolectric.buildActivity(Old_DevSetVolumeActivity.class, next(screen)).setup();
        Old_DevSetVolumeActivity volume = controller.get();
        SeekBar bar = volume.findViewById(R.id.sb_volume);
        // With nothing seeded, the volume starts at 80 and the offline prompt starts "on".
        waitFor(() -> bar.getProgress() == 80 && "on".equals(volume.findViewById(R.id.sis_dev_offline).getTag()));
        controller.pause().resume(); // e.g. the screen was covered a while
        bar.setProgress(35);
        // setProgress alone does not call onStopTrackingTouch, so the test calls it to send 35 as
        // a finished drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        tap(volume, R.id.sis_voice_reminder);
        waitFor(() -> "off".equals(volume.findViewById(R.id.sis_voice_reminder).getTag()));
        tap(volume, R.id.sis_dev_offline);
        waitFor(() -> !cam.get("Sound.OfflinePrompt").getAsBoolean() && cam.get("AudioOutputVolume[0]").getAsInt() == 35);
        // Switching the voice reminder "off" is stored as SilentMode true.
        assertTrue(cam.get("Sound.SilentMode").getAsBoolean());
        controller.pause().stop().destroy();

        tap(screen, R.id.set_unbind);
        // Confirming on the set_unbind row finishes the screen, shows the restart toast and takes
        // the camera offline.
        confirm();
        assertTrue(screen.isFinishing());
        toast(R.string.cam_is_restart);
        waitFor(() -> !cam.online);
    }

    /** One multicall (id 20000) asks three settings; each inner reply lands in its own row by its id. */
    @Test
    public void multicallRepliesAreRoutedByTheirOwnIds() {
        Camera cam = Camera.of("SN1");
        // AudioOutputVolume is seeded as an array; the screen reads its first element.
        cam.set("AudioOutputVolume", JsonParser.parseString("[55]"));
        cam.set("Sound.SilentMode", JsonParser.parseString("true"));
        cam.set("Sound.OfflinePrompt", JsonParser.parseString("false"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Old_DevSetVolumeActivity.class);
        // This screen takes its serial from "sn" and its device from "dev", not from the extra
        // name used by open.
        intent.putExtra("sn", "SN1");
        intent.putExtra("dev", rule.bean(oldCamera(rule, "SN1", 1, "")));
        Old_DevSetVolumeActivity volume = rule.open(Old_DevSetVolumeActivity.class, intent);
        SeekBar bar = volume.findViewById(R.id.sb_volume);
        waitFor(() -> bar.getProgress() == 55 && volume.findViewById(R.id.sis_dev_offline).getTag() != null
                && volume.findViewById(R.id.sis_voice_reminder).getTag() != null);
        assertEquals("55%", ((android.widget.TextView) volume.findViewById(R.id.volume_tv)).getText().toString());
        // SilentMode true reads as the voice reminder "off", the inverse of the stored flag.
        assertEquals("off", volume.findViewById(R.id.sis_voice_reminder).getTag());
        assertEquals("off", volume.findViewById(R.id.sis_dev_offline).getTag());
    }

    /** A 4G camera with an infrared light and plate mode, but no white light, offers the plate switch. */
    @Test
    public void plateSwitchShowsWithoutAWhiteLight() {
        Camera cam = Camera.of("SN1");
        cam.set("ProductDefinition.WhiteLight", JsonParser.parseString("false"));
        cam.set("ProductDefinition.SupportPlateMode", JsonParser.parseString("true"));
        Old_DevCameraSetActivity screen = open(1, FOUR_G);
        waitFor(() -> screen.findViewById(R.id.light_chepai).isShown());
    }

    /** The plate switch before the camera has reported its light mode: a tap turns plate mode on. */
    @Test
    public void plateSwitchWorksBeforeTheModeIsKnown() {
        Camera cam = Camera.of("SN1");
        Old_DevCameraSetActivity screen = open(1, "");
        // The wait on the zone row only makes the tap land after the screen has filled in, while
        // AcoustoopticMode is still unset.
        waitFor(() -> right(screen, R.id.set_zone) != null);
        tap(screen, R.id.light_chepai);
        waitFor(() -> cam.get("AcoustoopticMode.Mode").getAsInt() == 3);
    }
}
