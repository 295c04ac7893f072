/*
 * Checks how the live screen reacts to the state a camera reports on opening: a storage card that
 * needs formatting, battery and Wi-Fi level, a sleeping low-power doorbell, and encrypted video,
 * plus the 4G card screen's traffic view. Each test sets the simulated Camera's fields before the
 * screen opens, so the first report already carries them. Results arrive asynchronously and are
 * polled with CloudRule.waitFor; dialogs are found through ShadowDialog and the screens they open
 * through Robolectric's started-activity record.
 */
package com.zenmedex.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfig_old.Old_DevSetTFActivity;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.cloudstub.Store;

import MNSDK.sim.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveDeviceStateTest extends LiveTestBase {

    @Test
    public void cardThatNeedsFormattingIsPromptedAndLeadsToTheCardSettings() {
        device("SN1", 1, null);
        // Set before opening so the first card-state query already reports the card as needing
        // formatting.
        Camera.of("SN1").tfState = "NeedFormat";

        LivePlayActivity live = openLive();

        CloudRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(live.getString(R.string.goto_tf_card_format_information),
                ((android.widget.TextView) prompt.findViewById(R.id.tv_alert_msg)).getText().toString());
        // Showing the prompt also records in preferences that this serial's card is waiting to be
        // formatted.
        assertEquals("YES", SharedPreferUtils.read("tf_card_waiting_for_formatting", "SN1", ""));
        prompt.findViewById(R.id.btn_alert_pos).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Old_DevSetTFActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void batteryCameraShowsItsChargeAndSignal() throws Exception {
        // Low-power ability makes the screen show the battery bar.
        device("SN1", 1, "{otherAbility:{lowPower:1}}");
        Camera.of("SN1").battery = 42;
        // A signal of 50 is shown as the poor-Wi-Fi icon and raises the weak-signal dialog checked
        // below.
        Camera.of("SN1").wifiSignal = 50;

        LivePlayActivity live = openLive();

        CloudRule.waitFor(() -> "42%".equals(text(live, R.id.tv_electricity)));
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_electricity_lay).getVisibility());
        CloudRule.waitFor(() -> shadowOf(((ImageView) live.findViewById(R.id.iv_single_type)).getDrawable())
                .getCreatedFromResId() == R.mipmap.home_list_wifi_poor);
        CloudRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.zenmedex.camera.views.WifiDialog
                && ShadowDialog.getLatestDialog().isShowing()); // the weak signal is warned of
        live.findViewById(R.id.iv_single_type).performClick();
        // The Wi-Fi details screen is started for a result and gets the whole device bean, not
        // just the serial.
        Intent details = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(com.zenmedex.camera.activity.devconfiguration.DevWifiInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SN1", ((com.zenmedex.camera.base.DevicesBean) details.getSerializableExtra("devicesBean")).getSn());
    }

    @Test
    public void sleepingDoorbellIsWokenAndShowsVideo() {
        // Type 17 with the low-power ability, marked in the record with online value 2 while the
        // simulated camera is offline, so opening has to wake it before video can play.
        Store.Device d = device("SN1", 17, "{otherAbility:{lowPower:1}}");
        d.record.addProperty("online", 2);
        Camera.of("SN1").setOnline(false);

        LivePlayActivity live = openLive();
        CloudRule.waitFor(() -> player(live).isRunning());
        // Waking the camera leaves a wakeup_time entry on the device record.
        assertTrue(d.record.has("wakeup_time"));
    }

    @Test
    public void encryptedVideoOpensOnlyWithItsPassword() {
        Store.Device d = device("SN1", 1, "{otherAbility:{videoEncryption:1}}");
        d.record.addProperty("encryption", 1);
        // The camera holds the video password and a hint; the dialog must show the hint, and only
        // the exact password opens the stream.
        Camera.of("SN1").setVideoPassword("garden7", "our street");

        LivePlayActivity live = openLive();

        CloudRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        CloudRule.waitFor(() -> text(ask, R.id.tv_password_hint).contains("our street"));
        ((EditText) ask.findViewById(R.id.ed_password)).setText("guess");
        ask.findViewById(R.id.tv_confirm).performClick();
        toast(R.string.tv_decrypt_password_failed);
        // A wrong password leaves the player stopped and the dialog open for another try.
        assertTrue(!player(live).isRunning());

        ((EditText) ask.findViewById(R.id.ed_password)).setText("garden7");
        ask.findViewById(R.id.tv_confirm).performClick();
        CloudRule.waitFor(() -> player(live).isRunning());
        assertTrue(!ask.isShowing());
        // After a correct password the encrypted-video cover is hidden.
        assertEquals(View.GONE, live.findViewById(R.id.rl_SecretLayout).getVisibility());
    }

    /** The 4G card screen switches between the data left and the last 7 days' use, scaled to that week each time. */
    @Test
    public void fourGCardSwitchesBetweenDataLeftAndWeekUse() {
        Store.Device d = device("SN1", 1, "{fourgAbility:{fourgEnable:1}}");
        // One week_used entry of 2048 sets the chart's scale; end_time lies nine days ahead.
        d.record.add("fourg_card", com.google.gson.JsonParser.parseString("{iccid:'89860012345678901234',package_name:'Monthly',"
                + "traffic:10240,used_traffic:1024,state:1,end_time:'" + (System.currentTimeMillis() + 9 * 86400_000L) + "',"
                + "week_used:[{date:'20240107',gprs:2048}]}"));
        Intent start = new Intent().putExtra("device_id", d.id).putExtra("device_name", "Porch");
        FourGActivity card = open(FourGActivity.class, start);
        android.support.v4.view.ViewPager pages = card.findViewById(R.id.viewPager);
        CloudRule.waitFor(() -> chartTop(card) == 102); // 2 MB and room above

        tap(card, R.id.day7_traffic_statistics);
        // Each tap on this button flips the pager between the data-left page (0) and the week
        // chart (1), and the label changes to match.
        assertEquals(1, pages.getCurrentItem());
        tap(card, R.id.day7_traffic_statistics);
        assertEquals(0, pages.getCurrentItem());
        assertEquals(card.getString(R.string.traffic_statistics_for_7), text(card, R.id.day7_traffic_statistics));

        // The first screen is closed by hand and dropped from opened, so the reopened screen must
        // build its chart again; it must reach the same scale, 102.
        opened.remove(last);
        last.pause().stop().destroy(); // closed, then opened again
        FourGActivity again = open(FourGActivity.class, start);
        CloudRule.waitFor(() -> chartTop(again) > 0);
        assertEquals(102, chartTop(again));
    }

    /** The top of the week chart shown, 0 while none. */
    private static int chartTop(FourGActivity card) {
        android.view.ViewGroup chart = card.findViewById(R.id.customBarChart1);
        // A missing chart, or one with any number of children other than one, reads as 0, so
        // waitFor keeps polling until the single bar view with its mMax exists.
        return chart == null || chart.getChildCount() != 1 ? 0 : (Integer) field(chart.getChildAt(0), "mMax");
    }

    private static String text(Dialog d, int id) {
        return ((android.widget.TextView) d.findViewById(id)).getText().toString();
    }
}
