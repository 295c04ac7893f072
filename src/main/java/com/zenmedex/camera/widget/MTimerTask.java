package com.zenmedex.camera.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating tick on the main thread: postDelayed(interval, times) calls OnTimerRun every
 * interval ms; after the given number of ticks it stops and calls OnTimerFinished. times 0 ticks
 * until stopPostDelay(). A stop from within the last OnTimerRun cancels the finish.
 */
public class MTimerTask {

    public interface OnTimerListener {
        void OnTimerRun();

        void OnTimerFinished();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTimerListener mListener;
    private long mInterval;
    private long mLeft;
    private boolean mForever;
    private boolean mStopped;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLeft--;
            boolean last = !mForever && mLeft <= 0;
            if (!last) {
                mHandler.postDelayed(this, mInterval);
            }
            mStopped = false;
            if (mListener != null) {
                mListener.OnTimerRun();
            }
            if (last && !mStopped && mListener != null) {
                mListener.OnTimerFinished();
            }
        }
    };

    public MTimerTask(OnTimerListener listener) {
        mListener = listener;
    }

    public void setOnTimerListener(OnTimerListener listener) {
        mListener = listener;
    }

    /** Restarts the ticks. */
    public void postDelayed(long interval, long times) {
        mHandler.removeCallbacks(mTick);
        mInterval = interval;
        mLeft = times;
        mForever = times <= 0;
        mHandler.postDelayed(mTick, interval);
    }

    public void stopPostDelay() {
        mHandler.removeCallbacks(mTick);
        mStopped = true;
    }
}
