/*
 * Test helper that drives the face screens under Robolectric: login seeds a user in the cloud stub
 * store and sets the static Constants the app reads, open builds each screen and records its
 * controller, and closeAll takes the recorded screens down at the end of a test. The static
 * helpers run the main looper before and after each action so that posted work has finished, and
 * they poll through CloudRule.waitFor for toasts and started screens. Rows are read after a forced
 * layout, and photo answers the album request that pick completes.
 */
package com.zenmedex.camera.face;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.cloudstub.Store;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * What the face-area tests do: sign in, open screens (closed again after the test), tap, type,
 * pick a photo, wait for the next screen or a message.
 */
class FaceKit {

    final CloudRule cloud;
    Store store;
    Store.User user;
    /**
     * Controllers of every screen that open has built, kept so closeAll can take them down in
     * order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    FaceKit(CloudRule cloud) {
        this.cloud = cloud;
    }

    void login() {
        store = cloud.server.store;
        user = store.newUser("13800000001", "me@example.com", "86", "secret1");
        // The app reads the token, the user id and the click flag from these static fields, so
        // they are set before any screen opens.
        Constants.access_token = store.newToken(user);
        Constants.USER_ID = user.id;
        Constants.ISCLICK = true;
    }

    Store.Device device(String sn, String name, int type) {
        Store.Device d = store.addDevice(user, sn, name, type);
        // Marked online in the stored record so that the device list treats the camera as
        // reachable.
        d.record.addProperty("online", 1);
        return d;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through creation up to resume and makes it visible; idling
        // afterwards lets posted first loads begin before the caller asserts.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    void closeAll() {
        for (ActivityController<?> controller : opened) {
            // A screen that has already finished and been destroyed is skipped, since taking it
            // through pause and stop again would fail.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        // Idling before the click runs pending layout and posts; idling after it runs the handlers
        // that the click posted.
        idle();
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int count(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Reads 0 while no adapter is set, so polls can start before the list has been filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Forces a 1080 by 4000 pixel layout so that view holders exist; a position that is not
        // laid out within that area has no holder, and the call then fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void toast(int stringId) {
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        try {
            CloudRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // The last toast's text is put into the message so that a failure shows what appeared
            // instead.
            throw new AssertionError("expected toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        // A one-slot array carries the result out of the lambda; each read takes the intent off
        // the shadow's queue, so successive calls return successive starts.
        CloudRule.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** A small JPEG (the cloud stand-in takes any picture as a face), or a file that is no picture. */
    static File photo(boolean picture) throws IOException {
        File file = File.createTempFile("face", ".jpg");
        if (picture) {
            // A 64 by 64 RGB image with one coloured pixel, written as JPEG, so it decodes as a
            // picture.
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            image.setRGB(20, 20, 0xffcc99);
            ImageIO.write(image, "jpg", file);
        } else {
            java.nio.file.Files.write(file.toPath(), "not a picture".getBytes());
        }
        return file;
    }

    /** Answers the album the screen opened with this file. */
    static void pick(Activity activity, File file) {
        // Idling first makes sure the album request has been started before it is read.
        idle();
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers that request with RESULT_OK and a file URI, as the album would.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
