/*
 * Exercises the device settings hub. It checks how the device list picks the hub, which screens
 * each row opens for each device kind, how offline devices and sensors are handled, and the
 * rename, cover and remove flows. Each test builds devices through DevSetRule and opens the hub
 * with the device as the "newDevice" extra. After each tap it calls next(), which returns the
 * intent the hub started and allows taps again. Child screens are opened from that intent, and
 * their results are passed back by hand. Assertions check both what the screen shows and the store
 * record it changed.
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

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.org.takephoto.model.TImage;
import com.org.takephoto.model.TResult;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.DevHelpActivity;
import com.zenmedex.camera.activity.devconfig_old.Old_DevSetMainActivity;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.cloudstub.Store;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings hub: reached from the device list; rename, cover, remove or leave a device. */
@RunWith(RobolectricTestRunner.class)
public class DevSetMainActivityTest {

    @Rule
    public DevSetRule rule = new DevSetRule();

    /**
     * Presses the positive button of the most recent dialog, then runs the main looper so that the
     * work posted by the click is done before the test checks anything.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        idle();
    }

    @Test
    public void theListsSettingsActionOpensTheHubByProtocol() {
        rule.camera("SN1", "");
        // Unlike camera(), this device gets no newProtocol ability, and the list must open the old
        // hub for it. It is set online like the camera.
        Store.Device old = rule.store.addDevice(rule.user, "SN2", "Old gate", 1);
        old.record.addProperty("online", 1);
        HomeActivity home = rule.open(HomeActivity.class, null, null);
        RecyclerView list = home.findViewById(R.id.camera_recycler);
        // Both devices must be in the adapter, and the looper must have run, before their view
        // holders can be found by position.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();

        // Position 1 holds the old-protocol SN2 and position 0 holds the camera, as the list
        // orders them here.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.menu_more_set).performClick();
        assertEquals(Old_DevSetMainActivity.class.getName(), next(home).getComponent().getClassName());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_more_set).performClick();
        Intent hub = next(home);

        assertEquals(DevSetMainActivity.class.getName(), hub.getComponent().getClassName());
        DevSetMainActivity main = rule.open(DevSetMainActivity.class, hub);
        assertEquals("Front door", text(main, R.id.tv_right));
        // The card row's tag becomes Has_Tf_Card once the hub has read the camera's card state;
        // only then does tapping the row open the TF screen.
        waitFor(() -> "Has_Tf_Card".equals(main.findViewById(R.id.rl_tfcard_state).getTag()));
        tap(main, R.id.rl_tfcard_state);
        assertEquals(DevSetTFActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** Camera, alarm and network rows open the camera's screens, or an NVR's; help opens for its SN. */
    @Test
    public void rowsOpenTheScreensOfTheDevicesKind() {
        DevSetMainActivity main = rule.open(DevSetMainActivity.class, "newDevice", rule.bean(rule.camera("SN1", "")));
        Store.Device nvr = rule.camera("NVR1", "");
        // Type 4 is what makes the hub below open the NVR versions of each screen.
        nvr.record.addProperty("type", 4);
        DevSetMainActivity nvrMain = rule.open(DevSetMainActivity.class, "newDevice", rule.bean(nvr));
        int[] rows = {R.id.set_camera, R.id.set_dynamic, R.id.set_devnet};
        Class<?>[] camera = {DevCameraSetActivity.class, DevSetAlarmActivity.class, DevWifiInfoActivity.class};
        Class<?>[] recorder = {DevNvrCameraSetAcctivity.class, DevNvrNotificationsSetAcctivity.class, DevNvrWifiInfoActivity.class};
        // For each index, the camera hub must start the screen at that index in camera and the NVR
        // hub the one in recorder. next() follows every tap because it also allows the following
        // tap.
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            assertEquals(camera[i].getName(), next(main).getComponent().getClassName());
            tap(nvrMain, rows[i]);
            assertEquals(recorder[i].getName(), next(nvrMain).getComponent().getClassName());
        }
        tap(main, R.id.set_feedback);
        Intent help = next(main);
        assertEquals(DevHelpActivity.class.getName(), help.getComponent().getClassName());
        // The help screen is given the device's SN under deviceSn.
        assertEquals("SN1", help.getStringExtra("deviceSn"));
    }

    /** A sensor has no alarm or card rows; from the live view a device cannot be removed. */
    @Test
    public void aSensorsHubAndOneOpenedFromTheLiveView() {
        Store.Device sensor = rule.camera("SE1", "");
        // With type 11 the hub hides the alarm and card rows but still shows the remove row.
        sensor.record.addProperty("type", 11);
        DevSetMainActivity hub = rule.open(DevSetMainActivity.class, "newDevice", rule.bean(sensor));
        assertFalse(hub.findViewById(R.id.set_dynamic).isShown());
        assertFalse(hub.findViewById(R.id.rl_tfcard_state).isShown());
        assertTrue(hub.findViewById(R.id.set_unbind).isShown());

        // The same kind of camera, opened with fromLive true, must hide the remove row.
        Intent fromLive = new Intent(hub, DevSetMainActivity.class)
                .putExtra("newDevice", rule.bean(rule.camera("SN1", ""))).putExtra("fromLive", true);
        assertFalse(rule.open(DevSetMainActivity.class, fromLive).findViewById(R.id.set_unbind).isShown());
    }

    @Test
    public void anOfflineDevicesRowsSayItIsOffline() {
        Store.Device d = rule.camera("SN1", "");
        d.record.addProperty("online", 0);
        DevSetMainActivity main = rule.open(DevSetMainActivity.class, "newDevice", rule.bean(d));
        for (int row : new int[]{R.id.set_dynamic, R.id.set_devnet, R.id.rl_tfcard_state}) {
            // Every row shows the same text, so the toast record is reset before each tap.
            // Otherwise the previous row's toast would satisfy the wait at once.
            ShadowToast.reset();
            tap(main, row);
            toast(R.string.dev_unline);
        }
        // None of the three taps started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void renameRefusesAnEmptyNameAndStoresTheNewOne() {
        DevSetMainActivity main = rule.open(DevSetMainActivity.class, "newDevice", rule.bean(rule.camera("SN1", "")));
        tap(main, R.id.set_devname);
        Intent toRename = next(main);
        DevSetNameActivity rename = rule.open(DevSetNameActivity.class, toRename);

        ((EditText) rename.findViewById(R.id.edit_edits)).setText("   ");
        // A name made only of spaces is refused with the dev_setname_emty toast, and the screen
        // stays open for a second try.
        tap(rename, R.id.yellow_next);
        toast(R.string.dev_setname_emty);
        ((EditText) rename.findViewById(R.id.edit_edits)).setText("Porch");
        tap(rename, R.id.yellow_next);

        toast(R.string.change_dev_name_suc);
        // The new name is written to the store record, and the rename screen sets result code 20,
        // which is the code passed back to the hub.
        assertEquals("Porch", rule.store.devices.get("SN1").record.get("dev_name").getAsString());
        assertEquals(20, shadowOf(rename).getResultCode());
        shadowOf(main).receiveResult(toRename, 20, shadowOf(rename).getResultIntent());
        assertEquals("Porch", text(main, R.id.tv_right));
    }

    @Test
    public void coverFromTheCameraOrFromAnUploadedPicture() throws Exception {
        Store.Device d = rule.camera("SN1", "");
        DevSetMainActivity main = rule.open(DevSetMainActivity.class, "newDevice", rule.bean(d));
        tap(main, R.id.devset_img);
        DevSetCoverActivity cover = rule.open(DevSetCoverActivity.class, next(main));

        // Choosing the camera's own frame sets logo_type to 0 in the record.
        tap(cover, R.id.auto_capture_frame);
        toast(R.string.settings_suc);
        assertEquals(0, d.record.get("logo_type").getAsInt());

        // A small temporary .jpg file is written so the upload step has a real path to read.
        File picture = File.createTempFile("cover", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        tap(cover, R.id.self_capture); // the camera-or-album choice; the album gives this picture
        TImage image = new TImage(picture.getPath());
        image.setCompressPath(picture.getPath());
        // takeSuccess is called directly, with the file as both the original and the compressed
        // path.
        cover.takeSuccess(new TResult(image));
        waitFor(() -> ShadowToast.shownToastCount() == 2); // settings saved, again

        // The upload switches logo_type to 1, stores cover_image on the record, and saves the
        // local path in preferences file severimage under the key SN1devimg.
        assertEquals(1, d.record.get("logo_type").getAsInt());

        assertTrue(d.record.has("cover_image"));
        assertEquals(picture.getPath(), SharedPreferUtils.read("severimage", "SN1devimg", ""));
        // Leaving the cover screen returns result code 21 with posion set to 1.
        cover.onBackClick();
        assertEquals(21, shadowOf(cover).getResultCode());
        assertEquals(1, shadowOf(cover).getResultIntent().getIntExtra("posion", -1));
    }

    @Test
    public void removingAnOwnedDeviceOrLeavingASharedOne() {
        Store.Device mine = rule.camera("SN1", "");
        // The friend owns SN2 and shares it with the signed-in user, so bean() gives that device
        // authority 1.
        Store.User friend = rule.store.newUser("13800000002", null, "86", "secret2");
        Store.Device shared = rule.store.addDevice(friend, "SN2", "Garage", 1);
        shared.sharedWith.add(rule.user.id);

        // Removing an owned device clears its ownerId; the hub shows cloud_deldevsucc and then
        // finishes.
        DevSetMainActivity main = rule.open(DevSetMainActivity.class, "newDevice", rule.bean(mine));
        tap(main, R.id.set_unbind);
        confirmDialog();
        toast(R.string.cloud_deldevsucc);
        waitFor(main::isFinishing);
        assertNull(mine.ownerId);

        // For the shared device, the same row and confirmation only take the user out of
        // sharedWith. The friend stays the owner.
        DevSetMainActivity other = rule.open(DevSetMainActivity.class, "newDevice", rule.bean(shared));
        tap(other, R.id.set_unbind);
        confirmDialog();
        waitFor(other::isFinishing);
        assertFalse(shared.sharedWith.contains(rule.user.id));
        assertEquals(friend.id, shared.ownerId);
    }
}
