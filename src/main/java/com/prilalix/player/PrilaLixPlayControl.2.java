package com.prilalix.player;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放View
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver,
        View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace,
        MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();

    public int ACTION_STATE = 0;
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private boolean is24RecordPlay;
    boolean flagWhiteAni;
    boolean isClickWhiteTip;
    boolean ismAudioEnable;

    private Context mContext;

    private FrameLayout mainFrameToolLay;
    private ImageView ivLiveImage;
    private FrameLayout rvRockerViewBg;
    private RelativeLayout cloudTools;
    private ImageView ivTakeAlart, ivTakeOn, ivWhiteControl, ivAuto, ivTakeOff;
    private LinearLayout ltoolsLay;
    private GLFrameRenderer renderer;
    private ImageView mn_HoldAndTalkView;
    private ImageView tv_phoneTalkScreen;

    private Handler myHandler = new Handler(Looper.getMainLooper());

    Timer m_timer;   //the timer
    TimerTask m_timeTask;

    private SecretLayout rlSecretLayout;
    private FrameLayout framePasswordLoadingLay;

    /**
     * The main operation control lamp is on and off instructions
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    boolean isWhiteTip = false;
    boolean isWstateOk = false;
    public void setFullWhiteGone() {
        flagWhiteAni = false;
        isClickWhiteTip = false;
        // Indexes 0 to 3 are read without a size check, so the list must already hold four
        // entries.
        imageViewList.get(0).setVisibility(GONE);
        imageViewList.get(1).setVisibility(GONE);
        imageViewList.get(2).setVisibility(GONE);
        imageViewList.get(3).setVisibility(GONE);
    }

    //Control menu state
    public void setMeauVisible(int status) {
        // Acts only when ACTION_STATE is 0. Status 2 leaves the white-light panel and tip
        // unchanged, while the mode buttons are hidden in every case.
        if (ACTION_STATE == 0) {
            if (status != 2) {
                rlWhite.setVisibility(VISIBLE);
                ivTip.setVisibility(VISIBLE);
            }
            isWhiteTip = false;

            ivAuto.setVisibility(GONE);
            ivTakeOn.setVisibility(GONE);
            ivTakeOff.setVisibility(GONE);
            ivTakeAlart.setVisibility(GONE);

            ivWhiteControl.setVisibility(VISIBLE);

        }

    }

    public void setWstateNo() {
        isWstateOk = true;
        ivWhiteControl.setVisibility(VISIBLE);
    }

    public void setFullAlartVivible() {
        ivWhiteControl.setVisibility(View.VISIBLE);
    }

    /**
     * Status picks which light mode shows its "_pre" image: 0 infrared, 1 full colour, 2 capacity,
     * 4 alarm. Status 3 shows none selected. Any other value changes no images but still stores
     * the audio flag.
     */
    public void setMeauState(int status, boolean ismAudioEnable) {

        this.ismAudioEnable = ismAudioEnable;
        if (status == 2) {
            ivAuto.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_infrared);
            ivTakeOn.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_fullcolor);
            ivTakeOff.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_capacity_pre);
            ivTakeAlart.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_alarm);

            imageViewList.get(0).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_capacity_pre);
            // This check covers only a null entry at index 3. The get() call still needs the list
            // to have four entries.
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_alarm);
            }
        } else if (status == 1) {
            ivAuto.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_infrared);
            ivTakeOn.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_fullcolor_pre);
            ivTakeOff.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_capacity);
            ivTakeAlart.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_alarm);

            imageViewList.get(0).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_fullcolor_pre);
            imageViewList.get(2).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_capacity);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_alarm);
            }
        } else if (status == 0) {
            //Infrared night vision
            ivAuto.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_infrared_pre);
            ivTakeOn.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_fullcolor);
            ivTakeOff.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_capacity);
            ivTakeAlart.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_alarm);

            imageViewList.get(0).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_infrared_pre);
            imageViewList.get(1).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_capacity);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_alarm);
            }
        } else if (status == 3) {
            ivAuto.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_infrared);
            ivTakeOn.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_fullcolor);
            ivTakeOff.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_capacity);
            ivTakeAlart.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_alarm);

            imageViewList.get(0).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_capacity);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_alarm);
            }
        } else if (status == 4) {//Warning tone
            ivAuto.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_infrared);
            ivTakeOn.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_fullcolor);
            ivTakeOff.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_capacity);
            ivTakeAlart.setImageResource(com.zenmedex.camera.R.mipmap.live_list_btn_light_alarm_pre);

            imageViewList.get(0).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_capacity);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_light_alarm_pre);
            }
        }
    }


    private int[] getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int navH = StatusBarUtil.getNavigationBarHeight(getContext());
        int[] arrSize = new int[2];
        arrSize[0] = dm.widthPixels;
        arrSize[1] = dm.heightPixels;
        // Navigation-bar height is added to the longer side only. For example, a 1080x2160
        // portrait display with a 126 px bar gives 1080x2286.
        if (arrSize[0] > arrSize[1]) {
            arrSize[0] = arrSize[0] + navH;
        } else {
            arrSize[1] = arrSize[1] + navH;
        }
        return arrSize;
    }

    public void setRender() {
        if (renderer != null) {
            // Zeroes all four rotation angles so the next frame is drawn unrotated.
            renderer.mAngleX = 0;
            renderer.mAngleY = 0;
            renderer.xAngle = 0;
            renderer.yAngle = 0;
        }
    }

    public void setRound() {
        LogUtil.i("klklklkl", "====== setRound ltoolsLay.setVisibility(GONE) 4444 ======");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        // The light buttons are hidden only when the first three entries are non-null. The rocker
        // and tools are hidden regardless.
        if (imageViewList.get(0) != null && imageViewList.get(1) != null && imageViewList.get(2) != null) {
            isClickWhiteTip = false;
            flagWhiteAni = false;
            imageViewList.get(0).setVisibility(GONE);
            imageViewList.get(1).setVisibility(GONE);
            imageViewList.get(2).setVisibility(GONE);
            if (imageViewList.get(3) != null) {
                imageViewList.get(3).setVisibility(GONE);
            }
        }

    }


    //Rocker timer
    public void startTimerTask() {
        // Cancelling first is required: a cancelled java.util.Timer cannot schedule again and a
        // TimerTask cannot be scheduled twice, so both are discarded and rebuilt. Because
        // cancelTimerTask() nulls them, the two null checks below always create fresh objects.
        try {
            cancelTimerTask();
            if (m_timer == null)
                m_timer = new Timer();
            if (m_timeTask == null) {
                m_timeTask = new TimerTask() {
                    @Override
                    public void run() {

                        // The task runs on the Timer's background thread, so view changes are
                        // posted to the main looper.
                        myHandler.post(new Runnable() {
                            public void run() {
                                LogUtil.i("klklklkl", "======startTimerTask  ltoolsLay.setVisibility(VISIBLE) 555 ======");
                                rvRockerViewBg.setTag("gone");
                                setRound();

                            }
                        });
                    }

                };
            }

            // One-shot: after 7000 ms the rocker, tools and light buttons are hidden once. Calling
            // this again restarts the full 7 s delay. Any exception is only printed.
            m_timer.schedule(m_timeTask, 7000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Cancel the timer
    public void cancelTimerTask() {
        try {

            // Timer.cancel() drops any pending run. Both fields are nulled so the next
            // startTimerTask() builds new objects.
            if (m_timer != null) {
                m_timer.cancel();
                m_timer = null;
            }
            if (m_timeTask != null) {
                m_timeTask.cancel();    // remove Task
                m_timeTask = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    MTimer touchTimer;

    public void startTouchDisplay() {
        LogUtil.i(TAG, "=-=-=-=- startTouchDisplay -=-=-=-=");
        // One MTimer is created on first use and reused on every later call.
        if (touchTimer == null) {
            touchTimer = new MTimer(t -> {

                if (myHandler != null) {
                    myHandler.post(() -> {
                        // A tools layout tagged "on" is never auto-hidden. Otherwise the tools,
                        // alarm choice and rocker are hidden, and the full-screen and back buttons
                        // are hidden as well, but only in live mode.
                        if (!"on".equals(ltoolsLay.getTag())) {
                            LogUtil.i("klklklkl", "====== startTouchDisplay ltoolsLay.setVisibility(GONE) 33333333 ======");
                            ivChooseAlart.setVisibility(GONE);
                            ltoolsLay.setVisibility(GONE);
                            rvRockerViewBg.setTag("gone");
                            rvRockerViewBg.setVisibility(GONE);

                            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE) {
                                ivRealplayerFullScreen.setVisibility(GONE);
                                ivRealplayerBackScreen.setVisibility(GONE);
                            }
                        }
                    });
                }
            });
        }
        touchTimer.startTimer(4000);
    }

    private DevicesBean mDevice;
    private RelativeLayout rlWhite;
    private ImageView ivTip;
    private TextView tvTipMsg, ivChooseAlart;
    private ImageView ivRealplayerBackScreen;
    private ImageView ivRealplayerFullScreen;
    private String mDevSn = "";

    @Override
    public void setTalkModel(int model) {

        // Model 80 shows the phone-talk button and 81 shows hold-to-talk. Other values leave both
        // unchanged.
        if (model == 80) {
            tv_phoneTalkScreen.setVisibility(VISIBLE);
            mn_HoldAndTalkView.setVisibility(GONE);
        } else if (model == 81) {
            tv_phoneTalkScreen.setVisibility(GONE);
            mn_HoldAndTalkView.setVisibility(VISIBLE);

        }
    }

    @Override
    public void setVideoModel(MNControlAction.MN_VIDEO model) {
        this.VIDEO_MODEL = model;
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE) {
            this.is24RecordPlay = false;
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            cloudVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
            this.is24RecordPlay = false;
            tfCardVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
            this.is24RecordPlay = false;
            nvrVideoModelScreen();
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_ALARM_AREA) {
            this.is24RecordPlay = false;
            setAlarmAraeModel();
        }
    }

    private void liveVideoModelScreen() {
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(VISIBLE);
    }

    private void ptzVideoModelScreen() {
        rvRockerViewBg.setVisibility(VISIBLE);
        ltoolsLay.setVisibility(VISIBLE);
    }

    private void cloudVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        // Only the progress variant shows the cloud tools, and it also hides the full-screen
        // button.
        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {
            cloudTools.setVisibility(VISIBLE);
            ivRealplayerFullScreen.setVisibility(GONE);
        } else cloudTools.setVisibility(GONE);
    }

    private void setAlarmAraeModel() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
        ivRealplayerBackScreen.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);

    }

    private void tfCardVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        tvTipMsg.setVisibility(GONE);
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. In portrait the full-screen button
        // is left as it is, and it is hidden only in landscape.
        if (1 == getResources().getConfiguration().orientation) {
            LogUtil.i(TAG, "tfCardVideoModelScreen == VISIBLE");
        } else {
            LogUtil.i(TAG, "tfCardVideoModelScreen == GONE");
            ivRealplayerFullScreen.setVisibility(GONE);
        }
    }

    private void nvrVideoModelScreen() {
        rvRockerViewBg.setTag("gone");
        rvRockerViewBg.setVisibility(GONE);
        ivRealplayerFullScreen.setVisibility(GONE);
        ltoolsLay.setVisibility(GONE);
        cloudTools.setVisibility(GONE);
        // For the NVR live variants the tip message keeps its current visibility.
        if (VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
            tvTipMsg.setVisibility(GONE);
        }
        ivRealplayerBackScreen.setVisibility(GONE);
        // Device type 4 uses the "_n" voice icon, and any other type or a null device uses the
        // normal one.
        if (mDevice != null && mDevice.getType() == 4) {
            mn_HoldAndTalkView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_voice_n);

        } else {
            mn_HoldAndTalkView.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_voice);

        }
        tv_phoneTalkScreen.setImageResource(com.zenmedex.camera.R.mipmap.full_live_list_btn_call);
    }

    public void setYlPic(String localimagurl, String serverImg) {
        LogUtil.i(TAG, "加密状态 ：localimagurl :" + localimagurl + " ， serverImg ：" + serverImg + " , Encryption : " + AbilityTools.isSupportVideoEncryption(mDevice));
        boolean showLocal = true;
        if (!TextUtils.isEmpty(localimagurl)) {
            File file = new File(localimagurl);
            // If the local snapshot file is gone, the stored path under "cutoPic" for this serial
            // is cleared and the server image is shown instead.
            if (file == null || !file.exists()) {
                SharedPreferUtils.write("cutoPic", mDevSn, "");
                showLocal = false;
            }
        }


        if (AbilityTools.isSupportVideoEncryption(mDevice)) {
            boolean isEncrypted = EncryptedDeviceManager.getInstance().getEncryptionStatus(mDevice.getSn(), mDevice.getEncryption());
            LogUtil.i(TAG, "加密状态 ：" + isEncrypted);
            // For an encrypted device no preview is loaded. The image and tools are hidden and the
            // decrypt layout with its loading frame is shown instead.
            if (isEncrypted) {
                ivLiveImage.setVisibility(GONE);
                mainFrameToolLay.setVisibility(GONE);
                rlSecretLayout.setVisibility(VISIBLE);
                framePasswordLoadingLay.setVisibility(VISIBLE);
            } else {
                rlSecretLayout.setVisibility(GONE);
                mainFrameToolLay.setVisibility(VISIBLE);
                framePasswordLoadingLay.setVisibility(GONE);
                if (showLocal) {
                    GlideUtil.getInstance().load(this.getContext(), ivLiveImage, localimagurl);
                } else {
                    GlideUtil.getInstance().load(this.getContext(), ivLiveImage, serverImg);
                }
            }
        } else {
            rlSecretLayout.setVisibility(GONE);
            mainFrameToolLay.setVisibility(VISIBLE);
            framePasswordLoadingLay.setVisibility(GONE);
            if (showLocal) {
                GlideUtil.getInstance().load(this.getContext(), ivLiveImage, localimagurl);
            } else {
                GlideUtil.getInstance().load(this.getContext(), ivLiveImage, serverImg);
            }
        }
    }

    public void setPreviewImage(String filePath){
        LogUtil.i(TAG,"setPreviewImage : " + filePath);
        GlideUtil.getInstance().load(mContext, ivLiveImage,filePath);
    }

}
