
/*
 * Launches the app's launcher activity under Robolectric against a local CloudServer and reports
 * what appeared. main runs the single launch test through JUnitCore and turns its outcome into an
 * exit status. launch first points ServerApi at the server's port, so the activity built
 * afterwards sees that host. It then finds the launcher activity in the manifest, drives it
 * through setup, renders the window's decor view into a PNG and prints the view tree with the
 * recursive print helper.
 */
package com.zenmedex.camera;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.zenmedex.camera.utils.FakeAndroidKeyStore;
import com.zenmedex.cloudstub.CloudServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the cloud stand-in on a free port and the app's launcher activity under Robolectric for a person to look at: saves a PNG of its
 * window and prints the view tree. Not part of `mvn test` (the class name matches none of surefire's
 * default patterns). Run: see the README / build-recipe (exec:java with the test classpath).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    static {
        // A static initializer runs when the class loads, before the runner calls launch, so the
        // key store is in place before any activity is created.
        FakeAndroidKeyStore.install(); // Robolectric has no Android key store for the sealed passwords
    }

    public static void main(String[] args) {
        // runClasses collects failures rather than throwing, so each failure's trace is printed to
        // stderr below.
        Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "launch: OK" : "launch: FAILED");
        // Exit status is 0 only when the run passed and 1 on any failure, so a script can check
        // the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Port 0 asks for any free port; port() reads back the one actually bound.
        CloudServer cloud = new CloudServer().start(0);
        ServerApi.setHost("http://127.0.0.1:" + cloud.port());
        System.out.println("Cloud stand-in: " + ServerApi.HOST);
        Application app = RuntimeEnvironment.getApplication();
        // Null when no activity in the manifest is a launcher; the assertion below fails with a
        // readable message in that case.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        // asSubclass narrows the loaded class so buildActivity gets an Activity type, and throws
        // ClassCastException if the component is not an Activity.
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);

        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is attached and laid out with a real size.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs the main looper's tasks that fall due within the next second, such as delayed
        // startup work, before the snapshot.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The launch.png system property overrides the path; otherwise the file goes under
        // target/launch and is named after the activity's simple class name.
        File out = new File(System.getProperty("launch.png", "target/launch/" + activityClass.getSimpleName() + ".png"));
        // getAbsoluteFile first, so a bare file name with no directory part still has a parent
        // directory to create.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Activity:    " + activityClass.getName());
        System.out.println("View tree:");
        print(root, "  ");
        System.out.println("Screenshot:  " + out.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * Prints one line per view, depth first, each child indented two spaces more than its parent:
     * class, id, position and size, visibility if not visible, and text.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for ids that are not resource
                // entries, such as generated ones; those are printed in hex instead.
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id=0x").append(Integer.toHexString(view.getId()));
            }
        }
        // Left and top are relative to the parent view, not to the screen.
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) {
            // Only views that are not visible get a mark, and any state other than GONE is
            // reported as INVISIBLE.
            line.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        // Text views with empty text print no quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
