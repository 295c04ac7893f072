package com.zenmedex.camera.widget;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A one-shot timeout: startTimer(ms) (re)arms it, stopTimer() disarms it. When it runs out the
 * listener gets the cookie given at construction, on the timer's own thread.
 */
public class MTimer {

    public interface OnMTimerListener {
        void OnMTimerFinished(int cookie);
    }

    private final OnMTimerListener mListener;
    private final int mCookie;
    private Timer mTimer = new Timer("MTimer", true);
    private TimerTask mTask;

    public MTimer(OnMTimerListener listener) {
        this(listener, 0);
    }

    public MTimer(OnMTimerListener listener, int cookie) {
        mListener = listener;
        mCookie = cookie;
    }

    public synchronized void startTimer(long ms) {
        stopTimer();
        if (mTimer == null) {
            return;
        }
        mTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (MTimer.this) {
                    if (mTask != this) {
                        return;
                    }
                    mTask = null;
                }
                mListener.OnMTimerFinished(mCookie);
            }
        };
        mTimer.schedule(mTask, ms);
    }

    public synchronized void stopTimer() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    /** Stops the timer for good and ends its thread. */
    public synchronized void destory() {
        stopTimer();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
