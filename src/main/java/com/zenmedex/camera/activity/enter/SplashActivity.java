/*
 * Starts the app from the saved state in two stages. onCreate sets the layout and shared settings,
 * shows any stored advert, and then uses a main-looper handler to run goNext 1.5 s later. goNext
 * chooses the guide, a password log-in, a refresh-code log-in or the login screen from the
 * "Config" and "Info_Login" preferences. The helper it creates replies through onSucc,
 * onErrorLogin or onSuccAutoRefreshToLoginData, and each of these ends by entering home or opening
 * the login screen. The splash delay and the refresh timeout share one handler, so clearing its
 * callbacks cancels whichever is still pending.
 */
package com.zenmedex.camera.activity.enter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.zenmedex.camera.R;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.AutoRefreshBean;
import com.zenmedex.camera.bean.LoginBeanInfo;
import com.zenmedex.camera.bean.SessionBean;
import com.zenmedex.camera.presenter.LoadAdHelper;
import com.zenmedex.camera.presenter.LoginHelper;
import com.zenmedex.camera.presenter.LoginPhoneAutoRefreshHelper;
import com.zenmedex.camera.presenter.viewinface.AutoRefreshToLoginView;
import com.zenmedex.camera.presenter.viewinface.LoginView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.SystemLocale;

import java.io.File;
import java.util.Locale;

/**
 * The launcher: shows the start screen while the app's folders are set up, then goes on. The first
 * run opens the guide; later runs log the saved account in (its password, or the refresh code of
 * an SMS or QQ/WeChat log-in) and open the home screen, or else the login screen. The doorbell
 * screen's extras (FromRingActivity, device_info) are passed on to the home screen. The start
 * screen shows the cloud's splash advert that LoadAdHelper fetched at the previous start.
 */
public class SplashActivity extends AppCompatActivity implements LoginView, AutoRefreshToLoginView {

    /**
     * Milliseconds between onCreate and goNext, so the start screen stays up at least this long
     * even when nothing else is waiting.
     */
    private static final long SPLASH_TIME = 1500;
    /** the refresh log-in reports no network failure: give up on it after this time */
    private static final long REFRESH_TIME_OUT = 15000;
    /**
     * Bound to the main looper so posted tasks run on the UI thread, where startActivity and
     * finish are called.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null unless goNext takes the password path, which is why onDestroy checks it before
     * releasing.
     */
    private LoginHelper loginHelper;
    /**
     * Stays null unless goNext takes the refresh-code path.
     */
    private LoginPhoneAutoRefreshHelper refreshHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SystemLocale.setFilePath(this);
        // Only a default language of "zh" gives zh_CN; any other, such as "fr", gives en_US.
        Constants.system_language = "zh".equals(Locale.getDefault().getLanguage()) ? "zh_CN" : "en_US";
        Constants.SEVERDOMAIN = ServerApi.getHOST();
        // Ends in a slash so that file names can be appended directly.
        Constants.splashGuideTip = getFilesDir() + "/splash/";
        // The advert path is found in two reads: "appLoadingKey" holds the name of the key whose
        // value is the image path, and an empty key skips the second read.
        String key = SharedPreferUtils.read("appLoading", "appLoadingKey", "");
        String advert = key.isEmpty() ? "" : SharedPreferUtils.read("appLoading", key, "");
        // The image is shown only when a path was stored and the file still exists; otherwise
        // splash_ad keeps whatever visibility the layout gives it.
        if (!advert.isEmpty() && new File(advert).exists()) {
            ImageView picture = findViewById(R.id.splash_ad);
            picture.setImageBitmap(BitmapFactory.decodeFile(advert));
            picture.setVisibility(View.VISIBLE);
        }
        // The image above was read from preferences before this fetch runs, so anything it loads
        // can only show at a later start.
        new LoadAdHelper().loadGuideData();
        // goNext runs after the fixed delay whether or not the advert fetch has finished.
        mHandler.postDelayed(this::goNext, SPLASH_TIME);
    }

    private void goNext() {
        // The "true" default makes a missing value count as the first run, and "false" is written
        // before the guide opens, so only one run sees the guide.
        if ("true".equals(SharedPreferUtils.read("Config", "Is_Frist_Running", "true"))) {
            SharedPreferUtils.write("Config", "Is_Frist_Running", "false");
            startActivity(new Intent(this, GuidePageActivity.class));
            finish();
            return;
        }
        String user = SharedPreferUtils.read("Info_Login", "user0", "");
        String pwd = SharedPreferUtils.readSecret("Info_Login", "pwd0", "");
        String refreshCode = SharedPreferUtils.read("Info_Login", "refresh_code", "");
        // A saved user and password, both non-empty, take priority over a refresh code.
        if (!user.isEmpty() && !pwd.isEmpty()) {
            loginHelper = new LoginHelper(this);
            loginHelper.getLogin(user, pwd);
        } else if (!refreshCode.isEmpty()) {
            refreshHelper = new LoginPhoneAutoRefreshHelper(this);
            refreshHelper.AutoRefreshToLoginData(refreshCode, SharedPreferUtils.read("Info_Login", "refresh_id", ""));
            // If no refresh reply arrives within 15 s the login screen opens; a reply cancels this
            // through removeCallbacksAndMessages.
            mHandler.postDelayed(this::goLogin, REFRESH_TIME_OUT);
        } else {
            goLogin();
        }
    }

    /**
     * Finishes this activity so that back from the login screen does not return to the start
     * screen.
     */
    private void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("netispoor", "null");
        startActivity(intent);
        finish();
    }

    @Override
    public void onSucc(LoginBeanInfo info) {
        // Only code 2000 counts as success; any other code falls back to the login screen.
        if (info.getCode() == 2000) {
            LoginActivity.enterHome(this, getIntent().getExtras());
        } else {
            goLogin();
        }
    }

    @Override
    public void onErrorLogin(String message) {
        goLogin();
    }

    @Override
    public void onSuccAutoRefreshToLoginData(AutoRefreshBean bean) {
        // Once the timeout has already opened the login screen and finished this activity, a late
        // reply is ignored.
        if (isFinishing()) {
            return;
        }
        // Cancels the pending REFRESH_TIME_OUT task so it cannot open the login screen after home.
        mHandler.removeCallbacksAndMessages(null);
        if (bean.getCode() == 2000) {
            SessionBean data = bean.getData();
            // The session tokens are stored before home opens.
            LoginActivity.saveSession(data.getAccess_token(), data.getIdm_token(), data.getUser_id());
            LoginActivity.enterHome(this, getIntent().getExtras());
        } else {
            goLogin();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending goNext or timeout so neither starts an activity after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (loginHelper != null) {
            loginHelper.onDestory();
        }
        if (refreshHelper != null) {
            refreshHelper.onDestory();
        }
        super.onDestroy();
    }
}
