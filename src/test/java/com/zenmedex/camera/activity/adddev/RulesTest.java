package com.zenmedex.camera.activity.adddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.zenmedex.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The rules the add-device jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest extends AddingBase {

    /** A code that is not a device's, or of a device the factory did not make, is refused. */
    @Test
    public void unknownCodesAreRefused() {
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
        String[] products = {"wifi", "dual", "qr", "4g", "nvr", "sensor", "attendance"};
        int[] bind = {2, 2, 2, 5, 5, 2, 4};
        int[] scanned = {2, 3, 3, 5, 5, 2, 4};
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
