/*
 * Tests the attendance machine screens and the doorbell call screen under Robolectric, against the
 * cloud server of CloudRule and simulated MNSDK cameras. setUp logs in through the shared FaceKit
 * helper and registers machine ATT1, "Office", with face library G1. The attendance tests create
 * punches on the simulated machine with punch and today, open the log through openLog, and check
 * its rows, paging, day picker, search, snapshot and face-group links. The doorbell tests raise an
 * alarm on ATT1 and deliver the ring push to reach RingActivity, then read the outcome reported
 * for that alarm through answer. Checks poll with CloudRule.waitFor, and tearDown closes what the
 * kit opened.
 */
package com.zenmedex.camera.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.yufan.wifi.cfg.activity.YuFanWifiMainActivity;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.enter.SplashActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.face.GroupsBean;
import com.zenmedex.camera.modules.attendance.AttendanceActivity;
import com.zenmedex.camera.modules.attendance.AttendanceCfgMainActivity;
import com.zenmedex.camera.modules.face.familay.FamilayPersonActivity;
import com.zenmedex.camera.modules.face.familay.FamilyActivity;
import com.zenmedex.camera.modules.ring.RingActivity;
import com.zenmedex.camera.push.PushReceiverTools;
import com.zenmedex.camera.utils.LocalVariable;
import com.zenmedex.cloudstub.Store;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import MNSDK.MNJni;

/**
 * The cloud attendance log of a face-recognising device, and the doorbell's incoming call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AttendanceAndDoorbellTest {

    @Rule
    public CloudRule cloud = new CloudRule();
    /**
     * Built from the rule field, which is declared above and so is assigned before this
     * initializer runs.
     */
    private final FaceKit kit = new FaceKit(cloud);
    /**
     * The server's record of ATT1; tests edit its JSON record to change what the app reads.
     */
    private Store.Device machine;

    @Before
    public void setUp() {
        kit.login();
        machine = kit.device("ATT1", "Office", 14);
        // With this facelib value the log uses G1 as it is. The last attendance test removes it
        // and checks that the log binds the machine to a group itself.
        machine.record.addProperty("facelib", "G1");
    }

    @After
    public void tearDown() {
        kit.closeAll();
    }

    /** The machine recognises the person at the time (a punch), as it reports it to the cloud. */
    private static void punch(String person, long time) {
        // The person is added to the simulated machine, and the punch time is written as
        // yyyy-MM-dd HH:mm:ss in the default time zone. The cloud hears of the punch only while
        // the machine is online.
        MNSDK.sim.Camera machine = MNSDK.sim.Camera.of("ATT1");
        machine.punch(machine.addPerson(person), new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)));
    }

    private static long today(int hour) {
        // today(8), for example, is 8 × 3,600,000 = 28,800,000 ms after the date getDateBefore
        // returns for zero days back.
        return LocalVariable.getDateBefore(new Date(), 0).getTime() + hour * 3600_000L;
    }

    private AttendanceActivity openLog(int rows) {
        // The DevicesBean is parsed from the machine's current JSON record, so edits made to the
        // record before this call are what the log sees.
        Intent start = new Intent().putExtra("device",
                new com.google.gson.Gson().fromJson(machine.record, DevicesBean.class));
        AttendanceActivity log = kit.open(AttendanceActivity.class, start);
        // Returns only once the list holds exactly rows entries.
        CloudRule.waitFor(() -> FaceKit.count(log, R.id.rv_sticky_example) == rows);
        return log;
    }

    @Test
    public void attendanceMachinesOpenTheirLog() {
        // CAM1 is added too, yet only one row is listed, and it opens ATT1's log.
        kit.device("CAM1", "Garden", 1);
        AttendanceCfgMainActivity machines = kit.open(AttendanceCfgMainActivity.class, new Intent());
        CloudRule.waitFor(() -> FaceKit.count(machines, R.id.rv_attendance_devices) == 1);

        FaceKit.tap(FaceKit.row(machines, R.id.rv_attendance_devices, 0));

        Intent log = FaceKit.next(machines);
        assertEquals(AttendanceActivity.class.getName(), FaceKit.name(log));
        assertEquals("ATT1", ((DevicesBean) log.getSerializableExtra("device")).getSn());
    }

    /** The machines screen's network set-up: the Wi-Fi module's page, a network and its password. */
    private YuFanWifiMainActivity setUpNetwork(AttendanceCfgMainActivity machines, String password) {
        // Opens the Wi-Fi module's page, taps the first scanned network, types the password into
        // the dialog's field and confirms, then idles so the page can act.
        FaceKit.tap(machines, R.id.btn_attendance_network);
        YuFanWifiMainActivity page = kit.open(YuFanWifiMainActivity.class, FaceKit.next(machines));
        // The page's network list is the first child of its content view.
        ListView networks = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(networks).performItemClick(0);
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText(password);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FaceKit.idle();
        return page;
    }

    @Test
    public void aNewMachineJoinsTheWifiIsBoundAndListed() throws InterruptedException {
        MNJni.Login(kit.user.id, "", "", ""); // as the log-in screen does
        // The waiting machine can join only through the network and password registered in
        // NETWORKS.
        MNSDK.sim.Camera waiting = MNSDK.sim.Pairing.waiting("ZA1000000001", "B7LT5W");
        MNSDK.sim.Pairing.NETWORKS.put("Maple-2G", "secret1");
        ScanResult maple = new ScanResult();
        maple.SSID = "Maple-2G";
        // 2437 MHz places the network in the 2.4 GHz band.
        maple.frequency = 2437;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(Collections.singletonList(maple));
        AttendanceCfgMainActivity machines = kit.open(AttendanceCfgMainActivity.class, new Intent());
        CloudRule.waitFor(() -> FaceKit.count(machines, R.id.rv_attendance_devices) == 1);

        setUpNetwork(machines, "wrong");
        // A wrong password has no visible result to wait for. The test therefore blocks until the
        // simulated dispatcher runs a task 500 ms later, and then checks that the machine is still
        // offline and in setup mode.
        CountDownLatch handedOn = new CountDownLatch(1);
        MNSDK.sim.Dispatcher.later(500, handedOn::countDown); // after the page's configuration reached the machine
        handedOn.await();
        assertTrue(!waiting.online && waiting.setupMode);

        // With the right password the page finishes and the machine comes online. It is bound to
        // this user, and the list grows to two.
        assertTrue(setUpNetwork(machines, "secret1").isFinishing());
        CloudRule.waitFor(() -> FaceKit.count(machines, R.id.rv_attendance_devices) == 2);
        assertTrue(waiting.online);
        assertEquals(kit.user.id, kit.store.devices.get("ZA1000000001").ownerId);
    }

    @Test
    public void theLogShowsTodaysRecognitionsNewestFirst() {
        // Of these five events only the first two count: the alarm is motion, not a punch; Zoe's
        // punch is made offline and never reported; and Anna's last punch is a day earlier.
        punch("Anna", today(8));
        punch("Bob", today(9));
        MNSDK.sim.Camera.of("ATT1").alarm(0, 1, 1, today(10)); // motion, not a punch
        MNSDK.sim.Camera.of("ATT1").online = false;
        punch("Zoe", today(11)); // kept on the machine, not reported
        MNSDK.sim.Camera.of("ATT1").online = true;
        punch("Anna", today(8) - 24 * 3600_000L);

        AttendanceActivity log = openLog(2);

        // Newest first puts Bob (9:00) above Anna (8:00), and the date shows on the first row
        // only.
        assertEquals("Bob", FaceKit.text(FaceKit.row(log, R.id.rv_sticky_example, 0), R.id.tv_atd_name));
        assertEquals(View.VISIBLE, FaceKit.row(log, R.id.rv_sticky_example, 0).findViewById(R.id.tv_atd_date).getVisibility());
        assertEquals(View.GONE, FaceKit.row(log, R.id.rv_sticky_example, 1).findViewById(R.id.tv_atd_date).getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // 21 punches a minute apart, of which the first page shows 20.
        for (int i = 0; i < 21; i++) {
            punch("P" + i, today(0) + i * 60_000L);
        }
        AttendanceActivity log = openLog(20);

        android.support.v7.widget.RecyclerView list = log.findViewById(R.id.rv_sticky_example);
        // Scrolling to the last row and then reporting the idle scroll state asks for the next
        // page, which brings the 21st row.
        list.scrollToPosition(FaceKit.count(log, R.id.rv_sticky_example) - 1);
        FaceKit.row(log, R.id.rv_sticky_example, 0);
        list.onScrollStateChanged(android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE);

        CloudRule.waitFor(() -> FaceKit.count(log, R.id.rv_sticky_example) == 21);
    }

    @Test
    public void pickingAnotherDayShowsThatDay() {
        punch("Anna", today(8));
        punch("Anna", today(8) - 24 * 3600_000L);
        punch("Bob", today(9) - 24 * 3600_000L);
        AttendanceActivity log = openLog(1);

        // The header opens a popup of days. It is measured and laid out at 480 px so that its view
        // holders exist before one is clicked.
        FaceKit.tap(log, R.id.tv_sticky_header_view);
        android.support.v7.widget.RecyclerView days = shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.rv);
        days.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        days.layout(0, 0, 480, days.getMeasuredHeight());
        days.findViewHolderForAdapterPosition(days.getAdapter().getItemCount() - 2).itemView.performClick(); // yesterday

        // Yesterday has Anna's and Bob's punches, and the header then shows yesterday as
        // LocalVariable.getTime formats it.
        CloudRule.waitFor(() -> FaceKit.count(log, R.id.rv_sticky_example) == 2);
        assertEquals(LocalVariable.getTime(LocalVariable.getDateBefore(new Date(), 1)),
                FaceKit.text(log.getWindow().getDecorView(), R.id.tv_sticky_header_view));
    }

    @Test
    public void searchingANameShowsOnlyThatPerson() {
        punch("Anna", today(8));
        punch("Bob", today(9));
        AttendanceActivity log = openLog(2);

        // The search icon reveals the field. A search for a name with no punches shows the empty
        // layout, with a message naming Zoe.
        FaceKit.tap(log, R.id.iv_search_icon_def);
        EditText search = log.findViewById(R.id.tiet_search_text);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("Zoe");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CloudRule.waitFor(() -> log.findViewById(R.id.atd_nodata_lay).getVisibility() == View.VISIBLE);
        assertTrue(FaceKit.text(log.getWindow().getDecorView(), R.id.adt_tv_err_msg).contains("Zoe"));

        // The icon is tapped again before the next search. Anna then gives one row, and the
        // fl_attend list layout is visible again.
        FaceKit.tap(log, R.id.iv_search_icon_def);
        search.setText("Anna");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CloudRule.waitFor(() -> FaceKit.count(log, R.id.rv_sticky_example) == 1
                && log.findViewById(R.id.fl_attend).getVisibility() == View.VISIBLE);
        assertEquals("Anna", FaceKit.text(FaceKit.row(log, R.id.rv_sticky_example, 0), R.id.tv_atd_name));
    }

    @Test
    public void theSnapshotOpensInThePreviewAndCloses() {
        punch("Anna", today(8));
        AttendanceActivity log = openLog(1);

        // The row's head image opens the ll_photo preview, and tapping img hides it again.
        FaceKit.tap(FaceKit.row(log, R.id.rv_sticky_example, 0).findViewById(R.id.iv_atd_head));
        assertEquals(View.VISIBLE, log.findViewById(R.id.ll_photo).getVisibility());
        FaceKit.tap(log, R.id.img);
        assertEquals(View.GONE, log.findViewById(R.id.ll_photo).getVisibility());
    }

    @Test
    public void theFamilyEntryOpensTheOneGroupsMembers() {
        // Gives the user one face group, G1, whose only member is Anna.
        kit.user.extra.add("face_groups", JsonParser.parseString(
                "[{group_id:'G1',group_name:'Home',persons:[{person_id:'P1',person_name:'Anna',faces:[]}]}]"));
        AttendanceActivity log = openLog(0);

        // With that one group, the family entry opens the group's members and passes the group as
        // groupsBean.
        FaceKit.tap(log, R.id.config_image);

        Intent next = FaceKit.next(log);
        assertEquals(FamilayPersonActivity.class.getName(), FaceKit.name(next));
        assertEquals("G1", ((GroupsBean) next.getSerializableExtra("groupsBean")).getGroup_id());
    }

    @Test
    public void withoutAGroupTheFamilyEntryOffersToCreateOne() {
        // An empty group list makes the entry open FamilyActivity, which shows its
        // no_face_bank_lay prompt.
        kit.user.extra.add("face_groups", new JsonArray());
        AttendanceActivity log = openLog(0);

        FaceKit.tap(log, R.id.config_image);

        Intent next = FaceKit.next(log);
        assertEquals(FamilyActivity.class.getName(), FaceKit.name(next));
        FamilyActivity family = kit.open(FamilyActivity.class, next);
        assertEquals(View.VISIBLE, family.findViewById(R.id.no_face_bank_lay).getVisibility());
    }

    @Test
    public void withoutAFaceLibraryTheLogBindsTheMachineToTheGroup() {
        // With facelib removed and the record's id set, opening the log binds the machine to group
        // G1 without leaving the screen, so nothing else is started.
        machine.record.remove("facelib");
        machine.record.addProperty("id", machine.id);
        kit.user.extra.add("face_groups", JsonParser.parseString(
                "[{group_id:'G1',group_name:'Home',persons:[{person_id:'P1',person_name:'Anna',faces:[]}]}]"));
        AttendanceActivity log = openLog(0);

        CloudRule.waitFor(() -> machine.record.has("facelib"));
        assertEquals("G1", machine.record.get("facelib").getAsString());
        assertNull(shadowOf(log).getNextStartedActivity());
    }

    // ---- doorbell ----

    private RingActivity ring() {
        // the bell sound, as the media player would find it
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600_000, 0));
        // MediaInfo(600_000, 0) gives the bell sound a 600,000 ms duration with no preparation
        // delay.
        MNSDK.sim.Camera.of("ATT1").alarm(0, 2, 0, System.currentTimeMillis()); // the doorbell is pressed
        // The push names ATT1 and the alarm that the press created, which is the first alarm on
        // the server; it starts RingActivity from the application context.
        PushReceiverTools.onRingPushArrived(RuntimeEnvironment.getApplication(), "Doorbell", "Someone is at the door",
                "ATT1", cloud.server.alarms.alarms.get(0).id, String.valueOf(System.currentTimeMillis()));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), FaceKit.name(call));
        return kit.open(RingActivity.class, call);
    }

    /**
     * The outcome is read from the alarm's subType: the tests expect 2 after answering, 3 after
     * rejecting and 1 after a missed call.
     */
    private int answer() {
        return cloud.server.alarms.alarms.get(0).subType;
    }

    /**
     * Sends a complete down/up touch pair, 50 ms apart at (10, 10), rather than performClick, then
     * idles; aCancelledPressReportsNothing sends down and cancel instead.
     */
    private static void press(View button) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        FaceKit.idle();
    }

    @Test
    public void answeringOpensTheDoorbellsLiveViewAndReportsIt() {
        RingActivity call = ring();

        press(call.findViewById(R.id.btn_accept));

        // From a cold start, answering goes through SplashActivity with FromRingActivity set to
        // "yes" and the device attached, and the call screen finishes.
        CloudRule.waitFor(() -> answer() == 2);
        assertTrue(call.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), FaceKit.name(next));
        assertEquals("yes", next.getStringExtra("FromRingActivity"));
        assertEquals("ATT1", ((DevicesBean) next.getSerializableExtra("device_info")).getSn());
    }

    @Test
    public void answeringWhileTheAppRunsOpensTheCallScreen() {
        // With HomeActivity open, answering goes straight to RingPlayTaskActivity, started from
        // the call screen.
        kit.open(com.zenmedex.camera.HomeActivity.class, new Intent());
        RingActivity call = ring();

        press(call.findViewById(R.id.btn_accept));

        Intent next = shadowOf(call).getNextStartedActivity();
        assertEquals(com.zenmedex.camera.modules.ring.RingPlayTaskActivity.class.getName(), FaceKit.name(next));
        assertEquals("ATT1", ((DevicesBean) next.getSerializableExtra("device_info")).getSn());
    }

    /** A press that slides off either button (a cancelled gesture) answers nothing. */
    @Test
    public void aCancelledPressReportsNothing() {
        RingActivity call = ring();
        int before = answer();
        for (int id : new int[]{R.id.btn_accept, R.id.btn_repulse}) {
            long now = SystemClock.uptimeMillis();
            call.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            call.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        }
        // A cancelled press changes nothing visible. The test therefore waits until the shared
        // OkHttp client has no running or queued calls, so any report would already have been
        // sent.
        okhttp3.Dispatcher calls = com.prilalix.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        CloudRule.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        assertEquals(before, answer());
        assertFalse(call.isFinishing());
    }

    @Test
    public void rejectingReportsItAndReturnsToTheApp() {
        RingActivity call = ring();

        press(call.findViewById(R.id.btn_repulse));

        CloudRule.waitFor(() -> answer() == 3);
        assertTrue(call.isFinishing());
        assertEquals(SplashActivity.class.getName(), FaceKit.name(shadowOf(call).getNextStartedActivity()));
    }

    @Test
    public void aCallNotAnsweredInAMinuteEndsAndIsReportedMissed() {
        RingActivity call = ring();

        // 59 s of idle time leaves the call ringing, while 2 s more (61 s in all) ends it, so the
        // timeout falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(59, TimeUnit.SECONDS);
        assertTrue(!call.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        // The ended call is reported as missed (subType 1), and the screen finishes.
        CloudRule.waitFor(() -> answer() == 1);
        assertTrue(call.isFinishing());
    }
}
