/*
 * Robolectric tests of the home screen against the in-process cloud stub that CloudRule starts and
 * points the app at. Before each test, login() creates a user in the stub's store and puts its
 * token and id into Constants as a finished login would. device() seeds devices, and startLoaded
 * opens the screen and polls until the list adapter holds the expected number of rows. Every
 * screen built here goes into opened and is destroyed afterwards. The helpers row, shown, text and
 * image read a row's views by id.
 */
package com.zenmedex.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmedex.camera.activity.adddev.DevHelpActivity;
import com.zenmedex.camera.activity.devconfiguration.BatteryPowerActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetNameActivity;
import com.zenmedex.camera.activity.devconfiguration.DevUpFirmActivity;
import com.zenmedex.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.zenmedex.camera.activity.devconfiguration.VideoEncryptActivity;
import com.zenmedex.camera.activity.enter.LoginActivity;
import com.zenmedex.camera.activity.personal.InfoActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.adapter.CameraFrgAdapter;
import com.zenmedex.camera.fragment.CameraFragment;
import com.google.gson.JsonParser;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.cloudstub.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The very tall screen lets the list lay out every seeded row, so findViewHolderForAdapterPosition
 * finds a holder for each position used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class HomeActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();
    private Store store;
    private Store.User user;

    /** Signed in as the login does it. */
    @Before
    public void login() {
        store = cloud.server.store;
        user = store.newUser("13800000001", "me@example.com", "86", "secret1");
        // A token issued by the store itself, so the stub accepts the screen's requests as this
        // user.
        Constants.access_token = store.newToken(user);
        Constants.USER_ID = user.id;
    }

    private Store.Device device(Store.User owner, String sn, String name, int online) {
        // Every seeded device also gets the given online flag and storage_received 1 in its
        // record; tests overwrite either property where they need another value.
        Store.Device d = store.addDevice(owner, sn, name, 1);
        d.record.addProperty("online", online);
        d.record.addProperty("storage_received", 1);
        return d;
    }

    private static RecyclerView list(HomeActivity home) {
        return home.findViewById(R.id.camera_recycler);
    }

    private static List<String> names(HomeActivity home) {
        CameraFrgAdapter adapter = (CameraFrgAdapter) list(home).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(adapter.getItem(i).getDev_name());
        }
        return names;
    }

    /** Screens are closed after each test (the list listens on the process-wide EventBus). */
    private final List<ActivityController<HomeActivity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Covers screens from open() and the ones built directly, even when a test fails.
        for (ActivityController<HomeActivity> controller : opened) {
            controller.destroy();
        }
    }

    private HomeActivity open() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    private HomeActivity startLoaded(int devices) {
        HomeActivity home = open();
        // The device list comes back on network threads, so the main looper is run until the
        // adapter count matches.
        CloudRule.waitFor(() -> list(home).getAdapter().getItemCount() == devices);
        // An extra 50 ms of looper time lets the rows be laid out, so row() finds their holders.
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        return home;
    }

    private static View row(HomeActivity home, int position) {
        // Throws NullPointerException if the position is not laid out.
        return list(home).findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row, int id) {
        // The shadow gives the resource id the drawable was created from, so icons are compared by
        // id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A screen rebuilt by the system (font size, language) after the messages tab was shown keeps its pages. */
    @Test
    public void aRebuiltHomeScreenKeepsItsPages() {
        // Built directly instead of through open() because the controller itself is needed for
        // recreate().
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(controller);
        controller.get().findViewById(R.id.home_tab_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() rebuilds the activity as a configuration change would, restoring its saved
        // fragments.
        controller.recreate();
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_tab_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        long messages = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.zenmedex.camera.fragment.AlarmsFragment).count();
        // Exactly one messages fragment means the restored page is reused rather than a second one
        // added beside it.
        assertEquals(1, messages);
    }

    @Test
    public void afterLoginListsTheAccountsDevices() {
        device(user, "SN1", "Front door", 1);
        Store.User other = store.newUser("13800000002", null, "86", "secret2");
        // A device owned by another user but shared with this one is listed; SN3, which is not
        // shared, is not, hence 2 rows.
        device(other, "SN2", "Garage", 1).sharedWith.add(user.id);
        device(other, "SN3", "Neighbour", 1);

        HomeActivity home = startLoaded(2);

        assertEquals(List.of("Front door", "Garage"), names(home));
        assertEquals("Front door", text(row(home, 0), R.id.device_txt));
        assertTrue(shown(row(home, 0), R.id.menu_share));
        // The owner's row and the shared row show different share icons.
        assertTrue(shown(row(home, 1), R.id.menu_share_fill));
    }

    /** The home screen keeps the device service's login state, so live view links at once, however late home opens. */
    @Test
    public void deviceServiceLoginIsKeptForLiveView() throws InterruptedException {
        // Reset first, so reaching 1 can only come from the login below.
        Constants.IDM_STATUS = 0;
        MNSDK.MNJni.Login(user.id, "idm", Constants.SEVERDOMAIN, "86"); // as the log-in screen does
        Thread.sleep(300); // the screens take their time

        open();

        CloudRule.waitFor(() -> Constants.IDM_STATUS == 1);
    }

    /** A name changed in the profile comes back to the Me tab. */
    @Test
    public void meTabTakesTheNameChangedInTheProfile() {
        HomeActivity home = open();
        home.findViewById(R.id.home_tab_me).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Constants.ISCLICK = true;

        home.findViewById(R.id.me_rl).performClick();
        Intent profile = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(InfoActivity.class.getName(), profile.getComponent().getClassName());
        // Result code 20 with an updateName extra is the answer this test gives in place of the
        // profile screen.
        shadowOf(home).receiveResult(profile, 20, new Intent().putExtra("updateName", "Grace"));

        assertEquals("Grace", ((TextView) home.findViewById(R.id.infoname)).getText().toString());
    }

    @Test
    public void pullToRefreshReloads() {
        device(user, "SN1", "Front door", 1);
        HomeActivity home = startLoaded(1);
        // Added after the first load, so only a reload can bring it into the list.
        device(user, "SN2", "Porch", 0);

        // the swipe layout's listener: under Robolectric its spinner never finishes the settle
        // animation (no frames are drawn) that would call it after a pull gesture
        CameraFragment.Mfragment.onRefresh();

        CloudRule.waitFor(() -> list(home).getAdapter().getItemCount() == 2);
        assertEquals(List.of("Front door", "Porch"), names(home));

        device(user, "SN3", "Yard", 1);
        EventBus.getDefault().post("refresh"); // what adding a device posts
        // The event bus path reloads too: three devices after one more is seeded.
        CloudRule.waitFor(() -> list(home).getAdapter().getItemCount() == 3);
    }

    @Test
    public void badTokenLeadsBackToLogin() {
        // A token the store never issued, so the stub rejects the device list request.
        Constants.access_token = "expired";

        HomeActivity home = open();

        CloudRule.waitFor(home::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with "relogin" under the "netispoor" key.
        assertEquals("relogin", next.getStringExtra("netispoor"));
    }

    @Test
    public void rowsShowSharingOfflineTimeBatteryAndCloudDaysLeft() {
        Store.User friend = store.newUser("13800000002", null, "86", "secret2");
        Store.Device shared = device(user, "SN1", "Front door", 1);
        shared.sharedWith.add(friend.id);
        // 60 hours left is 2.5 days, and the row is expected to read 3 days, so a started day
        // counts in full.
        shared.record.addProperty("cloud_end_time", System.currentTimeMillis() + 60 * 3600 * 1000L);
        long out = System.currentTimeMillis() - 3600 * 1000L;
        Store.Device offline = device(user, "SN2", "Porch", 0);
        // storage_received 0 makes the row show the receive-service text instead of days left.
        offline.record.addProperty("storage_received", 0);
        offline.record.addProperty("sign_out_time", out);
        Store.Device battery = device(user, "SN3", "Doorbell", 1);
        // The JSON uses unquoted names, which Gson's JsonParser.parseString accepts leniently.
        battery.record.add("support_ability", JsonParser.parseString("{otherAbility:{lowPower:1}}"));
        battery.record.add("battery", JsonParser.parseString("[{percent:1,charging:false}]"));

        HomeActivity home = startLoaded(3);
        // The days-left text appears later than the rows themselves, so the test waits for it.
        CloudRule.waitFor(() -> shown(row(home, 0), R.id.tv_tv_service_dict));

        View first = row(home, 0);
        assertTrue(shown(first, R.id.tv_had_share));
        assertEquals(home.getString(R.string.tv_days_left, 3), text(first, R.id.tv_tv_service_dict));
        assertFalse(shown(first, R.id.rl_dev_offline));
        View second = row(home, 1);
        assertTrue(shown(second, R.id.rl_dev_offline));
        assertEquals(home.getString(R.string.tv_dev_offline_time)
                + DateUtil.getStringDateByLong(out, DateUtil.DEFAULT_Y_M_D_H_M_FORMAT), text(second, R.id.tv_last_play_time));
        assertEquals(home.getString(R.string.receive_server), text(second, R.id.tv_tv_service_dict));
        assertFalse(shown(second, R.id.ll_power_lay));
        assertEquals("3%", text(row(home, 2), R.id.dev_power_tip));
    }

    @Test
    public void rowsShowCardFirmwareAndSignalFromPrefsUntilDismissed() {
        device(user, "SN1", "Front door", 1);
        // Preferences are keyed by serial number: a card waiting to be formatted, a firmware
        // offer, the firmware flag -1 and a Wi-Fi reading of 90.
        SharedPreferUtils.write("tf_card_waiting_for_formatting", "SN1", "YES");
        SharedPreferUtils.write("devFirmUpContent", "SN1",
                "{currentVersion:'1.0',firmwares:[{version:'1.1',desc:'fixes',md5:'ab',url:'u',size:9}]}");
        SharedPreferUtils.write_int("devFirmUp", "SN1", -1);
        SharedPreferUtils.write("device_wifi_signal", "SN1", "{result:true,params:{wifiSignal:90,linkMode:1}}");

        HomeActivity home = startLoaded(1);

        View row = row(home, 0);
        // The card waiting for formatting shows as the remind icon on the settings button.
        assertEquals(R.mipmap.home_list_btn_set_remind, image(row, R.id.iv_set_more));
        assertEquals(R.mipmap.home_list_wifi_strong, image(row, R.id.iv_dev_signal));
        assertTrue(shown(row, R.id.dev_firm));
        assertEquals(home.getString(R.string.devlist_up_firm), text(row, R.id.item_txt_tip));

        // The live button hides the firmware banner; refreshNotify rebinds the rows so the change
        // shows.
        row.findViewById(R.id.devList_golive).performClick();
        home.refreshNotify();
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);

        assertFalse(shown(row(home, 0), R.id.dev_firm));
    }

    /** A row's name, lock, battery, signal, firmware and help entries open their screens for its device. */
    @Test
    public void rowEntriesOpenTheirScreensForTheDevice() {
        device(user, "SN1", "Front door", 1);
        device(user, "SN2", "Porch", 0).record.add("support_ability", JsonParser.parseString("{fourgAbility:{fourgEnable:1}}"));
        SharedPreferUtils.write("devFirmUpContent", "SN1",
                "{currentVersion:'1.0',firmwares:[{version:'1.1',desc:'fixes',md5:'ab',url:'u',size:9}]}");
        SharedPreferUtils.write_int("devFirmUp", "SN1", -1);
        HomeActivity home = startLoaded(2);
        // Each entry holds the clicked view id, the screen expected to open, and the extra that
        // must carry the device.
        Object[][] entries = {
                {R.id.device_txt, DevSetNameActivity.class, "devSn"},
                {R.id.iv_encrypt, VideoEncryptActivity.class, "deviceBean"},
                {R.id.ll_power_lay, BatteryPowerActivity.class, "devicesBean"},
                {R.id.iv_dev_signal, DevWifiInfoActivity.class, "devicesBean"},
                {R.id.devList_goUp, DevUpFirmActivity.class, "uuid"}};
        for (Object[] entry : entries) {
            row(home, 0).findViewById((Integer) entry[0]).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            Object device = next.getExtras().get((String) entry[2]);
            // Some screens get the whole DevicesBean and others only the serial number, so both
            // are reduced to "SN1".
            assertEquals("SN1", device instanceof DevicesBean ? ((DevicesBean) device).getSn() : device);
        }

        // On the offline device the signal icon shows a toast and opens no screen.
        row(home, 1).findViewById(R.id.iv_dev_signal).performClick();
        assertEquals(home.getString(R.string.task_offline), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(row(home, 1), R.id.devList_go_help));
        row(home, 1).findViewById(R.id.devList_go_help).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("SN2", help.getStringExtra("deviceSn"));
    }

    /** A 4G card's package running out is announced on the row: its button opens the card, the other hides it. */
    @Test
    public void fourGPackageBannerOpensTheCardOrIsDismissed() {
        Store.Device d = device(user, "BARN1", "Barn", 1);
        d.record.add("support_ability", JsonParser.parseString("{fourgAbility:{fourgEnable:1}}"));
        // An end time 9 days ahead (9 × 86400000 ms) makes the banner read "9" followed by the day
        // word.
        d.record.add("fourg_card", JsonParser.parseString("{package_name:'Monthly',end_time:"
                + (System.currentTimeMillis() + 9 * 86400_000L) + "}"));
        HomeActivity home = startLoaded(1);
        CloudRule.waitFor(() -> shown(row(home, 0), R.id.dev_pacage));
        assertEquals("9" + home.getString(R.string.gmoudle_day), text(row(home, 0), R.id.dev_pacage_title));

        row(home, 0).findViewById(R.id.devList_goUp_pacage).performClick();
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.zenmedex.camera.activity.homepage.FourGActivity.class.getName(), card.getComponent().getClassName());
        // The card screen gets the stub's device id, not the serial number.
        assertEquals(d.id, card.getStringExtra("device_id"));

        row(home, 0).findViewById(R.id.devList_golive_pacage).performClick();
        home.refreshNotify();
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        assertFalse(shown(row(home, 0), R.id.dev_pacage));
    }

    @Test
    public void unreachableCloudShowsTheLastListAndSaysSo() {
        device(user, "SN1", "Front door", 1);
        startLoaded(1);
        // Port 1 on the local host has no listener, so every request from now on fails.
        ServerApi.setHost("http://127.0.0.1:1");

        HomeActivity home = open();

        // The list is filled from the previous load before the failed request answers.
        assertEquals(List.of("Front door"), names(home));
        CloudRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
    }
}
