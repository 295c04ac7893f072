package com.zenmedex.camera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenmedex.camera.utils.FakeAndroidKeyStore;
import com.zenmedex.cloudstub.CloudServer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * Starts the cloud stand-in in this process on a free port and points the app at it.
 */
public class CloudRule extends ExternalResource {

    static {
        FakeAndroidKeyStore.install(); // Robolectric has no Android key store for the sealed passwords
    }

    public CloudServer server;

    @Override
    protected void before() throws Throwable {
        MNSDK.MNJni.Logout(); // a fresh process: not signed in to the device service
        server = new CloudServer().start(0);
        ServerApi.setHost("http://127.0.0.1:" + server.port());
        forgetSharedFolders();
    }

    /**
     * The share sheet's file provider keeps the app's folders from the first test of the run in a
     * static cache; each test has its own data folder.
     */
    private static void forgetSharedFolders() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (answers arrive from the network threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
