package com.zenmedex.camera.utils;

import android.os.CountDownTimer;

/**
 * A countdown (e.g. "resend the code in 59 s"): onTick every interval, onFinish at the end.
 */
public abstract class CountDownTimerUtils extends CountDownTimer {

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
