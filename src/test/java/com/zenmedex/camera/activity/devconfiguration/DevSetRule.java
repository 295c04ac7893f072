package com.zenmedex.camera.activity.devconfiguration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import MNSDK.sim.Camera;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.cloudstub.Store;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The cloud stand-in with a signed-in user and fresh cameras, and what the device settings tests
 * do on a screen: open it for a device, tap, and wait for the camera, the cloud or the next screen.
 */
public class DevSetRule extends CloudRule {

    public Store store;
    public Store.User user;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        super.before();
        Camera.reset();
        Camera.UPGRADE_STEP_MS = 20;
        Camera.REBOOT_MS = 300;
        store = server.store;
        user = store.newUser("13800000001", "me@example.com", "86", "secret1");
        Constants.access_token = store.newToken(user);
        Constants.USER_ID = user.id;
        Constants.ISCLICK = true;
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        Camera.UPGRADE_STEP_MS = 400;
        Camera.REBOOT_MS = 3000;
        super.after();
    }

    /** An online camera of the user's on the new protocol; ability is more of its support_ability. */
    public Store.Device camera(String sn, String ability) {
        Store.Device d = store.addDevice(user, sn, "Front door", 1);
        d.record.addProperty("online", 1);
        d.record.add("support_ability", JsonParser.parseString("{otherAbility:{newProtocol:1}" + (ability.isEmpty() ? "" : "," + ability) + "}"));
        return d;
    }

    /** The device as the user's device list gives it (authority 0 for the owner). */
    public DevicesBean bean(Store.Device d) {
        JsonObject o = d.record.deepCopy();
        o.addProperty("id", d.id);
        o.addProperty("authority", user.id.equals(d.ownerId) ? 0 : 1);
        return new Gson().fromJson(o, DevicesBean.class);
    }

    public <T extends Activity> T open(Class<T> screen, String key, java.io.Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        return open(screen, intent);
    }

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static void tap(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the toast with the text of the string resource. */
    public static void toast(int stringId) {
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    /**
     * Waits until the activity starts another one and returns its intent. The screen below stops
     * when the new one covers it, which lets taps open screens again (Constants.ISCLICK).
     */
    public static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Constants.ISCLICK = true;
        return started[0];
    }
}
