/*
 * Drives the live screen's controls against a simulated camera and cloud store under Robolectric:
 * hold-to-talk, two-way talk, full-screen rotation, the pan-tilt joystick with presets, and the
 * quick-settings bottom sheet. Each test registers a device, opens the live screen, acts on views
 * by id, then polls with CloudRule.waitFor until the simulated camera or the UI shows the outcome,
 * since results arrive asynchronously. speaking supplies fake microphone audio, and pushUp sends
 * synthetic touch events to the joystick. waitForNextScreen catches screens the activity starts,
 * and their results are handed back with receiveResult.
 */
package com.zenmedex.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.DevAlartModeActivity;
import com.zenmedex.cloudstub.Store;

import MNSDK.sim.Camera;
import MNSDK.sim.Task;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveControlsTest extends LiveTestBase {

    /**
     * Ability JSON given to device so the live screen offers pan-tilt controls; the joystick and
     * preset tests need it.
     */
    private static final String PTZ = "{otherAbility:{ptz:1}}";

    /** Speaking into the phone: the microphone gives a tone. */
    private static void speaking() {
        // Installs the source for every AudioRecord read, so it must be called before talk starts;
        // it stays in place for the rest of the test.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // Sleeps one millisecond per 16 bytes requested, so a 320-byte read takes 20
                    // ms, as a real recording would.
                    Thread.sleep(size / 16); // a microphone's pace: 8 kHz, 16 bits
                } catch (InterruptedException e) {
                    // An interrupted read reports zero bytes instead of failing, which lets the
                    // recording thread stop without an exception.
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    // Fills the buffer with a repeating ramp (0, 5, 10 … 245, then 0 again every
                    // 50 bytes), so the stream is never silent.
                    data[offset + i] = (byte) (i % 50 * 5);
                }
                return size;
            }
        });
    }

    private static Task talkTask(Activity live) {
        // Looks up the simulated voice-talk task by the context handle the player keeps in
        // lVoiceTalkTaskContext; heardBytes and talking are read from that task.
        return Task.get((Long) field(player(live), "lVoiceTalkTaskContext"));
    }

    @Test
    public void holdToTalkAsksForTheMicrophoneThenTheCameraHearsThePhone() {
        device("SN1", 1, null);
        LivePlayActivity live = watching();
        View talk = live.findViewById(R.id.tv_hold_and_talk);

        // The first press, with nothing to do while held, only has to trigger the microphone
        // permission request, because no permission has been granted yet.
        press(talk, () -> { });
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(live).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric neither grants the permission nor calls back on its own, so the test grants
        // it and delivers the result to the activity itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        live.onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        toast(R.string.talk_tip);

        // The audio source must be in place before the second press, or the talk task would record
        // nothing.
        speaking();
        press(talk, () -> {
            // Runs while the button is still held: talk must deliver more than 1000 bytes to the
            // camera and show the talking tip before the finger lifts.
            CloudRule.waitFor(() -> talkTask(live).heardBytes > 1000);
            assertEquals(View.VISIBLE, live.findViewById(R.id.ll_istalk_tip_lay).getVisibility());
        });
        // After release the talk task has to stop by itself; waiting here keeps the recording
        // thread from outliving the test.
        CloudRule.waitFor(() -> !talkTask(live).talking);
    }

    @Test
    public void twoWayTalkRunsUntilHungUp() {
        device("SN1", 1, null);
        // Marks this serial as a two-way-talk camera, so the phone button opens a call instead of
        // needing a held press.
        com.zenmedex.camera.utils.SharedPreferUtils.write_bool("isDoubletalk", "SN1", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        speaking();
        LivePlayActivity live = watching();

        tap(live, R.id.btn_phone);

        CloudRule.waitFor(() -> "on".equals(live.findViewById(R.id.btn_phone).getTag()));
        // Both conditions are checked together because talking alone can become true before any
        // audio has reached the camera.
        CloudRule.waitFor(() -> talkTask(live).talking && talkTask(live).heardBytes > 1000);
        // Starting the call also switches the sound button on.
        assertEquals("on", live.findViewById(R.id.btnVoice).getTag());
        tap(live, R.id.btn_phone);
        assertEquals("off", live.findViewById(R.id.btn_phone).getTag());
        CloudRule.waitFor(() -> !talkTask(live).talking);
    }

    @Test
    public void fullScreenTurnsSidewaysAndBackGoesUpright() {
        device("SN1", 1, null);
        LivePlayActivity live = watching();

        tap(live, R.id.iv_realplayer_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        // A requested orientation does not change the configuration here, so the test switches the
        // resource qualifiers and hands the new configuration to the controller last.
        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = new Configuration(live.getResources().getConfiguration());
        last.configurationChange(landscape);
        // In landscape the title bar is hidden; going back to portrait below must restore it.
        assertEquals(View.GONE, live.findViewById(R.id.live_title_rl).getVisibility());

        // Back in full screen returns to portrait instead of leaving the screen.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        last.configurationChange(new Configuration(live.getResources().getConfiguration()));
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_title_rl).getVisibility());
    }

    /** A finger on the joystick pushed to the top, held until the check holds, then let go. */
    private static void pushUp(View rocker, Runnable untilDone) {
        long t = SystemClock.uptimeMillis();
        // Uses the view's laid-out size, so the joystick must already be measured; a zero size
        // would put every event at the corner.
        float cx = rocker.getWidth() / 2f, cy = rocker.getHeight() / 2f;
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        // Moves straight up from the centre to the top edge, keeping x fixed, which gives a single
        // upward direction.
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, cx, 0, 0));
        untilDone.run();
        rocker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, cx, 0, 0));
        // Idles the main looper so the work posted on release runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joystickTurnsTheCameraToItsEndAndResetBringsItBack() {
        device("SN1", 1, PTZ);
        LivePlayActivity live = watching();
        View rocker = live.findViewById(R.id.rv_ztp_rocker);
        // Guards pushUp: without layout the touches would carry no real movement.
        assertTrue(rocker.getWidth() > 0);

        pushUp(rocker, () -> toast(R.string.to_the_border));

        tap(live, R.id.tv_ztp_reset);
        toast(R.string.reset_angle_successful);
    }

    @Test
    public void presetIsSavedNamedVisitedAndDeleted() {
        Store.Device d = device("SN1", 1, PTZ);
        LivePlayActivity live = watching();
        // Waits until the preset tab's views exist; the empty-list label is checked again at the
        // end.
        CloudRule.waitFor(() -> live.findViewById(R.id.tv_location_empty) != null);

        // turn the camera somewhere, then save that as a preset
        pushUp(live.findViewById(R.id.rv_ztp_rocker), () -> toast(R.string.to_the_border));
        tap(live, R.id.tv_ztp_collect);
        Intent naming = waitForNextScreen();
        assertEquals(SetPerPositionNameActivity.class.getName(), naming.getComponent().getClassName());
        // The first preset saved gets position id "0".
        assertEquals("0", naming.getStringExtra("positionId"));
        SetPerPositionNameActivity name = open(SetPerPositionNameActivity.class, naming);
        ((EditText) name.findViewById(R.id.et_per_name)).setText("Gate");
        tap(name, R.id.tv_title_right);
        CloudRule.waitFor(name::isFinishing);
        assertEquals(200, shadowOf(name).getResultCode());
        // The live screen learns of the saved name only through this result, which Robolectric
        // does not forward on its own.
        shadowOf(live).receiveResult(naming, 200, null);

        tap(live, R.id.tv_tab_location);
        android.support.v7.widget.RecyclerView presets = live.findViewById(R.id.rv_location);
        // The preset list fills from the cloud asynchronously, so its one row is waited for.
        CloudRule.waitFor(() -> presets.getAdapter().getItemCount() == 1);

        // back to the middle, then to the preset
        tap(live, R.id.tv_tab_ptz);
        // Reset first so that going to the preset is a real move away from the middle.
        tap(live, R.id.tv_ztp_reset);
        toast(R.string.reset_angle_successful);
        tap(live, R.id.tv_tab_location);
        firstRow(presets).performClick();
        toast(R.string.goto_preset_point);

        // pick it and delete it
        tap(live, R.id.tv_location_edit);
        firstRow(presets).performClick();
        android.widget.PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        bar.getContentView().performClick();
        // Confirms the delete dialog with its positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        CloudRule.waitFor(() -> presets.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_location_empty).getVisibility());
    }

    private static View firstRow(android.support.v7.widget.RecyclerView list) {
        // A RecyclerView that is never measured and laid out creates no view holders, and the
        // lookup below would return null; a fixed 1080×600 area holds the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static Intent waitForNextScreen() {
        // A one-element array lets the lambda store the intent it found; getNextStartedActivity
        // consumes the intent, so a second call would not return it again.
        Intent[] next = new Intent[1];
        CloudRule.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The quick-settings sheet, once the camera said which settings it has. */
    private static View sheet(LivePlayActivity live, int button) {
        // Taps the settings button each call, opening a new sheet, so callers need not close the
        // old one.
        tap(live, R.id.live_set);
        DialogFragment f = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        assertNotNull(f);
        // The sheet's buttons appear only after the camera's abilities arrive, so the button is
        // waited for rather than read at once.
        CloudRule.waitFor(() -> f.getView().findViewById(button).getVisibility() == View.VISIBLE);
        return f.getView().findViewById(button);
    }

    @Test
    public void quickSettingsChangeTheCamera() {
        // Abilities turn on night vision, backlight, light mode and the human-shape box, so each
        // of those buttons is shown.
        device("SN1", 1, "{settingAbility:{nightVision:1,blc:1,lightMode:1},alarmAbility:{humanShapeBox:1}}");
        LivePlayActivity live = watching();
        Camera cam = Camera.of("SN1");

        sheet(live, R.id.dev_eye).performClick();
        LinearLayout modes = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_choice_options);
        // Picks the second night-vision option; the camera then stores 3 as the video channel's
        // DayNightColor.
        modes.getChildAt(1).performClick();
        toast(R.string.settings_suc);
        assertEquals(3, cam.get("VideoInOptions[0].DayNightColor").getAsInt());

        sheet(live, R.id.dev_backlight).performClick();
        CloudRule.waitFor(() -> cam.get("LightCompensation.LightEnable").getAsBoolean());

        // The install-direction button turns on both Flip and Mirror together.
        sheet(live, R.id.dev_install_tip).performClick();
        CloudRule.waitFor(() -> cam.get("VideoInOptions[0].Flip").getAsBoolean());
        assertTrue(cam.get("VideoInOptions[0].Mirror").getAsBoolean());

        sheet(live, R.id.dev_install_humenbox).performClick();
        CloudRule.waitFor(() -> cam.get("HumenShape.HumenShapeBox").getAsBoolean());

        sheet(live, R.id.dev_install_set).performClick();
        Intent settings = waitForNextScreen();
        assertEquals(com.zenmedex.camera.activity.devconfig_old.Old_DevSetMainActivity.class.getName(),
                settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("fromLive", false));
        com.zenmedex.camera.utils.SharedPreferUtils.write("devName", "SN1", "Gate"); // renamed there
        // The title is read again from preferences when the settings screen returns, whatever
        // result code comes back.
        shadowOf(live).receiveResult(settings, 0, null);
        assertEquals("Gate", text(live, R.id.tv_title));

        sheet(live, R.id.dev_light).performClick();
        Intent next = waitForNextScreen();
        assertEquals(DevAlartModeActivity.class.getName(), next.getComponent().getClassName());
        // The alarm-mode screen receives the serial under "devSn".
        assertEquals("SN1", next.getStringExtra("devSn"));
    }

    /** A 4G camera's sheet opens its white light settings; cancel closes the sheet. */
    @Test
    public void fourGSheetOpensTheWhiteLightAndCancelCloses() {
        // A 4G camera's sheet shows a white-light button in place of the regular light options.
        device("SN1", 1, "{fourgAbility:{fourgEnable:1}}");
        LivePlayActivity live = watching();

        View cancel = sheet(live, R.id.dev_dialog_cancel);
        DialogFragment shown = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel removes the sheet fragment once pending main-looper work has run.
        assertFalse(shown.isAdded());

        sheet(live, R.id.dev_fourGlight).performClick();
        Intent light = waitForNextScreen();
        assertEquals(com.zenmedex.camera.activity.devconfig_old.Old_DevWhiteActivity.class.getName(),
                light.getComponent().getClassName());
        assertEquals("SN1", light.getStringExtra("DevSn"));
        // The white-light screen is told the camera supports alarms, and gets the serial under
        // "DevSn", capitalised unlike the alarm-mode screen.
        assertTrue(light.getBooleanExtra("isSupportAlarm", false));
    }
}
