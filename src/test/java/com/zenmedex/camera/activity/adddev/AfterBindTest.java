/*
 * Robolectric tests of the screens that follow binding, checked by their effect on the simulated
 * camera and the cloud store as well as by the next screen. Each test selects a catalogue product
 * or registers a device, sets Constants.sn to the serial number the screens read, and opens the
 * screen directly. It then waits with CloudRule.waitFor for the camera setting or the store record
 * to change, since both are written asynchronously.
 */
package com.zenmedex.camera.activity.adddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.SeekBar;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.devconfiguration.VideoSetPwdActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.cloudstub.Store;

import java.lang.reflect.Field;

import MNSDK.sim.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The steps after binding: mounting, motion alerts and sensitivity, video password. */
@RunWith(RobolectricTestRunner.class)
public class AfterBindTest extends AddingBase {

    /** The mounting orientation turns the picture (new and old protocol). */
    @Test
    public void ceilingMountTurnsThePicture() {
        // product is called for its side effect of selecting the dual product that the install
        // screen reads.
        product("dual");
        Constants.sn = "ZC2000000001";
        AddDeviceInstallActivity install = open(AddDeviceInstallActivity.class);
        // Going on before an orientation is chosen only shows the hint toast; choosing
        // dialog_img_down and going on then opens the next screen.
        tap(install, R.id.goHomeBtn);
        toast(R.string.bind_install_type);
        tap(install, R.id.dialog_img_down);
        tap(install, R.id.goHomeBtn);
        assertEquals(AddSmartActivity.class.getName(), name(next(install)));
        Camera camera = Camera.of("ZC2000000001");
        // The ceiling mount sets both Flip and Mirror on the first video input.
        CloudRule.waitFor(() -> camera.get("VideoInOptions[0].Flip").getAsBoolean());
        assertTrue(camera.get("VideoInOptions[0].Mirror").getAsBoolean());

        // The same check is repeated with the wifi product on another serial number, which covers
        // the other protocol.
        product("wifi");
        Constants.sn = "ZC1000000001";
        AddDeviceInstallActivity old = open(AddDeviceInstallActivity.class);
        tap(old, R.id.dialog_img_down);
        tap(old, R.id.goHomeBtn);
        Camera tunnel = Camera.of("ZC1000000001");
        CloudRule.waitFor(() -> tunnel.get("VideoInOptions[0].Flip").getAsBoolean());
        assertTrue(tunnel.get("VideoInOptions[0].Mirror").getAsBoolean());
    }

    /** Motion alerts on, then the sensitivity, then the video password offer. */
    @Test
    public void motionAlertsAndSensitivity() {
        Store.Device d = device(user, "ZC2000000001", "dual");
        Constants.sn = "ZC2000000001";
        AddSmartActivity smart = open(AddSmartActivity.class);
        tap(smart, R.id.smart_go);
        AddSetSmartActivity level = open(AddSetSmartActivity.class, smart);
        // Going on writes a push config to the store in which entry "0" has pushenable set to 1.
        CloudRule.waitFor(() -> d.record.has("pushconfig"));
        assertEquals(1, d.record.getAsJsonObject("pushconfig").getAsJsonObject("0").get("pushenable").getAsInt());

        SeekBar slider = level.findViewById(R.id.sb_seekBar);
        // A value of 80 is set, and onStopTrackingTouch is called directly as if the finger had
        // let go; the screen then moves the slider to 100.
        slider.setProgress(80);
        level.onStopTrackingTouch(slider);
        assertEquals(100, slider.getProgress());
        tap(level, R.id.smart_go);
        assertEquals(AddEncryptedDevActivity.class.getName(), name(next(level)));
        Camera camera = Camera.of("ZC2000000001");
        // The camera's motion sensitivity ends up at the 100 shown on the slider.
        CloudRule.waitFor(() -> camera.get("MotionDetect[0].Sensitivity").getAsInt() == 100);
    }

    /** Motion alerts skipped: detection stays on, human shapes are not pushed, then the video password offer. */
    @Test
    public void motionAlertsSkipped() throws Exception {
        Store.Device d = device(user, "ZC2000000001", "dual");
        Constants.sn = "ZC2000000001";
        AddSmartActivity smart = open(AddSmartActivity.class);
        // The test waits until the screen has loaded device_ability, so the cancel tap is made
        // with it in place.
        Field ability = AddSmartActivity.class.getDeclaredField("device_ability");
        ability.setAccessible(true);
        CloudRule.waitFor(() -> {
            try {
                return ability.get(smart) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        Camera camera = Camera.of("ZC2000000001");
        // Detection is switched off first, so the later check shows that skipping turns it back
        // on.
        camera.set("MotionDetect[0].MotionDetect", new com.google.gson.JsonPrimitive(false));
        tap(smart, R.id.smart_cancel);
        assertEquals(AddEncryptedDevActivity.class.getName(), name(next(smart)));
        CloudRule.waitFor(() -> camera.get("MotionDetect[0].MotionDetect").getAsBoolean());
        CloudRule.waitFor(() -> d.record.has("pushconfig"));
        String pushed = d.record.getAsJsonObject("pushconfig").getAsJsonObject("0").get("push_list").toString();
        // The push list must contain alarm type 8 and not type 11; the raw list is the failure
        // message.
        assertTrue(pushed, pushed.contains("\"alarm_type\":8") && !pushed.contains("\"alarm_type\":11"));
    }

    /** The video password screen gets the new device with its cloud id. */
    @Test
    public void videoPasswordIsOffered() throws Exception {
        Store.Device d = device(user, "ZC2000000001", "dual");
        Constants.sn = "ZC2000000001";
        AddEncryptedDevActivity offer = open(AddEncryptedDevActivity.class);
        // id starts out empty and is filled in from the cloud; waiting for it means the started
        // intent carries the device's id.
        Field id = AddEncryptedDevActivity.class.getDeclaredField("id");
        id.setAccessible(true);
        CloudRule.waitFor(() -> {
            try {
                return !"".equals(id.get(offer));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        tap(offer, R.id.btnContinueOpen);
        Intent password = next(offer);
        assertEquals(VideoSetPwdActivity.class.getName(), name(password));
        // The serialized DevicesBean extra carries the store's id and serial number for the new
        // device.
        DevicesBean device = (DevicesBean) password.getSerializableExtra("deviceBean");
        assertEquals(d.id, device.getId());
        assertEquals("ZC2000000001", device.getSn());
    }
}
