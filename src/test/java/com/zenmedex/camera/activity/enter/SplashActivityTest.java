/*
 * Checks where SplashActivity leads on each kind of start: the guide on a first run, the home
 * screen when a saved account logs in, and the log-in screen otherwise. It also checks that the
 * splash advert is fetched on one start and shown on the next. afterSplash builds the splash, runs
 * the main looper two seconds ahead and returns the started intent. Each case is set up beforehand
 * in SharedPreferUtils and the rule's server store, and log-ins are confirmed by the saved access
 * token resolving to the expected user.
 */
package com.zenmedex.camera.activity.enter;

import static com.zenmedex.camera.activity.enter.Screens.name;
import static com.zenmedex.camera.activity.enter.Screens.next;
import static com.zenmedex.camera.activity.enter.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.cloudstub.Store;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public CloudRule rule = new CloudRule();

    private Intent afterSplash(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Two seconds of main-looper time pass so the splash's timed step runs; next then polls
        // for the started screen.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        return next(splash);
    }

    @Test
    public void firstRunShowsGuideThenLogin() {
        Intent guide = afterSplash(null);
        assertEquals(GuidePageActivity.class.getName(), name(guide));
        // The first run writes the flag as "false", the same value the later-start tests write by
        // hand to skip the guide.
        assertEquals("false", SharedPreferUtils.read("Config", "Is_Frist_Running", "true"));
        GuidePageActivity page = Robolectric.buildActivity(GuidePageActivity.class, guide).setup().get();
        tap(page, R.id.guide_btn_start);
        Intent login = next(page);
        assertEquals(LoginActivity.class.getName(), name(login));
        // The netispoor extra is the string "null", not a missing extra.
        assertEquals("null", login.getStringExtra("netispoor"));
    }

    /** A first run that finds a saved account (an update from an older version) logs it in from the guide. */
    @Test
    public void guideLogsSavedAccountIn() {
        Store.User user = rule.server.store.newUser("13600000004", null, "86", "abc123");
        SharedPreferUtils.write("Info_Login", "user0", "13600000004");
        SharedPreferUtils.writeSecret("Info_Login", "pwd0", "abc123");
        // pwd0 is written with writeSecret, the form LoginActivityTest shows the app reading back
        // with readSecret.
        GuidePageActivity page = Robolectric.buildActivity(GuidePageActivity.class, afterSplash(null)).setup().get();
        tap(page, R.id.guide_btn_start);
        assertEquals(HomeActivity.class.getName(), name(next(page)));
        assertEquals(user, rule.server.store.userByToken(SharedPreferUtils.read("Info_Login", "access_token", "")));
    }

    /** The splash advert the cloud offers is fetched, and shown from the next start on. */
    @Test
    public void splashShowsTheAdvertOfThePreviousStart() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8 by 8 JPEG is served at the path named in the advert, so the fetch has a real image
        // to save.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        rule.server.pictures.put("/ads/spring.jpg", jpeg.toByteArray());
        rule.server.me.adverts.put("app_loading", JsonParser.parseString("[{resource_id:'7',resource_ver:'2',"
                + "resource_path:'" + ServerApi.HOST + "/ads/spring.jpg'}]").getAsJsonArray());
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On the first start nothing has been saved yet, so the advert view is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.splash_ad).getVisibility());
        // The awaited key 72 matches resource_id 7 followed by resource_ver 2 in the advert; the
        // path saved under that key must also be non-empty before the second start.
        CloudRule.waitFor(() -> "72".equals(SharedPreferUtils.read("appLoading", "appLoadingKey", ""))
                && !SharedPreferUtils.read("appLoading", "72", "").isEmpty()); // the key, then its path
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The second start finds the saved key and path and shows the advert.
        assertEquals(View.VISIBLE, next.findViewById(R.id.splash_ad).getVisibility());
    }

    /** An advert whose address has no file extension is fetched and shown all the same. */
    @Test
    public void splashAdvertWithoutExtension() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        rule.server.pictures.put("/ads/spring", jpeg.toByteArray());
        rule.server.me.adverts.put("app_loading", JsonParser.parseString("[{resource_id:'7',resource_ver:'2',"
                + "resource_path:'" + ServerApi.HOST + "/ads/spring'}]").getAsJsonArray());
        Robolectric.buildActivity(SplashActivity.class).setup();
        CloudRule.waitFor(() -> "72".equals(SharedPreferUtils.read("appLoading", "appLoadingKey", ""))
                && !SharedPreferUtils.read("appLoading", "72", "").isEmpty()); // the key, then its path
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.splash_ad).getVisibility());
    }

    /** A later start with a saved account logs it in and opens the home screen, doorbell extras kept. */
    @Test
    public void laterStartLogsSavedAccountIn() {
        Store.User user = rule.server.store.newUser("13600000001", null, "86", "abc123");
        SharedPreferUtils.write("Config", "Is_Frist_Running", "false");
        SharedPreferUtils.write("Info_Login", "user0", "13600000001");
        SharedPreferUtils.writeSecret("Info_Login", "pwd0", "abc123");
        // The FromRingActivity extra given to the splash must reach the home intent unchanged.
        Intent home = afterSplash(new Intent().putExtra("FromRingActivity", "yes"));
        assertEquals(HomeActivity.class.getName(), name(home));
        assertEquals("yes", home.getStringExtra("FromRingActivity"));
        assertEquals(user, rule.server.store.userByToken(SharedPreferUtils.read("Info_Login", "access_token", "")));
    }

    @Test
    public void laterStartWithoutAccountOrWithStalePasswordOpensLogin() {
        SharedPreferUtils.write("Config", "Is_Frist_Running", "false");
        // With no saved account the log-in screen opens.
        assertEquals(LoginActivity.class.getName(), name(afterSplash(null)));
        // 13600000002 has no user in the store, so the saved password fails and the log-in screen
        // opens again.
        SharedPreferUtils.write("Info_Login", "user0", "13600000002");
        SharedPreferUtils.writeSecret("Info_Login", "pwd0", "abc123");
        assertEquals(LoginActivity.class.getName(), name(afterSplash(null)));
    }

    /** An SMS log-in leaves no password: the next start logs in with its refresh code. */
    @Test
    public void laterStartAfterSmsLoginUsesRefreshCode() {
        Store.User user = rule.server.store.newUser("13600000003", null, "86", "abc123");
        // The first-run flag is set to false first so the splash below tries the log-in rather
        // than showing the guide.
        SharedPreferUtils.write("Config", "Is_Frist_Running", "false");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_switch);
        Screens.type(login, R.id.login_user, "13600000003");
        tap(login, R.id.login_getcode);
        Screens.toast(R.string.code_send);
        Screens.type(login, R.id.login_code, rule.server.store.lastCode("13600000003", "login"));
        tap(login, R.id.login_btn);
        // Waiting for the home intent means the SMS log-in has finished and saved its refresh code
        // before the splash starts.
        next(login);
        assertEquals(HomeActivity.class.getName(), name(afterSplash(null)));
        assertEquals(user, rule.server.store.userByToken(SharedPreferUtils.read("Info_Login", "access_token", "")));
    }
}
