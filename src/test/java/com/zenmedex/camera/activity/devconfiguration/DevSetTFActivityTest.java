/*
 * Checks how the TF card state read from the camera appears on the settings hub, and drives the
 * card screen. The SN1 camera object is set up before hub() opens the hub, so each case is read
 * fresh when the hub opens: a card needing formatting, no card, an unusable card, and a camera
 * that does not answer. The first test follows the card through the card screen to formatting and
 * checks that the hub, still open below, updates as well.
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

import MNSDK.sim.Camera;

import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.SharedPreferUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The TF card: its state on the settings hub, its use, the recording mode and formatting. */
@RunWith(RobolectricTestRunner.class)
public class DevSetTFActivityTest {

    @Rule
    public DevSetRule rule = new DevSetRule();

    /**
     * Opens the hub for a fresh camera and waits until the card row's tag is no longer no_req_190,
     * after which the row's text reflects the camera's answer.
     */
    private DevSetMainActivity hub() {
        DevSetMainActivity main = rule.open(DevSetMainActivity.class, "newDevice", rule.bean(rule.camera("SN1", "")));
        waitFor(() -> !"no_req_190".equals(main.findViewById(R.id.rl_tfcard_state).getTag()));
        return main;
    }

    @Test
    public void aCardThatNeedsFormattingIsFormattedAndRecordsEvents() {
        Camera cam = Camera.of("SN1");
        cam.tfState = "NeedFormat";
        DevSetMainActivity main = hub();
        assertEquals(main.getString(R.string.tv_tf_backplay_tf_format), text(main, R.id.tv_tf_state));
        assertTrue(main.findViewById(R.id.view_tf_format_point).isShown());
        // A card needing formatting is also saved in preferences as YES under the key SN1.
        assertEquals("YES", SharedPreferUtils.read("tf_card_waiting_for_formatting", "SN1", ""));

        tap(main, R.id.rl_tfcard_state);
        DevSetTFActivity tf = rule.open(DevSetTFActivity.class, next(main));
        waitFor(() -> tf.findViewById(R.id.iv_continuous_record).isShown());
        // The used-capacity line shows the 12.00GB the camera reports for this card.
        assertEquals(tf.getString(R.string.tv_used_storage_capacity) + "12.00GB", text(tf, R.id.tv_tf_used));

        tap(tf, R.id.rl_event_record);
        waitFor(() -> tf.findViewById(R.id.iv_event_record).isShown());
        // Choosing event recording rewrites the camera's Record[0] schedule; the first section of
        // entry 6 must start with "6 ".
        assertTrue(cam.get("Record[0].TimeSection[6][0]").getAsString().startsWith("6 "));

        tap(tf, R.id.btn_tf_format);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        toast(R.string.format_tf_suc);
        waitFor(() -> tf.getString(R.string.devset_tf_normal).equals(text(tf, R.id.tv_tf_state)));
        // After formatting, the used capacity reads 0KB and the camera state is Normal. On the
        // hub, the format point is hidden and the state text is empty.
        assertEquals(tf.getString(R.string.tv_used_storage_capacity) + "0KB", text(tf, R.id.tv_tf_used));
        assertEquals("Normal", cam.tfState);
        assertFalse(main.findViewById(R.id.view_tf_format_point).isShown());
        assertEquals("", text(main, R.id.tv_tf_state));
    }

    /** No card, a card the camera cannot use, and a camera that does not answer. */
    @Test
    public void theHubSaysWhatIsWrongWithTheCard() {
        Camera cam = Camera.of("SN1");
        // With no card, the hub shows the not-inserted text, and tapping the row gives a toast
        // instead of opening a screen.
        cam.tfCard = false;
        DevSetMainActivity main = hub();
        assertEquals(main.getString(R.string.tv_tf_not_inserted_1), text(main, R.id.tv_tf_state));
        tap(main, R.id.rl_tfcard_state);
        toast(R.string.tv_tf_not_inserted);

        cam.tfCard = true;
        cam.tfState = "Broken";
        // The hub is reopened after each camera change because the card state is read when the hub
        // opens.
        main = hub();
        tap(main, R.id.rl_tfcard_state);
        toast(R.string.tv_unsupported_memory_card);

        cam.tfState = "Normal";
        // An offline camera leaves the hub showing check_timeout. Once the camera is back, tapping
        // the row queries again, and the card screen opens only after the tag becomes Has_Tf_Card.
        cam.online = false;
        DevSetMainActivity silent = hub();
        assertEquals(silent.getString(R.string.check_timeout), text(silent, R.id.tv_tf_state));
        cam.online = true;
        tap(silent, R.id.rl_tfcard_state);
        waitFor(() -> "Has_Tf_Card".equals(silent.findViewById(R.id.rl_tfcard_state).getTag()));
        idle();
        assertEquals(DevSetTFActivity.class.getName(), next(silent).getComponent().getClassName());
    }
}
