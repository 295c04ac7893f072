/*
 * Base class for the Robolectric add-device tests. It gives each test a signed-in user on the
 * local cloud server and helpers that act as a user would. signIn resets static app state, the
 * simulated camera and the pairing networks before each test. open records every activity
 * controller, so closeScreens can tear the screens down afterwards, latest first. tap waits a
 * simulated second before clicking, and next and toast poll through CloudRule.waitFor until the
 * expected effect appears. product reads the server's catalogue, device registers an online device
 * in the store, and showCode feeds a generated QR code to the scan screen's camera as a preview
 * frame.
 */
package com.zenmedex.camera.activity.adddev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mining.zxing.activity.BaseScanActivity;
import com.mining.zxing.activity.CodeUtils;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.mvp.DataBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.Utils;
import com.zenmedex.cloudstub.Store;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import MNSDK.sim.Pairing;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * What the add-device tests share: a signed-in user on the cloud stand-in, a fresh camera world,
 * and a user's hands: open a screen, type, tap, show a code to the scanner, wait for the next
 * screen or a message.
 */
abstract class AddingBase {

    @Rule
    public CloudRule cloud = new CloudRule();
    Store store;
    Store.User user;
    /**
     * Controllers of the screens opened in this test, in opening order; close and closeScreens
     * remove them from this list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        store = cloud.server.store;
        user = store.newUser("13800000001", "me@example.com", "86", "secret1");
        // The token, the user ids and the stored login values mirror what the app holds after a
        // sign-in, so screens act for this user.
        Constants.access_token = store.newToken(user);
        Constants.USER_ID = user.id;
        Constants.userid = user.id;
        SharedPreferUtils.write("Info_Login", "user_id", user.id);
        SharedPreferUtils.write(Constants.LOGINFILENAME, "logincounty", "local.127.0.0.1"); // as login keeps it
        // These static globals outlive a test in the same JVM; clearing them keeps one test's
        // serial number or flags out of the next.
        Constants.sn = "";
        Constants.VN = "";
        Constants.TYPE_P2_SN = "";
        Constants.ISCLICK = true;
        Constants.isClickScan = false;
        Constants.isSDKETSCallBack = true;
        // The simulated camera world and the known pairing networks are cleared so no earlier
        // test's devices are seen.
        MNSDK.sim.Camera.reset();
        Pairing.NETWORKS.clear();
        // lastClick is set far in the past through reflection, so the first tap of a test is not
        // taken as a repeat of an earlier one.
        Field last = Utils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, -100000);
        // With these permissions already granted, screens go straight on without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Gives every media source a 500 ms length and no preparation delay, since Robolectric's
        // media player needs media info for each source it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void closeScreens() {
        // Reversing closes the latest screen first; the loop walks a copy because close removes
        // entries from opened.
        Collections.reverse(opened);
        for (ActivityController<?> controller : new ArrayList<>(opened)) {
            close(controller.get());
        }
    }

    /** The screen goes away as the system would end a finished one. */
    void close(Activity screen) {
        // Walks a copy because matching controllers are removed from opened inside the loop.
        for (ActivityController<?> controller : new ArrayList<>(opened)) {
            if (controller.get() == screen) {
                opened.remove(controller);
                try {
                    // Pause, stop and destroy mirror how the system ends a finished screen; a
                    // failure here is ignored because the screen may already be gone.
                    controller.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // a screen that had already gone
                }
            }
        }
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component already in the intent, so the screen built is always the
        // one asked for, with the intent's extras.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(
                RuntimeEnvironment.getApplication(), screen)).setup();
        opened.add(controller);
        return controller.get();
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    /** Opens the screen another one started (checking it is that screen). */
    <T extends Activity> T open(Class<T> screen, Activity from) {
        // The screen is opened with the very intent that was started, so its extras reach it
        // unchanged.
        Intent next = next(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    static void idle() {
        // Runs the tasks that are due now, without moving the looper's clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A second later (screens ignore a tap that follows the last one within a second). */
    static void aSecondLater() {
        // Moves the main looper's clock forward one second and runs the tasks that fall due on the
        // way.
        shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    static void tap(Activity activity, int id) {
        // Waiting first lets the tap pass the one-second repeat guard; the idle afterwards runs
        // the work the click posted.
        aSecondLater();
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps a button of the dialog on screen. */
    static void tapDialog(int id) {
        idle();
        // Uses the latest dialog Robolectric saw shown; with no dialog this fails on a null
        // reference.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    static void toast(String text) {
        try {
            // Polls until the latest toast has this exact text; on timeout the error names both
            // the expected toast and the last one seen.
            CloudRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    static void toast(int stringId) {
        toast(RuntimeEnvironment.getApplication().getString(stringId));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the screen starts another one. */
    static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // is returned once; the array carries it out of the lambda.
        CloudRule.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The product of the cloud's catalogue, chosen as the product list or the lookup does it. */
    static DataBean product(String id) {
        // The catalogue is the products.json resource beside the Store class, read fresh on each
        // call.
        JsonObject catalogue = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("products.json"))).getAsJsonObject();
        for (JsonElement p : catalogue.getAsJsonArray("products")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject product = p.getAsJsonObject().deepCopy();
                // A deep copy gets product_config.product_ability copied to device_ability, so the
                // loaded catalogue object is left unchanged.
                product.add("device_ability", product.getAsJsonObject("product_config").get("product_ability"));
                DataBean bean = new Gson().fromJson(product, DataBean.class);
                // Passing the bean to AddDeviceTypeManager is the side effect that tests rely on
                // when they call product without using the result.
                AddDeviceTypeManager.getInstance().copyObject(bean);
                return bean;
            }
        }
        // An id missing from the catalogue fails the test right away.
        throw new IllegalArgumentException(id);
    }

    /** A device of the owner, online. */
    Store.Device device(Store.User owner, String sn, String productId) {
        // The product type comes from the catalogue entry; the new device is then marked online.
        int type = product(productId).getProduct_config().getProduct_type();
        Store.Device d = store.addDevice(owner, sn, "Front door", type);
        d.record.addProperty("online", 1);
        return d;
    }

    /** The scan screen's camera sees a QR code of the text. */
    static void showCode(Activity scan, String text) {
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        // Calls surfaceCreated on each registered holder callback, as if the preview surface had
        // appeared, so the scan screen starts its camera; the loop walks a copy in case a callback
        // changes the list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera;
        try {
            // The scan screen keeps its camera in a static field, so it is read with
            // field.get(null).
            Field field = BaseScanActivity.class.getDeclaredField("camera");
            field.setAccessible(true);
            camera = (Camera) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is four fifths of the shorter side; for a 640x480 preview, side is 384, placed
        // with offsets of 128 and 48.
        int w = size.width, h = size.height, side = Math.min(w, h) * 4 / 5;
        Bitmap qr = CodeUtils.createImage(text, side, side, null);
        // An NV21 frame holds w*h luma bytes and then w*h/2 chroma bytes; filling everything with
        // 128 makes the chroma neutral, so only the luma rows carry the image.
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int qx = x - (w - side) / 2, qy = y - (h - side) / 2;
                // A code pixel whose low byte is under 128 counts as dark; everything outside the
                // code stays white, which leaves a blank margin around it.
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && (qr.getPixel(qx, qy) & 0xFF) < 128;
                nv21[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Hands the frame to the camera's preview callback, as if the camera had captured it.
        shadowOf(camera).invokePreviewCallback(nv21);
    }
}
