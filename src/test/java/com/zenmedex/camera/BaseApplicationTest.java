/*
 * Robolectric tests of application start-up: the application instance and HTTP client set up at
 * launch, the SDK log folder and config copied on a later run, the launcher entry opening the
 * splash screen, and the exit countdown that runs while no screen is started. Robolectric creates
 * the application before each test, so the first test checks its state without calling onCreate.
 */
package com.zenmedex.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prilalix.okhttp.OkHttpUtils;
import com.zenmedex.camera.activity.enter.SplashActivity;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import MNSDK.MNJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startUpInitialisesSdkAndHttpClient() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.getInstance());
        // The shared OkHttp client is expected to have a connect timeout of 30000 ms, i.e. 30 s.
        assertEquals(30000, OkHttpUtils.getInstance().getOkHttpClient().connectTimeoutMillis());
        // The push-click preference is expected to hold an empty string after start-up, not to be
        // missing (null).
        assertEquals("", SharedPreferUtils.read("tui", "pushclick", null));
        assertNotNull(app.mCropActivityStack);
    }

    @Test
    public void laterRunSetsSdkLogPathAndCopiesConfig() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The flag is set before onCreate runs again, so the later-run path is taken.
        SharedPreferUtils.write("Config", "Is_Frist_Running", "false");
        app.onCreate();
        // SDK work runs off the main thread, so the test polls the SDK's log until the log path
        // call appears.
        CloudRule.waitFor(() -> MNJni.SdkReadLogData().contains("SdkSetLogPath " + Constants.SDKLog));
        assertTrue(Constants.SDKLog.endsWith("MNSDKLog/"));
        assertTrue(new File(Constants.SDKLog, "config.ini").isFile());
        assertTrue(new File(Constants.SDKLog, "log").isDirectory());
    }

    @Test
    public void launcherIntentOpensSplash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenmedex.camera");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_logo));
        assertFalse(Constants.ImagePath.isEmpty());
    }

    /** The exit countdown starts when the last screen stops and any screen coming back cancels it. */
    @Test
    public void exitCountdownRunsOnlyWhileNoScreenIsStarted() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        app.mCropActivityStack.addActivity(first.get());
        first.pause().stop();
        // Stopping the only tracked screen queues message 9000 on the exit handler.
        assertTrue(app.exitHandler.hasMessages(9000));
        first.restart();
        // Restarting the screen must remove the queued message.
        assertFalse(app.exitHandler.hasMessages(9000));

        first.stop();
        // After 179 s the screen is still open and after 181 s it is finishing, so the countdown
        // fires between 179 and 181 s after the last stop.
        shadowOf(Looper.getMainLooper()).idleFor(179, TimeUnit.SECONDS);
        assertFalse(first.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(first.get().isFinishing());
    }
}
