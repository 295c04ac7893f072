/*
 * Drives DevCameraSetActivity and the screens it opens against a simulated camera whose settings
 * are read and written by dotted key through Camera.of. Each test registers SN1 with an ability
 * string that decides which rows appear, then opens the screen with the bean under "devicesBean".
 * It either presets camera keys and checks the labels, or operates controls and checks the keys.
 * Child screens are opened from the intent the settings screen started, and their results are
 * handed back with receiveResult. Choice sheets are answered through choose.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import MNSDK.sim.Camera;

import com.google.gson.JsonParser;
import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SettingItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Camera settings: read from the camera, changed on it, and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class DevCameraSetActivityTest {

    /**
     * Turns on the breathing lamp, flip, call, alert tone, human shape box and alarm tone
     * abilities; some tests append otherAbility to it.
     */
    private static final String ALL = "settingAbility:{breathingLamp:1,screenFlip:1,call:1,alertTone:1},"
            + "alarmAbility:{humanShapeBox:1,alarmTone:1}";

    @Rule
    public DevSetRule rule = new DevSetRule();

    private static String right(DevCameraSetActivity screen, int id) {
        // Reads the value text on the right side of a settings row.
        return ((SettingItemView) screen.findViewById(id)).getRightText();
    }

    /** Picks the option at index in the choice sheet that is showing. */
    private static void choose(int index) {
        // Idling first lets the requested sheet show. Idling after lets the click's request and
        // the camera's answer run before the next step.
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_choice_options)).getChildAt(index).performClick();
        idle();
    }

    private DevCameraSetActivity open(String ability) {
        // Registers SN1 with the given abilities and opens its settings.
        return rule.open(DevCameraSetActivity.class, "devicesBean", rule.bean(rule.camera("SN1", ability)));
    }

    @Test
    public void showsWhatTheCameraHasSet() {
        // Values are preset before the screen opens, so the labels come from the camera's first
        // answer.
        Camera cam = Camera.of("SN1");
        cam.set("VideoInOptions[0].Mirror", JsonParser.parseString("true"));
        cam.set("NTP.TimeZone", JsonParser.parseString("26"));
        cam.set("Locales.DSTEnable", JsonParser.parseString("true"));
        cam.set("LightCompensation.LightEnable", JsonParser.parseString("true"));
        cam.set("AlarmAssociated.LightType", JsonParser.parseString("1"));
        cam.set("AlarmAudio.Index", JsonParser.parseString("3"));

        DevCameraSetActivity screen = open(ALL);
        // The three conditions come from separate answers, so all of them are awaited before any
        // label is read.
        waitFor(() -> "Siren".equals(text(screen, R.id.tv_alarm_tone_voice)) && screen.findViewById(R.id.humen_set).isShown()
                && screen.findViewById(R.id.setting_lightC).isShown());

        // Mirror true reads set_down, time zone 26 reads "(GMT+08:00)", LightType 1 reads set_sw_1
        // and alarm index 3 reads "Siren".
        assertEquals(screen.getString(R.string.set_down), right(screen, R.id.setting_look));
        assertTrue(right(screen, R.id.set_zone).startsWith("(GMT+08:00)"));
        assertEquals(screen.getString(R.string.dev_daylight_dialog_on), right(screen, R.id.setting_dayLight_new));
        assertEquals(screen.getString(R.string.backlight_open), right(screen, R.id.setting_lightC));
        assertEquals(screen.getString(R.string.set_sw_1), right(screen, R.id.white_alart));
        assertFalse(screen.findViewById(R.id.dev_model_eye).isShown());
        assertEquals("on", screen.findViewById(R.id.dev_alarm).getTag());
        assertEquals("on", screen.findViewById(R.id.breathing_lamp).getTag());
        // Nothing preset the human shape box, so its switch starts off.
        assertEquals("off", screen.findViewById(R.id.humen_set).getTag());
        assertEquals("SN1", text(screen, R.id.tv_sn_content));
    }

    @Test
    public void changesReachTheCamera() {
        Camera cam = Camera.of("SN1");
        DevCameraSetActivity screen = open("settingAbility:{breathingLamp:1,screenFlip:1},alarmAbility:{humanShapeBox:1}");
        waitFor(() -> screen.findViewById(R.id.humen_set).isShown() && screen.findViewById(R.id.setting_lightC).isShown()
                && "on".equals(screen.findViewById(R.id.breathing_lamp).getTag()));

        // Option 2 of the eye-mode sheet writes DayNightColor 0, which is confirmed by the
        // settings_suc toast.
        tap(screen, R.id.dev_model_eye);
        choose(2); // off
        toast(R.string.settings_suc);
        tap(screen, R.id.setting_look);
        choose(1); // upside down
        waitFor(() -> cam.get("VideoInOptions[0].Mirror").getAsBoolean());
        // The lamp starts on, so this tap turns it off, as NetLight.Enable shows at the end.
        tap(screen, R.id.breathing_lamp);
        tap(screen, R.id.setting_dayLight_new);
        choose(0); // on
        tap(screen, R.id.setting_lightC);
        choose(0); // on
        tap(screen, R.id.humen_set);
        // Waiting for the last three answers ensures every write has landed before the camera keys
        // are checked.
        waitFor(() -> "on".equals(screen.findViewById(R.id.humen_set).getTag())
                && "off".equals(screen.findViewById(R.id.breathing_lamp).getTag())
                && screen.getString(R.string.backlight_open).equals(right(screen, R.id.setting_lightC)));

        assertEquals(0, cam.get("VideoInOptions[0].DayNightColor").getAsInt());
        assertFalse(cam.get("NetLight.Enable").getAsBoolean());
        assertTrue(cam.get("Locales.DSTEnable").getAsBoolean());
        assertTrue(cam.get("LightCompensation.LightEnable").getAsBoolean());
        assertTrue(cam.get("HumenShape.HumenShapeBox").getAsBoolean());
        assertEquals(screen.getString(R.string.dev_daylight_dialog_on), right(screen, R.id.setting_dayLight_new));
    }

    @Test
    public void alarmSoundSwitchAndTheVideoEncryptionRow() {
        DevCameraSetActivity screen = open(ALL + ",otherAbility:{newProtocol:1,videoEncryption:1}");
        waitFor(() -> screen.findViewById(R.id.rl_set_alarm_tone_lay).isShown());
        // Turning the alarm sound off writes AudioEnable false and hides the tone row.
        tap(screen, R.id.dev_alarm);
        waitFor(() -> "off".equals(screen.findViewById(R.id.dev_alarm).getTag()));
        assertFalse(Camera.of("SN1").get("AlarmAssociated.AudioEnable").getAsBoolean());
        assertFalse(screen.findViewById(R.id.rl_set_alarm_tone_lay).isShown());

        // With newProtocol and videoEncryption, the encryption row is shown and passes the device
        // on under deviceBean.
        assertTrue(screen.findViewById(R.id.set_video_encrypt).isShown());
        tap(screen, R.id.set_video_encrypt);
        Intent encrypt = next(screen);
        assertEquals(VideoEncryptActivity.class.getName(), encrypt.getComponent().getClassName());
        assertTrue(encrypt.hasExtra("deviceBean"));
    }

    @Test
    public void zoneVolumeAlarmToneLightModeAndTalkMode() {
        Camera cam = Camera.of("SN1");
        DevCameraSetActivity screen = open(ALL);
        waitFor(() -> screen.findViewById(R.id.rl_set_alarm_tone_lay).isShown());

        tap(screen, R.id.set_zone);
        DevSetZoneActivity zone = rule.open(DevSetZoneActivity.class, next(screen));
        ListView zones = zone.findViewById(R.id.lv_zones);
        // Item 13 writes 13 to NTP.TimeZone and closes the zone screen; the settings row then
        // reads "(GMT) London".
        zones.performItemClick(null, 13, 13);
        waitFor(zone::isFinishing);
        assertEquals(13, cam.get("NTP.TimeZone").getAsInt());
        assertTrue(right(screen, R.id.set_zone).startsWith("(GMT) London"));

        tap(screen, R.id.set_audio);
        DevSetVolumeActivity volume = rule.open(DevSetVolumeActivity.class, next(screen));
        SeekBar bar = volume.findViewById(R.id.sb_volume);
        // The volume screen first shows the camera's level of 80.
        waitFor(() -> bar.getProgress() == 80);
        bar.setProgress(35);
        // setProgress alone does not call onStopTrackingTouch, so the test calls it the way a
        // lifted finger would; that sends 35 to AudioOutputVolume[0].
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> cam.get("AudioOutputVolume[0]").getAsInt() == 35);

        tap(screen, R.id.rl_set_alarm_tone_lay);
        Intent toneIntent = next(screen);
        SetAlarmToneVoiceActivity tone = rule.open(SetAlarmToneVoiceActivity.class, toneIntent);
        RecyclerView tones = tone.findViewById(R.id.recycler);
        idle();
        // The tone at position 2 writes index 2. Its result, delivered with code 200, makes the
        // settings row read "Doorbell".
        tones.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(tone::isFinishing);
        assertEquals(2, cam.get("AlarmAudio.Index").getAsInt());
        shadowOf(screen).receiveResult(toneIntent, 200, shadowOf(tone).getResultIntent());
        assertEquals("Doorbell", text(screen, R.id.tv_alarm_tone_voice));

        tap(screen, R.id.white_alart);
        Intent modeIntent = next(screen);
        DevAlartModeActivity mode = rule.open(DevAlartModeActivity.class, modeIntent);
        waitFor(() -> mode.findViewById(R.id.iv_select_1).isShown());
        // The third option writes LightType 2. The back click sets the result, and delivered with
        // code 10 it turns the row's label into set_sw_2.
        tap(mode, R.id.rlLay3);
        waitFor(() -> mode.findViewById(R.id.iv_select_3).isShown());
        assertEquals(2, cam.get("AlarmAssociated.LightType").getAsInt());
        mode.onBackClick();
        shadowOf(screen).receiveResult(modeIntent, 10, shadowOf(mode).getResultIntent());
        assertEquals(screen.getString(R.string.set_sw_2), right(screen, R.id.white_alart));
        tap(screen, R.id.dev_alarm); // the alarm sound keeps the mode just chosen
        waitFor(() -> "off".equals(screen.findViewById(R.id.dev_alarm).getTag()));
        assertEquals(2, cam.get("AlarmAssociated.LightType").getAsInt());

        tap(screen, R.id.set_phone);
        choose(0); // two-way call
        // After the choice the call row reads set_phone.
        assertEquals(screen.getString(R.string.set_phone), right(screen, R.id.set_phone));
    }

    /** Opened with the current light mode (as the live screen does), a new mode keeps the alarm sound. */
    @Test
    public void lightModeGivenByTheCallerKeepsTheAlarmSound() {
        rule.camera("SN1", ALL);
        Camera cam = Camera.of("SN1");
        // devLight 0 is the light mode supplied by the caller; the mode screen is opened on its
        // own, without the settings screen.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DevAlartModeActivity.class)
                .putExtra("devSn", "SN1").putExtra("devLight", 0);
        DevAlartModeActivity mode = rule.open(DevAlartModeActivity.class, intent);
        // Waits until no loading dialog is showing, or none was shown at all, before tapping.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The second option writes LightType 1 while AudioEnable stays true.
        tap(mode, R.id.rlLay2);
        waitFor(() -> cam.get("AlarmAssociated.LightType").getAsInt() == 1);
        assertTrue(cam.get("AlarmAssociated.AudioEnable").getAsBoolean());
    }
}
