/*
 * Drives the profile screens under Robolectric against the cloud and store that MeTest supplies.
 * Each test seeds prefs or the store's user, opens a screen, taps and types, and then checks
 * toasts, result codes, the user record and the prefs. openInfo copies the user's phone and email
 * into prefs before InfoActivity starts, so a test that clears user.phone or user.email must do so
 * before calling it. A screen started by a tap is opened by the test from the captured intent, and
 * its result is handed back with receiveResult. Constants.ISCLICK is set by hand where a covering
 * screen's onStop would set it.
 */
package com.zenmedex.camera.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;

import com.zenmedex.camera.CloudRule;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.enter.CountryCodeActivity;
import com.zenmedex.camera.activity.enter.ForgotActivity;
import com.zenmedex.camera.activity.enter.LoginActivity;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;

import java.io.File;
import java.io.FileOutputStream;

import MNSDK.MNJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MeTest {

    /**
     * Resolves the resource through the test application, so expected toasts and labels come from
     * the same string resources the screens use rather than from literals.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The profile as the Me tab opens it, with the values the tab keeps in the prefs. */
    private InfoActivity openInfo() {
        // A null phone or email is written as an empty string, never as the text null. The key is
        // the user id followed by the field name, the scheme the later reads also use.
        SharedPreferUtils.write("Info_Login", user.id + "phone", user.phone == null ? "" : user.phone);
        SharedPreferUtils.write("Info_Login", user.id + "email", user.email == null ? "" : user.email);
        // All three extras are empty, so whatever the screen shows has to come from the prefs
        // written above.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
                .putExtra("imageurl", "").putExtra("nickname", "").putExtra("email", "");
        return open(InfoActivity.class, intent);
    }

    /** The screen shows what the prefs hold, or "not set"; no third-party linking is offered. */
    @Test
    public void profileShowsThePrefs() {
        // The nickname is seeded only in the prefs, and the email is cleared so that the unset
        // label can be checked.
        SharedPreferUtils.write("Info_Login", user.id + "nickname", "Ann");
        user.email = null;
        InfoActivity info = openInfo();
        assertEquals("Ann", text(info, R.id.me_name));
        assertEquals(str(R.string.no_binding_email), text(info, R.id.me_email));
        // This is the number the inherited user starts with; it reaches the screen through the
        // pref written by openInfo.
        assertEquals("13800000001", text(info, R.id.me_number));
        assertEquals(android.view.View.GONE, info.findViewById(R.id.info_third_bind).getVisibility());
    }

    @Test
    public void editNickname() {
        InfoActivity info = openInfo();
        tap(info, R.id.info_name);
        EditInfoActivity edit = follow(EditInfoActivity.class, info);
        // " a " is refused, and the expected toast is two hint strings joined by a comma.
        type(edit, R.id.edit_edits, " a ");
        tap(edit, R.id.tv_title_right);
        toast(str(R.string.no_empty) + "," + str(R.string.mail_error_hint));
        type(edit, R.id.edit_edits, "Grace");
        tap(edit, R.id.tv_title_right);
        toast(R.string.cloud_succdevname);
        // A valid name updates the cloud's user and also the pref keyed by the user id.
        assertEquals("Grace", user.nickname);
        assertEquals("Grace", SharedPreferUtils.read("Info_Login", user.id + "nickname", ""));
        // 20 is the result code that the profile's result handling is fed in the replay below.
        assertEquals(20, shadowOf(edit).getResultCode());

        // Replays the edit screen's result into the profile. The profile then shows the name and
        // puts it in its own result under updateName for the screen that opened it.
        shadowOf(info).receiveResult(new Intent(info, EditInfoActivity.class), 20, shadowOf(edit).getResultIntent());
        assertEquals("Grace", text(info, R.id.me_name));
        assertEquals("Grace", shadowOf(info).getResultIntent().getStringExtra("updateName"));
    }

    /** A picture from the album is cut, shrunk and uploaded; the cloud serves it as the avatar. */
    @Test
    public void changeAvatarFromTheAlbum() throws Exception {
        InfoActivity info = openInfo();
        tap(info, R.id.myhead_photo_upload);
        // The photo choices sit in a popup window, read back as the latest one the shadow
        // application recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_pick_photo).performClick();
        // The album pick is a GET_CONTENT intent; its answer is delivered by hand below, pointing
        // at a file the test writes.
        Intent pick = next(info);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 1200 by 900 image saved at quality 90; the head image stored from it must still
            // come out at 102400 bytes or less.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        toast(R.string.SUCCESS_UPLOAD);
        assertNotNull(cloud.server.me.avatarOf(user));
        // 2000 is the result the profile sets after the upload succeeds.
        assertEquals(2000, shadowOf(info).getResultCode());
        // The kept head image is found through its path pref, and that file's length is what the
        // size limit is checked against.
        String saved = SharedPreferUtils.read("Info_Login", user.id + "head_image", "");
        assertTrue(new File(saved).length() <= 102400);
    }

    @Test
    public void bindEmailWithCode() {
        user.email = null;
        InfoActivity info = openInfo();
        tap(info, R.id.info_email);
        // The email row starts BindEmailActivity with userType email, and the test opens that
        // captured intent itself.
        Intent started = next(info);
        assertEquals("email", started.getStringExtra("userType"));
        BindEmailActivity bind = open(BindEmailActivity.class, started);
        type(bind, R.id.edit_email, "new@example.com");
        tap(bind, R.id.getPictureCode);
        toast(R.string.code_send);
        // Types a code that surely differs from the one sent: 000000 unless that is the sent code,
        // in which case 111111. This keeps the wrong-code toast deterministic.
        type(bind, R.id.auto_code, "000000".equals(store.lastCode("new@example.com", "bind")) ? "111111" : "000000");
        tap(bind, R.id.tv_title_right);
        toast("verification code error");
        // Now the last code the store issued for this address with the purpose bind.
        type(bind, R.id.auto_code, store.lastCode("new@example.com", "bind"));
        tap(bind, R.id.tv_title_right);
        // Binding answers asynchronously, so the result is read only after the screen has
        // finished.
        CloudRule.waitFor(bind::isFinishing);
        assertEquals("new@example.com", user.email);
        // 200 is the bind screen's result code on success.
        assertEquals(200, shadowOf(bind).getResultCode());
        assertEquals("new@example.com", SharedPreferUtils.read("Info_Login", user.id + "email", ""));
    }

    /** No phone yet: it is linked by a code, with the country picked for its dialling code. */
    @Test
    public void bindPhoneInAnotherCountry() {
        user.phone = null;
        InfoActivity info = openInfo();
        tap(info, R.id.phone_lay);
        Intent started = next(info);
        assertEquals("phone", started.getStringExtra("userType"));
        SharedPreferUtils.write(Constants.LOGINFILENAME, "loginac", "44"); // the country picked at login
        BindEmailActivity bind = open(BindEmailActivity.class, started);
        // The dialling code shown is the login country saved above, with a plus sign in front.
        assertEquals("+44", text(bind, R.id.country_code));
        Constants.ISCLICK = true; // what the profile's onStop sets again once this screen covers it
        tap(bind, R.id.code_ll);
        Intent pick = next(bind);
        assertEquals(9, pick.getIntExtra("intype", 0));
        // The picker is opened from the intent the bind screen started, and its result is fed back
        // to that screen below.
        CountryCodeActivity country = open(CountryCodeActivity.class, pick);
        android.widget.ListView list = country.findViewById(R.id.country_list);
        // Picks the row at position 1. Its ac extra, with a leading plus, is what the bind screen
        // must then show.
        list.performItemClick(list.getChildAt(1), 1, 1);
        String ac = shadowOf(country).getResultIntent().getStringExtra("ac");
        shadowOf(bind).receiveResult(pick, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals(ac, text(bind, R.id.country_code));
        type(bind, R.id.edit_email, "13700000007");
        tap(bind, R.id.getPictureCode);
        toast(R.string.code_send);
        type(bind, R.id.auto_code, store.lastCode("13700000007", "bind"));
        tap(bind, R.id.tv_title_right);
        CloudRule.waitFor(bind::isFinishing);
        assertEquals("13700000007", user.phone);
        // The account's country code is the picked ac without its first character; for example,
        // +44 gives 44.
        assertEquals(ac.substring(1), user.countryCode);
        // Feeding the bind result to the profile refreshes its number row.
        shadowOf(info).receiveResult(started, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("13700000007", text(info, R.id.me_number));
    }

    /** The linking screens' checks: empty, bad, and used by another account. */
    @Test
    public void bindRefusals() {
        // A second account already holds the phone and email tried below, so the
        // used-by-another-account checks fire.
        store.newUser("13900000009", "taken@example.com", "86", "secret2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindEmailActivity.class);
        // Each screen gets its own copy of the base intent, so the two userType extras do not mix.
        BindEmailActivity phone = open(BindEmailActivity.class, new Intent(intent).putExtra("userType", "phone"));
        tap(phone, R.id.getPictureCode);
        toast(R.string.info_no_userphone);
        // In phone mode, an email address and 12ab both fail the number format check with the same
        // message.
        type(phone, R.id.edit_email, "ann@example.com");
        tap(phone, R.id.getPictureCode);
        toast(R.string.registe_nona);
        type(phone, R.id.edit_email, "12ab");
        tap(phone, R.id.getPictureCode);
        toast(R.string.registe_nona);
        type(phone, R.id.edit_email, "13900000009");
        tap(phone, R.id.getPictureCode);
        toast(R.string.info_ephone_used);

        BindEmailActivity email = open(BindEmailActivity.class, new Intent(intent).putExtra("userType", "email"));
        // In email mode, a partial address is invalid and the other account's address is reported
        // as used.
        type(email, R.id.edit_email, "taken@");
        tap(email, R.id.getPictureCode);
        toast(R.string.register_email_invalid);
        type(email, R.id.edit_email, "taken@example.com");
        tap(email, R.id.getPictureCode);
        toast(R.string.info_email_used);
        // Confirming without any code typed asks for the code.
        tap(email, R.id.tv_title_right);
        toast(R.string.register_vcode);
    }

    /** Moving the account to a new phone number: a code there, then the account's login name is it. */
    @Test
    public void moveAccountToNewPhone() {
        SharedPreferUtils.write(Constants.LOGINFILENAME, "loginac", "44"); // the country picked at login
        InfoActivity info = openInfo();
        tap(info, R.id.phone_lay);
        // With a phone already set, the phone row opens the account move screen; with no phone, as
        // in the bind test, it opens the bind screen.
        OldUserToNewUserActivity move = follow(OldUserToNewUserActivity.class, info);
        assertEquals("+44", text(move, R.id.country_code));
        // The current-account line is the label string followed directly by the existing number.
        assertEquals(str(R.string.account_current) + "13800000001", text(move, R.id.account_current));
        type(move, R.id.et_phone, "13700000007");
        tap(move, R.id.register_getcode);
        toast(R.string.code_send);
        // The code goes into the et_pwd field and comes from the store under the purpose move.
        type(move, R.id.et_pwd, store.lastCode("13700000007", "move"));
        tap(move, R.id.register_login);
        toast(R.string.account_ja_succ);
        assertEquals("13700000007", user.phone);
        // The saved login name user0 now holds the new number.
        assertEquals("13700000007", SharedPreferUtils.read("Info_Login", "user0", ""));
        // The region follows the login country written at the start.
        assertEquals("44", user.countryCode);
        assertEquals(1001, shadowOf(move).getResultCode());
        // The password survives the move: the account is found by its new number and still accepts
        // its old password.
        assertTrue(store.checkPassword(store.findUser("13700000007"), "secret1"));
    }

    @Test
    public void changePasswordFromTheProfile() {
        InfoActivity info = openInfo();
        tap(info, R.id.edit_pwd);
        ModifyPwdActivity modify = follow(ModifyPwdActivity.class, info);
        type(modify, R.id.et_old_pwd, "secret1");
        type(modify, R.id.et_new_pwd, "secret2");
        type(modify, R.id.et_new_pwd_repeat, "secret2");
        // The old password matches and the new one is repeated, so the cloud accepts it and the
        // store now checks against the new one.
        tap(modify, R.id.et_new_pwd_ok);
        toast(R.string.pwd_mofiSucc);
        assertTrue(store.checkPassword(user, "secret2"));
    }

    /** The password rules, and a wrong old password from the cloud. */
    @Test
    public void passwordRules() {
        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        // The local checks fire one at a time: old empty, then new format, then repeat mismatch,
        // then new equal to old. Only after those does the cloud judge the old password.
        tap(modify, R.id.et_new_pwd_ok);
        toast(R.string.pwd_oldEmpty);
        type(modify, R.id.et_old_pwd, "secret1");
        // Letters alone fail the format rule, while abc123 passes it.
        type(modify, R.id.et_new_pwd, "abcdef");
        tap(modify, R.id.et_new_pwd_ok);
        toast(R.string.set_request);
        type(modify, R.id.et_new_pwd, "abc123");
        type(modify, R.id.et_new_pwd_repeat, "abc124");
        tap(modify, R.id.et_new_pwd_ok);
        toast(R.string.pwd_confrimNoMatch);
        // A new password equal to the old one is refused before any cloud call.
        type(modify, R.id.et_new_pwd, "secret1");
        type(modify, R.id.et_new_pwd_repeat, "secret1");
        tap(modify, R.id.et_new_pwd_ok);
        toast(R.string.pwd_newidentical);
        // A wrong old password passes every local rule and is refused by the cloud.
        type(modify, R.id.et_old_pwd, "wrong1");
        type(modify, R.id.et_new_pwd, "abc123");
        type(modify, R.id.et_new_pwd_repeat, "abc123");
        tap(modify, R.id.et_new_pwd_ok);
        toast(R.string.old_pwd_err);
        // None of the refusals changed the stored password.
        assertTrue(store.checkPassword(user, "secret1"));
    }

    /** Forgotten old password: reset by a code to the account; both screens close when it is set. */
    @Test
    public void forgotPasswordFromThere() {
        // The forgot screen fills its phone field from this saved login name.
        SharedPreferUtils.write("Info_Login", "user0", "13800000001");
        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        tap(modify, R.id.et_forgot_tip);
        ForgotActivity forgot = follow(ForgotActivity.class, modify);
        Constants.ISCLICK = true; // what ModifyPwdActivity's onStop sets again
        assertEquals("13800000001", text(forgot, R.id.forgot_phone));
        tap(forgot, R.id.forgot_getCode);
        toast(R.string.code_send);
        // The code is the store's last one for the reset purpose.
        type(forgot, R.id.forgot_code, store.lastCode("13800000001", "reset"));
        type(forgot, R.id.rest_pwds_1, "new456");
        type(forgot, R.id.rest_pwds_2, "new456");
        tap(forgot, R.id.forgot_veriafy_ok);
        // Setting the password closes the forgot screen and also the modify screen behind it.
        CloudRule.waitFor(forgot::isFinishing);
        assertTrue(modify.isFinishing());
        assertTrue(store.checkPassword(user, "new456"));
        // The new password is kept through the secret accessor: readSecret returns it, while a
        // plain read of the same key does not.
        assertEquals("new456", SharedPreferUtils.readSecret("Info_Login", "pwd0", ""));
        assertNotEquals("new456", SharedPreferUtils.read("Info_Login", "pwd0", ""));
    }

    /** The auto-start row explains why, then opens the system's battery settings for the app. */
    @Test
    public void autoStartPermission() {
        InfoActivity info = openInfo();
        tap(info, R.id.auto_active_lay);
        // The positive button of the explanation dialog leads on to the system settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        String action = next(info).getAction();
        // Either settings action passes: the battery-optimisation list or the app's detail page.
        assertTrue(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS.equals(action)
                || android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(action));
    }

    /** Log out: the SDK signs out, the push token and the session end, the login screen opens. */
    @Test
    public void logOut() {
        // Seeds everything logout has to clear: a push token on the user, an SDK login, the secret
        // password, the login name, and a sealed list of saved accounts that holds the password.
        user.extra.addProperty("push_token", "device-token");
        MNJni.Login(user.id, "idm", ".example.com", "CN");
        SharedPreferUtils.writeSecret("Info_Login", "pwd0", "secret1");
        SharedPreferUtils.write("Info_Login", "user0", "13800000001");
        SharedPreferUtils.write("UserDatas", "UserDatas", SharedPreferUtils.seal("{\"userDatas\":[{\"userName\":\"13800000001\",\"password\":\"secret1\"}]}"));
        InfoActivity info = openInfo();
        tap(info, R.id.info_quit);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Confirming in the bottom sheet runs the logout.
        sheet.findViewById(R.id.logout_confirm).performClick();
        Intent login = next(info);
        assertEquals(LoginActivity.class.getName(), name(login));
        assertEquals("relogin", login.getStringExtra("netispoor"));
        // After logout the SDK reports connection status 0.
        assertEquals(0, MNJni.GetP2pConnectionStatus());
        assertFalse(user.extra.has("push_token"));
        // The session's access token no longer maps to a user in the store.
        assertNull(store.userByToken(Constants.access_token));
        assertEquals("", SharedPreferUtils.readSecret("Info_Login", "pwd0", "x"));
        // The saved-accounts list is rewritten in the background with its password emptied. Each
        // poll unseals the stored text before looking for the empty password.
        CloudRule.waitFor(() -> SharedPreferUtils.open(SharedPreferUtils.read("UserDatas", "UserDatas", "")).contains("\"password\":\"\""));
        assertTrue(info.isFinishing());
    }
}
