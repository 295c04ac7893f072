/*
 * Lists the calls a host screen makes on the player view. These cover choosing what to show and
 * for which device and channel, starting and stopping live video, sound, recording and two kinds
 * of talk, screenshots, stream choice, pan/tilt moves, and pause and resume.
 */
package com.prilalix.player;

import android.graphics.Bitmap;

import com.kongqw.rockerlibrary.view.RockerView;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;

/**
 * What a host screen asks of the player view (PrilaLixPlayControl).
 */
public interface MNMediaInterface {

    void setTalkModel(int model);

    void setVideoModel(MNControlAction.MN_VIDEO model);

    void setCloudQuickBrowsePlay(Bitmap bmp);

    void setDeviceInfo(DevicesBean devices, int channelId);

    void setCloudVideoUrlAndPlay(AlarmsBean alarm);

    void startLive(int stream);

    void releaseTask();

    void startAudio();

    void stopAudio();

    boolean startRecord();

    String stopRecord();

    void startPhoneTalk();

    void stopPhoneTalk();

    void startTalk();

    void stopTalk();

    boolean screenCapture(boolean isCloudScreenCapture);

    void setStream(int stream);

    void ptzControl(RockerView.Direction direction);

    void ptzResetAngle();

    void mnts_Paused();

    void mnts_Resume();

    void stopLive();
}
