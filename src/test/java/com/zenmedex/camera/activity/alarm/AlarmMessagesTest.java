/*
 * Tests of the alarm messages on real activities built by Robolectric. They cover the home
 * screen's messages tab with its device, day and kind filters and paging by twenty, and the alarm
 * play screen with playback, reading, deleting, saving and sharing. They also cover a push that
 * opens its alarm, the live view's alarm popup, and the screens for a missing package and an
 * encrypted picture. Before each test a fresh user is logged into the stubbed cloud with two
 * online devices, SN1 named Porch and SN2 named Garden. Alarms are created on the simulated
 * cameras, and results are polled with CloudRule.waitFor because the cloud, player and downloads
 * finish outside the test's own steps. Every controller built goes into opened so the After method
 * can tear it down.
 */
package com.zenmedex.camera.activity.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmedex.camera.ClickGuard;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.adapter.AlarmsFrgAdapter;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.utils.Constants;
import com.prilalix.player.PrilaLixPlayControl;
import com.zenmedex.cloudstub.AlarmApi;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class AlarmMessagesTest {

    /**
     * The rule provides cloud.server, whose store and alarm list the tests both seed and inspect.
     */
    @Rule
    public CloudRule cloud = new CloudRule();
    /**
     * Each activity controller built by a test is kept here so close() can end it after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Store store;
    /**
     * Captured once, so alarm times and package end times are all relative to the same moment;
     * 86400000 ms is one day.
     */
    private long now = System.currentTimeMillis();

    @Before
    public void login() {
        // Simulated camera state from an earlier test is cleared before new alarms are added.
        Camera.reset();
        ClickGuard.open();
        com.zenmedex.camera.utils.SystemLocale.setFilePath(RuntimeEnvironment.getApplication()); // as the splash screen does
        store = cloud.server.store;
        Store.User user = store.newUser("13800000001", null, "86", "secret1");
        // The app's requests read the token and user id from these static fields, so they must be
        // set before any screen opens.
        Constants.access_token = store.newToken(user);
        Constants.USER_ID = user.id;
        for (String sn : new String[]{"SN1", "SN2"}) {
            Store.Device d = store.addDevice(user, sn, sn.equals("SN1") ? "Porch" : "Garden", 1);
            // Both devices start online, with a cloud package ending one day after now; the
            // package and encryption tests change these records.
            d.record.addProperty("online", 1);
            d.record.addProperty("cloud_end_time", now + 86400000L);
        }
    }

    @After
    public void close() {
        // Screens are ended through pause, stop and destroy in lifecycle order.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** A camera's one alarm, opened from the messages tab and playing. */
    private CloudPlayActivity playingOneAlarm() {
        // A single SN1 alarm a minute old makes the list's only row, so the first row opened is
        // this one.
        Camera.of("SN1").alarm(0, 8, 0, now - 60000);
        HomeActivity home = messages();
        CloudRule.waitFor(() -> count(home) == 1);
        CloudPlayActivity play = openFirst(home);
        PrilaLixPlayControl player = play.findViewById(R.id.mn_play_control);
        CloudRule.waitFor(player::isRunning);
        return play;
    }

    private static RecyclerView list(HomeActivity home) {
        return home.findViewById(R.id.alarm_msg_recycler);
    }

    private HomeActivity messages() {
        // setup runs create, start and resume, so the home screen starts loading at once.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(c);
        HomeActivity home = c.get();
        // The device list holding both devices shows the login data has loaded before the messages
        // tab is opened.
        CloudRule.waitFor(() -> ((RecyclerView) home.findViewById(R.id.camera_recycler)).getAdapter().getItemCount() == 2);
        home.findViewById(R.id.home_tab_msg).performClick();
        // The tab switch posts work to the main looper, which must run before the list exists.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Opens SN1's live view, its alarm tab and the popup of its first alarm; gives the live view. */
    private com.zenmedex.camera.activity.homepage.LivePlayActivity livePopup() {
        HomeActivity home = messages();
        CloudRule.waitFor(() -> count(home) == 1);
        // The device is taken from the cached, sorted device list that the home screen wrote,
        // index 0.
        com.zenmedex.camera.base.DevicesBean device = com.zenmedex.camera.bean.DevListSortBean.readSerializableObject().getDevices().get(0);
        ActivityController<com.zenmedex.camera.activity.homepage.LivePlayActivity> c = Robolectric.buildActivity(
                com.zenmedex.camera.activity.homepage.LivePlayActivity.class, new Intent().putExtra("device_info", device)).setup();
        opened.add(c);
        com.zenmedex.camera.activity.homepage.LivePlayActivity live = c.get();
        tap(live, R.id.tv_tab_live_news);
        com.zenmedex.camera.views.Tab_AlarmControlView tab = live.findViewById(R.id.tab_AlarmControlView);
        // The alarm tab loads asynchronously; the looper then runs so its rows are laid out before
        // the first one is clicked.
        CloudRule.waitFor(tab::hadAlarms);
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) tab.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Only PlayCloudAlarmDlg counts as the popup, since other dialogs may be the latest one.
        CloudRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.zenmedex.camera.widget.media.PlayCloudAlarmDlg);
        return live;
    }

    /** Taps the view with this tag or text in the popup that opened last. */
    private static void pick(Object tagOrText) {
        // The tag is tried first, with a fallback to the first view whose text contains the value.
        // A non-String argument with no tag match fails the cast, and no match at all makes
        // found.get(0) throw.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View row = popup.getContentView().findViewWithTag(tagOrText);
        if (row == null) {
            ArrayList<View> found = new ArrayList<>();
            popup.getContentView().findViewsWithText(found, (String) tagOrText, View.FIND_VIEWS_WITH_TEXT);
            row = found.get(0);
        }
        row.performClick();
        // Running the looper lets the selection's reload be posted before the caller polls the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then the main looper runs (ButterKnife's click guard opens again there). */
    static void tap(android.app.Activity activity, int id) {
        // Package-private so other tests in this package can use the same tap.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(HomeActivity home) {
        // Pending adapter updates are posted to the main looper, so it runs before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return list(home).getAdapter().getItemCount();
    }

    private static String today() {
        // Formatted as year-month-day with US digits in the default time zone, to match how the
        // day filter lists today.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
    }

    @Test
    public void messagesTabListsAlarmsAndFiltersThemByDeviceDayAndKind() {
        // There are four alarms: SN1 three days ago and a minute ago, and SN2 thirty and ten
        // seconds ago. Filtering to SN1 leaves 2, to today leaves 1, and the human kind leaves 0,
        // since the one remaining alarm is kind 8 and not human.
        Camera.of("SN1").alarm(0, 8, 0, now - 3 * 86400000L);
        Camera.of("SN1").alarm(0, 8, 0, now - 60000);
        Camera.of("SN2").alarm(0, 11, 0, now - 30000);
        Camera.of("SN2").alarm(0, 8, 0, now - 10000);

        HomeActivity home = messages();
        CloudRule.waitFor(() -> count(home) == 4);

        home.findViewById(R.id.tv_filter_dev).performClick();
        pick("SN1");
        CloudRule.waitFor(() -> count(home) == 2);
        home.findViewById(R.id.tv_filter_time).performClick();
        pick(today());
        CloudRule.waitFor(() -> count(home) == 1);
        home.findViewById(R.id.tv_filter_type).performClick();
        pick(home.getString(R.string.tv_alarm_type_human));
        CloudRule.waitFor(() -> count(home) == 0);
        // With nothing left, the empty placeholder must be shown.
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_no_alarms).getVisibility());
    }

    /** Taps the first alarm of the messages tab and opens the screen it starts. */
    private CloudPlayActivity openFirst(HomeActivity home) {
        // The row's click starts the play screen; its Intent is taken from the shadow and reused
        // so the real extras reach the screen.
        list(home).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CloudPlayActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CloudPlayActivity> c = Robolectric.buildActivity(CloudPlayActivity.class, next).setup();
        opened.add(c);
        return c.get();
    }

    private AlarmApi.Alarm alarm(String sn) {
        // The first alarm in the server's list with this serial is returned, or null when there is
        // none, which is how deletion is checked.
        for (AlarmApi.Alarm a : cloud.server.alarms.alarms) {
            if (a.sn.equals(sn)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void openingAnAlarmPlaysItsClipAndMarksItReadAndTheNextOneToo() {
        // The SN1 alarm is a minute old and SN2's two minutes old, so row 0 is SN1 (Porch) and row
        // 1 is SN2 (Garden).
        Camera.of("SN1").alarm(0, 8, 0, now - 60000);
        Camera.of("SN2").alarm(0, 8, 0, now - 120000);
        HomeActivity home = messages();
        CloudRule.waitFor(() -> count(home) == 2);

        CloudPlayActivity play = openFirst(home);

        PrilaLixPlayControl player = play.findViewById(R.id.mn_play_control);
        // The task type and running state are both required before reading is checked, so the clip
        // has actually started.
        CloudRule.waitFor(() -> MNJni.GetTaskType(player.getVideoTaskContext()) == 3 && player.isRunning());
        CloudRule.waitFor(() -> alarm("SN1").readBy.contains(Constants.USER_ID));
        assertEquals("Porch", ((TextView) play.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView others = play.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 of the play screen's own list is SN2's alarm; choosing it switches the title and
        // marks that alarm read too.
        others.findViewHolderForAdapterPosition(1).itemView.performClick();
        CloudRule.waitFor(() -> alarm("SN2").readBy.contains(Constants.USER_ID) && player.isRunning());
        assertEquals("Garden", ((TextView) play.findViewById(R.id.tv_title)).getText().toString());

        // tapLater is used because this tap follows the row tap closely and would otherwise be
        // dropped.
        tapLater(play, R.id.iv_realplayer_fullscreen);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
    }

    @Test
    public void aPushOpensItsAlarm() {
        Camera.of("SN1").alarm(0, 8, 0, now - 120000);
        Camera.of("SN1").alarm(0, 11, 0, now - 60000);
        // The pushed alarm is the first one added, the older of the two; only it may become read.
        AlarmApi.Alarm pushed = cloud.server.alarms.alarms.get(0);
        com.zenmedex.camera.bean.PushInfoBean push = new com.zenmedex.camera.bean.PushInfoBean();
        push.setAlarmId(pushed.id);
        push.setDeviceSn("SN1");
        push.setAlarmType("8");

        // the tap opens the splash screen (PushReceiverTools), which hands its extras to home
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("push_info", push)).setup();
        opened.add(home);
        // Given the push extra, the home screen at once starts the play screen, whose Intent is
        // taken and built here.
        ActivityController<CloudPlayActivity> c = Robolectric.buildActivity(CloudPlayActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        opened.add(c);
        CloudPlayActivity play = c.get();

        CloudRule.waitFor(() -> pushed.readBy.contains(Constants.USER_ID));
        PrilaLixPlayControl player = play.findViewById(R.id.mn_play_control);
        CloudRule.waitFor(player::isRunning);
        // The other SN1 alarm stays unread, so opening from a push marks only the pushed alarm.
        assertTrue(cloud.server.alarms.alarms.get(1).readBy.isEmpty());
    }

    private static int messageIcon(RecyclerView devices, int row) {
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView msg = devices.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_menu_msg);
        // The relative drawables come as start, top, end and bottom, so index 1 is the icon above
        // the text. The shadow gives the resource id it was created from.
        return shadowOf(msg.getCompoundDrawablesRelative()[1]).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void aDeviceRowsAlarmStripOpensItsAlarms() {
        Camera.of("SN2").alarm(0, 8, 0, now - 60000);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(c);
        HomeActivity home = c.get();
        RecyclerView devices = home.findViewById(R.id.camera_recycler);
        CloudRule.waitFor(() -> devices.getAdapter().getItemCount() == 2);
        CloudRule.waitFor(() -> messageIcon(devices, 1) == R.mipmap.home_list_btn_news_remind); // SN2's alarm is unread
        // SN1 has no alarm, so its row keeps the plain message icon.
        assertEquals(R.mipmap.home_list_btn_news, messageIcon(devices, 0));

        // The message button opens the row's alarm strip, which loads asynchronously and may
        // rebind the row, so the holder is looked up again on each poll.
        devices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.menu_msg).performClick();
        CloudRule.waitFor(() -> {
            RecyclerView.ViewHolder row = devices.findViewHolderForAdapterPosition(1);
            RecyclerView strip = row == null ? null : row.itemView.findViewById(R.id.alarm_recycler);
            return strip != null && strip.getVisibility() == View.VISIBLE && strip.getAdapter() != null
                    && strip.getAdapter().getItemCount() == 1;
        });
        RecyclerView strip = devices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.alarm_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_alarm_image).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CloudPlayActivity.class.getName(), next.getComponent().getClassName());
        // The play screen is handed the alarm itself as selectAlarm, and its id must be SN2's.
        assertEquals(alarm("SN2").id, ((AlarmsBean) next.getSerializableExtra("selectAlarm")).getAlarmId());
    }

    @Test
    public void aClipIsSavedOnce() {
        CloudPlayActivity play = playingOneAlarm();

        // The second tap comes while the first save is still running and is answered with
        // already_download_task. Once the save succeeds, a third tap finds the file already there.
        tap(play, R.id.tv_download_it);
        tap(play, R.id.tv_download_it);
        assertEquals(play.getString(R.string.already_download_task), ShadowToast.getTextOfLatestToast());
        CloudRule.waitFor(() -> play.getString(R.string.dy_succ).equals(ShadowToast.getTextOfLatestToast()));
        tap(play, R.id.tv_download_it);
        CloudRule.waitFor(() -> play.getString(R.string.file_already_exists).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap as a person makes it: the screen has had its moment, and the player drops a tap within 100 ms of the last. */
    private static void tapLater(android.app.Activity activity, int id) {
        tapLater(activity.findViewById(id));
    }

    private static void tapLater(View view) {
        // Both the looper's clock and real time move on by 110 ms, so the gap passes 100 ms
        // whichever clock the check reads.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(110));
        try {
            Thread.sleep(110);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting the tap come early.
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingThePlayingClipKeepsItPlaying() {
        CloudPlayActivity play = playingOneAlarm();
        PrilaLixPlayControl player = play.findViewById(R.id.mn_play_control);
        View video = play.findViewById(R.id.glsf_view);
        long t = android.os.SystemClock.uptimeMillis();

        // A down and an up 50 ms apart at the same point make a plain tap on the video surface;
        // after it the clip must still be running.
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        video.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isRunning());
    }

    @Test
    public void aClipPausesResumesAndPlaysAgainAfterItsEnd() {
        CloudPlayActivity play = playingOneAlarm();
        PrilaLixPlayControl player = play.findViewById(R.id.mn_play_control);
        // The simulated task behind the player's handle is kept so a later task can be told apart
        // from it by identity.
        MNSDK.sim.Task clip = MNSDK.sim.Task.get(player.getVideoTaskContext());

        tapLater(play, R.id.tool_play);
        CloudRule.waitFor(() -> clip.paused && !player.isRunning());
        tapLater(play, R.id.tool_play);
        CloudRule.waitFor(() -> !clip.paused && player.isRunning());

        clip.rate = 4f; // the rest of the clip goes by faster
        // At the clip's end the play button is tagged finished. Tapping it then starts a new task,
        // not a resume of this one.
        CloudRule.waitFor(() -> "finished".equals(play.findViewById(R.id.tool_play).getTag()));
        tapLater(play, R.id.tool_play);
        CloudRule.waitFor(() -> player.isRunning() && MNSDK.sim.Task.get(player.getVideoTaskContext()) != clip);
    }

    @Test
    public void deletingAfterConfirmRemovesTheAlarmAndPlaysTheNext() {
        // SN2's alarm is newer, so it is row 0 and the one opened and deleted; the screen then
        // plays SN1's, titled Porch.
        Camera.of("SN1").alarm(0, 8, 0, now - 60000);
        Camera.of("SN2").alarm(0, 8, 0, now - 30000);
        HomeActivity home = messages();
        CloudRule.waitFor(() -> count(home) == 2);
        CloudPlayActivity play = openFirst(home);

        tap(play, R.id.iv_del);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The delete is only sent after the confirm dialog's positive button.
        confirm.findViewById(R.id.btn_alert_pos).performClick();

        CloudRule.waitFor(() -> play.getString(R.string.deleted_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, alarm("SN2"));
        assertEquals("Porch", ((TextView) play.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void savingAndSharingAnAlarmClip() {
        CloudPlayActivity play = playingOneAlarm();

        tap(play, R.id.tv_download_it);
        CloudRule.waitFor(() -> play.getString(R.string.dy_succ).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one mp4 whose name contains the alarm id must be in RecordPath. listFiles
        // returns null if the folder does not exist.
        java.io.File[] saved = new java.io.File(Constants.RecordPath).listFiles((d, n) -> n.contains(alarm("SN1").id) && n.endsWith(".mp4"));
        assertEquals(1, saved.length);

        tap(play, R.id.tv_share_it);
        Intent share = shadowOf(play).getNextStartedActivity();
        // Sharing goes through the system chooser rather than a single app.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
    }

    /** The popup's playing task (a private handle of the dialog). */
    private static long popupTask(android.app.Dialog popup) {
        try {
            // getDeclaredField looks only at the dialog's own runtime class, not its superclasses;
            // any reflection failure becomes an AssertionError.
            java.lang.reflect.Field f = popup.getClass().getDeclaredField("lVideoTaskContext");
            f.setAccessible(true);
            return (Long) f.get(popup);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void liveViewsAlarmTabPlaysAnAlarmInItsPopup() {
        Camera.of("SN1").alarm(0, 8, 0, now - 60000);
        com.zenmedex.camera.activity.homepage.LivePlayActivity live = livePopup();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        CloudRule.waitFor(() -> popup.isShowing() && popup.findViewById(R.id.tv_task_tip).getVisibility() == View.GONE); // the first frame
        // Opening the alarm in the popup marks it read for this user, as the play screen does.
        CloudRule.waitFor(() -> alarm("SN1").readBy.contains(Constants.USER_ID));

        // The popup's task is fetched after the first frame, so pausing and resuming can be
        // checked on the task itself.
        MNSDK.sim.Task clip = MNSDK.sim.Task.get(popupTask(popup));
        tapLater(popup.findViewById(R.id.iv_RePlay)); // pause
        CloudRule.waitFor(() -> clip.paused);
        tapLater(popup.findViewById(R.id.iv_RePlay)); // and on
        CloudRule.waitFor(() -> !clip.paused);

        String id = alarm("SN1").id;
        View save = popup.findViewById(R.id.tv_download_it);
        assertTrue(save.isShown() && popup.findViewById(R.id.tv_share_it).isShown());
        tapLater(save); // the clip is saved
        // The save counts as done only when recording has stopped and an mp4 with the alarm id is
        // in RecordPath.
        CloudRule.waitFor(() -> !MNSDK.Mp4RecordManager.getInstance().isRecording()
                && new com.zenmedex.camera.tools.AlbumTools().getContainsFile(Constants.RecordPath, "mp4", id) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(save.isShown() && !popup.findViewById(R.id.circleProgress).isShown()); // the progress is gone, the buttons stay
        tapLater(popup.findViewById(R.id.tv_share_it));
        // peek waits without consuming the started Intent, which the next line then takes.
        CloudRule.waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(live).getNextStartedActivity().getAction());
    }

    /** A save still running when the popup closes ends with it: its download task is destroyed. */
    @Test
    public void closingThePopupDuringASaveEndsTheDownload() throws Exception {
        Camera.of("SN1").alarm(0, 8, 0, now - 60000);
        livePopup();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        CloudRule.waitFor(() -> popup.isShowing() && popup.findViewById(R.id.tv_task_tip).getVisibility() == View.GONE); // the first frame

        tapLater(popup.findViewById(R.id.tv_download_it));
        // The download handle is read right after the tap, while the save is still recording, as
        // asserted next.
        java.lang.reflect.Field f = popup.getClass().getDeclaredField("lCloudVideoDownTaskContext");
        f.setAccessible(true);
        long download = (Long) f.get(popup);
        assertTrue(MNSDK.sim.Task.get(download) != null && MNSDK.Mp4RecordManager.getInstance().isRecording()); // saving
        popup.dismiss();
        // Dismissing the popup must make the simulated download task go away.
        CloudRule.waitFor(() -> MNSDK.sim.Task.get(download) == null);
    }

    /** A late device picture asked for by another alarm's popup is neither shown nor saved as this alarm's. */
    @Test
    public void anotherAlarmsLatePictureIsNotSavedAsThisOne() {
        store.devices.get("SN1").record.add("support_ability",
                com.google.gson.JsonParser.parseString("{fourgAbility:{fourgEnable:1}}")); // its pictures are on its card
        Camera.of("SN1").alarm(0, 8, 0, now - 60000);
        livePopup();
        android.app.Dialog popup = ShadowDialog.getLatestDialog();
        String id = alarm("SN1").id;
        CloudRule.waitFor(() -> popup.isShowing() && !"".equals(com.zenmedex.camera.utils.SharedPreferUtils.read("ddeye", id, ""))); // its own picture came

        byte[] other = Camera.of("SN2").snapshot(now); // the picture of an alarm whose popup has closed
        // Every registered download listener gets SN2's picture under another id, as a late reply
        // would arrive.
        MNSDK.MNDownloadProcessor.getInstance().each(l -> l.OnPicDownloadData("SN2", 0, other, other.length, "999"));
        tapLater(popup.findViewById(R.id.tv_download_it));
        // The saved bitmap found by alarm id is compared with the picture stored under the alarm
        // id in preferences.
        java.io.File saved = new com.zenmedex.camera.tools.AlbumTools().getContainsFile(Constants.ImagePath, "bmp", id);
        byte[] own = com.zenmedex.camera.utils.FileUtil.readFile(new java.io.File(com.zenmedex.camera.utils.SharedPreferUtils.read("ddeye", id, "")));
        org.junit.Assert.assertArrayEquals(own, com.zenmedex.camera.utils.FileUtil.readFile(saved)); // its own picture, not the other
        // The two pictures must differ, or the comparison above could pass with the wrong picture
        // saved.
        assertTrue(!java.util.Arrays.equals(own, other));
    }

    @Test
    public void anAlarmWithoutAPackageOffersOneAndQuickCallIsATapAway() {
        Store.Device d = store.devices.get("SN1");
        // Without the cloud package and with the picture package one day expired, the play screen
        // shows the no-package layout.
        d.record.remove("cloud_end_time");
        d.record.addProperty("picture_end_time", now - 86400000L);
        Camera.of("SN1").alarm(0, 8, 0, now - 60000);
        HomeActivity home = messages();
        CloudRule.waitFor(() -> count(home) == 1);
        CloudPlayActivity play = openFirst(home);

        CloudRule.waitFor(() -> play.findViewById(R.id.rl_no_packge_lay).getVisibility() == View.VISIBLE);
        tap(play, R.id.tv_packg_btn);
        Intent buy = shadowOf(play).getNextStartedActivity();
        assertEquals(com.zenmedex.camera.activity.personal.ShopWebActivity.class.getName(), buy.getComponent().getClassName());
        // The shop screen is given the store's device id so it can offer a package for that
        // device.
        assertEquals(d.id, buy.getStringExtra("deviceId"));
        tap(play, R.id.tv_one_touch_call);
        assertEquals(com.zenmedex.camera.activity.personal.QuickCallActivity.class.getName(),
                shadowOf(play).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app's alarm-picture downloads and decryptions (its rows' too) have ended, and none started in 200 ms. */
    private static void pictureWorkSettled() {
        java.util.concurrent.ThreadPoolExecutor polls = (java.util.concurrent.ThreadPoolExecutor) com.prilalix.decrypt.AlarmDownloader.threadPool;
        java.util.concurrent.ThreadPoolExecutor decrypts = (java.util.concurrent.ThreadPoolExecutor) com.prilalix.decrypt.AlarmDownloader.didDecryptThreadPool;
        okhttp3.Dispatcher calls = com.prilalix.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Busy work is the tasks submitted but not completed in both pools plus OkHttp's running
        // calls.
        java.util.function.LongSupplier busy = () -> polls.getTaskCount() - polls.getCompletedTaskCount()
                + decrypts.getTaskCount() - decrypts.getCompletedTaskCount() + calls.runningCallsCount();
        // Each poll reads the submitted count and busy state, advances the looper 200 ms, then
        // requires it still idle with no new task submitted. If anything was queued in those 200
        // ms, the poll simply repeats.
        CloudRule.waitFor(() -> {
            long started = polls.getTaskCount() + decrypts.getTaskCount();
            boolean idle = busy.getAsLong() == 0;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return idle && busy.getAsLong() == 0 && started == polls.getTaskCount() + decrypts.getTaskCount();
        });
    }

    @Test
    public void anEncryptedPictureOpensWithTheVideoPassword() {
        // Passwords remembered from earlier sessions are dropped, so the app must ask.
        com.prilalix.decrypt.EncryptedDeviceManager.getInstance().logout(); // no password known from an earlier session
        Store.Device d = store.devices.get("SN1");
        d.record.remove("cloud_end_time");
        d.record.addProperty("picture_end_time", now + 86400000L);
        // Encryption on the record, the videoEncryption ability and a password on the camera
        // together make the picture locked.
        d.record.addProperty("encryption", 1);
        d.record.add("support_ability", com.google.gson.JsonParser.parseString("{otherAbility:{videoEncryption:1}}"));
        Camera.of("SN1").setVideoPassword("pw1234", "my hint");
        Camera.of("SN1").alarm(0, 8, 0, now - 60000);
        HomeActivity home = messages();
        CloudRule.waitFor(() -> count(home) == 1);
        CloudPlayActivity play = openFirst(home);

        View lock = play.findViewById(R.id.rl_SecretLayout);
        // no password the app knows opens it: it asks for one
        CloudRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.prilalix.decrypt.DecryptDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // While the password dialog shows, the lock layer over the picture stays visible.
        assertEquals(View.VISIBLE, lock.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // a person reads the screen
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.ed_password)).setText("wrong1");
        ask.findViewById(R.id.tv_confirm).performClick();
        TextView result = ask.findViewById(R.id.tv_result_failed);
        // The confirm button is disabled while a try runs, so it being enabled again marks that
        // try as ended.
        CloudRule.waitFor(() -> ask.findViewById(R.id.tv_confirm).isEnabled()); // that try has ended
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(play.getString(R.string.tv_password_not_crect), result.getText().toString());
        // A wrong password shows tv_password_not_crect in the dialog and leaves the picture
        // locked.
        assertEquals(View.VISIBLE, lock.getVisibility());

        pictureWorkSettled(); // a try still ending now would drop the next one from the app's queue
        ((TextView) ask.findViewById(R.id.ed_password)).setText("pw1234");
        ask.findViewById(R.id.tv_confirm).performClick();
        // The right password removes the lock, and the decrypted image's URL is then known for
        // this alarm.
        CloudRule.waitFor(() -> lock.getVisibility() != View.VISIBLE);
        String alarmId = alarm("SN1").id;
        CloudRule.waitFor(() -> com.prilalix.decrypt.EncryptedManager.getInstance().getImageUrl(alarmId) != null);

        tap(play, R.id.tv_download_it); // the unlocked picture is saved
        CloudRule.waitFor(() -> play.getString(R.string.dy_succ).equals(ShadowToast.getTextOfLatestToast()));
        // The saved picture is the unlocked one, stored as a bmp in ImagePath under the alarm id.
        assertTrue(new com.zenmedex.camera.tools.AlbumTools().getContainsFile(Constants.ImagePath, "bmp", alarmId) != null);
    }

    @Test
    public void listLoadsTwentyAtATimeAndReloads() {
        for (int i = 0; i < 25; i++) {
            // 25 alarms one minute apart, so the newest comes first and the first page holds 20.
            Camera.of("SN1").alarm(0, 8, 0, now - (i + 1) * 60000L);
        }
        HomeActivity home = messages();
        CloudRule.waitFor(() -> count(home) == 20);

        // Scrolling to the end loads the remaining 5, giving 25. A small scroll up and back down
        // asks again, and with nothing more the screen toasts dy_no_data.
        list(home).scrollBy(0, 100000);
        CloudRule.waitFor(() -> count(home) == 25);
        list(home).scrollBy(0, -10);
        list(home).scrollBy(0, 100000);
        CloudRule.waitFor(() -> home.getString(R.string.dy_no_data).equals(ShadowToast.getTextOfLatestToast()));

        Camera.of("SN2").alarm(0, 8, 0, now);
        // A new SN2 alarm at now is the newest, so the reloaded first page of 20 starts with it.
        HomeActivity.getInstance().refresh(1);
        CloudRule.waitFor(() -> count(home) == 20 && "SN2".equals(((AlarmsFrgAdapter) list(home).getAdapter()).getItem(0).getDeviceSn()));
    }

    @Test
    public void theAlarmScreensListLoadsMoreAndReloads() {
        for (int i = 0; i < 25; i++) {
            Camera.of("SN1").alarm(0, 8, 0, now - (i + 1) * 60000L);
        }
        HomeActivity home = messages();
        CloudRule.waitFor(() -> count(home) == 20);
        CloudPlayActivity play = openFirst(home);
        RecyclerView others = play.findViewById(R.id.recyclerView);
        // The play screen's own list starts with the same first page of 20.
        CloudRule.waitFor(() -> others.getAdapter().getItemCount() == 20);

        others.smoothScrollBy(0, 100000); // a fling to the end
        CloudRule.waitFor(() -> others.getAdapter().getItemCount() == 25);
        others.smoothScrollBy(0, 100000);
        CloudRule.waitFor(() -> play.getString(R.string.dy_no_data).equals(ShadowToast.getTextOfLatestToast()));

        Camera.of("SN2").alarm(0, 8, 0, now);
        others.scrollToPosition(0);
        // onRefresh is called directly as if the list were pulled at the top; it reloads the first
        // page with the new SN2 alarm first.
        play.onRefresh(); // a pull at the top of the list
        CloudRule.waitFor(() -> others.getAdapter().getItemCount() == 20
                && "SN2".equals(((AlarmsFrgAdapter) others.getAdapter()).getItem(0).getDeviceSn()));
        others.smoothScrollBy(0, 100000); // the older ones come again
        // 26 alarms exist now, 25 on SN1 and 1 on SN2, so after the reload the next page brings
        // the total back to all 26.
        CloudRule.waitFor(() -> others.getAdapter().getItemCount() == 26);
    }
}
