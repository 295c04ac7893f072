/*
 * Drives the older-camera settings hub under Robolectric against the cloud store stub and the
 * simulated camera, both reached through the DevSetRule fixture. Each test seeds a device with
 * oldCamera and opens the hub. It either comes from the home list or is opened directly with a
 * bean under the "newDevice" extra. The test then taps rows and checks, through next, which screen
 * each tap starts. The TF-card row's view tag shows when the card query has been answered, so
 * tests wait on it before relying on that row. Removal is checked in three places: the store
 * owner, the screenshot file and its preference entry.
 */
package com.zenmedex.camera.activity.devconfig_old;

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

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import MNSDK.sim.Camera;

import com.google.gson.JsonParser;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.DevHelpActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetCoverActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetNameActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetRule;
import com.zenmedex.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.zenmedex.camera.activity.face.FaceInfoActivity;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.cloudstub.Store;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings hub of an older camera: reached from the device list; its rows; removing the camera. */
@RunWith(RobolectricTestRunner.class)
public class OldHubTest {

    @Rule
    public DevSetRule rule = new DevSetRule();

    /** An online camera of the user's that is not on the new protocol; ability is its support_ability. */
    static Store.Device oldCamera(DevSetRule rule, String sn, int type, String ability) {
        // Package-private and static so the upgrade tests in this package can seed the same kind
        // of camera. The record is marked online with 1, and ability is wrapped in braces before
        // parsing, so callers pass bare members such as "batteryAbility:1".
        Store.Device d = rule.store.addDevice(rule.user, sn, "Old gate", type);
        d.record.addProperty("online", 1);
        d.record.add("support_ability", JsonParser.parseString("{" + ability + "}"));
        return d;
    }

    /**
     * Screens are compared by the class name of the intent's explicit component.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theListOpensTheOldHubWhoseRowsLeadOn() {
        oldCamera(rule, "SN9", 1, "");
        HomeActivity home = rule.open(HomeActivity.class, null, null);
        RecyclerView list = home.findViewById(R.id.camera_recycler);
        // The list fills asynchronously. Waiting for one item and then idling lets the holder at
        // position 0 be bound before its menu button is clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_more_set).performClick();
        Intent hubIntent = next(home);
        assertEquals(Old_DevSetMainActivity.class.getName(), started(hubIntent));

        // Opening the hub from the very intent the list produced shows that the list's extras are
        // enough to build it.
        Old_DevSetMainActivity hub = rule.open(Old_DevSetMainActivity.class, hubIntent);
        assertEquals("Old gate", text(hub, R.id.tv_right));
        // A type 1 camera hides the face-library row, the reverse of the attendance case below.
        assertFalse(hub.findViewById(R.id.set_face_info).isShown());
        // The tag turns to "Has_Tf_Card" once the camera reports a card; only then is the card row
        // tapped.
        waitFor(() -> "Has_Tf_Card".equals(hub.findViewById(R.id.rl_tfcard_state).getTag()));
        tap(hub, R.id.set_camera);
        assertEquals(Old_DevCameraSetActivity.class.getName(), started(next(hub)));
        tap(hub, R.id.set_dynamic);
        assertEquals(Old_DevSetAlarmActivity.class.getName(), started(next(hub)));
        tap(hub, R.id.rl_tfcard_state);
        assertEquals(Old_DevSetTFActivity.class.getName(), started(next(hub)));
        tap(hub, R.id.set_devnet);
        assertEquals(DevWifiInfoActivity.class.getName(), started(next(hub)));
        tap(hub, R.id.set_devname);
        assertEquals(DevSetNameActivity.class.getName(), started(next(hub)));
        tap(hub, R.id.devset_img);
        assertEquals(DevSetCoverActivity.class.getName(), started(next(hub)));
        tap(hub, R.id.set_feedback);
        assertEquals(DevHelpActivity.class.getName(), started(next(hub)));

        // With the simulated card removed, a freshly opened hub reaches the tag "ON_Tf_Card" and
        // shows the not-inserted text. Tapping the row then gives a toast.
        Camera.of("SN9").tfCard = false;
        Old_DevSetMainActivity again = rule.open(Old_DevSetMainActivity.class, hubIntent);
        waitFor(() -> "ON_Tf_Card".equals(again.findViewById(R.id.rl_tfcard_state).getTag()));
        assertEquals(again.getString(R.string.tv_tf_not_inserted_1), text(again, R.id.tv_tf_state));
        tap(again, R.id.rl_tfcard_state);
        toast(R.string.tv_tf_not_inserted);
    }

    @Test
    public void anAttendanceCameraShowsItsFaceLibraryInsteadOfTheCard() {
        // Type 14 shows the face-library row, which leads to FaceInfoActivity, and hides the card
        // row.
        Old_DevSetMainActivity hub = rule.open(Old_DevSetMainActivity.class, "newDevice",
                rule.bean(oldCamera(rule, "SN14", 14, "")));
        assertTrue(hub.findViewById(R.id.set_face_info).isShown());
        assertFalse(hub.findViewById(R.id.rl_tfcard_state).isShown());
        tap(hub, R.id.set_face_info);
        assertEquals(FaceInfoActivity.class.getName(), started(next(hub)));
    }

    @Test
    public void removingTheCameraUnbindsItAndDeletesItsScreenshot() throws Exception {
        Store.Device d = oldCamera(rule, "SN9", 1, "");
        // A temporary file is recorded as the camera's screenshot under cutoPic so that its
        // deletion can be checked.
        File shot = File.createTempFile("shot", ".jpg");
        SharedPreferUtils.write("cutoPic", "SN9", shot.getPath());
        Old_DevSetMainActivity hub = rule.open(Old_DevSetMainActivity.class, "newDevice", rule.bean(d));
        tap(hub, R.id.set_unbind);
        // The unbind row asks for confirmation first; removal only runs after the dialog's
        // positive button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();

        toast(R.string.cloud_deldevsucc);
        waitFor(hub::isFinishing);
        // With "x" as the fallback, the last check passes only when the stored value reads back as
        // the empty string.
        assertNull(d.ownerId);
        assertFalse(shot.exists());
        assertEquals("", SharedPreferUtils.read("cutoPic", "SN9", "x"));
    }

    @Test
    public void aSleepingBatteryCameraIsWokenBeforeItsCardIsAsked() {
        Store.Device d = oldCamera(rule, "SN7", 1, "batteryAbility:1");
        // Online state 2 in the store and an offline simulated camera model a sleeping battery
        // camera. The hub has to wake it, as the final online flag shows, before the card tag can
        // become "Has_Tf_Card".
        d.record.addProperty("online", 2);
        Camera.of("SN7").online = false;
        Old_DevSetMainActivity hub = rule.open(Old_DevSetMainActivity.class, "newDevice", rule.bean(d));
        waitFor(() -> "Has_Tf_Card".equals(hub.findViewById(R.id.rl_tfcard_state).getTag()));
        assertTrue(Camera.of("SN7").online);
    }
}
