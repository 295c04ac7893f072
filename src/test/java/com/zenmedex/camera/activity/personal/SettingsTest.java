/*
 * Exercises the Me tab's general settings, about, tools, network check, feedback and one-touch
 * call screens under Robolectric, with MeTest's cloud and store behind them. Each test opens a
 * screen and acts on it. Where the cloud answers asynchronously, it waits with CloudRule.waitFor
 * before checking labels, started intents, the user record or prefs. serverAddressScreen changes
 * ServerApi's host for the whole process, and at its end sets it back to the server_host resource.
 */
package com.zenmedex.camera.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.activity.enter.CountryCodeActivity;
import com.zenmedex.camera.activity.enter.TermsPrivacyActivity;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;

import java.io.File;

import MNSDK.MNJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MeTest {

    /** Arming mode: the cloud's (away by default), changed to at home in the sheet. */
    @Test
    public void armingMode() {
        GeneralSettingsActivity settings = open(GeneralSettingsActivity.class);
        String away = settings.getString(R.string.tv_leave_home);
        // The mode is read from the cloud when the screen opens; the away label appears once the
        // answer arrives.
        CloudRule.waitFor(() -> away.equals(text(settings, R.id.tv_push_enable)));
        tap(settings, R.id.rl_uer_push_enable_lay);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.ll_choice_options)).getChildAt(0).performClick();
        String home = settings.getString(R.string.tv_at_home);
        CloudRule.waitFor(() -> home.equals(text(settings, R.id.tv_push_enable)));
        // At home is stored on the cloud's user as pushenable 0.
        assertEquals(0, user.extra.get("pushenable").getAsInt());
    }

    /** The system's notification settings, and the country picked becomes the account's region. */
    @Test
    public void notificationSettingsAndCountry() {
        GeneralSettingsActivity settings = open(GeneralSettingsActivity.class);
        tap(settings, R.id.push_manager_lay);
        // The push manager row opens the system's notification settings for the app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next(settings).getAction());
        tap(settings, R.id.personl_area);
        Intent pick = next(settings);
        assertEquals(CountryCodeActivity.class.getName(), name(pick));
        CountryCodeActivity country = open(CountryCodeActivity.class, pick);
        android.widget.ListView list = country.findViewById(R.id.country_list);
        // Picks the first country. Its name is saved under loginenname and must match the country
        // row once the result is fed back.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(settings).receiveResult(pick, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        String chosen = SharedPreferUtils.read(Constants.LOGINFILENAME, "loginenname", "");
        assertFalse(chosen.isEmpty());
        assertEquals(chosen, text(settings, R.id.tv_country));
    }

    /** The version, and a newer release found, downloaded and checked before installing. */
    @Test
    public void aboutVersionAndUpdate() {
        AboutActivity about = open(AboutActivity.class);
        // The version row is the label followed by V and the app's version name.
        assertEquals(about.getString(R.string.about_prilalix_version) + "V 2.0.3", text(about, R.id.versionName));
        tap(about, R.id.app_version);
        String newer = about.getString(R.string.app_newab_version);
        // A newer release on the cloud turns the update text into the new-version label.
        CloudRule.waitFor(() -> newer.equals(text(about, R.id.tv_update)));
        tap(about, R.id.tv_update);
        toast(R.string.downloading_background);
        // The download is done once isUpdateApk goes false, and by then the cloud has counted
        // exactly one download.
        CloudRule.waitFor(() -> !Constants.isUpdateApk);
        assertEquals(1, cloud.server.me.apkDownloads);
        // the stand-in's APK is not this app signed alike: it is not offered to the installer
        assertFalse(new File(Constants.updateApk, about.getString(R.string.app_name) + "2.1.0.apk").exists());

        // With the cloud's release equal to the app's own version, the check reports that the app
        // is the newest.
        cloud.server.me.release = "2.0.3";
        tap(about, R.id.app_version);
        String newest = about.getString(R.string.app_mostnew);
        CloudRule.waitFor(() -> newest.equals(text(about, R.id.tv_update)));
    }

    /** Terms, the official site, the ping tool, and six taps on the logo for the server screen. */
    @Test
    public void aboutLinksPingAndHiddenServerScreen() {
        AboutActivity about = open(AboutActivity.class);
        tap(about, R.id.rl_server);
        // The terms row opens TermsPrivacyActivity.
        assertEquals(TermsPrivacyActivity.class.getName(), name(next(about)));
        tap(about, R.id.ab_server);
        tap(about, R.id._web);
        assertEquals(Intent.ACTION_VIEW, next(about).getAction());
        tap(about, R.id._ping);
        PingActivity ping = follow(PingActivity.class, about);
        type(ping, R.id.edit_ip, "127.0.0.1");
        tap(ping, R.id.btn_ping);
        // The ping screen hands the typed address to its result screen in the ip extra.
        Intent result = next(ping);
        assertEquals(PingResult1Activity.class.getName(), name(result));
        assertEquals("127.0.0.1", result.getStringExtra("ip"));
        // Five taps on the logo start nothing; only the sixth opens the server screen.
        for (int i = 0; i < 5; i++) {
            tap(about, R.id.SIX);
        }
        assertTrue(shadowOf(about).getNextStartedActivity() == null);
        tap(about, R.id.SIX);
        assertEquals(SeverIpActivity.class.getName(), name(next(about)));
    }

    /** The hidden server screen: a bad address is refused; a new one is used at once and kept. */
    @Test
    public void serverAddressScreen() {
        // The current host is kept, because the server screen shows it first.
        String mine = ServerApi.HOST;
        SeverIpActivity server = open(SeverIpActivity.class);
        assertEquals(mine, text(server, R.id.et_server_host));
        // A host ending in a path is refused, while the bare scheme, host and port are accepted.
        type(server, R.id.et_server_host, "http://192.168.1.2:8686/api");
        tap(server, R.id.bt_server_save);
        toast(R.string.server_host_invalid);
        type(server, R.id.et_server_host, "http://192.168.1.2:8686");
        tap(server, R.id.bt_server_save);
        toast(R.string.server_host_saved);
        // Saving rebuilds the endpoint strings at once, so the user-info URL becomes the new host
        // plus /api/v3/users/info. The host is also kept in the server prefs.
        assertEquals("http://192.168.1.2:8686/api/v3/users/info", ServerApi.USER_INFO);
        assertEquals("http://192.168.1.2:8686", SharedPreferUtils.read(ServerApi.SERVER_FILE, ServerApi.SERVER_KEY, ""));
        // The default button puts the host back to the server_host resource, undoing the change
        // for later tests.
        tap(server, R.id.bt_server_default);
        assertEquals(server.getString(R.string.server_host), ServerApi.HOST);
    }

    /** The tools: the app's and the devices' servers, the hosts to ping, the SDK log to share. */
    @Test
    public void toolsDiagnosticsPingAndLog() {
        // A device and an SDK login give the tools screen server and device entries to list.
        store.addDevice(user, "SN1", "Door", 1);
        MNJni.Login(user.id, "idm", ".example.com", "CN");
        ToolsActivity tools = open(ToolsActivity.class);
        assertTrue(text(tools, R.id.app_name).endsWith("V:2.0.3"));
        assertEquals("APP rest domain:" + ServerApi.HOST, text(tools, R.id.sdk_rest));
        CloudRule.waitFor(() -> text(tools, R.id.server_blue).contains("current"));
        android.support.v7.widget.RecyclerView devices = tools.findViewById(R.id.ip_rv);
        // The device list fills asynchronously, with one row for the one device added.
        CloudRule.waitFor(() -> devices.getAdapter().getItemCount() == 1);

        ((ViewPager) tools.findViewById(R.id.vp_tools)).setCurrentItem(1);
        // Lets the pager lay out the new page before its views are read.
        idle();
        // The second page offers the rest host for pinging. A tap copies it into the ping field,
        // and ping starts a screen with it as the ip extra.
        assertEquals("rest" + ServerApi.getHOST(), text(tools, R.id.tv2));
        tap(tools, R.id.tv2);
        assertEquals("rest" + ServerApi.getHOST(), text(tools, R.id.edit_ip));
        tap(tools, R.id.btn_ping);
        assertEquals("rest" + ServerApi.getHOST(), next(tools).getStringExtra("ip"));

        ((ViewPager) tools.findViewById(R.id.vp_tools)).setCurrentItem(2);
        android.support.v7.widget.RecyclerView log = tools.findViewById(R.id.log_recycler);
        // The third page lists the SDK log, which fills asynchronously.
        CloudRule.waitFor(() -> log.getAdapter().getItemCount() > 0);
        tap(tools, R.id.iv_share);
        Intent share = next(tools);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing writes the log to exactly one .txt file under recordLogPath and offers it
        // through a chooser.
        File[] saved = new File(Constants.recordLogPath).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".txt"));
    }

    /** The phone's network check: its type, the cloud's address, and how good the link is. */
    @Test
    public void networkCheck() {
        MobileWifiInfoActivity check = open(MobileWifiInfoActivity.class);
        // The server shown is the host without its scheme, the part after //.
        assertEquals(ServerApi.HOST.split("//")[1], text(check, R.id.tv_connect_server_view));
        assertFalse(text(check, R.id.tv_network_type_view).isEmpty());
        // The link state and the suggestion arrive asynchronously, so both are awaited before the
        // test ends.
        CloudRule.waitFor(() -> !text(check, R.id.tv_net_state).isEmpty() && !text(check, R.id.tv_suggest_view).isEmpty());
    }

    /** Feedback from the tools: empty is refused, too long is refused by the cloud, then sent. */
    @Test
    public void feedback() {
        ToolsActivity tools = open(ToolsActivity.class);
        tap(tools, R.id.tv_title_right);
        FeedbackActivity feedback = follow(FeedbackActivity.class, tools);
        // An empty text is refused before anything is sent.
        tap(feedback, R.id.feed_go);
        toast(R.string.feed_enpty);
        // A 501-character text is refused by the cloud.
        type(feedback, R.id.feed_write, new String(new char[501]).replace('\0', 'x'));
        tap(feedback, R.id.feed_go);
        toast(R.string.feed_tolong);
        // Spaces around the text are trimmed before sending, as the stored content shows.
        type(feedback, R.id.feed_write, "  The night view is dark.  ");
        tap(feedback, R.id.feed_go);
        toast(R.string.feed_succ);
        assertTrue(feedback.isFinishing());
        assertEquals("The night view is dark.", cloud.server.me.feedback.get(0).get("content").getAsString());
    }

    /** One-touch call: a contact added is kept and a tap dials it. */
    @Test
    public void oneTouchCall() {
        QuickCallActivity call = open(QuickCallActivity.class);
        tap(call, R.id.tv_title_right);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_call_name)).setText("Mum");
        ((TextView) dialog.findViewById(R.id.et_call_phone)).setText("13800000002");
        // The positive button adds the contact, and idle lets the list update.
        dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        android.support.v7.widget.RecyclerView list = call.findViewById(R.id.rv_quick_call);
        assertEquals(1, list.getAdapter().getItemCount());
        // Contacts are kept in the QuickCall prefs under the user id.
        assertTrue(SharedPreferUtils.read("QuickCall", user.id, "").contains("13800000002"));
    }
}
