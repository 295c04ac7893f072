/*
 * Shared setup for the live-view tests. The CloudRule stub server supplies the store, and @Before
 * signs in by creating a user and setting the same Constants that login and the splash set.
 * Helpers add a device, open the home list and tap its first camera, and open screens, recording
 * each controller in opened so that @After can release the player and destroy every screen.
 * Further helpers tap with the pause between clicks the screens require, press, read text, wait
 * for a toast, and reach private player state by reflection. A test calls device() before
 * openLive(), because the home list loads its devices from the cloud when it is set up.
 */
package com.zenmedex.camera.activity.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.prilalix.player.PrilaLixPlayControl;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SystemLocale;
import com.zenmedex.cloudstub.Store;

import MNSDK.sim.Camera;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What the live view tests share: signed in, a camera on the account, the device list tapped open.
 */
abstract class LiveTestBase {

    /**
     * JUnit requires the rule field to be public. The rule gives access to the stub server and its
     * port.
     */
    @Rule
    public CloudRule cloud = new CloudRule();
    Store store;
    Store.User user;
    /**
     * Every controller built through these helpers is added here, so teardown reaches all of them,
     * including the home list.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    /** Signed in (cloud token, and the SDK's device service) as login and the splash leave it. */
    @Before
    public void login() {
        // Camera.of keeps simulated cameras in a static registry, so it is cleared before each
        // test.
        Camera.reset();
        store = cloud.server.store;
        user = store.newUser("13800000001", "me@example.com", "86", "secret1");
        Constants.access_token = store.newToken(user);
        Constants.USER_ID = user.id;
        // Marks the SDK device service as signed in. A test can override this, as the
        // failed-connection test does by setting 0.
        Constants.IDM_STATUS = 1;
        Constants.ISCLICK = true;
        com.zenmedex.camera.ClickGuard.open();
        // Sets the locale file path just as the splash screen does.
        SystemLocale.setFilePath(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            Activity a = (Activity) c.get();
            // Looks up the player by id in each opened screen.
            for (int id : new int[]{R.id.mn_play_control}) {
                View v = a.findViewById(id);
                // The instanceof check also skips screens that have no player, such as the home
                // list, where the lookup returns null.
                if (v instanceof PrilaLixPlayControl) {
                    ((PrilaLixPlayControl) v).releaseTask();
                    ((PrilaLixPlayControl) v).finishControl();
                }
            }
            // The lifecycle is driven in the order pause, stop, destroy, after the player's task
            // has been released.
            c.pause().stop().destroy();
        }
    }

    Store.Device device(String sn, int type, String ability) {
        // Every device is added to the signed-in user under the name "Porch".
        Store.Device d = store.addDevice(user, sn, "Porch", type);
        // The cloud record reports the device as online.
        d.record.addProperty("online", 1);
        if (ability != null) {
            // The ability string is parsed into a JSON tree and attached to the device record as
            // support_ability.
            d.record.add("support_ability", JsonParser.parseString(ability));
        }
        return d;
    }

    /** The device list, then a tap on its first camera: the screen that opens. */
    Intent tapFirstCamera() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(home);
        RecyclerView list = home.get().findViewById(R.id.camera_recycler);
        // Waits for the cloud's device list to reach the adapter.
        CloudRule.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The list needs a measure and layout at 1080x1920 before its first row has a view holder
        // to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_click_lay).performClick();
        // The click starts the next screen, and its intent is returned for the test to open.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Controller of the most recent open() call, used by tests that recreate the screen.
     */
    ActivityController<?> last;

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        last = c;
        return c.get();
    }

    /** The width of the picture the player shows, 0 before its first picture. */
    static int frameWidth(PrilaLixPlayControl player) {
        // getYUVByteBuffer fills the first element of each array. The width is kept and the height
        // array is thrown away.
        int[] w = new int[1];
        ((com.prilalix.player.opengl.GLFrameRenderer) field(player, "renderer")).getYUVByteBuffer(w, new int[1]);
        return w[0];
    }

    /** A private field of an object (the player's task handles). */
    static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own class, so the field must be declared
            // on the runtime class.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // A missing field or a refused access fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** A preset saved on the cloud as the app saves one. */
    void savePreset(Store.Device d, String slot, String name) throws java.io.IOException {
        // Posts straight to the stub cloud's preset endpoint, so the preset exists before any
        // screen opens.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                "http://127.0.0.1:" + cloud.server.port() + "/api/v3/devices/presets/save").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("app_key", "YOUR_APP_KEY");
        http.setRequestProperty("app_secret", "YOUR_APP_SECRET");
        http.setRequestProperty("access_token", Constants.access_token);
        // The JSON is built by concatenation with no escaping, so slot and name must not contain
        // quotes.
        String body = "{\"device_id\":\"" + d.id + "\",\"postion_id\":\"" + slot + "\",\"name\":\"" + name
                + "\",\"image\":\"AA==\"}";
        // setDoOutput together with writing the body makes the request a POST.
        http.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Reading the response message sends the request; any status text not starting with "OK"
        // fails the test.
        if (!http.getResponseMessage().startsWith("OK")) {
            throw new AssertionError(http.getResponseMessage());
        }
    }

    LivePlayActivity openLive() {
        // Opens live view with the intent the home list started.
        return open(LivePlayActivity.class, tapFirstCamera());
    }

    /** Live view of the first camera, once its video runs. */
    LivePlayActivity watching() {
        LivePlayActivity live = openLive();
        // Returns only once the player is running, so callers can tap controls that need live
        // video.
        CloudRule.waitFor(() -> player(live).isRunning());
        return live;
    }

    static PrilaLixPlayControl player(Activity live) {
        return live.findViewById(R.id.mn_play_control);
    }

    /** A tap, after the pause between taps that the screens insist on (ClickEventFrequency). */
    static void tap(Activity a, int id) {
        try {
            // Sleeping 160 ms keeps each tap apart from the last one, because the screens drop
            // clicks that come too soon.
            Thread.sleep(160);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Idling before the click runs the main-looper work already queued. Idling after it runs
        // what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger down on the view, then up. */
    static void press(View v, Runnable whileDown) {
        long t = SystemClock.uptimeMillis();
        // Down and up both land at (10,10). The up event carries an event time 100 ms later.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Runs while the finger is down, before the up event is sent.
        whileDown.run();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        // The view must be a TextView, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void toast(int stringId) {
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        try {
            // On a timeout, the failure message is rewritten to show both the expected toast and
            // the last one actually shown.
            CloudRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }
}
