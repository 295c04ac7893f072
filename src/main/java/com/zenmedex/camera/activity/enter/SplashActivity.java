package com.zenmedex.camera.activity.enter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.zenmedex.camera.R;
import com.zenmedex.camera.utils.SystemLocale;

/**
 * The launcher: shows the start screen while the app's folders are set up, then goes on.
 */
public class SplashActivity extends AppCompatActivity {

    private static final long SPLASH_TIME = 1500;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SystemLocale.setFilePath(this);
        mHandler.postDelayed(this::goNext, SPLASH_TIME);
    }

    private void goNext() {
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
