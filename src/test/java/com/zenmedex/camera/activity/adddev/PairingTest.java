/*
 * Tests walk the add-device flow from the prepare-light check through Wi-Fi entry to three ways a
 * device joins: a sound wave, a QR code shown to the camera, or a cable. Each test checks the flow
 * ends on the success or failure screen, with the owner recorded in the stubbed store. The
 * simulated Pairing side holds waiting cameras, registered by serial and verification code, plus a
 * table of network passwords. So a test first picks a product, registers the camera and its
 * network, then opens the screen under test with the extras built by wifi. phoneWifi sets what the
 * phone itself reports about Wi-Fi.
 */
package com.zenmedex.camera.activity.adddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.yufan.wifi.cfg.activity.YuFanWifiMainActivity;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.mvp.DataBean;
import com.zenmedex.camera.utils.Constants;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import MNSDK.sim.Camera;
import MNSDK.sim.Pairing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Putting the device on the network and binding it: light check, Wi-Fi, sound wave, QR code, cable. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class PairingTest extends AddingBase {

    /** The phone is on this Wi-Fi (0: none). */
    private static void phoneWifi(String ssid, int frequency) {
        // Both WifiManager and ConnectivityManager are faked so the screens see one consistent
        // state. Example: ("Home", 5180) reports a connected 5 GHz network, while ("Home", 0)
        // reports Wi-Fi disconnected.
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        // The scan list is fixed whatever the arguments: Home and Office, both on 2437 MHz. The
        // picker's row 1 therefore resolves to Office in the Wi-Fi test.
        ScanResult home = new ScanResult(), office = new ScanResult();
        home.SSID = "Home";
        office.SSID = "Office";
        home.frequency = office.frequency = 2437;
        shadowOf(wifi).setScanResults(Arrays.asList(home, office));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the detailed state and the connected flag come from frequency > 0, so zero is the
        // only way to appear offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                frequency > 0 ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, frequency > 0));
    }

    /**
     * These two extras are what the sound-wave and QR-code screens read the network from.
     */
    private static Intent wifi(String ssid, String password) {
        return new Intent().putExtra("ssid", ssid).putExtra("password", password);
    }

    /** The light check plays the product's prompt, shows its help and goes on to the Wi-Fi. */
    @Test
    public void lightCheckLeadsToTheWifiStep() {
        // The product's DataBean supplies the expected prepare text and warning tone.
        DataBean dual = product("dual");
        AddCheckDevActivity check = open(AddCheckDevActivity.class);
        assertEquals(dual.getProduct_config().getPrepare_text(), text(check, R.id.yellow_check));

        tap(check, R.id.yellow_tip);
        Intent help = next(check);
        assertEquals(HelpTipWebActivity.class.getName(), name(help));
        // The warning tone travels to the help page as the wifi_demand extra.
        assertEquals(dual.getProduct_config().getWarning_tone(), help.getStringExtra("wifi_demand"));

        tap(check, R.id.yellow_next);
        assertEquals(AddPTwoNetWorkActivity.class.getName(), name(next(check)));
    }

    /** The home Wi-Fi is taken from the phone or its list, and leads to the set-up way. */
    @Test
    public void homeWifiIsEnteredAndLeadsOn() {
        product("wifi");
        // 5180 MHz is a 5 GHz channel, so the screen toasts on opening and refuses to go on with
        // chect_wifi.
        phoneWifi("Home", 5180);
        AddWifiLoginActivity fiveGhz = open(AddWifiLoginActivity.class);
        toast(R.string.connected_5g_wifi);
        tap(fiveGhz, R.id.wifi_go);
        toast(R.string.chect_wifi);

        // At 2437 MHz the field is prefilled with the phone's current network name.
        phoneWifi("Home", 2437);
        AddWifiLoginActivity login = open(AddWifiLoginActivity.class);
        assertEquals("Home", text(login, R.id.wifi_users));
        tap(login, R.id.wifi_users);
        Intent list = next(login);
        YuFanWifiMainActivity networks = open(YuFanWifiMainActivity.class, list);
        shadowOf(networks).setCallingActivity(login.getComponentName()); // started for a result
        // The network picker's list has no id, so it is taken as the first child of the content
        // frame.
        ListView rows = (ListView) ((ViewGroup) networks.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(rows).performItemClick(1);
        // The picker's result is delivered back by hand, after which the chosen Office replaces
        // Home in the field.
        shadowOf(login).receiveResult(list, shadowOf(networks).getResultCode(), shadowOf(networks).getResultIntent());
        assertEquals("Office", text(login, R.id.wifi_users));

        tap(login, R.id.wifi_go);
        tapDialog(R.id.btn_alert_pos); // no password: go on anyway
        Intent sound = next(login);
        assertEquals(AddSoundWaveActivity.class.getName(), name(sound));
        // The chosen network, not the phone's own, is what the sound-wave screen receives.
        assertEquals("Office", sound.getStringExtra("ssid"));

        // With the phone disconnected, tapping the network field toasts add_nowifi instead of
        // opening the picker.
        phoneWifi("Home", 0);
        AddWifiLoginActivity offline = open(AddWifiLoginActivity.class);
        tap(offline, R.id.wifi_users);
        toast(R.string.add_nowifi);

        product("qr");
        // For the qr product, the network screen typed into by hand leads to the screen that shows
        // a code to the device.
        AddPTwoNetWorkActivity way = open(AddPTwoNetWorkActivity.class);
        type(way, R.id.wifi_users, "Home");
        type(way, R.id.wifi_pwds, "secret1");
        tap(way, R.id.wifi_go);
        assertEquals(AddQRCodeForDevActivity.class.getName(), name(next(way)));
    }

    /** The camera hears the Wi-Fi and the account, joins and is bound. */
    @Test
    public void cameraHearsTheSoundWaveAndIsBound() {
        product("wifi");
        // The camera only joins when the ssid and password sent match the NETWORKS entry for that
        // name.
        Camera camera = Pairing.waiting("ZC1000000001", "HWK7QP");
        Pairing.NETWORKS.put("Home", "secret1");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // A volume of 2 triggers the add_volume_tip toast. That screen is closed and the volume
        // raised to the stream's maximum before the real attempt.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        AddSoundWaveActivity quiet = open(AddSoundWaveActivity.class, wifi("Home", "secret1"));
        toast(R.string.add_volume_tip);
        close(quiet);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        AddSoundWaveActivity sound = open(AddSoundWaveActivity.class, wifi("Home", "secret1"));
        tap(sound, R.id.iv_volume);
        assertEquals(AddDeviceSucActivity.class.getName(), name(next(sound)));
        // Binding is checked on both sides: the simulated camera is online with this user as
        // owner, and the store's device record has the same owner.
        assertTrue(camera.online);
        assertEquals(user.id, camera.owner);
        assertEquals(user.id, store.devices.get("ZC1000000001").ownerId);
    }

    /** Air sensor: after its first step the Wi-Fi goes to it without sound, and it is bound. */
    @Test
    public void airSensorTakesTheWifiWithoutSound() {
        product("sensor");
        Pairing.waiting("ZS1000000001", "V4JH9L");
        Pairing.NETWORKS.put("Home", "secret1");
        // The first sensor step is opened with devtype 11 and its next button leads to the Wi-Fi
        // login.
        AddSensorStep1Activity first = open(AddSensorStep1Activity.class, new Intent().putExtra("devtype", 11));
        tap(first, R.id.btn_sensor_next);
        assertEquals(AddWifiLoginActivity.class.getName(), name(next(first)));
        // Unlike the camera test, no tap on iv_volume is needed: opening the sound-wave screen for
        // the sensor is enough to reach success.
        AddSoundWaveActivity send = open(AddSoundWaveActivity.class, wifi("Home", "secret1"));
        assertEquals(AddDeviceSucActivity.class.getName(), name(next(send)));
        assertEquals(user.id, store.devices.get("ZS1000000001").ownerId);
    }

    /** The camera reads the QR code on the phone's screen. */
    private static void showToCamera(AddQRCodeForDevActivity screen) {
        // The bitmap shown in iv_qr_code is read back into ARGB ints and handed to Pairing.see
        // with its size.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // The array holds width times height pixels, and getPixels with a stride equal to the
        // width fills it row by row.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        Pairing.see(pixels, qr.getWidth(), qr.getHeight());
    }

    /** The camera reads the Wi-Fi from the phone's QR code, is given to the account and bound. */
    @Test
    public void cameraReadsTheQrCodeAndIsBound() {
        product("qr");
        Camera camera = Pairing.waiting("ZC3000000001", "D5XN7J");
        Pairing.NETWORKS.put("Home", "secret1");
        AddQRCodeForDevActivity screen = open(AddQRCodeForDevActivity.class, wifi("Home", "secret1"));
        showToCamera(screen);
        assertEquals(AddDeviceSucActivity.class.getName(), name(next(screen)));
        assertEquals(user.id, camera.owner);
        assertEquals(user.id, store.devices.get("ZC3000000001").ownerId);
    }

    /** Bind results: the camera belongs to another account (3001) or already to this one (3002). */
    @Test
    public void cameraOfAnotherAccountOrAlreadyMine() {
        product("qr");
        Pairing.NETWORKS.put("Home", "secret1");
        // A second Pairing.waiting call for the same serial gives a camera whose owner can be set
        // before the code is shown.
        Pairing.waiting("ZC3000000001", "D5XN7J").owner = "someone-else";
        AddQRCodeForDevActivity taken = open(AddQRCodeForDevActivity.class, wifi("Home", "secret1"));
        showToCamera(taken);
        Intent exclamation = next(taken);
        // A camera owned by another account ends on the exclamation screen, which receives the
        // serial as devSn.
        assertEquals(AddDeviceExclamationActivity.class.getName(), name(exclamation));
        assertEquals("ZC3000000001", exclamation.getStringExtra("devSn"));

        // When the owner is already this user, the same flow ends on the success screen instead.
        Pairing.waiting("ZC3000000001", "D5XN7J").owner = user.id;
        AddQRCodeForDevActivity mine = open(AddQRCodeForDevActivity.class, wifi("Home", "secret1"));
        showToCamera(mine);
        assertEquals(AddDeviceSucActivity.class.getName(), name(next(mine)));
    }

    /** A dual-mode camera on the cable comes online and is bound. */
    @Test
    public void cameraOnTheCableIsBound() {
        product("dual");
        // The wired flag lets this camera come online without any Wi-Fi being sent.
        Pairing.waiting("ZC2000000001", "T6MV2C").wired = true;
        // The cable screen reads the code and serial from these static Constants fields rather
        // than from its Intent.
        Constants.VN = "T6MV2C";
        Constants.TYPE_P2_SN = "ZC2000000001";
        AddPTwoSetNetActivity wait = open(AddPTwoSetNetActivity.class, new Intent().putExtra("devSn", "ZC2000000001"));
        assertEquals(AddDeviceSucActivity.class.getName(), name(next(wait)));
        assertEquals(user.id, store.devices.get("ZC2000000001").ownerId);
        // After binding, TYPE_P2_SN is reset to an empty string, so the static value does not
        // carry into a later add.
        assertEquals("", Constants.TYPE_P2_SN);
    }

    /** A camera that never joins times out, a wrong label code fails with its code; both retry. */
    @Test
    public void failuresOfferARetry() {
        product("wifi");
        Pairing.waiting("ZC1000000001", "HWK7QP");
        Pairing.NETWORKS.put("Home", "secret1");
        // Home's stored password is secret1, so with "wrong" the camera never joins.
        AddSoundWaveActivity wrongPassword = open(AddSoundWaveActivity.class, wifi("Home", "wrong"));
        tap(wrongPassword, R.id.iv_volume);
        tap(wrongPassword, R.id.next_ok);
        tapDialog(R.id.btn_alert_pos); // "I heard it": wait for the camera
        // 101 seconds of main-looper time pass, enough for the screen's wait to run out and start
        // the failure screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(101, TimeUnit.SECONDS);
        Intent timeout = next(wrongPassword);
        assertEquals(120, timeout.getIntExtra("tipCode", 0));
        AddDeviceFailedActivity failed = open(AddDeviceFailedActivity.class, timeout);
        // The failure screen reports a bind point to the stubbed cloud; its first entry carries
        // the same result code 120 as the tipCode extra.
        CloudRule.waitFor(() -> user.extra.has("bind_points"));
        assertEquals(120, user.extra.getAsJsonArray("bind_points").get(0).getAsJsonObject().get("result_code").getAsInt());
        tap(failed, R.id.goHomeBtn);
        // Retry from a failure screen goes back to the light check, the start of the flow.
        assertEquals(AddCheckDevActivity.class.getName(), name(next(failed)));
        close(wrongPassword);

        // Registering the serial again with a different code makes the server reject the
        // verification code.
        Pairing.waiting("ZC1000000001", "BADVN1");
        AddSoundWaveActivity wrongCode = open(AddSoundWaveActivity.class, wifi("Home", "secret1"));
        tap(wrongCode, R.id.iv_volume);
        AddDeviceOtherFailedActivity other = open(AddDeviceOtherFailedActivity.class, wrongCode);
        // The message is asserted verbatim: a full-width colon, then the SDK state, the server
        // code 5003 and the server message run together.
        assertEquals("error code：sdkState code:0severState code:5003;msg:vn error", text(other, R.id.goto_time_msg_time));
        tap(other, R.id.goHomeBtn);
        assertEquals(AddCheckDevActivity.class.getName(), name(next(other)));
    }
}
