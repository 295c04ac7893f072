/*
 * Robolectric tests of the ways to find a device to add: the product list from the home screen's
 * add menu, the live scanner and an album picture, invitation codes, and a typed serial number
 * with its code. Screens are driven through the AddingBase helpers. Outcomes are checked on the
 * started intents, the toasts and the cloud store's records. Native graphics mode gives real
 * pixels, so the generated code images can be read back and drawn.
 */
package com.zenmedex.camera.activity.adddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;

import com.mining.zxing.activity.CodeUtils;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.adapter.CameraFrgAdapter;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.modules.attendance.AttendanceCfgMainActivity;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.cloudstub.Store;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

/** Finding the device to add: the product list, the scanner, invitations, the serial number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class FindAndBindTest extends AddingBase {

    /** The device list's add button opens the product list; a product leads to its first step. */
    @Test
    public void chosenProductLeadsToItsSetUp() {
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.tv_add_device);
        // The add button shows a popup menu; its listener is invoked directly, with item 1 leading
        // to the product list and item 0 to the scanner.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        AddMultiDevActivity list = open(AddMultiDevActivity.class, home);
        RecyclerView grid = list.findViewById(R.id.recycler);
        // The list is filled from the cloud server; the idle afterwards lets view holders bind
        // before one is clicked.
        CloudRule.waitFor(() -> grid.getAdapter().getItemCount() == 8);
        idle();

        grid.findViewHolderForAdapterPosition(1).itemView.performClick(); // Wi-Fi camera: sound wave
        assertEquals(AddCheckDevActivity.class.getName(), name(next(list)));

        // Each further choice needs a fresh list, because the first list has already started a
        // screen.
        AddMultiDevActivity again = open(AddMultiDevActivity.class);
        RecyclerView grid2 = again.findViewById(R.id.recycler);
        CloudRule.waitFor(() -> grid2.getAdapter().getItemCount() == 8);
        // The click below bypasses tap, so the one-second wait before it has to be done here.
        aSecondLater();
        grid2.findViewHolderForAdapterPosition(5).itemView.performClick(); // NVR: scanned and bound
        Intent scanBind = next(again);
        assertEquals(AddQRcodeActivity.class.getName(), name(scanBind));
        // isScanBind marks that the scanner should bind the device it reads.
        assertTrue(scanBind.getBooleanExtra("isScanBind", false));

        AddMultiDevActivity third = open(AddMultiDevActivity.class);
        RecyclerView grid3 = third.findViewById(R.id.recycler);
        CloudRule.waitFor(() -> grid3.getAdapter().getItemCount() == 8);
        aSecondLater();
        grid3.findViewHolderForAdapterPosition(7).itemView.performClick(); // attendance machine: its screens
        assertEquals(AttendanceCfgMainActivity.class.getName(), name(next(third)));
    }

    /** From the device list's add button, the camera's code is scanned, bound and named. */
    @Test
    public void scannedCameraIsBoundNamedAndListed() {
        HomeActivity home = open(HomeActivity.class);
        tap(home, R.id.tv_add_device);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0));

        AddQRcodeActivity scan = open(AddQRcodeActivity.class, home);
        // A code in URL form with sn and vn query parameters binds straight away, making this user
        // the owner.
        showCode(scan, "http://zenmedex.example/d?sn=ZC4000000001&vn=R2GW6F");

        AddDeviceSucActivity done = open(AddDeviceSucActivity.class, scan);
        assertEquals(user.id, store.devices.get("ZC4000000001").ownerId);
        // The success screen first shows the default name "4G camera", which is then replaced.
        assertEquals("4G camera", text(done, R.id.et_suc_name));
        type(done, R.id.et_suc_name, "Garden");
        tap(done, R.id.btn_suc_done);
        assertEquals(AddSmartActivity.class.getName(), name(next(done)));

        // The home screen stays open, and its list is expected to refresh to one row carrying the
        // new name.
        RecyclerView rows = home.findViewById(R.id.camera_recycler);
        CloudRule.waitFor(() -> rows.getAdapter().getItemCount() == 1
                && "Garden".equals(((CameraFrgAdapter) rows.getAdapter()).getItem(0).getDev_name()));
    }

    /** A picture of the code of a device already in the account, or in another one. */
    @Test
    public void pictureOfACodeOfABoundDevice() throws Exception {
        // One device is in this user's account and another is owned by a second user.
        device(user, "ZC1000000001", "wifi");
        Store.User other = store.newUser("13900000002", null, "86", "secret2");
        device(other, "ZC2000000001", "dual");

        AddQRcodeActivity scan = open(AddQRcodeActivity.class);
        // The comma-separated form of the code for the user's own device leads to the line-state
        // screen, and going on opens its live view.
        picture(scan, "sn=ZC1000000001,vn=HWK7QP");
        AddBindmelinestateActivity mine = open(AddBindmelinestateActivity.class, scan);
        tap(mine, R.id.scan_go);
        Intent live = next(mine);
        assertEquals(LivePlayActivity.class.getName(), name(live));
        assertEquals("ZC1000000001", ((DevicesBean) live.getSerializableExtra("device_info")).getSn());

        AddQRcodeActivity again = open(AddQRcodeActivity.class);
        // A bare serial number is read as a code too; a device owned by someone else leads to the
        // screen naming the owner's account in masked form.
        picture(again, "ZC2000000001");
        AddDeviceExclamationActivity taken = open(AddDeviceExclamationActivity.class, again);
        assertEquals(taken.getString(R.string.adddev_bound_to, "139****0002"), text(taken, R.id.tv_exclamation));
        tap(taken, R.id.btn_unbind_request);
        Intent help = next(taken);
        assertEquals(DevHelpActivity.class.getName(), name(help));
        // The unbind request opens the help screen with devTip 2.
        assertEquals(2, help.getIntExtra("devTip", 0));
    }

    /** A scanned dual-mode camera not yet online keeps its serial number for the cable set-up. */
    @Test
    public void scannedDualModeCameraIsSetUpOnTheCable() {
        AddQRcodeActivity scan = open(AddQRcodeActivity.class);
        // The ampersand form without a URL; an unknown dual-mode device leads to the check screen,
        // and the wired choice passes its serial number on as devSn.
        showCode(scan, "sn=ZC2000000001&vn=T6MV2C");
        AddCheckDevActivity check = open(AddCheckDevActivity.class, scan);
        tap(check, R.id.yellow_next);
        AddPTwoNetWorkActivity way = open(AddPTwoNetWorkActivity.class, check);
        tap(way, R.id.p2_wired);
        tap(way, R.id.wifi_go);
        Intent wired = next(way);
        assertEquals(AddPTwoSetNetActivity.class.getName(), name(wired));
        assertEquals("ZC2000000001", wired.getStringExtra("devSn"));
    }

    /** My camera that went off line is set up again from the light check. */
    @Test
    public void offlineCameraOfMineIsSetUpAgain() {
        // device marks the new device online; this sets it back to offline.
        device(user, "ZC1000000001", "wifi").record.addProperty("online", 0);
        AddQRcodeActivity scan = open(AddQRcodeActivity.class);
        showCode(scan, "sn=ZC1000000001&vn=HWK7QP");
        AddBindmelinestateActivity mine = open(AddBindmelinestateActivity.class, scan);
        // The offline state text is shown, and going on returns to the light check for a new
        // network set-up.
        assertEquals(mine.getString(R.string.scan_offstate_p2), text(mine, R.id.scan_linestate));
        tap(mine, R.id.scan_go);
        assertEquals(AddCheckDevActivity.class.getName(), name(next(mine)));
    }

    /** The album's picture of the code is read (the scanner's "album" button). */
    private static void picture(AddQRcodeActivity scan, String code) throws Exception {
        // The code image is written to the app's cache directory, where the picked URI will point.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            CodeUtils.createImage(code, 300, 300, null).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(scan, R.id.qrcode_photo);
        Intent pick = shadowOf(scan).getNextStartedActivity();
        // The picker intent the album button started is answered with RESULT_OK and the file's
        // URI, as if the user had picked that picture.
        shadowOf(scan).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Same value as Activity.RESULT_OK.
     */
    private static final int RESULT_OK = -1;

    /** A shared device is accepted by scanning its invitation or typing its code. */
    @Test
    public void sharedDeviceIsAcceptedByInvitation() {
        Store.User owner = store.newUser("13900000002", null, "86", "secret2");
        Store.Device porch = device(owner, "ZC1000000002", "wifi");
        // A week from now: 7 * 24 * 3600 * 1000 = 604,800,000 ms past the current time.
        long week = System.currentTimeMillis() + 7 * 24 * 3600 * 1000L;
        // Gson's parseString is lenient, which allows the unquoted keys and single-quoted strings
        // here.
        porch.record.add("invites", com.google.gson.JsonParser.parseString("[{code:'20481234',authority:1,expire_time:"
                + week + "},{code:'20485678',authority:1,expire_time:" + week + "}]"));

        AddQRcodeActivity scan = open(AddQRcodeActivity.class);
        showCode(scan, "zencam://share?invite_code=20481234");
        // Accepting the invitation finishes the scan screen, after which the device is shared with
        // the user.
        CloudRule.waitFor(scan::isFinishing);
        assertTrue(porch.sharedWith.contains(user.id));

        // A second user now signs in with a new token and tries the same code.
        Store.User friend = store.newUser("13900000003", null, "86", "secret3");
        Constants.access_token = store.newToken(friend);
        // The invite_code extra set to true opens the form for typing an invitation.
        AddDevActivity typed = open(AddDevActivity.class, new Intent().putExtra("invite_code", true));
        tap(typed, R.id.bt_invite);
        // An empty code gets the empty-code toast without an accepted share.
        toast(R.string.share_invite_code_empty);
        type(typed, R.id.ed_invite_code, "20481234");
        tap(typed, R.id.bt_invite);
        // The first code was already used above, so it is rejected with the server's message.
        toast("invalid or expired invitation code");
        type(typed, R.id.ed_invite_code, "20485678");
        tap(typed, R.id.bt_invite);
        // The unused second code is accepted, the form closes, and the device is shared with the
        // second user.
        CloudRule.waitFor(typed::isFinishing);
        assertTrue(porch.sharedWith.contains(friend.id));
    }

    /** The serial number and the code from the label. */
    @Test
    public void serialNumberAndCodeAreTyped() {
        Store.User other = store.newUser("13900000002", null, "86", "secret2");
        device(other, "ZC2000000001", "dual");
        AddDevActivity form = open(AddDevActivity.class, new Intent().putExtra("sn", ""));

        // The checks run in order: empty fields, a wrong code, a device owned by another user, and
        // finally a correct code for an unowned device.
        tap(form, R.id.add_adddev);
        toast(R.string.add_emptynot);
        type(form, R.id.add_device, "ZC1000000001");
        type(form, R.id.add_code, "WRONG1");
        tap(form, R.id.add_adddev);
        toast(R.string.serialNo_failed);
        type(form, R.id.add_device, "ZC2000000001");
        type(form, R.id.add_code, "T6MV2C");
        tap(form, R.id.add_adddev);
        toast(R.string.add_exit_user);

        type(form, R.id.add_device, "ZC1000000001");
        type(form, R.id.add_code, "HWK7QP");
        tap(form, R.id.add_adddev);
        toast(R.string.add_addsuccess);
        // After the add succeeds, the device's record gets the name "Camera" and this user as
        // owner.
        CloudRule.waitFor(() -> "Camera".equals(store.devices.get("ZC1000000001").record.get("dev_name").getAsString()));
        assertEquals(user.id, store.devices.get("ZC1000000001").ownerId);
    }
}
