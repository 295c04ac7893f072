/*
 * Drives the video-encryption screens of camera SN1 through Robolectric, using DevSetRule to open
 * activities, tap views, wait for toasts and read the SMS codes its store sent.
 * onChangedTwiceThenOff walks one encryption screen through four steps, checking
 * Camera.of("SN1").getVideoPassword() after each: turning encryption on, two password changes,
 * turning it off and clearing the saved password. passwordRules gives each form an input it
 * refuses, then checks the toast and that the password is left as it was. Child screens are built
 * on their own, so their results are handed back with receiveResult.
 */
package com.zenmedex.camera.activity.devconfiguration;

import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.next;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.tap;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.toast;
import static com.zenmedex.camera.activity.devconfiguration.DevSetRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import MNSDK.sim.Camera;

import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.h5.LoadAboutImageUrlActivity;
import com.zenmedex.camera.base.DevicesBean;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Video encryption: on with a password, changed with it or an SMS code, off, the saved password. */
@RunWith(RobolectricTestRunner.class)
public class VideoEncryptionTest {

    @Rule
    public DevSetRule rule = new DevSetRule();
    private DevicesBean device;

    @Before
    public void openHome() {
        // The device bean is built once per test for serial SN1; every Camera.of("SN1") check
        // below reads that same serial.
        device = rule.bean(rule.camera("SN1", "otherAbility:{newProtocol:1,videoEncryption:1}"));
        rule.open(HomeActivity.class, null, null);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Taps the get-code button, waits for the send_success toast, then returns the newest code the
     * rule's store holds for SN1 under "encryption"; waiting for the toast first means the code
     * has been sent before it is read.
     */
    private String smsCode(Activity screen) {
        tap(screen, R.id.bt_getCerify_code);
        toast(R.string.send_success);
        return rule.store.lastCode("SN1", "encryption");
    }

    @Test
    public void onChangedTwiceThenOff() {
        VideoEncryptActivity encrypt = rule.open(VideoEncryptActivity.class, "deviceBean", device);
        // The test waits for the switch tag to read "off" so the screen has its starting state
        // before the first tap.
        waitFor(() -> "off".equals(encrypt.findViewById(R.id.sis_video_encrypt_switch).getTag()));
        tap(encrypt, R.id.tv_know_more);
        LoadAboutImageUrlActivity about = rule.open(LoadAboutImageUrlActivity.class, next(encrypt));
        assertEquals(about.getString(R.string.tv_video_encrypt), DevSetRule.text(about, R.id.tv_title));

        tap(encrypt, R.id.sis_video_encrypt_switch);
        Intent toSet = next(encrypt);
        VideoSetPwdActivity set = rule.open(VideoSetPwdActivity.class, toSet);
        type(set, R.id.ed_verify_code, smsCode(set));
        type(set, R.id.ed_pwd_code_1, "123456");
        type(set, R.id.ed_pwd_code_2, "123456");
        tap(set, R.id.tv_encryption_protocol);
        tap(set, R.id.btn_confirm);
        waitFor(set::isFinishing);
        assertEquals("123456", Camera.of("SN1").getVideoPassword());
        // The set screen's result code is passed to the encryption screen by hand; the layout
        // check on the next line depends on that result arriving.
        shadowOf(encrypt).receiveResult(toSet, shadowOf(set).getResultCode(), null);
        assertTrue(encrypt.findViewById(R.id.ll_change_password_lay).isShown());

        // Changing by old password: 123456 must be typed as the old one, and the new 654321 then
        // replaces it.
        tap(encrypt, R.id.set_password_validation);
        VideoChangePasswordActivity byPassword = rule.open(VideoChangePasswordActivity.class, next(encrypt));
        type(byPassword, R.id.ed_pwd_verify_old, "123456");
        type(byPassword, R.id.ed_pwd_code_1, "654321");
        type(byPassword, R.id.ed_pwd_code_2, "654321");
        tap(byPassword, R.id.btn_confirm);
        waitFor(byPassword::isFinishing);
        assertEquals("654321", Camera.of("SN1").getVideoPassword());

        // Changing by SMS needs no old password, only a freshly sent code.
        tap(encrypt, R.id.set_sms_validation);
        VideoChangePasswordActivity bySms = rule.open(VideoChangePasswordActivity.class, next(encrypt));
        type(bySms, R.id.ed_verify_code, smsCode(bySms));
        type(bySms, R.id.ed_pwd_code_1, "111111");
        type(bySms, R.id.ed_pwd_code_2, "111111");
        tap(bySms, R.id.btn_confirm);
        waitFor(bySms::isFinishing);
        assertEquals("111111", Camera.of("SN1").getVideoPassword());

        tap(encrypt, R.id.sis_video_encrypt_switch);
        Intent toClose = next(encrypt);
        VideoClosePwdActivity close = rule.open(VideoClosePwdActivity.class, toClose);
        type(close, R.id.ed_verify_code, smsCode(close));
        tap(close, R.id.btn_confirm);
        waitFor(close::isFinishing);
        assertNull(Camera.of("SN1").getVideoPassword());
        // The close screen's result is delivered as code 200, after which the switch tag is
        // expected to be back at "off".
        shadowOf(encrypt).receiveResult(toClose, 200, null);
        assertEquals("off", encrypt.findViewById(R.id.sis_video_encrypt_switch).getTag());

        tap(encrypt, R.id.set_clear_password);
        // Clearing asks for confirmation; clicking the dialog's positive button is what brings the
        // clear_password_cache_suc toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        toast(R.string.clear_password_cache_suc);
    }

    /** Six characters, twice the same, the terms agreed; the old password and the code are checked. */
    @Test
    public void passwordRules() {
        // The refusals come in this order: 12345 is one character short, 123456 and 123457 differ,
        // the terms are not yet agreed, then a wrong code. After all of them no password is saved.
        VideoSetPwdActivity set = rule.open(VideoSetPwdActivity.class, "deviceBean", device);
        type(set, R.id.ed_pwd_code_1, "12345");
        type(set, R.id.ed_pwd_code_2, "12345");
        tap(set, R.id.btn_confirm);
        toast(R.string.tv_tip_pwd_len);
        type(set, R.id.ed_pwd_code_1, "123456");
        type(set, R.id.ed_pwd_code_2, "123457");
        tap(set, R.id.btn_confirm);
        toast(R.string.tv_passwords_are_inconsistent);
        type(set, R.id.ed_pwd_code_2, "123456");
        tap(set, R.id.btn_confirm);
        toast(R.string.know_encryption_protocol_ttt);
        tap(set, R.id.tv_encryption_protocol);
        smsCode(set);
        // Picks a code that can never equal the one sent: 888888 if the sent code is 999999,
        // otherwise 999999.
        type(set, R.id.ed_verify_code, "999999".equals(rule.store.lastCode("SN1", "encryption")) ? "888888" : "999999");
        tap(set, R.id.btn_confirm);
        toast(R.string.verify_code_err);
        assertNull(Camera.of("SN1").getVideoPassword());

        // A password is set straight on the camera so the change and close screens below have one
        // to check against.
        Camera.of("SN1").setVideoPassword("123456", "");
        // The intent is built by hand because no encryption screen is open here; the old-password
        // field is then filled with 000000, which does not match 123456.
        VideoChangePasswordActivity change = rule.open(VideoChangePasswordActivity.class,
                new Intent(set, VideoChangePasswordActivity.class).putExtra("deviceBean", device).putExtra("changeType", 1));
        type(change, R.id.ed_pwd_verify_old, "000000");
        type(change, R.id.ed_pwd_code_1, "654321");
        type(change, R.id.ed_pwd_code_2, "654321");
        tap(change, R.id.btn_confirm);
        toast(R.string.old_password_err);

        VideoClosePwdActivity close = rule.open(VideoClosePwdActivity.class, "deviceBean", device);
        smsCode(close);
        type(close, R.id.ed_verify_code, "999999".equals(rule.store.lastCode("SN1", "encryption")) ? "888888" : "999999");
        tap(close, R.id.btn_confirm);
        toast(R.string.verify_code_err);
        // The wrong code leaves the password unchanged at 123456.
        assertEquals("123456", Camera.of("SN1").getVideoPassword());
    }
}
