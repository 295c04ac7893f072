/*
 * Drives the live-view screen in Robolectric against the stub cloud and the simulated camera SDK.
 * Each test adds a device to the signed-in account, opens live view by tapping that device in the
 * home list (helpers from LiveTestBase), then taps controls and waits with CloudRule.waitFor until
 * the player, a text view, a toast, a started activity or a saved file reaches the expected state.
 * The tests cover the title and traffic rate, the playback and attendance tabs, offline and failed
 * connections, sound, recording, screenshots and stream switching. The base class's store and
 * user, and the static Camera registry, carry state from setup into each test.
 */
package com.zenmedex.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.kongqw.rockerlibrary.view.RockerView;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;

import MNSDK.sim.Camera;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivePlayActivityTest extends LiveTestBase {

    @Test
    public void tappingACameraShowsItsLiveVideo() {
        // The base helper always names the device "Porch", which is the title checked once the
        // video runs.
        device("SN1", 1, null);

        LivePlayActivity live = openLive();

        // The title and traffic checks wait until the player runs, because the screen fills them
        // in only as the connection comes up.
        CloudRule.waitFor(() -> player(live).isRunning());
        assertEquals("Porch", text(live, R.id.tv_title));
        assertTrue(player(live).getVideoOpenTime() > 0);
        assertEquals(View.GONE, live.findViewById(R.id.pb_progress).getVisibility());
        // The pattern accepts a rate such as "12.3KB/s". Excluding a leading "0.0" requires that
        // some data has actually flowed, not just that the label was formatted.
        CloudRule.waitFor(() -> text(live, R.id.tv_flow).matches("\\d+\\.\\dKB/s") && !text(live, R.id.tv_flow).startsWith("0.0"));

        // The back button ends the screen, which is then seen as finishing.
        tap(live, R.id.btn_back_video);
        CloudRule.waitFor(live::isFinishing);
    }

    /** Playback opens the recordings with the camera; the viewing so far is reported, and live resumes on return. */
    @Test
    public void playbackTabOpensTheRecordingsAndLiveResumesOnReturn() {
        device("SN1", 1, null);
        LivePlayActivity live = watching();

        tap(live, R.id.tv_tab_live_callback);

        // Playback is started for a result, so receiveResult below can hand the return back to the
        // same live screen.
        Intent playback = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(RulerAcrdActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("SN1", ((com.zenmedex.camera.base.DevicesBean) playback.getSerializableExtra("device_info")).getSn());
        // Live video is stopped while the recordings screen is in front.
        assertFalse(player(live).isRunning());
        // The stub cloud records the viewing report on the user's extra data. Its first entry
        // names the camera that was watched.
        CloudRule.waitFor(() -> user.extra.has("video_points"));
        assertEquals("SN1", user.extra.getAsJsonArray("video_points").get(0).getAsJsonObject().get("sn").getAsString());
        // Result code 0 with no data stands for the user coming back from playback, which should
        // start the live player again.
        shadowOf(live).receiveResult(playback, 0, null);
        CloudRule.waitFor(() -> player(live).isRunning());
    }

    /** An attendance machine offers its attendance log in place of playback. */
    @Test
    public void attendanceMachineOpensItsLogInPlaceOfPlayback() {
        // Device type 14 gets the attendance layout, in which the playback tab is hidden.
        device("ATT1", 14, null);
        LivePlayActivity live = watching();
        assertEquals(View.GONE, live.findViewById(R.id.tv_tab_live_callback).getVisibility());

        tap(live, R.id.tv_tab_live_attend_record);

        Intent log = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(com.zenmedex.camera.activity.face.AttendanceRecordActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("ATT1", ((com.zenmedex.camera.base.DevicesBean) log.getSerializableExtra("device_info")).getSn());
    }

    @Test
    public void offlineCameraSaysSo() {
        device("SN1", 1, null);
        // The camera is set offline before the screen opens, so the first connection attempt
        // already finds it offline.
        Camera.of("SN1").setOnline(false);

        LivePlayActivity live = openLive();

        CloudRule.waitFor(() -> live.getString(R.string.task_offline).equals(text(live, R.id.tv_tipmsg)));
        assertFalse(player(live).isRunning());
    }

    @Test
    public void failedConnectionOffersReconnect() {
        device("SN1", 1, null);
        Camera.of("SN1").setOnline(false);
        // With the base's value of 1 replaced by 0, the same offline camera shows the
        // connect-failed tip and the reconnect button instead of the offline tip.
        Constants.IDM_STATUS = 0;

        LivePlayActivity live = openLive();

        CloudRule.waitFor(() -> live.findViewById(R.id.btn_rego).getVisibility() == View.VISIBLE);
        assertEquals(live.getString(R.string.task_connect_failed), text(live, R.id.tv_tipmsg));
        // The camera comes back online before the reconnect tap, so the retry can succeed.
        Camera.of("SN1").setOnline(true);
        tap(live, R.id.btn_rego);
        CloudRule.waitFor(() -> player(live).isRunning());
    }

    @Test
    public void soundPlaysTheCameraUntilTurnedOff() {
        device("SN1", 1, null);
        LivePlayActivity live = watching();
        AtomicInteger heard = new AtomicInteger();
        // The listener adds up the PCM array lengths written to any shadowed AudioTrack. A growing
        // count therefore shows that sound is being played.
        ShadowAudioTrack.OnAudioDataWrittenListener ear = (track, pcm, format) -> heard.addAndGet(pcm.length);
        ShadowAudioTrack.addAudioDataListener(ear);
        try {
            tap(live, R.id.btnVoice);
            // The count must pass 8000 elements, more than a stray write would give, before the
            // button's tag is checked.
            CloudRule.waitFor(() -> heard.get() > 8000);
            assertEquals("on", live.findViewById(R.id.btnVoice).getTag());

            tap(live, R.id.btnVoice);
            assertEquals("off", live.findViewById(R.id.btnVoice).getTag());
        } finally {
            // Audio listeners on the shadow are static, so this one is removed in finally even
            // when an assertion fails.
            ShadowAudioTrack.removeAudioDataListener(ear);
        }
    }

    /** The size of the recording in the record folder, 0 while there is none. */
    static long recorded() {
        // listFiles returns null when the folder does not exist yet, and that case is treated as
        // nothing recorded.
        File[] files = new File(Constants.RecordPath).listFiles((d, n) -> n.endsWith(".mp4"));
        return files == null || files.length == 0 ? 0 : files[0].length();
    }

    @Test
    public void recordingSavesAnMp4() throws Exception {
        device("SN1", 1, null);
        LivePlayActivity live = watching();

        tap(live, R.id.btnVideoTape);
        toast(R.string.task_videoing);
        // Stopping only after the file has grown past 1000 bytes makes sure the saved recording
        // holds frames.
        CloudRule.waitFor(() -> recorded() > 1000); // some frames are in the file
        tap(live, R.id.btnVideoTape);

        toast(R.string.task_videosucc);
        File[] saved = new File(Constants.RecordPath).listFiles((d, n) -> n.endsWith(".mp4"));
        // The stop must leave exactly one finished mp4 in the record folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 1000);
        assertEquals("off", live.findViewById(R.id.btnVideoTape).getTag());
    }

    @Test
    public void screenshotIsSavedAndShownSmall() {
        device("SN1", 1, null);
        LivePlayActivity live = watching();
        // A screenshot needs a decoded picture, and frameWidth stays 0 until the first frame is
        // rendered.
        CloudRule.waitFor(() -> frameWidth(player(live)) > 0); // a picture is on the screen

        // The shot is taken through real touch down and up events on the button; nothing extra is
        // done while the finger is down.
        press(live.findViewById(R.id.btnCot), () -> { });

        toast(R.string.screenshot_success);
        File[] shots = new File(Constants.ImagePath).listFiles((d, n) -> n.endsWith(".bmp"));
        assertEquals(1, shots.length);
        // The saved bitmap must be larger than 5 KB, that is, more than a header.
        assertTrue(shots[0].length() > 5 * 1024);
        assertEquals(View.VISIBLE, live.findViewById(R.id.iv_screenshot).getVisibility());
        live.findViewById(R.id.iv_screenshot).performClick();
        // Tapping the thumbnail opens the album, with the path of the file just saved as its
        // "screenshot" extra.
        Intent album = shadowOf(live).getNextStartedActivity();
        assertEquals(com.zenmedex.camera.activity.personal.AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(shots[0].getPath(), new File(album.getStringExtra("screenshot")).getPath());
    }

    @Test
    public void fluentStreamSendsTheSmallPicture() {
        device("SN1", 1, null);
        LivePlayActivity live = watching();

        tap(live, R.id.iv_switch_stream);
        // The stream choices appear in a popup, found as the application's latest popup window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tv_stream_fluent).performClick();

        // The button's tag turns "1" for the fluent stream. The camera then sends 320-wide frames,
        // compared with 640 for HD below.
        CloudRule.waitFor(() -> "1".equals(live.findViewById(R.id.iv_switch_stream).getTag()));
        CloudRule.waitFor(() -> frameWidth(player(live)) == 320);
        tap(live, R.id.iv_switch_stream);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_stream_hd).performClick();
        CloudRule.waitFor(() -> frameWidth(player(live)) == 640);
    }
}
