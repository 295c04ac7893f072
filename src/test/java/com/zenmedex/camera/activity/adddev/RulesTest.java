package com.zenmedex.camera.activity.adddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.Utils;

import MNSDK.sim.Camera;
import MNSDK.sim.Pairing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

/** The rules the add-device jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest extends AddingBase {

    /** A QR code gives the serial number and the label code; other codes are not a device. */
    @Test
    public void qrTextGivesTheSerialNumber() {
        assertEquals("ZC1000000001", Utils.getSn("http://zenmedex.example/d?sn=ZC1000000001&vn=HWK7QP"));
        assertEquals("HWK7QP", Utils.getVn("SN=ZC1000000001;VN=HWK7QP"));
        assertEquals("ZC1000000001", Utils.getSn(" ZC1000000001 "));
        assertNull(Utils.getVn("ZC1000000001"));
        assertNull(Utils.getSn("hello world"));

        AddQRcodeActivity scan = open(AddQRcodeActivity.class);
        showCode(scan, "hello world");
        toast(R.string.device_not_identified_try_other_ways);
        aSecondLater();
        aSecondLater();
        aSecondLater(); // the scanner looks again after 2.5 s
        showCode(scan, "sn=ZC9000000009&vn=AAAAAA");
        toast(R.string.qr_invalid);
    }

    /** The way a product is set up follows its network abilities. */
    @Test
    public void bindModeFollowsTheProductsAbilities() {
        AddDeviceTypeManager manager = AddDeviceTypeManager.getInstance();
        String[] products = {"wifi", "dual", "qr", "4g", "nvr", "sensor"};
        int[] bind = {2, 2, 2, 5, 5, 2};
        int[] scanned = {2, 3, 3, 5, 5, 2};
        for (int i = 0; i < products.length; i++) {
            product(products[i]);
            assertEquals(products[i], bind[i], manager.thoughProductAbilityToBind());
            assertEquals(products[i], scanned[i], manager.thoughQProductAbilityToBind());
        }
        product("dual");
        assertTrue(manager.isDoubleBindToAction() && manager.isSupportToNewSdk() && manager.isP2Device());
        product("sensor");
        assertTrue(manager.isSensorDev());
        product("4g");
        assertTrue(manager.is4GTypeDevice());
    }

    /** The sound wave carries exactly the Wi-Fi and the account; a damaged message is not taken. */
    @Test
    public void soundWaveCarriesExactlyTheWifiAndTheAccount() {
        Camera camera = Pairing.waiting("ZC1000000001", "HWK7QP");
        Pairing.NETWORKS.put("Café 2.4G", "p@ss wörd 1");
        VoicePlayer player = new VoicePlayer();
        int[] freqs = new int[23];
        for (int i = 0; i < 23; i++) {
            freqs[i] = 4000 + i * 150;
        }
        player.setFreqs(freqs);
        String wifi = DataEncoder.encodeSSIDWiFi("Café 2.4G", "p@ss wörd 1");
        String account = DataEncoder.encodePrilalixString(user.id + "20185040");
        assertTrue(account.startsWith(String.format("g02%02x", (user.id + "20185040").length())) && account.endsWith("h"));

        String damaged = wifi.substring(0, 5) + (wifi.charAt(5) == '0' ? '1' : '0') + wifi.substring(6);
        player.play(damaged, 1, 0);
        player.play(account, 1, 0);
        assertFalse(camera.online);

        player.play(wifi, 1, 0);
        player.play(account, 1, 0);
        assertTrue(camera.online);
        assertEquals(user.id, camera.owner);
    }

    /** Without the camera permission the scanner says where to turn it on. */
    @Test
    public void scannerWithoutCameraPermissionSaysSo() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        AddQRcodeActivity scan = open(AddQRcodeActivity.class);
        scan.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(scan.getString(R.string.add_camera_per),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString());
    }
}
