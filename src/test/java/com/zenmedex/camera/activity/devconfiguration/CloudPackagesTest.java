/*
 * Exercises a device's service overview, its cloud package page and its package list. Package data
 * is seeded in the store record before each screen is opened through DevSetRule. Screens hand
 * state on in intents. Each test therefore either follows next from the screen that started the
 * following one, or builds the intent itself with the bean under "deviceData". States that depend
 * on time come from setting cloud_end_time or package times relative to System.currentTimeMillis.
 * A return from the shop is modelled by delivering an activity result by hand.
 */
package com.zenmedex.camera.activity.devconfiguration;

import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.idle;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.next;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.tap;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.text;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import MNSDK.sim.Camera;

import com.google.gson.JsonParser;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.personal.ShopWebActivity;
import com.zenmedex.camera.adapter.PendingEffectAdapter;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.cloudstub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device's services and cloud packages: what it has, buying or receiving one, my packages. */
@RunWith(RobolectricTestRunner.class)
public class CloudPackagesTest {

    /**
     * One day is 24 × 3600 × 1000 = 86,400,000 ms. The long type keeps products such as 120 * DAY
     * = 10,368,000,000 from overflowing int.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public DevSetRule rule = new DevSetRule();

    @Test
    public void servicesFromTheListLeadToThePackageAndTheShop() {
        Store.Device d = rule.camera("SN1", "");
        // Thirty days ahead gives the camera an active cloud package.
        long end = System.currentTimeMillis() + 30 * DAY;
        d.record.addProperty("cloud_end_time", end);
        HomeActivity home = rule.open(HomeActivity.class, null, null);
        RecyclerView list = home.findViewById(R.id.camera_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        idle();
        // The cloud storage button on the list item opens DevServiceActivity.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_cloud_storage).performClick();
        DevServiceActivity services = rule.open(DevServiceActivity.class, next(home));
        // The expected label is built with the same DateUtil formatter and default format the
        // screen is checked against, prefixed by valid_until.
        String until = services.getString(R.string.valid_until) + DateUtil.getStringDateByLong(end, DateUtil.DEFAULT_DATE_FORMAT);
        waitFor(() -> until.equals(text(services, R.id.service_cloud_timeend)));
        assertEquals("7-day event recording", text(services, R.id.service_cloud_pac));
        // No picture package is seeded, so that row reports that no packages are available.
        assertEquals(services.getString(R.string.no_available_packages), text(services, R.id.service_pic_timeend));

        tap(services, R.id.dev_cloud_service_lay);
        DevSetCloudActivity cloud = rule.open(DevSetCloudActivity.class, next(services));
        // cloud_v shows the active package. Here the end-day row reads cloud_nomal, while the
        // trial case in packageStates shows a count of days instead.
        waitFor(() -> cloud.findViewById(R.id.cloud_v).isShown());
        assertEquals("7-day event recording", text(cloud, R.id.c_pay_menu));
        assertEquals(cloud.getString(R.string.cloud_nomal), text(cloud, R.id.c_pay_end_day));

        tap(cloud, R.id.tv_pending_effect);
        Intent mine = next(cloud);
        assertEquals(MyPagesActivity.class.getName(), mine.getComponent().getClassName());
        // pageType 1 selects the cloud packages list, the same value myPackagesInOrder passes.
        assertEquals(1, mine.getIntExtra("pageType", 0));
        // The cloud switch turns off the camera's alarm cloud recording.
        tap(cloud, R.id.cloud_ig);
        waitFor(() -> !Camera.of("SN1").get("MNAlarmCloudRecord[0].Enable").getAsBoolean());
        tap(cloud, R.id.pay_btngo);
        Intent shop = next(cloud);
        assertEquals(ShopWebActivity.class.getName(), shop.getComponent().getClassName());
        // The shop receives the store id of the device and serviceType 1.
        assertEquals(d.id, shop.getStringExtra("deviceId"));
        assertEquals(1, shop.getIntExtra("serviceType", 0));
        shadowOf(cloud).receiveResult(shop, 0, null); // back from the shop, nothing paid
        waitFor(() -> cloud.findViewById(R.id.c_pay_par).isShown());
        // After the result with code 0 and no data, the page shows its package section again and
        // the stored end time is unchanged.
        assertEquals(end, d.record.get("cloud_end_time").getAsLong());
    }

    @Test
    public void anOlderCameraSwitchesAlarmRecordingOverTheTunnel() {
        // Built straight from the store with only online and cloud_end_time set, and with type 1
        // and no ability record. The switch must still reach MNAlarmCloudRecord[0].Enable on the
        // camera.
        Store.Device d = rule.store.addDevice(rule.user, "SN1", "Old gate", 1);
        d.record.addProperty("online", 1);
        d.record.addProperty("cloud_end_time", System.currentTimeMillis() + 30 * DAY);
        DevSetCloudActivity cloud = rule.open(DevSetCloudActivity.class, "deviceData", rule.bean(d));
        waitFor(() -> cloud.findViewById(R.id.cloud_v).isShown() && cloud.findViewById(R.id.c_pay_par).isShown());
        tap(cloud, R.id.cloud_ig);
        waitFor(() -> !Camera.of("SN1").get("MNAlarmCloudRecord[0].Enable").getAsBoolean());
    }

    /** A 4G recorder with its own storage: the data plan leads to the shop, the storage to its usage. */
    @Test
    public void fourGPlanAndRecorderStorage() {
        // With fourgEnable in the abilities and type 19, the service screen lists both the 4G data
        // plan and the recorder storage, named from fourg_card and capacity.
        Store.Device d = rule.camera("SN1", "fourgAbility:{fourgEnable:1}");
        d.record.addProperty("type", 19);
        long end = System.currentTimeMillis() + 30 * DAY;
        d.record.add("fourg_card", JsonParser.parseString("{iccid:'8986',package_name:'Data 10 GB',traffic:10240,used_traffic:0,state:1,end_time:" + end + "}"));
        d.record.add("capacity", JsonParser.parseString("{capacity:2048,used_capacity:512,storage_type:1,charge_type:1,package_name:'32 GB storage',end_time:" + end + "}"));
        DevServiceActivity services = rule.open(DevServiceActivity.class, "deviceData", rule.bean(d));
        waitFor(() -> "Data 10 GB".equals(text(services, R.id.service_4g_pac)) && "32 GB storage".equals(text(services, R.id.service_tvr_pac)));

        tap(services, R.id.dev_4g_service_lay);
        Intent shop = next(services);
        assertEquals(ShopWebActivity.class.getName(), shop.getComponent().getClassName());
        // The 4G row goes to the shop with isFourG set.
        assertTrue(shop.getBooleanExtra("isFourG", false));
        tap(services, R.id.dev_tvr_service_lay);
        DevSetCloudActivity storage = rule.open(DevSetCloudActivity.class, next(services));
        waitFor(() -> storage.findViewById(R.id.rl_capacoty_lay).isShown());
        // 512 used of 2048 is a quarter, so the storage bar stands at 25.
        assertEquals(25, ((SeekBar) storage.findViewById(R.id.skb_storage)).getProgress());
        assertEquals("32 GB storage", text(storage, R.id.c_pay_menu));
    }

    /** Never received (a free one can be taken), run out, a free trial in its last days. */
    @Test
    public void packageStates() {
        Store.Device d = rule.camera("SN1", "");
        // No cloud_end_time is set yet, so the page offers a free package to receive.
        DevSetCloudActivity fresh = rule.open(DevSetCloudActivity.class, "deviceData", rule.bean(d));
        waitFor(() -> fresh.findViewById(R.id.cloud_toget).isShown());
        assertEquals(fresh.getString(R.string.pay_free_cloud_to_receive), text(fresh, R.id.cloud_title_tip));
        tap(fresh, R.id.cloud_btn_toget);
        Intent receive = next(fresh);
        assertTrue(receive.getBooleanExtra("isReceive", false));
        // Receiving is requested with isReceive true and receiveType 1.
        assertEquals(1, receive.getIntExtra("receiveType", 0));

        // Each state is set on the same record and shown on a freshly opened page.
        d.record.addProperty("cloud_end_time", System.currentTimeMillis() - DAY);
        DevSetCloudActivity expired = rule.open(DevSetCloudActivity.class, "deviceData", rule.bean(d));
        waitFor(() -> expired.findViewById(R.id.cloud_toget).isShown());
        assertEquals(expired.getString(R.string.cloud_outtime), text(expired, R.id.cloud_title_tip));
        // Once expired, the page keeps the receive area but hides its button.
        assertFalse(expired.findViewById(R.id.cloud_btn_toget).isShown());

        // Two days and one hour left is shown as 3 days, so a part day counts as a whole one.
        d.record.addProperty("cloud_end_time", System.currentTimeMillis() + 2 * DAY + 3600 * 1000L);
        d.record.addProperty("cloud_trial", true);
        DevSetCloudActivity trial = rule.open(DevSetCloudActivity.class, "deviceData", rule.bean(d));
        waitFor(() -> trial.findViewById(R.id.c_pay_par).isShown());
        assertEquals(trial.getString(R.string.cloud_residue) + "3" + trial.getString(R.string.cloud_day),
                text(trial, R.id.c_pay_end_day));
    }

    /** In use first, then waiting by start, then ended latest first; a paid one can be moved. */
    @Test
    public void myPackagesInOrder() {
        Store.Device d = rule.camera("SN1", "");
        long now = System.currentTimeMillis();
        // Six packages in mixed order. The one for service 2 is left out of the cloud list
        // (pageType 1), which leaves 5 rows.
        d.record.add("packages", JsonParser.parseString("["
                + "{service:1,package_name:'Old',start_time:" + (now - 90 * DAY) + ",end_time:" + (now - 60 * DAY) + ",charge_type:2},"
                + "{service:1,package_name:'Later',start_time:" + (now + 60 * DAY) + ",end_time:" + (now + 90 * DAY) + ",charge_type:1},"
                + "{service:2,package_name:'Pictures',start_time:" + (now - DAY) + ",end_time:" + (now + DAY) + ",charge_type:1},"
                + "{service:1,package_name:'Now',start_time:" + (now - DAY) + ",end_time:" + (now + 30 * DAY) + ",charge_type:1},"
                + "{service:1,package_name:'Next',start_time:" + (now + 30 * DAY) + ",end_time:" + (now + 60 * DAY) + ",charge_type:1},"
                + "{service:1,package_name:'Older',start_time:" + (now - 120 * DAY) + ",end_time:" + (now - 90 * DAY) + ",charge_type:2}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPagesActivity.class)
                .putExtra("deviceData", rule.bean(d)).putExtra("pageType", 1);
        MyPagesActivity pages = rule.open(MyPagesActivity.class, intent);
        RecyclerView list = pages.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            order.append(((PendingEffectAdapter) list.getAdapter()).getItem(i).getPackage_name()).append(' ');
        }
        // In use first (Now), then waiting by start: Next in 30 days before Later in 60. Ended
        // packages follow, latest end first: Old ended 60 days ago, before Older ended 90 days
        // ago. Since the input order differs, the screen does the sorting.
        assertEquals("Now Next Later Old Older ", order.toString());
        // With these packages the title's right text offers migration, and tapping it starts a
        // screen with isCloudTro true.
        assertEquals(pages.getString(R.string.h_migration), text(pages, R.id.tv_title_right));
        tap(pages, R.id.tv_title_right);
        assertTrue(next(pages).getBooleanExtra("isCloudTro", false));
    }
}
