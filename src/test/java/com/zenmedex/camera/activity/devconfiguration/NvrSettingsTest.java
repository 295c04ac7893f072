/*
 * Tests an NVR's settings and notification screens, which page through channels with a ViewPager.
 * nvr() builds a four-channel NVR whose camera reports one IPC on channel 0, so only the first
 * channel page has settings and the others show the no-camera tip. page() moves the pager, runs
 * the looper so the fragment is created, and returns that fragment's view.
 */
package com.zenmedex.camera.activity.devconfiguration;

import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.idle;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import MNSDK.sim.Camera;

import com.google.gson.JsonObject;
import com.zenmedex.camera.R;
import com.zenmedex.camera.views.SettingItemView;
import com.zenmedex.cloudstub.Store;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An NVR's settings and notifications, a tab per channel, by whether a camera is on it. */
@RunWith(RobolectricTestRunner.class)
public class NvrSettingsTest {

    @Rule
    public DevSetRule rule = new DevSetRule();

    private Store.Device nvr() {
        Store.Device d = rule.camera("NVR1", "");
        d.record.addProperty("type", 4);
        d.record.addProperty("channels", 4);
        Camera cam = Camera.of("NVR1");
        cam.channels = 4;
        cam.ipcs.put(0, "IPC-A");
        return d;
    }

    /**
     * Asks the adapter for the fragment at that position after the pager has moved there and the
     * looper has run.
     */
    private static View page(ViewPager pager, int position) {
        pager.setCurrentItem(position);
        idle();
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return f.getView();
    }

    @Test
    public void settingsTabsPerChannel() {
        DevNvrCameraSetAcctivity screen = rule.open(DevNvrCameraSetAcctivity.class, "devicesBean", rule.bean(nvr()));
        ViewPager pager = screen.findViewById(R.id.nvr_msg_pager);
        // The settings pager has five pages: one for the NVR itself, which shows its SN, then one
        // for each of the four channels.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("NVR1", ((SettingItemView) page(pager, 0).findViewById(R.id.siv_nvr_sn)).getRightText());

        View channel1 = page(pager, 1);
        waitFor(() -> channel1.findViewById(R.id.ll_channel_settings).isShown());
        // The night setting on channel page 1 opens a choice dialog. Its second option writes
        // DayNightColor 3 to VideoInOptions[0], so page 1 maps to camera index 0.
        channel1.findViewById(R.id.siv_nvr_night).performClick();
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_choice_options)).getChildAt(1).performClick();
        waitFor(() -> Camera.of("NVR1").get("VideoInOptions[0].DayNightColor").getAsInt() == 3);

        // Channel page 2 has no camera, so it shows the devset_no_channel_camera tip and hides the
        // settings.
        View channel2 = page(pager, 2);
        waitFor(() -> channel2.findViewById(R.id.tv_nvr_tip).isShown()
                && screen.getString(R.string.devset_no_channel_camera).equals(((TextView) channel2.findViewById(R.id.tv_nvr_tip)).getText().toString()));
        assertFalse(channel2.findViewById(R.id.ll_channel_settings).isShown());
    }

    @Test
    public void notificationsPerChannel() {
        Store.Device d = nvr();
        DevNvrNotificationsSetAcctivity screen = rule.open(DevNvrNotificationsSetAcctivity.class, "device", rule.bean(d));
        ViewPager pager = screen.findViewById(R.id.nvr_msg_pager);
        // The notification pager has one page per channel, with no NVR page, so page 0 is channel
        // 0.
        assertEquals(4, pager.getAdapter().getCount());
        View channel1 = page(pager, 0);
        ViewGroup push = channel1.findViewById(R.id.sis_channel_push);
        waitFor(() -> push.isShown() && shadowOf(((ImageView) push.getChildAt(1)).getDrawable())
                .getCreatedFromResId() == R.mipmap.st_switch_on); // pushed, as a new device is

        // Turning push off on the first channel writes pushconfig "0" with pushenable 0, while the
        // second page shows the no-camera tip.
        push.performClick();
        waitFor(() -> d.record.has("pushconfig") && d.record.getAsJsonObject("pushconfig").has("0"));
        JsonObject config = d.record.getAsJsonObject("pushconfig").getAsJsonObject("0");
        assertEquals(0, config.get("pushenable").getAsInt());
        assertTrue(page(pager, 1).findViewById(R.id.tv_nvr_tip).isShown());
    }
}
