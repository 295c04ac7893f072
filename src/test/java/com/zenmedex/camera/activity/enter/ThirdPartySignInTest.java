package com.zenmedex.camera.activity.enter;

import static com.zenmedex.camera.activity.enter.Screens.name;
import static com.zenmedex.camera.activity.enter.Screens.next;
import static com.zenmedex.camera.activity.enter.Screens.tap;
import static com.zenmedex.camera.activity.enter.Screens.toast;
import static com.zenmedex.camera.activity.enter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.cloudstub.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * QQ / WeChat sign-in after the app's authorisation (Constants.code): account, code, bind, log in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest {

    @Rule
    public CloudRule rule = new CloudRule();

    @Before
    public void authorised() {
        Constants.code = "qq-openid-" + System.nanoTime();
        Constants.ISCLICK = true;
    }

    /** Enters the account on the first step and returns the code screen it opens. */
    private ThreeInputCodeActivity codeScreen(String account) {
        Intent start = new Intent().putExtra("third_party_type", "QQ");
        ThreeInputAccountActivity first = Robolectric.buildActivity(ThreeInputAccountActivity.class, start).setup().get();
        type(first, R.id.et_phone, account);
        tap(first, R.id.register_login);
        Intent code = next(first);
        assertEquals(ThreeInputCodeActivity.class.getName(), name(code));
        return Robolectric.buildActivity(ThreeInputCodeActivity.class, code).setup().get();
    }

    @Test
    public void bindExistingAccountAndLogIn() {
        Store.User user = rule.server.store.newUser(null, "dan@example.com", "86", "abc123");
        ThreeInputCodeActivity second = codeScreen("dan@example.com");
        type(second, R.id.et_pwd, rule.server.store.lastCode("dan@example.com", "third"));
        tap(second, R.id.register_loginbind);
        assertEquals(HomeActivity.class.getName(), name(next(second)));
        assertEquals(user, rule.server.store.userByToken(Constants.access_token));
        assertEquals(Constants.code, user.extra.get("third_QQ").getAsString());
    }

    @Test
    public void newAccountSetsPasswordFirst() {
        ThreeInputCodeActivity second = codeScreen("13500000001");
        type(second, R.id.et_pwd, rule.server.store.lastCode("13500000001", "third"));
        tap(second, R.id.register_loginbind);
        Intent pwdStep = next(second);
        assertEquals(ThreeInputpwdActivity.class.getName(), name(pwdStep));
        ThreeInputpwdActivity third = Robolectric.buildActivity(ThreeInputpwdActivity.class, pwdStep).setup().get();
        type(third, R.id.three_pwd_1, "abc123");
        type(third, R.id.three_pwd_2, "abc124");
        tap(third, R.id.three_pwd_ok);
        toast(R.string.set_noequals);
        type(third, R.id.three_pwd_2, "abc123");
        tap(third, R.id.three_pwd_ok);
        assertEquals(HomeActivity.class.getName(), name(next(third)));
        assertTrue(rule.server.store.checkPassword(rule.server.store.findUser("13500000001"), "abc123"));
    }

    @Test
    public void wrongCodeAndAlreadyBound() {
        rule.server.store.newUser(null, "eve@example.com", "86", "abc123").extra.addProperty("third_QQ", "taken");
        ThreeInputCodeActivity second = codeScreen("eve@example.com");
        type(second, R.id.et_pwd, "99");
        tap(second, R.id.register_loginbind);
        toast(R.string.securitycode_Error);
        Constants.code = "taken";
        type(second, R.id.et_pwd, rule.server.store.lastCode("eve@example.com", "third"));
        tap(second, R.id.register_loginbind);
        toast(R.string.third_code_isbinded_qq);
    }
}
