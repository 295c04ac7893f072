package com.zenmedex.camera.activity.enter;

import static com.zenmedex.camera.activity.enter.Screens.name;
import static com.zenmedex.camera.activity.enter.Screens.tap;
import static com.zenmedex.camera.activity.enter.Screens.toast;
import static com.zenmedex.camera.activity.enter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.personal.ModifyPwdActivity;
import com.zenmedex.camera.utils.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    @Rule
    public CloudRule rule = new CloudRule();

    /** The cloud refuses a stale token (3000): every screen closes and login opens with "relogin". */
    @Test
    public void badTokenLeadsBackToLogin() {
        Constants.access_token = "stale";
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.et_old_pwd, "abc123");
        type(modify, R.id.et_new_pwd, "abc456");
        type(modify, R.id.et_new_pwd_repeat, "abc456");
        tap(modify, R.id.et_new_pwd_ok);
        Intent[] login = new Intent[1];
        CloudRule.waitFor(() -> (login[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), name(login[0]));
        assertEquals("relogin", login[0].getStringExtra("netispoor"));
        CloudRule.waitFor(modify::isFinishing);
        Robolectric.buildActivity(LoginActivity.class, login[0]).setup();
        toast(R.string.login_relogin);
    }
}
