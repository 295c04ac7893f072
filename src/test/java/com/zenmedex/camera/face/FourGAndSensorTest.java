/*
 * Runs the 4G card, doorbell answer and air sensor screens under Robolectric against the CloudRule
 * cloud. Device records and account extras are seeded as JSON; the tests then check texts, started
 * intents, chart contents and retry paths. fourG() builds the one device with a card, and the
 * other tests use plain devices or a sensor device with points, a log and a live reading. Two
 * tests point the app's static server addresses at an unreachable local port to force failures,
 * then restore them before retrying.
 */
package com.zenmedex.camera.face;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonParser;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.DevSetMainActivity;
import com.zenmedex.camera.activity.homepage.FourGActivity;
import com.zenmedex.camera.activity.homepage.SensorActivity;
import com.zenmedex.camera.activity.sensor.LineChart;
import com.zenmedex.camera.activity.sensor.SensorQuestActivity;
import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.activity.personal.ShopWebActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.fragment.CameraFragment;
import com.zenmedex.camera.modules.ring.RingPlayTaskActivity;
import com.zenmedex.cloudstub.Store;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A device's 4G card and traffic, the answered doorbell's way to live view, and the air sensor's
 * readings, history and rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class FourGAndSensorTest {

    @Rule
    public CloudRule cloud = new CloudRule();
    /**
     * Declared after cloud, since field initialisers run in order and kit takes the rule.
     */
    private final FaceKit kit = new FaceKit(cloud);

    @Before
    public void setUp() {
        // Each test starts signed in, so the home screen and device lists can load.
        kit.login();
    }

    @After
    public void tearDown() {
        kit.closeAll();
    }

    private Store.Device fourG() {
        // A device with a card of 10240 traffic, 1024 used, expiring nine days from now as millis
        // in a string. It also has two week_used entries for the traffic chart.
        Store.Device d = kit.device("SN4G", "Barn", 1);
        d.record.add("fourg_card", JsonParser.parseString("{iccid:'89860012345678901234',package_name:'Monthly 10 GB',"
                + "traffic:10240,used_traffic:1024,state:1,end_time:'" + (System.currentTimeMillis() + 9 * 86400_000L) + "',"
                + "week_used:[{date:'20240107',gprs:2048},{date:'20240106',gprs:1024}]}"));
        return d;
    }

    @Test
    public void thePackageBannerOpensTheCardWithItsUseAndRecharge() {
        Store.Device d = fourG();
        HomeActivity home = kit.open(HomeActivity.class, new Intent());
        // The device list loads asynchronously; the test waits for SN4G's single row before
        // reaching into the adapter.
        CloudRule.waitFor(() -> FaceKit.count(home, R.id.camera_recycler) == 1);
        // the row's 4G package banner "go" button calls this
        CameraFragment.Mfragment.onFourGPay(((com.zenmedex.camera.adapter.CameraFrgAdapter)
                ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.camera_recycler)).getAdapter()).getItem(0));
        // The banner's handler opens the card screen for that row's device id.
        Intent start = FaceKit.next(home);
        assertEquals(FourGActivity.class.getName(), FaceKit.name(start));
        assertEquals(d.id, start.getStringExtra("device_id"));

        FourGActivity card = kit.open(FourGActivity.class, start);
        CloudRule.waitFor(() -> ((LinearLayout) card.findViewById(R.id.customBarChart1)).getChildCount() == 1
                && !FaceKit.text(card.getWindow().getDecorView(), R.id.four_card).isEmpty()); // the card and its week, two answers
        // The card number is shown in groups of four digits separated by spaces.
        assertEquals("8986 0012 3456 7890 1234", FaceKit.text(card.getWindow().getDecorView(), R.id.four_card));
        assertEquals("Monthly 10 GB", FaceKit.text(card.getWindow().getDecorView(), R.id.four_double));
        // Remaining traffic is 10240 − 1024 = 9216, shown with one decimal and "MB".
        assertEquals("9216.0MB", FaceKit.text(card.getWindow().getDecorView(), R.id.tv_remaining_flow));
        // The expected text is built from the same stored millis and formatted with a US long
        // month.
        long end = d.record.getAsJsonObject("fourg_card").get("end_time").getAsLong();
        assertEquals("Expires on " + new java.text.SimpleDateFormat("MMMM d, yyyy", java.util.Locale.US).format(end),
                FaceKit.text(card.getWindow().getDecorView(), R.id.four_month));

        // The week statistics tab moves the pager to page 1.
        FaceKit.tap(card, R.id.day7_traffic_statistics);
        assertEquals(1, ((android.support.v4.view.ViewPager) card.findViewById(R.id.viewPager)).getCurrentItem());

        // Recharge opens the shop with serviceType 2 for this device.
        FaceKit.tap(card, R.id.four_pay);
        Intent shop = FaceKit.next(card);
        assertEquals(ShopWebActivity.class.getName(), FaceKit.name(shop));
        assertEquals(2, shop.getIntExtra("serviceType", 0));
        assertEquals(d.id, shop.getStringExtra("deviceId"));
    }

    @Test
    public void aDeviceWithoutACardSaysSo() {
        // SN1 has no "fourg_card", so the screen shows its no-card layout and the matching
        // message.
        Store.Device d = kit.device("SN1", "Door", 1);
        FourGActivity card = kit.open(FourGActivity.class, new Intent().putExtra("device_id", d.id).putExtra("device_name", "Door"));

        CloudRule.waitFor(() -> card.findViewById(R.id.ll_no4g_card).getVisibility() == View.VISIBLE);
        assertEquals(card.getString(R.string.the_device_not_4G_card), FaceKit.text(card.getWindow().getDecorView(), R.id.tv_no_4g_card));
    }

    @Test
    public void aFailedLoadIsRetriedByATap() {
        Store.Device d = kit.device("SN1", "Door", 1);
        // Points the app at a local port that nothing answers, so the first load fails and the
        // message is tagged network_failure.
        com.zenmedex.camera.ServerApi.setHost("http://127.0.0.1:1");
        FourGActivity card = kit.open(FourGActivity.class, new Intent().putExtra("device_id", d.id).putExtra("device_name", "Door"));
        CloudRule.waitFor(() -> "network_failure".equals(card.findViewById(R.id.tv_no_4g_card).getTag()));
        FaceKit.toast(R.string.net_err);

        // Back on the real cloud port, tapping the message retries. SN1 has no card, so the tag
        // becomes no_card.
        com.zenmedex.camera.ServerApi.setHost("http://127.0.0.1:" + cloud.server.port());
        FaceKit.tap(card, R.id.tv_no_4g_card);

        CloudRule.waitFor(() -> "no_card".equals(card.findViewById(R.id.tv_no_4g_card).getTag()));
    }

    @Test
    public void aWeekChartThatFailedLoadsOnATapAndReplacesTheOld() {
        Store.Device d = fourG();
        Intent start = new Intent().putExtra("device_id", d.id).putExtra("device_name", "Barn");
        // A first screen loads the week chart fully, then is torn down so the next screen starts
        // without it.
        org.robolectric.android.controller.ActivityController<FourGActivity> first =
                org.robolectric.Robolectric.buildActivity(FourGActivity.class, start).setup();
        CloudRule.waitFor(() -> ((LinearLayout) first.get().findViewById(R.id.customBarChart1)).getChildCount() == 1);
        first.pause().stop().destroy();
        // Kept so the static URL can be put back before the retry.
        String weekUsed = com.zenmedex.camera.ServerApi.FOUR_G_WEEKUSED;
        com.zenmedex.camera.ServerApi.FOUR_G_WEEKUSED = "http://127.0.0.1:1/week"; // the usage service down
        FourGActivity card = kit.open(FourGActivity.class, start);
        // The retry message lives in the statistics fragment's shared instance, read after the
        // second screen opened.
        View retry = com.zenmedex.camera.fragment.FourGTrafficStatisticsFrg.getInstance().getView().findViewById(R.id.tv_msg);
        CloudRule.waitFor(() -> retry.getVisibility() == View.VISIBLE);

        com.zenmedex.camera.ServerApi.FOUR_G_WEEKUSED = weekUsed;
        FaceKit.tap(retry);

        // After the URL is restored, a tap reloads. The chart still has exactly one child, so the
        // new one replaced the old instead of adding to it.
        CloudRule.waitFor(() -> retry.getVisibility() == View.GONE);
        assertEquals(1, ((LinearLayout) card.findViewById(R.id.customBarChart1)).getChildCount());
    }

    @Test
    public void anAnsweredCallOpensTheDoorbellsLiveView() {
        // Only the serial number is set, and it alone is checked at the end.
        DevicesBean bell = new DevicesBean();
        bell.setSn("BELL1");
        // the app started by the answer: after login the home screen goes on to the call
        HomeActivity home = kit.open(HomeActivity.class,
                new Intent().putExtra("device_info", bell).putExtra("FromRingActivity", "yes"));
        // The home screen hands the answered call on to the ring screen.
        Intent answered = FaceKit.next(home);
        assertEquals(RingPlayTaskActivity.class.getName(), FaceKit.name(answered));
        RingPlayTaskActivity call = kit.open(RingPlayTaskActivity.class, answered);

        // The ring screen starts live view straight away, for the same doorbell.
        Intent live = shadowOf(call).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), FaceKit.name(live));
        assertEquals("BELL1", ((DevicesBean) live.getSerializableExtra("device_info")).getSn());
    }

    @Test
    public void aSensorShowsItsReadingsTipsAndHistory() {
        // Device type 11 with three points: pm, t (multiple 1, value '225') and h.
        Store.Device air = kit.device("AIR1", "Living room", 11);
        air.record.add("iot_points", JsonParser.parseString("[{type:1,point_id:'pm',multiple:0,value:'30'},"
                + "{type:2,point_id:'t',multiple:1,value:'225'},{type:3,point_id:'h',multiple:0,value:'50'}]"));
        // Three pm log entries 1, 2 and 3 hours back with values 20, 40 and 60, for the day and
        // week charts.
        com.google.gson.JsonArray log = new com.google.gson.JsonArray();
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 3; i++) {
            log.add(JsonParser.parseString("{point_id:'pm',time:" + (now - i * 3600_000L) + ",value:" + (20 * i) + "}"));
        }
        air.extra.add("sensor_log", log);
        MNSDK.sim.Camera.of("AIR1").set("SensorPoints.pm", new com.google.gson.JsonPrimitive("42")); // what it reads now
        HomeActivity home = kit.open(HomeActivity.class, new Intent());
        CloudRule.waitFor(() -> FaceKit.count(home, R.id.camera_recycler) == 1);

        // The row's sensor view opens the sensor screen for that device.
        FaceKit.tap(FaceKit.row(home, R.id.camera_recycler, 0).findViewById(R.id.sensorView));
        Intent start = FaceKit.next(home);
        assertEquals(SensorActivity.class.getName(), FaceKit.name(start));
        SensorActivity sensor = kit.open(SensorActivity.class, start);

        // the sensor's current reading replaces the device list's, then every 5 s
        View page = sensor.getSupportFragmentManager().getFragments().get(0).getView();
        CloudRule.waitFor(() -> "42".equals(FaceKit.text(page, R.id.tv_sensor_value)));
        // For a reading of 42, the grade text is entry 2 of sensor_pm_grades.
        assertEquals(sensor.getResources().getStringArray(R.array.sensor_pm_grades)[2], FaceKit.text(page, R.id.tv_sensor_grade));
        CloudRule.waitFor(() -> !((LineChart) sensor.findViewById(R.id.chartpmDay)).isEmpty());

        // The week tab shows the week chart, which then fills from the same log.
        FaceKit.tap(sensor, R.id.sen_zhou);
        assertEquals(View.VISIBLE, sensor.findViewById(R.id.chartZhou).getVisibility());
        CloudRule.waitFor(() -> !((LineChart) sensor.findViewById(R.id.chartZhou)).isEmpty());

        // The question button opens the tips screen at tip 0, and the title's right button opens
        // the device settings.
        FaceKit.tap(sensor, R.id.sensor_query);
        Intent quest = FaceKit.next(sensor);
        assertEquals(SensorQuestActivity.class.getName(), FaceKit.name(quest));
        assertEquals(0, quest.getIntExtra("sensortip", -1));
        FaceKit.tap(sensor, R.id.iv_title_right);
        assertEquals(DevSetMainActivity.class.getName(), FaceKit.name(FaceKit.next(sensor)));
    }
}
