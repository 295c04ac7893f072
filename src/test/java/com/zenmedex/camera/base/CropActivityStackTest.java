package com.zenmedex.camera.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivityStackTest {

    public static class OtherActivity extends AppCompatActivity {
    }

    @Test
    public void finishesByClassNameOrAll() {
        CropActivityStack stack = new CropActivityStack();
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        Activity removed = Robolectric.buildActivity(Activity.class).setup().get();
        stack.addActivity(plain);
        stack.addActivity(other);
        stack.addActivity(removed);
        stack.removeActivity(removed);

        stack.isNeedFinishActivity(OtherActivity.class.getName());
        assertTrue(other.isFinishing());
        assertFalse(plain.isFinishing());

        stack.finishAllActivity();
        assertTrue(plain.isFinishing());
        assertFalse(removed.isFinishing());
    }
}
