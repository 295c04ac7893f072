/*
 * Exercises the recorder live screen, which shows a recorder's channels four to a page in a pager
 * of player tiles. Tests cover paging and single-channel view, settings and playback, a recorder
 * shared with this account, disk and Wi-Fi warnings, the alarm tab and the preset limit. Each test
 * sets up the store record and the simulated Camera first, then opens the screen from the first
 * camera on the device list; openRecorder sets both to four channels and online. Tiles are found
 * by walking the current page's views, and outcomes are polled with CloudRule.waitFor.
 */
package com.zenmedex.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilalix.player.PrilaLixPlayControl;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.DevSetMainActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetTFActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.views.NvrViewPager;
import com.zenmedex.camera.views.Tab_AlarmControlView;
import com.zenmedex.camera.widget.media.PlayCloudAlarmDlg;
import com.zenmedex.camera.views.WifiDialog;
import com.zenmedex.cloudstub.Store;

import MNSDK.sim.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveNvrPlayActivityTest extends LiveTestBase {

    /** The players of the page on screen. */
    private static List<PrilaLixPlayControl> tiles(LiveNvrPlayActivity nvr, int page) {
        NvrViewPager pager = nvr.findViewById(R.id.main_viewPager);
        // instantiateItem returns the fragment the adapter already holds for that page; its view
        // is null until created, and then the list stays empty so waitFor keeps polling.
        View page0 = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        List<PrilaLixPlayControl> out = new ArrayList<>();
        if (page0 != null) {
            collect(page0.findViewById(R.id.vnr_play_view), out);
        }
        return out;
    }

    private static void collect(View v, List<PrilaLixPlayControl> out) {
        // Searches depth-first in child order, so list positions follow the layout order of the
        // tiles and index 0 is the page's first channel.
        if (v instanceof PrilaLixPlayControl) {
            out.add((PrilaLixPlayControl) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void doubleTap(View v) {
        // Two down-up pairs in quick succession make a double tap at a point near the top-left
        // corner.
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        // Idles the main looper 300 ms so delayed tap handling has run before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void recorderShowsFourChannelsAPageAndOneAlone() {
        Store.Device d = device("NVR1", 4, null);
        // Eight channels at four per page give two pages; only channels 0 to 5 have cameras, so
        // page 1 holds channels 4 and 5 with cameras and 6 and 7 without.
        d.record.addProperty("channels", 8);
        Camera nvr = Camera.of("NVR1");
        nvr.channels = 8;
        for (int i = 0; i < 6; i++) {
            nvr.ipcs.put(i, "IPC" + i);
        }

        LiveNvrPlayActivity live = open(LiveNvrPlayActivity.class, tapFirstCamera());

        // All four tiles on page 0 must be created and playing before the page is switched.
        CloudRule.waitFor(() -> tiles(live, 0).size() == 4 && tiles(live, 0).stream().allMatch(PrilaLixPlayControl::isRunning));
        NvrViewPager pager = live.findViewById(R.id.main_viewPager);
        pager.setCurrentItem(1);
        CloudRule.waitFor(() -> tiles(live, 1).get(0).isRunning() && tiles(live, 1).get(1).isRunning());
        String noCamera = live.getString(R.string.task_no_ipc_connected);
        // The third tile on page 1 (channel 6) has no camera and shows the no-camera message
        // instead of video.
        CloudRule.waitFor(() -> noCamera.equals(((TextView) tiles(live, 1).get(2).findViewById(R.id.tv_tipmsg)).getText().toString()));
        // Moving to page 1 stops the players of page 0.
        assertFalse(tiles(live, 0).get(0).isRunning());

        PrilaLixPlayControl channel5 = tiles(live, 1).get(0);
        // A double tap on channel 4's picture shows it alone: the other tiles are hidden and the
        // voice button is enabled; a second double tap restores the grid.
        doubleTap(channel5.findViewById(R.id.glsf_view));
        assertEquals(View.GONE, tiles(live, 1).get(1).getVisibility());
        assertTrue(live.findViewById(R.id.btnVoice).isEnabled());
        CloudRule.waitFor(() -> frameWidth(live.mnPlayControl) == 640); // one channel alone shows its HD picture
        press(live.findViewById(R.id.btnCot), () -> { });
        toast(R.string.screenshot_success);
        doubleTap(channel5.findViewById(R.id.glsf_view));
        assertEquals(View.VISIBLE, tiles(live, 1).get(1).getVisibility());
        assertFalse(live.findViewById(R.id.btnVoice).isEnabled());
    }

    private LiveNvrPlayActivity openRecorder(Store.Device d) {
        // Both the store record and the simulated camera must agree on four channels, so the
        // screen has a single page.
        d.record.addProperty("channels", 4);
        d.record.addProperty("online", 1);
        Camera.of(d.sn).channels = 4;
        return open(LiveNvrPlayActivity.class, tapFirstCamera());
    }

    /** Settings and playback open for the recorder (the name comes back from settings); back closes it. */
    @Test
    public void recorderOpensSettingsAndPlaybackAndBackCloses() {
        LiveNvrPlayActivity live = openRecorder(device("NVR1", 4, null));

        tap(live, R.id.live_set);
        Intent settings = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(DevSetMainActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("fromLive", false));
        SharedPreferUtils.write("devName", "NVR1", "Shop"); // renamed there
        shadowOf(live).receiveResult(settings, 0, null);
        assertEquals("Shop", text(live, R.id.tv_title));

        Constants.ISCLICK = true; // set again when the settings screen stops this one
        tap(live, R.id.tv_tab_live_callback);
        // The playback screen opens only after a short delay, so the looper is advanced before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent playback = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(RulerAcrdActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("NVR1", ((DevicesBean) playback.getSerializableExtra("device_info")).getSn());

        Constants.ISCLICK = true;
        tap(live, R.id.btn_back_video);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertTrue(live.isFinishing());
    }

    /** A recorder shared with this account reports that it is being watched, and its settings stay closed. */
    @Test
    public void sharedRecorderReportsWatchingAndKeepsSettingsClosed() {
        // Another account owns the recorder and shares it with the test's user, so this user is
        // not its owner.
        Store.User owner = store.newUser("13800000002", null, "86", "secret2");
        Store.Device d = store.addDevice(owner, "NVR1", "Shop", 4);
        d.sharedWith.add(user.id);
        LiveNvrPlayActivity live = openRecorder(d);

        // The watch report is stored under the watching user's id in watch_time.
        CloudRule.waitFor(() -> d.record.has("watch_time") && d.record.getAsJsonObject("watch_time").has(user.id));
        tap(live, R.id.live_set);
        // A user the recorder is shared with is refused the settings screen with a no-rights
        // toast.
        toast(R.string.Err_NoRight);
    }

    /** A disk that needs formatting is prompted (and leads to the disk settings); a weak Wi-Fi link is warned of. */
    @Test
    public void recorderPromptsToFormatItsDiskAndWarnsOfWeakWifi() {
        Camera.of("NVR1").tfState = "NeedFormat";
        Camera.of("NVR1").wifiSignal = 50;
        // The new-protocol ability sends the format prompt to DevSetTFActivity, not the older card
        // screen.
        LiveNvrPlayActivity live = openRecorder(device("NVR1", 4, "{otherAbility:{newProtocol:1}}"));

        CloudRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("YES", SharedPreferUtils.read("tf_card_waiting_for_formatting", "NVR1", ""));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        Intent disk = shadowOf(live).getNextStartedActivity();
        assertEquals(DevSetTFActivity.class.getName(), disk.getComponent().getClassName());

        // The weak-Wi-Fi warning comes after the format prompt has been handled, so it is waited
        // for separately.
        CloudRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WifiDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The recorder's alarm tab lists its alarms and plays one in the popup. */
    @Test
    public void recorderAlarmTabPlaysAnAlarm() {
        Store.Device d = device("NVR1", 4, null);
        // A cloud plan one day ahead keeps pictures with alarms, so the alarm list has an entry to
        // play.
        d.record.addProperty("cloud_end_time", System.currentTimeMillis() + 86400_000L); // alarms keep pictures
        // An alarm from one minute ago, so it falls within the list the tab loads.
        Camera.of("NVR1").alarm(1, 8, 0, System.currentTimeMillis() - 60000);
        LiveNvrPlayActivity live = openRecorder(d);

        tap(live, R.id.tv_tab_live_news);
        Tab_AlarmControlView tab = live.findViewById(R.id.tab_AlarmControlView);
        CloudRule.waitFor(tab::hadAlarms);
        android.support.v7.widget.RecyclerView alarms = (android.support.v7.widget.RecyclerView) tab.getChildAt(0);
        // A measure spec of 0 is size 0 in UNSPECIFIED mode; together with the layout call this
        // creates the view holders that the lookup below needs.
        alarms.measure(0, 0);
        alarms.layout(0, 0, 1080, 600);
        alarms.findViewHolderForAdapterPosition(0).itemView.performClick();

        CloudRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PlayCloudAlarmDlg && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A recorder whose six preset slots are all taken says so when one more is collected. */
    @Test
    public void recorderWithSixPresetsTakesNoMore() throws Exception {
        Store.Device d = device("NVR1", 4, "{otherAbility:{ptz:1}}");
        // Fills all six preset slots before opening, so collecting one more has no slot free.
        for (int i = 0; i < 6; i++) {
            savePreset(d, String.valueOf(i), "P" + i);
        }
        for (int i = 0; i < 4; i++) {
            Camera.of("NVR1").ipcs.put(i, "IPC" + i);
        }
        LiveNvrPlayActivity live = openRecorder(d);
        // Collecting a preset needs a playing channel, so the test waits for the main player
        // first.
        CloudRule.waitFor(() -> live.mnPlayControl != null && live.mnPlayControl.isRunning());

        tap(live, R.id.tv_tab_ptz);
        tap(live, R.id.tv_ztp_collect);

        toast(R.string.preset_point_full);
    }
}
