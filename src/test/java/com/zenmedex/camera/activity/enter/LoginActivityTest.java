/*
 * Checks LoginActivity against the rule's server store, covering log-in by password and by SMS
 * code, the country picker, the hidden third-party row, the saved-accounts list and each refusal.
 * A log-in counts as successful when the next started screen is HomeActivity and the saved access
 * token resolves to the same store user. The password tests also check what is kept on the device:
 * readSecret gives the password back, while the raw preference and the UserDatas entry never hold
 * it as plain text.
 */
package com.zenmedex.camera.activity.enter;

import static com.zenmedex.camera.activity.enter.Screens.name;
import static com.zenmedex.camera.activity.enter.Screens.next;
import static com.zenmedex.camera.activity.enter.Screens.tap;
import static com.zenmedex.camera.activity.enter.Screens.toast;
import static com.zenmedex.camera.activity.enter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.modules.login.models.UserDatas;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.cloudstub.Store;

import MNSDK.MNJni;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public CloudRule rule = new CloudRule();

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void logInWithPassword() {
        Store.User user = rule.server.store.newUser("13800000001", null, "86", "abc123");
        LoginActivity login = open();
        type(login, R.id.login_user, "13800000001");
        type(login, R.id.login_pwd_edit, "abc123");
        tap(login, R.id.login_btn);
        assertEquals(HomeActivity.class.getName(), name(next(login)));
        // assertSame: the token kept under Info_Login must map back to the very user object
        // created above.
        assertSame(user, rule.server.store.userByToken(SharedPreferUtils.read("Info_Login", "access_token", "")));
        assertEquals(user.id, Constants.USER_ID);
        assertEquals("abc123", SharedPreferUtils.readSecret("Info_Login", "pwd0", ""));
        assertFalse(SharedPreferUtils.read("Info_Login", "pwd0", "").contains("abc123")); // stored sealed
        // The saved-accounts object is written after the log-in, so the test polls for it rather
        // than reading it at once.
        CloudRule.waitFor(() -> UserDatas.readSerializableObject() != null);
        assertEquals("abc123", UserDatas.readSerializableObject().getUserDatas().get(0).password);
        assertFalse(SharedPreferUtils.read("UserDatas", "UserDatas", "").contains("abc123"));
        CloudRule.waitFor(() -> MNJni.GetP2pConnectionStatus() == 1); // signed in to the device service
    }

    @Test
    public void logInWithSmsCode() {
        Store.User user = rule.server.store.newUser("13800000002", null, "86", "abc123");
        LoginActivity login = open();
        // login_switch puts the screen into code mode, where login_getcode and login_code are
        // used.
        tap(login, R.id.login_switch);
        type(login, R.id.login_user, "13800000002");
        tap(login, R.id.login_getcode);
        toast(R.string.code_send);
        type(login, R.id.login_code, rule.server.store.lastCode("13800000002", "login"));
        tap(login, R.id.login_btn);
        assertEquals(HomeActivity.class.getName(), name(next(login)));
        assertSame(user, rule.server.store.userByToken(Constants.access_token));
        // SplashActivityTest relies on this refresh code to log in again after an SMS log-in, when
        // no password is saved.
        assertFalse(SharedPreferUtils.read("Info_Login", "refresh_code", "").isEmpty());
    }

    @Test
    public void pickCountryCode() {
        LoginActivity login = open();
        tap(login, R.id.login_country);
        Intent pick = next(login);
        // The picker is started with intype 1; its reply comes back as result code 1 with the dial
        // code in "ac".
        assertEquals(1, pick.getIntExtra("intype", 0));
        CountryCodeActivity country = Robolectric.buildActivity(CountryCodeActivity.class, pick).setup().get();
        ListView list = country.findViewById(R.id.country_list);
        // Item 1 is the second row; the test expects it to give +1 and to save US as logincode.
        shadowOf(list).performItemClick(1);
        assertEquals(1, shadowOf(country).getResultCode());
        Intent result = shadowOf(country).getResultIntent();
        assertEquals("+1", result.getStringExtra("ac"));
        assertEquals("US", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", ""));
        // The result is handed to the log-in screen by hand; the label then joins the country name
        // and code with two spaces.
        shadowOf(login).receiveResult(pick, 1, result);
        assertEquals("United States  +1", ((TextView) login.findViewById(R.id.login_country)).getText().toString());
    }

    /** AppConfig.ShowOtherLogin is false: neither QQ nor WeChat sign-in is offered. */
    @Test
    public void noThirdPartySignIn() {
        assertEquals(View.GONE, open().findViewById(R.id.login_other).getVisibility());
    }

    /** A password log-in is offered again in the saved-accounts list. */
    @Test
    public void savedAccountFillsTheFields() {
        rule.server.store.newUser(null, "ann@example.com", "86", "abc123");
        LoginActivity first = open();
        type(first, R.id.login_user, "ann@example.com");
        type(first, R.id.login_pwd_edit, "abc123");
        tap(first, R.id.login_btn);
        // Waits for the first log-in to open the next screen, and then for the saved accounts,
        // before Info_Login is cleared; after that the popup list can only come from UserDatas.
        next(first);
        CloudRule.waitFor(() -> UserDatas.readSerializableObject() != null);
        SharedPreferUtils.clear("Info_Login");

        LoginActivity login = open();
        tap(login, R.id.login_more);
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // populateItems lays out the popup's rows so that getChildAt(0) is not null.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.user_name).performClick();
        assertEquals("ann@example.com", ((TextView) login.findViewById(R.id.login_user)).getText().toString());
        assertEquals("abc123", ((TextView) login.findViewById(R.id.login_pwd_edit)).getText().toString());
    }

    @Test
    public void loginRefusals() {
        rule.server.store.newUser("13800000003", null, "86", "abc123");
        LoginActivity login = open();
        // The checks run in this order: empty account, empty password, wrong password, then an
        // unknown account.
        tap(login, R.id.login_btn);
        toast(R.string.register_enpty);
        type(login, R.id.login_user, "13800000003");
        tap(login, R.id.login_btn);
        toast(R.string.login_pwd_empty);
        type(login, R.id.login_pwd_edit, "abc999");
        tap(login, R.id.login_btn);
        toast(R.string.login_pwd_error);
        type(login, R.id.login_user, "13800000009");
        tap(login, R.id.login_btn);
        toast(R.string.not_registered);

        tap(login, R.id.login_switch);
        type(login, R.id.login_user, "12ab");
        // In code mode 12ab is refused before any code is sent, so the later 000000 meets no sent
        // code and is refused.
        tap(login, R.id.login_getcode);
        toast(R.string.registe_nona);
        type(login, R.id.login_user, "13800000003");
        type(login, R.id.login_code, "000000");
        tap(login, R.id.login_btn);
        toast(R.string.securitycode_Error);
    }
}
