package com.zenmedex.camera.activity.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SystemLocale;
import com.zenmedex.cloudstub.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab's tests: signed in as the login does it, with the app's folders set; what a user does
 * on a screen (type, tap, wait for the next screen or a message).
 */
public abstract class MeTest {

    @Rule
    public CloudRule cloud = new CloudRule();
    protected Store store;
    protected Store.User user;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void login() {
        store = cloud.server.store;
        user = store.newUser("13800000001", "me@example.com", "86", "secret1");
        Constants.access_token = store.newToken(user);
        Constants.USER_ID = user.id;
        Constants.userName = "13800000001";
        Constants.ISCLICK = true;
        Constants.isAbout = false;
        SystemLocale.setFilePath(RuntimeEnvironment.getApplication());
    }

    /** Screens are closed after each test (some listen on the process-wide EventBus). */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    /** Opens the screen that the activity asked for (the intent it started). */
    protected <T extends Activity> T follow(Class<T> type, Activity from) {
        Intent next = next(from);
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started " + next.getComponent().getClassName());
        }
        return open(type, next);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity activity, int id) {
        idle();
        allowTaps();
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * ButterKnife ignores a tap until the one before it has been handled (a flag its listener
     * posts back); a user's next tap comes later than that, so the flag is set again here.
     */
    protected static void allowTaps() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the toast with the text of the string resource. */
    protected static void toast(int stringId) {
        toast(RuntimeEnvironment.getApplication().getString(stringId));
    }

    protected static void toast(String text) {
        try {
            CloudRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    /** Waits until the activity starts another one and returns its intent. */
    protected static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        CloudRule.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    protected static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
