package com.prilalix.player;

import java.io.File;

/**
 * What the player view tells its host screen. Called on the main thread.
 */
public interface MNPlayControlLinstener {

    void onSceenExpand();

    void onSceenShrink();

    /** a playback reached its end; the task type that ended */
    void playFinished(int taskType);

    /** 100 landscape, 99 portrait */
    void screenOrientation(int orientation);

    /** -1 failed, 0 wrong password, 1 unlocked, 2 not encrypted */
    void OnDecryptStatus(String sn, String password, int status);

    void onHoldTalkSwitchChanged(boolean isOpen);

    void onPhoneTalkSwitchChanged(boolean isOpen);

    void onAudioSwitchChanged(boolean isOpen);

    /** 0 HD, else fluent */
    void onStreamModeChanged(int streamMode);

    void onSdCardVideos(String sn, String json);

    /** the recorded file, or null when nothing was recorded */
    void onRecordEnd(String path);

    void onRecordStat();

    void runSpeed(int year, int month, int day, int hour, int minute, int second, long bytesPerSecond, long totalBytes);

    /** the pan/tilt head reached the end of its range */
    void onToborder();

    void onSetFiveOnResume();

    void onCloudAlarmTaskStart();

    void onCardAlarmTaskStart();

    /** the screenshot, or null when none was taken */
    void onCaptureEnd(File file);

    void onHadTfCard(boolean hadCard);

    /** status 0 started, 1 progress, 2 failed, 3 done, 30 already saved */
    void onDownloadTaskStatus(boolean finish, int status, float progress, String path);

    void onClickScreenshot(String path);

    void onGotoSessionCtrl(String sn, int value, String presetId, boolean success);

    void onDelSessionCtrl(String sn, int value, String presetId, boolean success);

    void onSetSessionCtrl(String sn, int value, String presetId, boolean success, String previewPath);
}
