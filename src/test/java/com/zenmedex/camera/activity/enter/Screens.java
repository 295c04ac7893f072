package com.zenmedex.camera.activity.enter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenmedex.camera.CloudRule;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the account tests do on a screen: type, tap, and wait for the next screen or a message.
 */
final class Screens {

    private Screens() {
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the toast with the text of the string resource. */
    static void toast(int stringId) {
        String text = RuntimeEnvironment.getApplication().getString(stringId);
        try {
            CloudRule.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("expected toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    /** Waits until the activity starts another one and returns its intent. */
    static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        CloudRule.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
