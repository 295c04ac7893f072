/*
 * Shows a spinner dialog that a touch outside cannot cancel, with an optional message, set up
 * through chainable setters. When a positive time-out is set, show schedules a task on the main
 * looper. If the dialog is still showing after that delay, the task dismisses it and calls the
 * time-out listener. dismiss and onDestory both cancel the pending task, and onDestory also drops
 * the listener.
 */
package com.zenmedex.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmedex.camera.R;

/**
 * A spinner shown while a request runs. With a time-out it closes itself after that time and tells
 * the listener.
 */
public class LoadingDialog extends Dialog {

    public interface OnTimerOutListener {
        void OnReqTimerOut();
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long timeOut;
    private OnTimerOutListener timerOutListener;
    /**
     * The isShowing check means nothing is closed or reported if the dialog was hidden without
     * being dismissed.
     */
    private final Runnable timeOutTask = () -> {
        if (isShowing()) {
            dismiss();
            if (timerOutListener != null) {
                timerOutListener.OnReqTimerOut();
            }
        }
    };

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        progressBar = findViewById(R.id.loading_av);
        textView = findViewById(R.id.loading_tv);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setLoadingAVColor(int colorRes) {
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
        return this;
    }

    public LoadingDialog setTimeOut(long millis) {
        timeOut = millis;
        return this;
    }

    public LoadingDialog setCancelEnable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public void setLoadingTVText(String text) {
        textView.setText(text);
    }

    public void setReqTimeOutLintener(OnTimerOutListener listener) {
        timerOutListener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (timeOut > 0) {
            // Removing the task first keeps only one pending at a time, so a repeated show
            // restarts the countdown.
            handler.removeCallbacks(timeOutTask);
            handler.postDelayed(timeOutTask, timeOut);
        }
    }

    @Override
    public void dismiss() {
        // Cancelling the task here means a dialog closed before the time-out never reports one.
        handler.removeCallbacks(timeOutTask);
        super.dismiss();
    }

    /** The screen is closing: no time-out fires any more. */
    public void onDestory() {
        handler.removeCallbacks(timeOutTask);
        timerOutListener = null;
    }
}
