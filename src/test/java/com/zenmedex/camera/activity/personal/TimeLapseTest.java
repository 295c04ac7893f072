/*
 * Drives the time-lapse features under Robolectric against the cloud server of CloudRule: starting
 * and ending a recording from the live view's time tab, listing tasks with a device filter,
 * marking them read and deleting them, making a finished task's video and playing, saving, sharing
 * and deleting it, previewing a running task, unlocking an encrypted camera's pictures, and the
 * offer shown without a picture package. login seeds one user with two online devices and loads
 * the device list, which screens read back through DevListSortBean.readSerializableObject. Tests
 * create tasks directly in cloud.server.alarms, record every controller they build in opened, and
 * poll with CloudRule.waitFor because replies arrive asynchronously.
 */
package com.zenmedex.camera.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenmedex.camera.ClickGuard;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.presenter.DevListsHelper;
import com.zenmedex.camera.presenter.viewinface.DevListsView;
import com.zenmedex.camera.bean.DevListSortBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SystemLocale;
import com.zenmedex.cloudstub.AlarmApi;
import com.zenmedex.cloudstub.Store;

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
public class TimeLapseTest {

    /**
     * Gives each test a fresh cloud server; its store and alarms are what setup seeds and what the
     * assertions inspect.
     */
    @Rule
    public CloudRule cloud = new CloudRule();
    /**
     * Every controller a test builds is added here so close can pause, stop and destroy it; an
     * activity left out would not be torn down by close.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Store store;
    /**
     * Captured once per test instance, so every time a test derives, such as two hours ago, shares
     * one base.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void login() {
        // Simulated cameras are reset first, so a password or state set by an earlier test does
        // not carry over.
        Camera.reset();
        ClickGuard.open();
        SystemLocale.setFilePath(RuntimeEnvironment.getApplication()); // as the splash screen does
        store = cloud.server.store;
        // The token and id go into the global Constants, as a login would leave them.
        Store.User user = store.newUser("13800000001", null, "86", "secret1");
        Constants.access_token = store.newToken(user);
        Constants.USER_ID = user.id;
        // Both devices are marked online and given the timeMachine ability. SN1 is named Porch and
        // SN2 Garden, and the filter and list tests tell their tasks apart by these.
        for (String sn : new String[]{"SN1", "SN2"}) {
            Store.Device d = store.addDevice(user, sn, sn.equals("SN1") ? "Porch" : "Garden", 1);
            d.record.addProperty("online", 1);
            d.record.add("support_ability", com.google.gson.JsonParser.parseString("{otherAbility:{timeMachine:1}}"));
        }
        // the device list as the home screen keeps it
        boolean[] loaded = {false};
        new DevListsHelper(new DevListsView() {
            @Override
            public void onSuccDevListSortData(DevListSortBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onErrorDevListsData(String msg) {
            }
        }).getSortDevLists();
        // An error reply leaves the flag false, so setup only gets past this once the sorted list
        // has arrived.
        CloudRule.waitFor(() -> loaded[0]);
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Builds the time-lapse list through setup(), so it is created, started and resumed, and
     * registers it for teardown.
     */
    private TimeVideoActivity list() {
        ActivityController<TimeVideoActivity> c = Robolectric.buildActivity(TimeVideoActivity.class).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Idles the main looper first, so posted adapter updates are applied; inside waitFor it runs
     * again on every poll until the expected count shows.
     */
    private static int count(TimeVideoActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /**
     * Does not idle or lay out by itself, so the position must already have a view holder;
     * otherwise findViewHolderForAdapterPosition returns null and this throws.
     */
    private static android.view.View row(TimeVideoActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idles before reading tv_time_state, so a waitFor on it sees the row's latest bind.
     */
    private static String state(TimeVideoActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) row(activity, position).findViewById(R.id.tv_time_state)).getText().toString();
    }

    /** Turns the wheels of the picker that opened last and confirms. */
    private static void wheels(int... values) {
        // Each wheel is found by its tag, wheel0, wheel1 and so on, in the order the values are
        // given; the first view whose text is the OK label then confirms.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a popup, so the one opened last is taken from the application's shadow.
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int i = 0; i < values.length; i++) {
            ((com.weigan.loopview.LoopView) picker.getContentView().findViewWithTag("wheel" + i)).setCurrentPosition(values[i]);
        }
        ArrayList<android.view.View> ok = new ArrayList<>();
        picker.getContentView().findViewsWithText(ok, RuntimeEnvironment.getApplication().getString(R.string.label_ok),
                android.view.View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
    }

    @Test
    public void liveViewsTimeTabStartsAndEndsATimeLapse() {
        // Sets a picture_end_time one day (86,400,000 ms) after now on SN1; the last test leaves
        // it unset and gets the offer instead.
        store.devices.get("SN1").record.addProperty("picture_end_time", now + 86400000L);
        // The first device of the list that login stored is passed as device_info, as the home
        // screen would hand it over.
        com.zenmedex.camera.base.DevicesBean device = DevListSortBean.readSerializableObject().getDevices().get(0);
        ActivityController<com.zenmedex.camera.activity.homepage.LivePlayActivity> c = Robolectric.buildActivity(
                com.zenmedex.camera.activity.homepage.LivePlayActivity.class, new Intent().putExtra("device_info", device)).setup();
        opened.add(c);
        com.zenmedex.camera.activity.homepage.LivePlayActivity live = c.get();
        TextView button = live.findViewById(R.id.tv_record_btn);
        // The start label and the visible main layout together show that the live screen has
        // finished loading.
        CloudRule.waitFor(() -> live.getString(R.string.tv_start_recording).equals(button.getText().toString())
                && live.findViewById(R.id.ll_main_lay).getVisibility() == android.view.View.VISIBLE);

        // Each of the time tab's two rows opens a picker, and wheels sets whichever opened last.
        live.findViewById(R.id.tv_tab_time).performClick();
        live.findViewById(R.id.rl_select_record_time_lay).performClick();
        wheels(0, 2, 30); // records 2 h 30 min
        live.findViewById(R.id.rl_selcet_output_time).performClick();
        wheels(1, 30); // into a video of 1 min 30 s
        button.performClick();
        CloudRule.waitFor(() -> live.getString(R.string.tv_end_recording).equals(button.getText().toString()));
        // The server stores both times in seconds. 2 h 30 min is 7,200 + 1,800 = 9,000 and 1 min
        // 30 s is 60 + 30 = 90. A running task reports state 0.
        AlarmApi.TimeTask task = cloud.server.alarms.tasks.get(0);
        assertEquals(0, task.state());
        assertEquals(9000, task.recordTime);
        assertEquals(90, task.outTime);

        live.findViewById(R.id.ll_opened_lay).performClick(); // the running one's preview
        Intent preview = shadowOf(live).getNextStartedActivity();
        assertEquals(TimeVideoPlayActivity.class.getName(), preview.getComponent().getClassName());
        // The preview carries the running task as recordsBean, matched here by id.
        assertEquals(task.id, ((com.zenmedex.camera.bean.TimeMachineListBean.RecordsBean) preview.getSerializableExtra("recordsBean")).getId());
        live.findViewById(R.id.tv_goto_time_video).performClick(); // and the list of them
        assertEquals(TimeVideoActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // Pressing again asks for confirmation through btn_alert_pos; once the start label is
        // back, the same task reports state 1.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        CloudRule.waitFor(() -> live.getString(R.string.tv_start_recording).equals(button.getText().toString()));
        assertEquals(1, task.state());
    }

    @Test
    public void listFiltersByDeviceAndMarksReadAndDeletesTheChosen() {
        // Each task lasts 3,600 s with five pictures. SN1's began two hours ago and SN2's three
        // hours ago, so both have ended and both are listed.
        AlarmApi.TimeTask porch = cloud.server.alarms.timeLapse("SN1", now - 2 * 3600 * 1000L, 3600, 5);
        AlarmApi.TimeTask garden = cloud.server.alarms.timeLapse("SN2", now - 3 * 3600 * 1000L, 3600, 5);
        TimeVideoActivity activity = list();
        CloudRule.waitFor(() -> count(activity) == 2);

        // The filter popup tags its entries with serial numbers, and choosing SN2 leaves only
        // Garden's task.
        activity.findViewById(R.id.rl_filter_dev_lay).performClick();
        android.widget.PopupWindow devices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        devices.getContentView().findViewWithTag("SN2").performClick();
        CloudRule.waitFor(() -> count(activity) == 1);

        // Edit mode opens an action bar as a popup; idling lets it show before it is fetched, and
        // tapping a row then selects that row.
        activity.findViewById(R.id.iv_edit_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(activity, 0).performClick();
        bar.getContentView().findViewById(R.id.tv_mark_read).performClick();
        // bar is reassigned below, so the lambda needs this effectively final copy.
        android.widget.PopupWindow marking = bar;
        CloudRule.waitFor(() -> garden.readBy.contains(Constants.USER_ID) && !marking.isShowing()); // the reply ends edit mode
        // Only the selected Garden task is marked, so Porch's task stays unread.
        assertTrue(porch.readBy.isEmpty());

        activity.findViewById(R.id.iv_edit_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(activity, 0).performClick();
        // Deleting asks for confirmation first; after it the list empties and only garden is gone
        // from the server.
        bar.getContentView().findViewById(R.id.tv_mark_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        CloudRule.waitFor(() -> count(activity) == 0);
        assertTrue(!cloud.server.alarms.tasks.contains(garden));
        assertTrue(cloud.server.alarms.tasks.contains(porch));
    }

    @Test
    public void aFinishedTasksVideoIsMadeThenPlaysAndSaves() {
        AlarmApi.TimeTask done = cloud.server.alarms.timeLapse("SN1", now - 2 * 3600 * 1000L, 3600, 5);
        // A second task, on SN2 and begun ten minutes ago, is still running; the finished SN1 task
        // is at position 1.
        cloud.server.alarms.timeLapse("SN2", now - 600 * 1000L, 3600, 10);
        TimeVideoActivity activity = list();
        CloudRule.waitFor(() -> count(activity) == 2);

        // The first tap makes the video. The row label turns to ready, and exactly one mp4 ending
        // in _ plus the task id appears in TimeMachineMp4Url.
        row(activity, 1).performClick();
        CloudRule.waitFor(() -> activity.getString(R.string.tv_time_video_ready).equals(state(activity, 1)));
        java.io.File[] made = new java.io.File(Constants.TimeMachineMp4Url).listFiles((d, n) -> n.endsWith("_" + done.id + ".mp4"));
        assertEquals(1, made.length);

        // A second tap plays the video just made: the started intent carries that file's path as
        // time_video_url, and the task becomes read by this user.
        row(activity, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(made[0].getPath(), play.getStringExtra("time_video_url"));
        CloudRule.waitFor(() -> done.readBy.contains(Constants.USER_ID));
        ActivityController<TimeVideoPlayActivity> c = Robolectric.buildActivity(TimeVideoPlayActivity.class, play).setup();
        opened.add(c);
        TimeVideoPlayActivity player = c.get();
        assertEquals(android.view.View.VISIBLE, player.findViewById(R.id.jc_videoplayer).getVisibility());
        // five pictures 720 s apart, oldest first: the range runs from the first to the last
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        // With 3,600 s over five pictures the gap is 720 s, so the last picture comes 4 × 720 =
        // 2,880 s after the first; both ends use this pattern in the default time zone.
        String range = f.format(now - 2 * 3600 * 1000L) + " - " + f.format(now - 2 * 3600 * 1000L + 4 * 720 * 1000L);
        CloudRule.waitFor(() -> range.equals(((TextView) player.findViewById(R.id.tv_time_title)).getText().toString()));

        // Saving copies the file, under the same name, into RecordPath and shows the tv_save_suc
        // toast.
        player.findViewById(R.id.tv_download_it).performClick();
        CloudRule.waitFor(() -> player.getString(R.string.tv_save_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new java.io.File(Constants.RecordPath, made[0].getName()).exists());
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing goes through the system chooser.
        player.findViewById(R.id.tv_share_it).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).getNextStartedActivity().getAction());

        shadowOf(Looper.getMainLooper()).idle();
        // Deleting from the player needs confirmation; the player then finishes with result code
        // 200, and the task is removed from the server.
        player.findViewById(R.id.iv_del).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        CloudRule.waitFor(player::isFinishing);
        assertEquals(200, shadowOf(player).getResultCode());
        assertTrue(!cloud.server.alarms.tasks.contains(done));
    }

    @Test
    public void aRunningTimeLapsePreviewsItsPicturesToTheEnd() {
        // 3,600 s over ten pictures is one every 360 s, so 600 s in, pictures exist at 0 and 360
        // s.
        cloud.server.alarms.timeLapse("SN1", now - 600 * 1000L, 3600, 10); // two pictures so far
        TimeVideoActivity activity = list();
        CloudRule.waitFor(() -> count(activity) == 1);

        row(activity, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the list started is replayed into the player, which steps through the
        // pictures taken so far.
        ActivityController<TimeVideoPlayActivity> c = Robolectric.buildActivity(TimeVideoPlayActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        opened.add(c);
        TimeVideoPlayActivity player = c.get();
        // Playback ends with ll_play_lay tagged "finished". The progress bar then stands at 100
        // and a picture stays shown.
        CloudRule.waitFor(() -> "finished".equals(player.findViewById(R.id.ll_play_lay).getTag()));
        assertEquals(100, ((android.widget.ProgressBar) player.findViewById(R.id.seek_progress)).getProgress());
        assertTrue(((android.widget.ImageView) player.findViewById(R.id.iv_bg_image)).getDrawable() != null);
    }

    @Test
    public void anEncryptedCamerasTimeLapseIsMadeOnceItsPasswordIsGiven() {
        com.prilalix.decrypt.EncryptedDeviceManager.getInstance().logout(); // no password known from an earlier session
        // Gives SN1's simulated camera the video password pw1234 with a hint, so its pictures need
        // that password.
        Camera.of("SN1").setVideoPassword("pw1234", "my hint");
        AlarmApi.TimeTask done = cloud.server.alarms.timeLapse("SN1", now - 2 * 3600 * 1000L, 3600, 5);
        TimeVideoActivity activity = list();
        CloudRule.waitFor(() -> count(activity) == 1);

        // Tapping the task makes the screen ask for the password in a DecryptDialog before any
        // video is made.
        row(activity, 0).performClick();
        CloudRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.prilalix.decrypt.DecryptDialog
                && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.ed_password)).setText("wrong1");
        ask.findViewById(R.id.tv_confirm).performClick();
        TextView failed = ask.findViewById(R.id.tv_result_failed); // asked again
        // A wrong password keeps the same dialog open with tv_result_failed visible.
        CloudRule.waitFor(() -> ask.isShowing() && failed.getVisibility() == android.view.View.VISIBLE);

        ((TextView) ask.findViewById(R.id.ed_password)).setText("pw1234");
        ask.findViewById(R.id.tv_confirm).performClick();
        // With the right password the video is made, and one mp4 for the task is written.
        CloudRule.waitFor(() -> activity.getString(R.string.tv_time_video_ready).equals(state(activity, 0)));
        assertEquals(1, new java.io.File(Constants.TimeMachineMp4Url).listFiles((d, n) -> n.endsWith("_" + done.id + ".mp4")).length);
    }

    @Test
    public void withoutAPicturePackageTheTimeTabOffersToReceiveOne() {
        // No picture_end_time is set on SN1 here, and the live screen shows the
        // rl_cloud_vality_lay offer.
        com.zenmedex.camera.base.DevicesBean device = DevListSortBean.readSerializableObject().getDevices().get(0);
        ActivityController<com.zenmedex.camera.activity.homepage.LivePlayActivity> c = Robolectric.buildActivity(
                com.zenmedex.camera.activity.homepage.LivePlayActivity.class, new Intent().putExtra("device_info", device)).setup();
        opened.add(c);
        com.zenmedex.camera.activity.homepage.LivePlayActivity live = c.get();
        android.view.View offer = live.findViewById(R.id.rl_cloud_vality_lay);
        CloudRule.waitFor(() -> offer.getVisibility() == android.view.View.VISIBLE);

        live.findViewById(R.id.tv_tab_time).performClick();
        // The offer's button opens ShopWebActivity to receive a package, with isReceive true and
        // deviceId naming the device shown.
        live.findViewById(R.id.tv_buy_cloud).performClick();
        Intent shop = shadowOf(live).getNextStartedActivity();
        assertEquals(ShopWebActivity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getBooleanExtra("isReceive", false));
        assertEquals(device.getId(), shop.getStringExtra("deviceId"));
    }
}
