/*
 * Covers device sharing from the Me tab: an account's own devices, sharing with an account or by
 * QR code, accepting a friend's share, the share history, the slot grid with its invitation and
 * buy slots, and a shared user's rights. The helpers build the DevicesBean the screens expect from
 * a store device's JSON record, adding its id and authority 0, and open ShareMeToFriendsActivity
 * or ShareMethodSelectActivity with it. Tests put users, shares and invitations straight onto the
 * store's records, drive the screens, and wait for the grids the cloud fills. The class runs on a
 * 400 by 1200 dp screen.
 */
package com.zenmedex.camera.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.activity.homepage.ShareQrCodeActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.tools.AuthorityManager;
import com.zenmedex.cloudstub.Store;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SharingTest extends MeTest {

    /**
     * Each call adds another account to the store, so each test calls it at most once.
     */
    private Store.User friend() {
        return store.newUser("13800000002", "friend@example.com", "86", "secret2");
    }

    /** The device as the device list hands it to the sharing screens. */
    private static DevicesBean bean(Store.Device d) {
        // deepCopy keeps the id and authority added here out of the store's own record.
        JsonObject o = d.record.deepCopy();
        o.addProperty("id", d.id);
        o.addProperty("authority", 0);
        return new Gson().fromJson(o, DevicesBean.class);
    }

    private ShareMeToFriendsActivity users(Store.Device d) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareMeToFriendsActivity.class)
                .putExtra("devicesBean", bean(d));
        return open(ShareMeToFriendsActivity.class, intent);
    }

    private static RecyclerView grid(ShareMeToFriendsActivity users) {
        return users.findViewById(R.id.me_friend_rv);
    }

    private static void tapSlot(ShareMeToFriendsActivity users, int position) {
        // Only rows that are laid out have a view holder. idle lets the click's work settle before
        // the caller checks for a started screen or dialog.
        grid(users).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private ShareMethodSelectActivity methods(Store.Device d, int permission) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareMethodSelectActivity.class)
                .putExtra("devicesBean", bean(d)).putExtra("permission", permission);
        return open(ShareMethodSelectActivity.class, intent);
    }

    /** The account's own devices, with how many users each is shared with; a tap opens its sharing. */
    @Test
    public void myDevicesAndTheirSharing() {
        Store.User friend = friend();
        // Two own devices, one of them shared with the friend, plus one of the friend's devices
        // shared to this user. Only the two own devices are listed.
        store.addDevice(user, "SN1", "Door", 1).sharedWith.add(friend.id);
        store.addDevice(user, "SN2", "Yard", 1);
        store.addDevice(friend, "SN3", "Friend's", 1).sharedWith.add(user.id);
        MyShareActivity mine = open(MyShareActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_my_share);
        CloudRule.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first row counts one user, the friend.
        assertEquals(mine.getString(R.string.my_share_users, 1),
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_share_dev_users));
        // Tapping the second row opens the sharing for SN2, which is passed as myDevicesBean.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = next(mine);
        assertEquals(ShareMeToFriendsActivity.class.getName(), name(started));
        assertEquals("SN2", ((DevicesBean) started.getSerializableExtra("myDevicesBean")).getSn());
    }

    /**
     * Reads a text view inside a list row, where the inherited text takes an activity instead.
     */
    private static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** The share button of an own device's row in the device list opens its sharing. */
    @Test
    public void shareFromTheDeviceList() {
        store.addDevice(user, "SN1", "Door", 1).record.addProperty("online", 1);
        com.zenmedex.camera.HomeActivity home = open(com.zenmedex.camera.HomeActivity.class);
        RecyclerView devices = home.findViewById(R.id.camera_recycler);
        CloudRule.waitFor(() -> devices.getAdapter().getItemCount() == 1);
        // Lets the row's menu views settle before the share button is clicked.
        idle();
        devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_share).performClick();
        Intent started = next(home);
        assertEquals(ShareMeToFriendsActivity.class.getName(), name(started));
        assertEquals("SN1", ((DevicesBean) started.getSerializableExtra("devicesBean")).getSn());
    }

    /** An add slot asks for the rights, then shares with an account (phone or e-mail). */
    @Test
    public void shareWithAnAccountAndItsRights() {
        Store.User friend = friend();
        Store.Device door = store.addDevice(user, "SN1", "Door", 1);
        ShareMeToFriendsActivity users = users(door);
        // An own device with no users yet shows four slots.
        CloudRule.waitFor(() -> grid(users).getAdapter().getItemCount() == 4);
        tapSlot(users, 0);
        Dialog rights = ShadowDialog.getLatestDialog();
        ((CheckBox) rights.findViewById(R.id.cb_permission_alarm)).setChecked(true);
        rights.findViewById(R.id.tv_permission_next).performClick();
        Intent started = next(users);
        assertEquals(AuthorityManager.LIVE | AuthorityManager.CLOUD_ALARM, started.getIntExtra("permission", 0));

        ShareMethodSelectActivity methods = open(ShareMethodSelectActivity.class, started);
        tap(methods, R.id.ll_Account_sharing);
        ShareWithUserNameActivity account = follow(ShareWithUserNameActivity.class, methods);
        // An address with no account behind it is refused.
        type(account, R.id.et_share_account, "nobody@example.com");
        tap(account, R.id.bt_share_send);
        toast(R.string.share_account_unknown);
        type(account, R.id.et_share_account, "friend@example.com");
        tap(account, R.id.bt_share_send);
        toast(R.string.share_invite_sent);
        // The invitation is stored on the device record with the friend's id and the rights
        // chosen.
        JsonObject invite = door.record.getAsJsonArray("invites").get(0).getAsJsonObject();
        assertEquals(friend.id, invite.get("user_id").getAsString());
        assertEquals(AuthorityManager.LIVE | AuthorityManager.CLOUD_ALARM, invite.get("authority").getAsInt());
        // the device's users reload on the event the share posts: the invitation waits
        CloudRule.waitFor(() -> grid(users).getAdapter().getItemCount() == 4
                && users.getString(R.string.tv_waiting_accept).equals(text(grid(users).findViewHolderForAdapterPosition(0).itemView, R.id.tv_waiting)));

        // A fresh screen opened from the same intent sends to the same account again and is told
        // that account is already invited.
        Intent again = new Intent(account.getIntent());
        ShareWithUserNameActivity twice = open(ShareWithUserNameActivity.class, again);
        type(twice, R.id.et_share_account, "friend@example.com");
        tap(twice, R.id.bt_share_send);
        toast(R.string.share_account_already);
    }

    /** A QR code invitation anyone may accept with its code (what the friend's "add device" does). */
    @Test
    public void shareByQrCode() throws Exception {
        Store.User friend = friend();
        Store.Device door = store.addDevice(user, "SN1", "Door", 1);
        ShareMethodSelectActivity methods = methods(door, 1);
        tap(methods, R.id.ll_QR_code_sharing);
        ShareQrCodeActivity qr = follow(ShareQrCodeActivity.class, methods);
        // The QR image is drawn once the cloud has created the invitation.
        CloudRule.waitFor(() -> ((ImageView) qr.findViewById(R.id.iv_share_qr)).getDrawable() != null);
        // The code is read from the store's invitation and must match the code shown under the
        // image.
        String code = door.record.getAsJsonArray("invites").get(0).getAsJsonObject().get("code").getAsString();
        assertEquals(qr.getString(R.string.share_qr_code, code), text(qr, R.id.tv_share_qr_code));

        // Accepts with the friend's token on the cloud's accept endpoint, as the friend's app
        // would. A successful reply contains 2000.
        HttpURLConnection accept = (HttpURLConnection) new URL(ServerApi.HOST + "/api/v3/devices/share/accept").openConnection();
        accept.setDoOutput(true);
        accept.setRequestProperty("app_key", "YOUR_APP_KEY");
        accept.setRequestProperty("app_secret", "YOUR_APP_SECRET");
        accept.setRequestProperty("access_token", store.newToken(friend));
        accept.getOutputStream().write(("{\"invite_code\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(accept.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("2000"));
        assertTrue(door.sharedWith.contains(friend.id));
        // Accepting consumes the invitation and adds the friend to the device's users.
        assertEquals(0, door.record.getAsJsonArray("invites").size());
    }

    /** A device a friend shared: from the sharing screen, its QR code scanned or its code typed. */
    @Test
    public void addADeviceSharedToMe() {
        Store.User friend = friend();
        Store.Device garden = store.addDevice(friend, "SN7", "Garden", 1);
        // An invitation on the friend's device, expiring one minute ahead, which the typed code
        // below accepts.
        JsonObject invite = new JsonObject();
        invite.addProperty("id", "inv7");
        invite.addProperty("code", "70707070");
        invite.addProperty("authority", 1);
        invite.addProperty("expire_time", System.currentTimeMillis() + 60000);
        garden.record.add("invites", new com.google.gson.JsonArray());
        garden.record.getAsJsonArray("invites").add(invite);
        // The camera permission is granted up front for the QR route.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);

        MyShareActivity mine = open(MyShareActivity.class);
        tap(mine, R.id.tv_title_right);
        ShareAddDevSelectActivity add = follow(ShareAddDevSelectActivity.class, mine);
        tap(add, R.id.tv_qr_add);
        assertEquals(com.zenmedex.camera.activity.adddev.AddQRcodeActivity.class.getName(), name(next(add)));
        tap(add, R.id.tv_shara_manual);
        com.zenmedex.camera.activity.adddev.AddDevActivity typed = follow(com.zenmedex.camera.activity.adddev.AddDevActivity.class, add);
        type(typed, R.id.ed_invite_code, "70707070");
        tap(typed, R.id.bt_invite);
        CloudRule.waitFor(() -> garden.sharedWith.contains(user.id));
        CloudRule.waitFor(typed::isFinishing); // the app's answer: its success note, then the typed-code screen closes
        tap(add, R.id.iv_back); // leaving asks first
        assertFalse(add.isFinishing());
        // Confirming the leave dialog closes the add screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        assertTrue(add.isFinishing());
    }

    /** Recent shares are listed; a tap shares with that account again. */
    @Test
    public void shareHistory() {
        friend();
        Store.Device door = store.addDevice(user, "SN1", "Door", 1);
        ShareMethodSelectActivity empty = methods(door, 1);
        // With no shares yet, the methods screen shows the empty-history label.
        CloudRule.waitFor(() -> empty.getString(R.string.tv_no_sharing_history).equals(text(empty, R.id.tv_noshare_history)));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareWithUserNameActivity.class)
                .putExtra("devicesBean", bean(door)).putExtra("permission", 1);
        ShareWithUserNameActivity account = open(ShareWithUserNameActivity.class, intent);
        type(account, R.id.et_share_account, "13800000002");
        tap(account, R.id.bt_share_send);
        toast(R.string.share_invite_sent);

        // A new methods screen lists the one recent share.
        ShareMethodSelectActivity methods = methods(door, 1);
        RecyclerView recent = methods.findViewById(R.id.recycler);
        CloudRule.waitFor(() -> recent.getAdapter().getItemCount() == 1);
        recent.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShareWithUserNameActivity again = follow(ShareWithUserNameActivity.class, methods);
        // Tapping the recent entry opens the account screen with that account already filled in.
        assertEquals("13800000002", text(again, R.id.et_share_account));
    }

    /**
     * The slots: users and invitations, then add slots up to three, then the buy slot; from three
     * up one add slot while the plan allows more. A waiting invitation can be cancelled.
     */
    @Test
    public void slotsAndCancellingAnInvitation() {
        // One accepted user and one waiting invitation for another account.
        Store.User friend = friend();
        Store.Device door = store.addDevice(user, "SN1", "Door", 1);
        door.sharedWith.add(friend.id);
        JsonObject invite = new JsonObject();
        invite.addProperty("id", "inv1");
        invite.addProperty("code", "12345678");
        invite.addProperty("email", "pending@example.com");
        invite.addProperty("user_id", store.newUser(null, "pending@example.com", "86", "secret3").id);
        invite.addProperty("authority", 1);
        invite.addProperty("expire_time", System.currentTimeMillis() + 60000);
        door.record.add("invites", new com.google.gson.JsonArray());
        door.record.getAsJsonArray("invites").add(invite);

        ShareMeToFriendsActivity users = users(door);
        CloudRule.waitFor(() -> grid(users).getAdapter().getItemCount() == 4);
        // Both numbers in the tip are 3 here; in buyMoreSeats the second becomes 5 once
        // share_limit is 5.
        assertEquals(users.getString(R.string.package_supports_sharing_people, 3, 3), text(users, R.id.me_friend_tip));
        // Slot 1 is the waiting invitation, and confirming the dialog cancels it on the cloud.
        tapSlot(users, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        CloudRule.waitFor(() -> door.record.getAsJsonArray("invites").size() == 0);
        // After the cancel, slot 1 is an add slot marked Enable.
        CloudRule.waitFor(() -> grid(users).getAdapter().getItemCount() == 4
                && "Enable".equals(users.adapter.getItem(1).getEnableAdd()));

        // With three users and share_limit 5 the grid has five slots. Back at 3 it has four, and
        // the last of them is the Buy slot.
        door.sharedWith.add(store.newUser("13800000004", null, "86", "secret4").id);
        door.sharedWith.add(store.newUser("13800000005", null, "86", "secret5").id);
        door.record.addProperty("share_limit", 5);
        // onRefresh reads the users again after each change to the store.
        users.onRefresh();
        CloudRule.waitFor(() -> grid(users).getAdapter().getItemCount() == 5);
        door.record.addProperty("share_limit", 3);
        users.onRefresh();
        CloudRule.waitFor(() -> grid(users).getAdapter().getItemCount() == 4);
        assertEquals("Buy", users.adapter.getItem(3).getEnableAdd());
    }

    /** The buy slot opens the shop for more sharing seats; back from it, the slots are read again. */
    @Test
    public void buyMoreSeats() {
        Store.Device door = store.addDevice(user, "SN1", "Door", 1);
        ShareMeToFriendsActivity users = users(door);
        CloudRule.waitFor(() -> grid(users).getAdapter().getItemCount() == 4);
        // On a device with no users, slot 3 is the buy slot.
        tapSlot(users, 3);
        Intent shop = next(users);
        assertEquals(ShopWebActivity.class.getName(), name(shop));
        // The shop gets serviceType 6, which the page carries into its URL as service_type=6
        // together with the device id.
        assertEquals(6, shop.getIntExtra("serviceType", 0));
        ShopWebActivity page = open(ShopWebActivity.class, shop);
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_shop)).getLastLoadedUrl();
        assertTrue(url.contains("device_id=" + door.id) && url.contains("service_type=6"));
        door.record.addProperty("share_limit", 5); // as if the seats had been bought
        // Any return from the shop reloads the slots, so the tip picks up the new limit of 5.
        shadowOf(users).receiveResult(shop, 0, null);
        CloudRule.waitFor(() -> users.getString(R.string.package_supports_sharing_people, 3, 5).equals(text(users, R.id.me_friend_tip)));
    }

    /** A shared user's detail: the rights (changed) and stopping the sharing. */
    @Test
    public void sharedUserRightsAndRemoval() {
        Store.User friend = friend();
        Store.Device door = store.addDevice(user, "SN1", "Door", 1);
        door.sharedWith.add(friend.id);
        ShareMeToFriendsActivity users = users(door);
        CloudRule.waitFor(() -> grid(users).getAdapter().getItemCount() == 4);
        // Slot 0 is the friend, already sharing.
        tapSlot(users, 0);
        ShareUserInfoActivity info = follow(ShareUserInfoActivity.class, users);
        assertEquals("13800000002", text(info, R.id.tv_share_user_account));
        assertEquals(info.getString(R.string.share_right_live), text(info, R.id.tv_share_user_rights));
        tap(info, R.id.rl_share_user_rights);
        Dialog rights = ShadowDialog.getLatestDialog();
        ((CheckBox) rights.findViewById(R.id.cb_permission_ptz)).setChecked(true);
        rights.findViewById(R.id.tv_permission_next).performClick();
        CloudRule.waitFor(() -> text(info, R.id.tv_share_user_rights).contains(info.getString(R.string.share_right_ptz)));
        // The rights are stored on the device record under share_authority, keyed by the friend's
        // id.
        assertEquals(AuthorityManager.LIVE | AuthorityManager.PTZ_CONTROL,
                door.record.getAsJsonObject("share_authority").get(friend.id).getAsInt());

        tap(info, R.id.bt_share_user_remove);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        CloudRule.waitFor(info::isFinishing);
        // 100 is the result code after the user is removed.
        assertEquals(100, shadowOf(info).getResultCode());
        assertFalse(door.sharedWith.contains(friend.id));
    }
}
