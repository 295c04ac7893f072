/*
 * Drives the recordings screen, which is opened with a device passed as its "device_info" extra.
 * Card recordings and cloud alarms or uploads are placed through the simulated Camera, and the
 * cloud service window through the stub store, all at times relative to today. The tests check
 * ruler time slots, the time text, the SDK task's type, rate and channel, downloads, recording,
 * the state tips for card and cloud, and the day picker. Before each test the default time zone is
 * moved so that local time is near noon, which puts the 00:05 to 00:45 clips in the past today.
 * tearDown restores the zone and destroys the one tracked controller, so a test that opens the
 * screen again destroys the earlier one first.
 */
package com.zenmedex.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallavel.ruler.RulerView;
import com.zenmedex.camera.ClickGuard;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.cloudstub.Store;

import MNSDK.MNJni;
import MNSDK.sim.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import java.util.Calendar;

/**
 * A fixed 400x800 dp screen gives the ruler a known width for the drags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class RulerAcrdActivityTest {

    @Rule
    public CloudRule cloud = new CloudRule();
    /**
     * Only the latest screen is tracked, because open() overwrites this field.
     */
    private ActivityController<RulerAcrdActivity> controller;
    private DevicesBean device;

    /**
     * Builds a time today in the default zone; today(0, 40), for example, is 00:40:00.000. Callers
     * subtract 86400000 ms per day to move to earlier days.
     */
    private static long today(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Captured when the test instance is created, before aboutNoon changes the zone, so tearDown
     * can put it back.
     */
    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();

    /** The tests put recordings from 00:05 today: the run's clock is put in a zone where it is about noon. */
    @Before
    public void aboutNoon() {
        // The offset is 12 minus the UTC hour. At 03 UTC, for example, the zone becomes
        // "GMT+09:00" and local time reads 12. The offset ranges from +12 down to -11.
        int hour = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));
        // the main thread's cached date format is made anew in that zone
        com.zenmedex.camera.utils.DateUtil.getDateFormat("'zone changed'");
        // The default format is fetched again, so it too is made in the new zone.
        com.zenmedex.camera.utils.DateUtil.getDateFormat(com.zenmedex.camera.utils.DateUtil.DEFAULT_FORMAT);
    }

    @Before
    public void setUp() {
        // Clears the static simulated cameras from any earlier test.
        Camera.reset();
        ClickGuard.open();
        com.zenmedex.camera.utils.SystemLocale.setFilePath(RuntimeEnvironment.getApplication()); // as the splash screen does
        Store store = cloud.server.store;
        Store.User user = store.newUser("13800000001", null, "86", "secret1");
        Constants.access_token = store.newToken(user);
        Store.Device d = store.addDevice(user, "SN1", "Porch", 1);
        // The bean copies the store's device id into lenient JSON, with the device online and
        // authority 0.
        device = new Gson().fromJson("{id:'" + d.id + "',sn:'SN1',dev_name:'Porch',type:1,online:1,authority:0}", DevicesBean.class);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Null when the test never opened the screen.
            controller.pause().stop().destroy();
        }
        // The default zone is process-wide, so it is restored for the tests that follow.
        java.util.TimeZone.setDefault(zone);
    }

    /** A tap as a person makes it: not within 100 ms of the last one (the screen drops those). */
    private static void tap(RulerAcrdActivity ruler, int id) {
        // Pending work is run first. The 110 ms wait then keeps the tap beyond the 100 ms window
        // the screen drops.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        try {
            Thread.sleep(110);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ruler.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private RulerAcrdActivity open() {
        // The screen reads its device from this extra.
        Intent intent = new Intent().putExtra("device_info", device);
        controller = Robolectric.buildActivity(RulerAcrdActivity.class, intent).setup();
        return controller.get();
    }

    /** The cloud tab playing the last of the day's clips (an alarm at 00:40). */
    private RulerAcrdActivity playingCloud() {
        RulerAcrdActivity ruler = open();
        tap(ruler, R.id.tv_cloud_playback);
        // The cloud tab is ready once the player's task reports type 3 and the player runs.
        CloudRule.waitFor(() -> MNJni.GetTaskType(ruler.mnPlayControl.getVideoTaskContext()) == 3 && ruler.mnPlayControl.isRunning());
        return ruler;
    }

    private void cloudClips() {
        // A service end one day ahead keeps the cloud service active. The cloud-states test shows
        // the expired case with a past time.
        cloud.server.store.devices.get("SN1").record.addProperty("cloud_end_time", System.currentTimeMillis() + 86400000L);
        // Alarms at 00:05 and 00:40 plus an upload from 00:20 to 00:30 give the three slots that
        // are checked. The 00:40 alarm is the last one.
        Camera.of("SN1").alarm(0, 8, 0, today(0, 5));
        Camera.of("SN1").alarm(0, 11, 0, today(0, 40));
        Camera.of("SN1").uploadRecording(0, today(0, 20), today(0, 30));
    }

    @Test
    public void cloudPlaybackShowsTheDaysAlarmClipsAndRecordingAndPlaysTheLast() {
        cloudClips();
        RulerAcrdActivity ruler = open();
        tap(ruler, R.id.tv_cloud_playback);

        RulerView view = ruler.findViewById(R.id.ruler_view_cloud);
        CloudRule.waitFor(() -> view.getVedioTimeSlot().size() == 3);
        TextView time = ruler.findViewById(R.id.result_text_cloud);
        // The time text moves to the last clip, at 00:40.
        CloudRule.waitFor(() -> time.getText().toString().contains(" 00:40:"));
        CloudRule.waitFor(() -> MNJni.GetTaskType(ruler.mnPlayControl.getVideoTaskContext()) == 3 && ruler.mnPlayControl.isRunning());

        tap(ruler, R.id.btnDownload); // the playing clip is saved under its alarm's id
        CloudRule.waitFor(() -> ruler.getString(R.string.download_task_suc).equals(ShadowToast.getTextOfLatestToast()));
        // The second alarm added, at 00:40, is the playing clip. Its id ends the saved file's
        // name.
        String id = cloud.server.alarms.alarms.get(1).id;
        assertEquals(1, new java.io.File(Constants.RecordPath).listFiles((d, n) -> n.endsWith(id + ".mp4")).length);
    }

    /** Leaving while the playing clip is being saved ends that download: saved again later, it is downloaded anew. */
    @Test
    public void aSaveLeftUnfinishedIsDownloadedAnewLater() {
        cloudClips();
        RulerAcrdActivity ruler = playingCloud();
        // Clicked directly, with no pause, and the screen is destroyed at once so the download is
        // cut short.
        ruler.findViewById(R.id.btnDownload).performClick();
        controller.pause().stop().destroy(); // left at once
        String id = cloud.server.alarms.alarms.get(1).id;
        // Waits until no file carrying that alarm's id remains, meaning the unfinished download
        // left nothing behind.
        CloudRule.waitFor(() -> new java.io.File(Constants.RecordPath).listFiles((d, n) -> n.contains(id)).length == 0);

        // A new screen replaces the destroyed controller.
        RulerAcrdActivity again = playingCloud();
        tap(again, R.id.btnDownload);
        CloudRule.waitFor(() -> again.getString(R.string.download_task_suc).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Drags the ruler by a time (back in time is to the right). */
    private static void drag(RulerView ruler, long millis) {
        // The drag starts at the centre. The ruler's width spans two hours, and time increases to
        // the left. With w = 1000 px and 15 minutes (900000 ms), for example, to = 500 + 900000 *
        // 1000 / 7200000 = 625 px.
        float w = ruler.getWidth(), from = w / 2, to = from + millis * w / (2 * 3600 * 1000f);
        long t = android.os.SystemClock.uptimeMillis();
        // Down, move and up events are sent 10 ms apart at one height.
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, 10, 0));
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, to, 10, 0));
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, to, 10, 0));
    }

    private RulerAcrdActivity playingCard() {
        // Card recordings run from 00:10 to 00:20 and from 00:30 to 00:35. The screen starts on
        // the later one, at 00:30.
        Camera.of("SN1").recordToCard(0, today(0, 10), today(0, 20), 0);
        Camera.of("SN1").recordToCard(0, today(0, 30), today(0, 35), 8);
        RulerAcrdActivity ruler = open();
        TextView time = ruler.findViewById(R.id.result_text);
        CloudRule.waitFor(() -> time.getText().toString().contains(" 00:30:") && ruler.mnPlayControl.isRunning());
        return ruler;
    }

    private static MNSDK.sim.Task task(RulerAcrdActivity ruler) {
        // Looks up the simulated SDK task behind the player's current context. It is null when
        // there is no task.
        return MNSDK.sim.Task.get(ruler.mnPlayControl.getVideoTaskContext());
    }

    @Test
    public void draggingTheRulerPlaysThatTime() {
        RulerAcrdActivity ruler = playingCard();
        RulerView view = ruler.findViewById(R.id.ruler_view);

        // Drags by the current time minus 00:15, which brings 00:15 to the centre.
        drag(view, view.getCurrentTimeMillis() - today(0, 15));

        TextView time = ruler.findViewById(R.id.result_text);
        // The label shows exactly 00:15:00 first. After that, the task must make progress while it
        // stays within 00:15.
        CloudRule.waitFor(() -> time.getText().toString().endsWith(" 00:15:00"));
        CloudRule.waitFor(() -> task(ruler).progress > 0 && time.getText().toString().contains(" 00:15:"));
    }

    @Test
    public void draggingIntoYesterdayLoadsItAndBackTodayComesFromTheCache() {
        // One card recording at the same hours yesterday.
        Camera.of("SN1").recordToCard(0, today(0, 10) - 86400000L, today(0, 20) - 86400000L, 0);
        RulerAcrdActivity ruler = playingCard();
        RulerView view = ruler.findViewById(R.id.ruler_view);

        // The extra day in the drag reaches yesterday's 00:15.
        drag(view, view.getCurrentTimeMillis() - today(0, 15) + 86400000L);
        // Yesterday's search finds its single slot.
        CloudRule.waitFor(() -> view.getVedioTimeSlot().size() == 1);
        TextView time = ruler.findViewById(R.id.result_text);
        CloudRule.waitFor(() -> time.getText().toString().startsWith(
                com.vallavel.ruler.utils.DateUtils.getDateByCurrentTiem(today(0, 10) - 86400000L)));

        // With the card emptied, two slots on the way back can only come from the earlier search
        // kept in the cache.
        Camera.of("SN1").tfRecords.clear(); // a new search would find nothing now
        drag(view, view.getCurrentTimeMillis() - today(0, 15));
        CloudRule.waitFor(() -> view.getVedioTimeSlot().size() == 2);
    }

    @Test
    public void pickingADayAndTimeGoesThere() {
        // A card recording from 10:00 to 10:30 yesterday, the day the picker will choose.
        Camera.of("SN1").recordToCard(0, today(10, 0) - 86400000L, today(10, 30) - 86400000L, 0);
        RulerAcrdActivity ruler = playingCard();
        tap(ruler, R.id.result_text);
        Intent pick = shadowOf(ruler).getNextStartedActivity();
        assertEquals(com.zenmedex.camera.activity.alarm.TimeSelectActivity.class.getName(), pick.getComponent().getClassName());
        String today = com.vallavel.ruler.utils.DateUtils.getDateByCurrentTiem(today(0, 0));
        // The picker receives only today's date as its list of day keys.
        assertEquals(java.util.Collections.singletonList(today), pick.getStringArrayListExtra("ymd_keys"));

        ActivityController<com.zenmedex.camera.activity.alarm.TimeSelectActivity> c = Robolectric.buildActivity(
                com.zenmedex.camera.activity.alarm.TimeSelectActivity.class, pick).setup();
        com.zenmedex.camera.activity.alarm.TimeSelectActivity select = c.get();
        String yesterday = com.vallavel.ruler.utils.DateUtils.getDateByCurrentTiem(today(0, 0) - 86400000L);
        android.view.View calendar = select.findViewById(R.id.calendarView);
        // Near the start of a month, yesterday can lie in the previous month's page, so the
        // calendar steps back one month first.
        if (calendar.findViewWithTag(yesterday) == null) {
            calendar.findViewById(R.id.calendar_prev).performClick();
        }
        calendar.findViewWithTag(yesterday).performClick();
        ((com.weigan.loopview.LoopView) select.findViewById(R.id.picker_start_hour)).setCurrentPosition(10);
        ((com.weigan.loopview.LoopView) select.findViewById(R.id.picker_start_minute)).setCurrentPosition(5);
        // Confirming sets result code 200, which the test passes back to the playback screen.
        select.findViewById(R.id.tv_ok).performClick();
        assertEquals(200, shadowOf(select).getResultCode());
        c.destroy();

        // Hands the picker's result back, as if the picker had returned.
        shadowOf(ruler).receiveResult(pick, 200, shadowOf(select).getResultIntent());
        TextView time = ruler.findViewById(R.id.result_text);
        // The label must read yesterday at 10:05:01.
        CloudRule.waitFor(() -> time.getText().toString().equals(yesterday + " 10:05:01"));
        // Yesterday's single recording is loaded onto the ruler.
        CloudRule.waitFor(() -> ((RulerView) ruler.findViewById(R.id.ruler_view)).getVedioTimeSlot().size() == 1);
    }

    @Test
    public void speedChangesThePlaybackRate() {
        RulerAcrdActivity ruler = playingCard();
        tap(ruler, R.id.tv_quick_view);
        android.widget.PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<android.view.View> twice = new ArrayList<>();
        // Finds the double-speed entry in the popup by its label text.
        speeds.getContentView().findViewsWithText(twice, ruler.getString(R.string.two_speed_play), android.view.View.FIND_VIEWS_WITH_TEXT);
        twice.get(0).performClick();
        // The speed is applied to the SDK task at once, and the button's tag records it.
        assertEquals(2f, task(ruler).rate, 0f);
        assertEquals("2", ruler.findViewById(R.id.tv_quick_view).getTag());
    }

    @Test
    public void downloadingAClipSavesIt() {
        RulerAcrdActivity ruler = playingCard();
        tap(ruler, R.id.btnDownload);
        android.widget.PopupWindow lengths = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<android.view.View> oneMinute = new ArrayList<>();
        // Picks the one-minute length from the download popup, again by its label.
        lengths.getContentView().findViewsWithText(oneMinute, ruler.getString(R.string.tv_download_minutes, 1), android.view.View.FIND_VIEWS_WITH_TEXT);
        oneMinute.get(0).performClick();

        CloudRule.waitFor(() -> ruler.getString(R.string.download_task_suc).equals(ShadowToast.getTextOfLatestToast()));
        java.io.File[] saved = new java.io.File(Constants.RecordPath).listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, saved.length);
        // The saved clip must hold more than 1000 bytes.
        assertTrue(saved[0].length() > 1000);
    }

    @Test
    public void recordingScreenshotAndSoundDuringPlayback() {
        RulerAcrdActivity ruler = playingCard();
        tap(ruler, R.id.btnVideoTape);
        assertEquals(ruler.getString(R.string.task_videoing), ShadowToast.getTextOfLatestToast());
        // While recording, back is refused with the recording warning instead of closing the
        // screen.
        tap(ruler, R.id.btn_back_video); // not while recording
        assertEquals(ruler.getString(R.string.task_revideoing), ShadowToast.getTextOfLatestToast());
        // Uses the live test's helper, which reads the same record folder.
        CloudRule.waitFor(() -> LivePlayActivityTest.recorded() > 1000); // some frames are in the file
        tap(ruler, R.id.btnVideoTape);
        CloudRule.waitFor(() -> ruler.getString(R.string.task_videosucc).equals(ShadowToast.getTextOfLatestToast()));

        tap(ruler, R.id.btnVoice);
        assertEquals("on", ruler.findViewById(R.id.btnVoice).getTag());

        android.view.View shot = ruler.findViewById(R.id.btnCot);
        long t = android.os.SystemClock.uptimeMillis();
        // The screenshot button is pressed with touch down and up events, 50 ms apart.
        shot.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        shot.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        CloudRule.waitFor(() -> ruler.getString(R.string.screenshot_success).equals(ShadowToast.getTextOfLatestToast()));
        // With recording stopped, back now closes the screen.
        tap(ruler, R.id.btn_back_video);
        CloudRule.waitFor(ruler::isFinishing);
    }

    @Test
    public void aRecordersChannelIsSwitched() {
        // The device becomes a type 4 recorder with 4 channels, replaced before the screen opens.
        device = new Gson().fromJson("{id:'" + device.getId() + "',sn:'SN1',dev_name:'Recorder',type:4,online:1,authority:0,channels:4}", DevicesBean.class);
        Camera.of("SN1").channels = 4;
        // Channel index 2 is the third channel, shown as label 3 in the popup and reported as
        // channel 2 by the task.
        Camera.of("SN1").recordToCard(2, today(0, 40), today(0, 45), 0);
        RulerAcrdActivity ruler = playingCard();

        tap(ruler, R.id.tv_channel_name);
        android.widget.PopupWindow channels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<android.view.View> third = new ArrayList<>();
        channels.getContentView().findViewsWithText(third, ruler.getString(R.string.set_channel_no_name, 3), android.view.View.FIND_VIEWS_WITH_TEXT);
        third.get(0).performClick();

        TextView time = ruler.findViewById(R.id.result_text);
        CloudRule.waitFor(() -> task(ruler) != null && task(ruler).channel == 2 && time.getText().toString().contains(" 00:40:"));
        assertEquals(ruler.getString(R.string.set_channel_no_name, 3), ((TextView) ruler.findViewById(R.id.tv_channel_name)).getText().toString());
        // Only the third channel's 00:40 to 00:45 recording is on the ruler; channel 0's two
        // recordings are gone.
        assertEquals(1, ((RulerView) ruler.findViewById(R.id.ruler_view)).getVedioTimeSlot().size());
    }

    @Test
    public void cardStatesNoCardNeedsFormatAndNoRecordings() {
        TextView tip;
        // Without a card, the tip says none is inserted, and the go button leads to help for that
        // device.
        Camera.of("SN1").tfCard = false;
        RulerAcrdActivity ruler = open();
        tip = ruler.findViewById(R.id.tv_alarm_tip);
        CloudRule.waitFor(() -> ruler.getString(R.string.tv_tf_not_been_inserted).equals(tip.getText().toString()));
        tap(ruler, R.id.tv_btn_go); // help
        Intent help = shadowOf(ruler).getNextStartedActivity();
        assertEquals(com.zenmedex.camera.activity.adddev.DevHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("SN1", help.getStringExtra("deviceSn"));
        // Each state opens a new screen, so the previous one is destroyed first.
        controller.pause().stop().destroy();

        Camera.of("SN1").tfCard = true;
        // A card that needs formatting turns the go button into a link to the card settings.
        Camera.of("SN1").tfState = "NeedFormat";
        RulerAcrdActivity format = open();
        TextView go = format.findViewById(R.id.tv_btn_go);
        CloudRule.waitFor(() -> format.getString(R.string.tv_tf_backplay_tf_format).equals(go.getText().toString()));
        tap(format, R.id.tv_btn_go);
        assertEquals(com.zenmedex.camera.activity.devconfiguration.DevSetTFActivity.class.getName(),
                shadowOf(format).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();

        // A working card with no recordings today shows the no-recordings tip.
        Camera.of("SN1").tfState = "Normal";
        RulerAcrdActivity empty = open();
        TextView none = empty.findViewById(R.id.tv_alarm_tip);
        CloudRule.waitFor(() -> empty.getString(R.string.tv_no_card_recording_information_on_the_day).equals(none.getText().toString()));
    }

    @Test
    public void draggingTheCloudRulerJumpsIntoTheDaysRecording() {
        // The service is active, with an upload from 00:10 to 00:30 and an alarm at 00:40, which
        // is where the cloud tab starts.
        cloud.server.store.devices.get("SN1").record.addProperty("cloud_end_time", System.currentTimeMillis() + 86400000L);
        Camera.of("SN1").uploadRecording(0, today(0, 10), today(0, 30));
        Camera.of("SN1").alarm(0, 8, 0, today(0, 40));
        RulerAcrdActivity ruler = open();
        tap(ruler, R.id.tv_cloud_playback);
        TextView time = ruler.findViewById(R.id.result_text_cloud);
        CloudRule.waitFor(() -> time.getText().toString().contains(" 00:40:") && ruler.mnPlayControl.isRunning());

        RulerView view = ruler.findViewById(R.id.ruler_view_cloud);
        // Dragging to 00:20 lands inside the uploaded recording, which is played as a 24-hour
        // recording.
        drag(view, view.getCurrentTimeMillis() - today(0, 20));

        CloudRule.waitFor(() -> time.getText().toString().contains(" 00:20:") && ruler.mnPlayControl.is24RecordPlay()
                && ruler.mnPlayControl.isRunning());
    }

    @Test
    public void quickBrowseShowsTheDaysAlarmPicturesAndSavesThemAsAVideo() {
        cloud.server.store.devices.get("SN1").record.addProperty("cloud_end_time", System.currentTimeMillis() + 86400000L);
        // Three alarms today give the quick-browse dialog its pictures.
        for (int minute : new int[]{5, 20, 40}) {
            Camera.of("SN1").alarm(0, 8, 0, today(0, minute));
        }
        RulerAcrdActivity ruler = open();
        tap(ruler, R.id.tv_cloud_playback);
        CloudRule.waitFor(() -> ruler.mnPlayControl.isRunning());

        tap(ruler, R.id.tv_quick_view_cloud);
        // The dialog may show after the tap returns, so the test waits for it.
        CloudRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.zenmedex.camera.widget.QuickBrowseDialog);
        android.app.Dialog quick = ShadowDialog.getLatestDialog();
        TextView play = quick.findViewById(R.id.tv_quick_play);
        // The test waits for the play button to read the replay label. After that, a picture must
        // be on show.
        CloudRule.waitFor(() -> ruler.getString(R.string.tv_quick_replay).equals(play.getText().toString()));
        assertTrue(((android.widget.ImageView) quick.findViewById(R.id.iv_quick_per)).getDrawable() != null);

        // Saving the pictures produces exactly one mp4 in the record folder.
        quick.findViewById(R.id.tv_quick_save).performClick();
        CloudRule.waitFor(() -> ruler.getString(R.string.download_task_suc).equals(ShadowToast.getTextOfLatestToast()));
        java.io.File[] saved = new java.io.File(Constants.RecordPath).listFiles((d, n) -> n.endsWith(".mp4"));
        assertEquals(1, saved.length);

        quick.findViewById(R.id.tv_quick_share).performClick();
        // Sharing starts an activity, checked to be a chooser.
        CloudRule.waitFor(() -> shadowOf(ruler).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(ruler).getNextStartedActivity().getAction());
    }

    @Test
    public void cloudStatesNotReceivedExpiredAndNoClipsThatDay() {
        // The store device has no service end time yet, so the cloud tab offers to receive the
        // service.
        Store.Device d = cloud.server.store.devices.get("SN1");
        RulerAcrdActivity ruler = open();
        tap(ruler, R.id.tv_cloud_playback);
        TextView go = ruler.findViewById(R.id.tv_btn_go);
        CloudRule.waitFor(() -> ruler.getString(R.string.cloud_go_receive).equals(go.getText().toString()));
        tap(ruler, R.id.tv_btn_go);
        Intent receive = shadowOf(ruler).getNextStartedActivity();
        // The go button opens a screen with isReceive set.
        assertTrue(receive.getBooleanExtra("isReceive", false));
        controller.pause().stop().destroy();

        // A service that ended one second ago counts as expired. The go button then opens the shop
        // with service type 1.
        d.record.addProperty("cloud_end_time", System.currentTimeMillis() - 1000);
        RulerAcrdActivity expired = open();
        tap(expired, R.id.tv_cloud_playback);
        TextView tip = expired.findViewById(R.id.tv_alarm_tip);
        CloudRule.waitFor(() -> expired.getString(R.string.cloud_service_has_expired).equals(tip.getText().toString()));
        tap(expired, R.id.tv_btn_go);
        Intent buy = shadowOf(expired).getNextStartedActivity();
        assertEquals(com.zenmedex.camera.activity.personal.ShopWebActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("serviceType", 0));
        controller.pause().stop().destroy();

        // An active service with no alarms or uploads today shows the no-videos tip.
        d.record.addProperty("cloud_end_time", System.currentTimeMillis() + 86400000L);
        RulerAcrdActivity pictures = open();
        tap(pictures, R.id.tv_cloud_playback);
        TextView only = pictures.findViewById(R.id.tv_alarm_tip);
        CloudRule.waitFor(() -> pictures.getString(R.string.tv_no_videos_uploaded_that_day).equals(only.getText().toString()));
    }

    @Test
    public void cardPlaybackShowsTheDaysRecordingsAndPlaysTheLast() {
        Camera.of("SN1").recordToCard(0, today(0, 10), today(0, 20), 0);
        Camera.of("SN1").recordToCard(0, today(0, 30), today(0, 35), 8);

        RulerAcrdActivity ruler = open();

        RulerView view = ruler.findViewById(R.id.ruler_view);
        // Both card recordings appear as slots before the later one is played.
        CloudRule.waitFor(() -> view.getVedioTimeSlot().size() == 2);
        TextView time = ruler.findViewById(R.id.result_text);
        CloudRule.waitFor(() -> time.getText().toString().contains(" 00:30:"));
        // Card playback runs as task type 1, where the cloud tab's task is type 3.
        CloudRule.waitFor(() -> MNJni.GetTaskType(ruler.mnPlayControl.getVideoTaskContext()) == 1);
    }

    @Test
    public void theCloudsDaysWithAlarmsAreMarkedInTheDayPicker() {
        cloud.server.store.devices.get("SN1").record.addProperty("cloud_end_time", System.currentTimeMillis() + 86400000L);
        // One alarm three days ago and one today. Only the earlier day's colour is checked.
        Camera.of("SN1").alarm(0, 8, 0, today(0, 5) - 3 * 86400000L);
        Camera.of("SN1").alarm(0, 8, 0, today(0, 40));
        RulerAcrdActivity ruler = open();
        tap(ruler, R.id.tv_cloud_playback);
        CloudRule.waitFor(() -> ruler.mnPlayControl.isRunning());

        tap(ruler, R.id.result_text_cloud);
        Intent pick = shadowOf(ruler).getNextStartedActivity();
        // The cloud tab opens the picker with cloud_video set.
        assertTrue(pick.getBooleanExtra("cloud_video", false));
        ActivityController<com.zenmedex.camera.activity.alarm.TimeSelectActivity> c = Robolectric.buildActivity(
                com.zenmedex.camera.activity.alarm.TimeSelectActivity.class, pick).setup();
        android.view.View calendar = c.get().findViewById(R.id.calendarView);
        String before = com.vallavel.ruler.utils.DateUtils.getDateByCurrentTiem(today(0, 0) - 3 * 86400000L);
        // Three days back can fall in the previous month, so the calendar steps back when that day
        // is not on the current page.
        if (calendar.findViewWithTag(before) == null) {
            calendar.findViewById(R.id.calendar_prev).performClick();
        }
        int blue = ruler.getResources().getColor(R.color.style_blue_2_color); // the day with alarms, asked of the cloud
        // The marking arrives after the cloud answers, so the test waits for that day's text to
        // turn the alarm colour.
        CloudRule.waitFor(() -> ((TextView) calendar.findViewWithTag(before)).getCurrentTextColor() == blue);
        c.destroy();
    }
}
