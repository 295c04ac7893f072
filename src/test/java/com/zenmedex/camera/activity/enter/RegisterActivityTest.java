/*
 * Checks the sign-up screen against the rule's server store. signUp fills the whole form: the
 * account, a code request, the code read from the store under "signup", and the password abc123
 * twice. It then taps register and returns the intent the screen starts next. The other tests
 * cover the email path, a country picked before signing up, the field checks in the order the
 * screen makes them, and the accounts and codes the server refuses.
 */
package com.zenmedex.camera.activity.enter;

import static com.zenmedex.camera.activity.enter.Screens.name;
import static com.zenmedex.camera.activity.enter.Screens.next;
import static com.zenmedex.camera.activity.enter.Screens.tap;
import static com.zenmedex.camera.activity.enter.Screens.toast;
import static com.zenmedex.camera.activity.enter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public CloudRule rule = new CloudRule();

    /** the one-shot tap guard that a screen left behind in another test (no onStop there) */
    @Before
    public void tapsAllowed() {
        Constants.ISCLICK = true;
    }

    private RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /** Asks for the code, types it and the password twice, and signs up. */
    private Intent signUp(String account) {
        return signUp(open(), account);
    }

    /**
     * The verification code goes into et_pwd and the password into rest_pwds_1 and rest_pwds_2;
     * the code-sent toast is awaited first so the store already holds the code.
     */
    private Intent signUp(RegisterActivity register, String account) {
        type(register, R.id.et_phone, account);
        tap(register, R.id.register_getcode);
        toast(R.string.code_send);
        type(register, R.id.et_pwd, rule.server.store.lastCode(account, "signup"));
        type(register, R.id.rest_pwds_1, "abc123");
        type(register, R.id.rest_pwds_2, "abc123");
        tap(register, R.id.register_login);
        return next(register);
    }

    @Test
    public void signUpWithPhone() {
        Intent done = signUp("13900000001");
        assertEquals(UserSuccActivity.class.getName(), name(done));
        // The isRegister extra marks the success screen as reached by sign-up; with no country
        // picked, the account gets 86.
        assertTrue(done.getBooleanExtra("isRegister", false));
        Store.User user = rule.server.store.findUser("13900000001");
        assertTrue(rule.server.store.checkPassword(user, "abc123"));
        assertEquals("86", user.countryCode);
        assertEquals("13900000001", SharedPreferUtils.read("Info_Login", "user0", ""));
    }

    @Test
    public void signUpWithEmail() {
        assertEquals(UserSuccActivity.class.getName(), name(signUp("bob@example.com")));
        assertTrue(rule.server.store.checkPassword(rule.server.store.findUser("bob@example.com"), "abc123"));
    }

    /** The country picked for the number is the account's. */
    @Test
    public void signUpWithAPickedCountry() {
        RegisterActivity register = open();
        tap(register, R.id.code_ll);
        Intent pick = next(register);
        ActivityController<CountryCodeActivity> picker = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup();
        CountryCodeActivity country = picker.get();
        shadowOf((ListView) country.findViewById(R.id.country_list)).performItemClick(1);
        picker.pause().stop().destroy(); // the picked country closes the list
        // The picker's result is handed to the register screen by hand before signUp reuses the
        // same screen.
        shadowOf(register).receiveResult(pick, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        signUp(register, "2025550123");
        // The account's country code is 1, for the same row 1 that the log-in picker test reads as
        // +1.
        assertEquals("1", rule.server.store.findUser("2025550123").countryCode);
    }

    @Test
    public void fieldChecks() {
        RegisterActivity register = open();
        tap(register, R.id.register_getcode);
        toast(R.string.register_phoneempty);
        type(register, R.id.et_phone, "12ab");
        tap(register, R.id.register_getcode);
        // 12ab is neither a number nor an email; bob@example contains an at sign and is refused
        // with the email toast, so it is judged as an email.
        toast(R.string.registe_nona);
        type(register, R.id.et_phone, "bob@example");
        tap(register, R.id.register_getcode);
        toast(R.string.register_email_invalid);

        type(register, R.id.et_phone, "13900000002");
        type(register, R.id.rest_pwds_2, "abc123");
        // A three-digit code is refused with enter_code before the passwords are looked at.
        type(register, R.id.et_pwd, "123");
        tap(register, R.id.register_login);
        toast(R.string.enter_code);
        type(register, R.id.et_pwd, "123456");
        // abcdef also differs from abc123, yet set_request is expected, so the password's format
        // is checked before the two are compared.
        type(register, R.id.rest_pwds_1, "abcdef");
        tap(register, R.id.register_login);
        toast(R.string.set_request);
        type(register, R.id.rest_pwds_1, "abc124");
        tap(register, R.id.register_login);
        toast(R.string.set_noequals);
        // The agreement box starts ticked, since the earlier taps never got enter_to_agree. This
        // tap clears it, and because the passwords still differ, the result shows that agreement
        // is checked before equality.
        tap(register, R.id.register_check);
        tap(register, R.id.register_login);
        toast(R.string.enter_to_agree);
        tap(register, R.id.terms_privacy);
        assertEquals(TermsPrivacyActivity.class.getName(), name(next(register)));
    }

    @Test
    public void serverRefusals() {
        rule.server.store.newUser("13900000003", "used@example.com", "86", "abc123");
        RegisterActivity register = open();
        type(register, R.id.et_phone, "13900000003");
        tap(register, R.id.register_getcode);
        toast(R.string.phone_has_been_used);
        type(register, R.id.et_phone, "used@example.com");
        tap(register, R.id.register_getcode);
        toast(R.string.email_has_been_used);

        type(register, R.id.et_phone, "13900000004");
        tap(register, R.id.register_getcode);
        toast(R.string.code_send);
        String code = rule.server.store.lastCode("13900000004", "signup");
        // Chooses a code different from the one sent: 111111 if it was 000000, otherwise 000000.
        type(register, R.id.et_pwd, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.rest_pwds_1, "abc123");
        type(register, R.id.rest_pwds_2, "abc123");
        tap(register, R.id.register_login);
        toast(R.string.verification_code_error);
        // The refused sign-up creates no user.
        assertEquals(null, rule.server.store.findUser("13900000004"));
    }
}
