/*
 * Checks the forgotten-password screen against the rule's server store: a reset by email and code,
 * a change from the profile with the signed-in phone filled in, and the refusals in the order the
 * screen raises them. Each test creates its user in the store, drives ForgotActivity with the
 * Screens helpers, and ends by asking the store whether the new password took.
 */
package com.zenmedex.camera.activity.enter;

import static com.zenmedex.camera.activity.enter.Screens.name;
import static com.zenmedex.camera.activity.enter.Screens.next;
import static com.zenmedex.camera.activity.enter.Screens.tap;
import static com.zenmedex.camera.activity.enter.Screens.toast;
import static com.zenmedex.camera.activity.enter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.cloudstub.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {

    @Rule
    public CloudRule rule = new CloudRule();

    /** the one-shot tap guard that a screen left behind in another test (no onStop there) */
    @Before
    public void tapsAllowed() {
        Constants.ISCLICK = true;
    }

    private ForgotActivity open() {
        return Robolectric.buildActivity(ForgotActivity.class).setup().get();
    }

    @Test
    public void resetPasswordWithCode() {
        // The user has no phone, this email, country 86 and the old password abc123; the code
        // below is read from the store under the "reset" purpose.
        Store.User user = rule.server.store.newUser(null, "cat@example.com", "86", "abc123");
        ForgotActivity forgot = open();
        type(forgot, R.id.forgot_phone, "cat@example.com");
        tap(forgot, R.id.forgot_getCode);
        toast(R.string.code_send);
        type(forgot, R.id.forgot_code, rule.server.store.lastCode("cat@example.com", "reset"));
        type(forgot, R.id.rest_pwds_1, "new456");
        type(forgot, R.id.rest_pwds_2, "new456");
        tap(forgot, R.id.forgot_veriafy_ok);
        // A reset from a fresh screen ends on UserSuccActivity, unlike the profile path below,
        // which shows a toast and finishes.
        assertEquals(UserSuccActivity.class.getName(), name(next(forgot)));
        assertTrue(rule.server.store.checkPassword(user, "new456"));
    }

    /** From "change password" in the profile: the signed-in account is filled in; the screen closes after. */
    @Test
    public void changePasswordByCodeFromTheProfile() {
        Store.User user = rule.server.store.newUser("13700000002", null, "86", "abc123");
        // The saved user0 is what the isMeTo screen copies into the phone field.
        SharedPreferUtils.write("Info_Login", "user0", "13700000002");
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class,
                new Intent().putExtra("isMeTo", true)).setup().get();
        assertEquals("13700000002", ((TextView) forgot.findViewById(R.id.forgot_phone)).getText().toString());
        tap(forgot, R.id.forgot_getCode);
        toast(R.string.code_send);
        type(forgot, R.id.forgot_code, rule.server.store.lastCode("13700000002", "reset"));
        type(forgot, R.id.rest_pwds_1, "new456");
        type(forgot, R.id.rest_pwds_2, "new456");
        tap(forgot, R.id.forgot_veriafy_ok);
        toast(R.string.change_password_success);
        assertTrue(forgot.isFinishing());
        assertTrue(rule.server.store.checkPassword(user, "new456"));
    }

    @Test
    public void refusals() {
        Store.User user = rule.server.store.newUser("13700000001", null, "86", "abc123");
        ForgotActivity forgot = open();
        // No account typed gives register_enpty; a number with no user gives not_registered.
        tap(forgot, R.id.forgot_getCode);
        toast(R.string.register_enpty);
        type(forgot, R.id.forgot_phone, "13700000009");
        tap(forgot, R.id.forgot_getCode);
        toast(R.string.not_registered);

        type(forgot, R.id.forgot_phone, "13700000001");
        type(forgot, R.id.rest_pwds_2, "abc1234");
        type(forgot, R.id.rest_pwds_1, "abc123");
        // The passwords differ and no code is typed, yet the missing code is what gets reported.
        tap(forgot, R.id.forgot_veriafy_ok);
        toast(R.string.gister_input);
        type(forgot, R.id.forgot_code, "123456");
        tap(forgot, R.id.forgot_veriafy_ok);
        toast(R.string.pwd_confrimNoMatch);
        // ab1 still differs from the second field, yet the expected toast is pwd_limit, so a short
        // first password is reported before the mismatch.
        type(forgot, R.id.rest_pwds_1, "ab1");
        tap(forgot, R.id.forgot_veriafy_ok);
        toast(R.string.pwd_limit);
        type(forgot, R.id.rest_pwds_1, "abc1234");
        type(forgot, R.id.rest_pwds_2, "abc1234");
        // Code 123456 was never sent for this number, since each earlier getCode tap was refused,
        // so the server rejects it and the password stays abc123.
        tap(forgot, R.id.forgot_veriafy_ok);
        toast(R.string.verification_code_error);
        assertFalse(rule.server.store.checkPassword(user, "abc1234"));
    }
}
