/*
 * Checks the player's own controls in live view on a simulated camera. The light mode and manual
 * siren are written to the camera's settings, a 4G camera pauses after five idle minutes and
 * resumes on a tap, and a two-finger spread zooms the rendered picture. The renderer is reached
 * through LiveTestBase.field, and the pause is reached by advancing the main looper's clock.
 */
package com.zenmedex.camera.activity.homepage;

import android.view.View;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;

import MNSDK.sim.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's own controls in live view: light, siren, the 4G data-saving pause, zoom. */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest extends LiveTestBase {

    @Test
    public void theLightModeAndTheSirenAreSetFromThePlayer() {
        // The 4G ability is what makes the camera offer its alert mode in this test.
        device("SN1", 1, "{fourgAbility:{fourgEnable:1}}");
        LivePlayActivity live = watching();
        Camera cam = Camera.of("SN1");
        View siren = live.findViewById(R.id.iv_choose_alart);
        CloudRule.waitFor(() -> siren.getVisibility() == View.VISIBLE); // the camera has an alert mode

        // Opens the light menu and then picks the smart light option, which the camera stores as
        // mode 2.
        tap(live, R.id.white_ig_tip);
        tap(live, R.id.white_ig_three); // smart light
        CloudRule.waitFor(() -> cam.get("AcoustoopticMode.Mode").getAsInt() == 2);

        // Each tap on the siren icon flips the camera's ManualAlert setting, first on and then
        // off.
        tap(live, R.id.iv_choose_alart);
        CloudRule.waitFor(() -> cam.get("AcoustoopticMode.ManualAlert").getAsBoolean());
        tap(live, R.id.iv_choose_alart);
        CloudRule.waitFor(() -> !cam.get("AcoustoopticMode.ManualAlert").getAsBoolean());
    }

    @Test
    public void aFourGCameraPausesAfterFiveIdleMinutesUntilTapped() {
        device("SN1", 1, "{fourgAbility:{fourgEnable:1}}");
        LivePlayActivity live = watching();
        // Advancing the main looper 301 seconds runs the delayed idle work queued for 300 seconds.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(301));
        View saver = live.findViewById(R.id.ll_fourg);
        CloudRule.waitFor(() -> saver.getVisibility() == View.VISIBLE && !player(live).isRunning());

        // A tap on the pause overlay starts the video again and hides the overlay.
        tap(live, R.id.ll_fourg);
        CloudRule.waitFor(() -> player(live).isRunning() && saver.getVisibility() != View.VISIBLE);
    }

    /** Two fingers on the picture, this far apart (px). */
    private static android.view.MotionEvent fingers(int action, float apart) {
        // Pointer ids 0 and 1 match the pointer indices used below.
        android.view.MotionEvent.PointerProperties[] p = {new android.view.MotionEvent.PointerProperties(), new android.view.MotionEvent.PointerProperties()};
        android.view.MotionEvent.PointerCoords[] c = {new android.view.MotionEvent.PointerCoords(), new android.view.MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            p[i].id = i;
            // The fingers sit at x = 100 and x = 100 + apart on the line y = 100. With apart 50,
            // for example, they are at 100 and 150.
            c[i].x = 100 + i * apart;
            c[i].y = 100;
        }
        long t = android.os.SystemClock.uptimeMillis();
        // The event carries two pointers, with meta state 0, button state 0, precision 1 and
        // device id, edge flags, source and flags all 0.
        return android.view.MotionEvent.obtain(t, t, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void spreadingTwoFingersZoomsThePicture() {
        device("SN1", 1, null);
        LivePlayActivity live = watching();
        View picture = live.findViewById(R.id.glsf_view);
        com.prilalix.player.opengl.GLFrameRenderer renderer = (com.prilalix.player.opengl.GLFrameRenderer) field(player(live), "renderer");
        float before = renderer.scaleX;

        // The second finger goes down at 50 px and then moves to 100 and 150 px, so the spread
        // widens threefold before it lifts.
        picture.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50));
        picture.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_MOVE, 100));
        picture.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_MOVE, 150));
        picture.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_POINTER_UP | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150));
        // The renderer's horizontal scale must end larger than it started.
        org.junit.Assert.assertTrue(renderer.scaleX > before);
    }
}
