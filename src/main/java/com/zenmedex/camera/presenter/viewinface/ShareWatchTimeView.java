/*
 * Reports whether a share watch-time request succeeded, or why it failed.
 */
package com.zenmedex.camera.presenter.viewinface;

public interface ShareWatchTimeView {
    void onShareWatchTimeSuc();

    void onShareWatchTimeFailed(String msg);
}
