package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.video.OnVideoObserver;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.utils.ClickEventFrequency;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频播放
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver,
        View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace,
        MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace,
        PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    /*
    白光
     */
    boolean isClickWhiteTip;
    /*
    播放模式
     */
    public int ACTION_STATE = 0;

    private String screenshotUrl;// 视频截屏地址
    /**
     * Must be true before recording, stream switching, sound or talk can start; otherwise a "start
     * live first" toast is shown.
     */
    private boolean IS_RUNNING = false;//是否开始播放
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private DevicesBean mDevice;// 当前设备信息
    private AlarmsBean mCloudAlarm = null;//云端报警
    private String mCloudVideoUrl = "";
    /**
     * Holds an ordinal that is compared against MNTaskStatusCode ordinals.
     */
    private int mn_TaskStatus = 0;//任务状态（枚举的索引）
    private Context mContext;
    private int mDevChannelId = 0;//设备获取NVR下的通道号
    /**
     * Passed unchanged to TF card playback on replay and reconnect.
     */
    private int mStream = 0;//码流0  1

    private ImageView iv_switchStreamView;//title-----点击码流选择主（高）子（低）
    /**
     * Reused buffer for getLocationOnScreen; index 0 is x and index 1 is y.
     */
    int[] location = new int[2];
    private StreamCodeSwitchPopH streamCodeSwitchPopH;
    private ImageView mn_soundView;
    private ImageView mn_videoTapeView;
    private ImageView tv_phoneTalkScreen;
    private TextView tvTipMsg;
    private ImageView toolPlay;
    MTimer touchTimer;

    /**
     * Bound to the main looper so work posted from pool threads can touch views.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();


    private int btnTryCount = 0;
    private String tfStartAlarmTime = null;
    private String tfEndAlarmTime = null;


    private String mRecordJson;

    private MNPlayControlLinstener mnPlayControlLinstener;
    private MNgMoudleLinstener mNgMoudleLinstener;

    private ImageView ivAuto;
    private ImageView ivTakeOn;
    private ImageView ivTakeOff;
    private ImageView ivTakeAlart;
    private TextView ivChooseAlart;
    /**
     * True while the light option row is expanded.
     */
    boolean isWhiteTip = false;
    boolean isSupportAlart;
    boolean isChooseAlart;

    private LinearLayout llFourg;
    boolean isFourVisibile;

    /**
     * 点击事件
     *
     * @param view
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Runs before the click is dispatched, so every click, whatever the view, calls
        // onSetPouseTask while no recording or talk is active.
        if (null != mNgMoudleLinstener && !Constants.isVideoing) {
            LogUtil.i("4gdev", "4g设备 onSetPouseTask");
            mNgMoudleLinstener.onSetPouseTask();
        }
        int vId = view.getId();
        if (vId == R.id.iv_realplayer_backscreen) {
            // The click is dropped when enableClick(100) returns false. The screenshot and light
            // buttons skip this gate.
            if (null != mnPlayControlLinstener && ClickEventFrequency.enableClick(100)) {
                mnPlayControlLinstener.onSceenShrink();
            }
        } else if (vId == R.id.iv_realplayer_fullscreen || vId == R.id.tool_expand) {
            if (null != mnPlayControlLinstener && ClickEventFrequency.enableClick(100)) {
                mnPlayControlLinstener.onSceenExpand();
            }
        } else if (vId == R.id.iv_video_tape) {  //开启或关闭视频录制
            if (!ClickEventFrequency.enableClick(100)) {
                return;
            }
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            if ("off".equals(mn_videoTapeView.getTag())) {
                this.startRecord();//开启视频录制
                if (null != mNgMoudleLinstener) {
                    // The global isVideoing flag changes only when mNgMoudleLinstener is set;
                    // otherwise it keeps its old value.
                    Constants.isVideoing = true;
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            } else {
                this.stopRecord();//关闭视频录制
                if (null != mNgMoudleLinstener) {
                    Constants.isVideoing = false;
                    mNgMoudleLinstener.onGoPouseTask();
                }
            }
        } else if (vId == R.id.iv_switch_stream_screen) {
            /*
             切换码流 ，弹窗
             */
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            // The stream cannot be switched while recording; the tag is "on" while recording.
            if ("on".equals(mn_videoTapeView.getTag())) {
                ToastUtils.MyToastBottom(mContext.getString(R.string.tv_recording_please_stop_and_try));
                return;
            }

            if (null == streamCodeSwitchPopH) {
                streamCodeSwitchPopH = new StreamCodeSwitchPopH(getContext());
                streamCodeSwitchPopH.setOnStreamCodeChangedListener(this);
                streamCodeSwitchPopH.setOnDismissListener(this);
            }
            // The "HD" tag maps to code 0; any other tag, including none, maps to 1.
            if ("HD".equals(iv_switchStreamView.getTag())) {
                streamCodeSwitchPopH.setStreamCode(0);
            } else {
                streamCodeSwitchPopH.setStreamCode(1);
            }
            if (null != touchTimer) {
                touchTimer.stopTimer();
            }
            iv_switchStreamView.getLocationOnScreen(location);
            // Puts the popup left of the button and centres it on the button's height. Example:
            // button at x=900, width 60, popup width 200 gives x = 900 - 60 - 100 - 60 = 680;
            // button at y=400, height 60, popup height 120 gives y = 400 - (60 - 30) = 370.
            streamCodeSwitchPopH.showAtLocation(iv_switchStreamView, Gravity.NO_GRAVITY, (location[0] - iv_switchStreamView.getWidth() - streamCodeSwitchPopH.getPopupWidth() / 2) - 60, (location[1] - (streamCodeSwitchPopH.getPopupHeight() / 2 - iv_switchStreamView.getHeight() / 2)));
            cancelTimerTask();
        } else if (vId == R.id.iv_sound_screen || vId == R.id.iv_audio) {
            if (!ClickEventFrequency.enableClick(100)) {
                return;
            }
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            if ("off".equals(mn_soundView.getTag())) {
                startAudio();//开启声音
            } else {
                stopAudio();//关闭声音
            }
        } else if (vId == R.id.tv_phone_talk_screen) {  //手机和设备通话 对讲
            // Type 4 devices return before the click throttle, so their clicks are never counted.
            if (mDevice == null || mDevice.getType() == 4) return; //类型为4的设备不支持手机对讲
            if (!ClickEventFrequency.enableClick(100)) {
                return;
            }
            if (!IS_RUNNING) {
                ToastUtils.MyToast(getContext().getString(R.string.task_prelive));
                return;
            }
            if ("off".equals(tv_phoneTalkScreen.getTag())) {//开启手机和设备通话
                this.startPhoneTalk();
                if (null != mNgMoudleLinstener) {
                    Constants.isVideoing = true;
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            } else {
                this.stopPhoneTalk();//关闭手机和设备通话
                if (null != mNgMoudleLinstener) {
                    Constants.isVideoing = false;
                    mNgMoudleLinstener.onGoPouseTask();
                }
            }
        } else if (vId == R.id.tool_play) {    //开启/暂停/视频播放
            if (!ClickEventFrequency.enableClick(100)) {
                return;
            }
            // In mode 1, play and pause are refused unless an alarm or a cloud URL is set.
            if (ACTION_STATE == 1) {
                if (null == mCloudAlarm && TextUtils.isEmpty(mCloudVideoUrl)) {
                    ToastUtils.MyToastBottom(BaseApplication.getInstance().getString(R.string.no_valid_alarm_message));
                    return;
                }
            }
            // IS_RUNNING is tested first, so a playing view always pauses, whatever the tag says.
            if (IS_RUNNING || "pause".equals(toolPlay.getTag())) {
                tvTipMsg.setText("");
                mnts_Paused();
                if (null != mNgMoudleLinstener) {
                    mNgMoudleLinstener.onRemovePouseTask();
                }
            } else if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_PAUSED.ordinal() || "play".equals(toolPlay.getTag())) {
                // setFourg(false) runs before the resume, and only when mNgMoudleLinstener is set.
                if (null != mNgMoudleLinstener) {
                    setFourg(false);
                }
                mnts_Resume();
            } else if (mn_TaskStatus == MNJni.MNTaskStatusCode.MNTASK_STATUS_CODE_t.MNTS_STOPPED.ordinal() || "finished".equals(toolPlay.getTag())) {
                if (ACTION_STATE == 1) {
                    if (null != mCloudAlarm) {
                        this.setCloudVideoUrlAndPlay(mCloudAlarm);
                    }
                } else if (ACTION_STATE == 2) {
                    if (!TextUtils.isEmpty(mRecordJson) &&
                            !TextUtils.isEmpty(tfStartAlarmTime) && !TextUtils.isEmpty(tfEndAlarmTime)) {
                        this.playTfCardVideoChange(mRecordJson, tfStartAlarmTime, tfEndAlarmTime, mDevChannelId, mStream);
                    }
                }


            }
        } else if (vId == R.id.btn_rego) {   //设备重连----尝试连接
            if (!ClickEventFrequency.enableClick(200)) {
                return;
            }
            // Reconnect depends on ACTION_STATE: 0 retries the device, 1 replays the cloud alarm,
            // 2 replays the TF record. Any other case, or missing data, only shows an error toast.
            if (ACTION_STATE == 0) {
                // The retry counter wraps back to 0 once it reaches 3, before the next try.
                if (btnTryCount == 3) {
                    btnTryCount = 0;
                }
                mnts_tryConnect();//尝试连接
            } else if (ACTION_STATE == 1 && mCloudAlarm != null) {
                this.setCloudVideoUrlAndPlay(mCloudAlarm);
            } else if (ACTION_STATE == 2 && !TextUtils.isEmpty(mRecordJson) &&
                    !TextUtils.isEmpty(tfStartAlarmTime) && !TextUtils.isEmpty(tfEndAlarmTime)) {
                this.playTfCardVideoChange(mRecordJson, tfStartAlarmTime, tfEndAlarmTime, mDevChannelId, mStream);
            } else {
                ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
            }
        } else if (vId == R.id.iv_screenshot) { //设备视频截屏
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onClickScreenshot(screenshotUrl);
            }
        } else if (vId == R.id.white_ig_tip) {   //白光容器
            // Toggles the light option row. The alarm option is shown only when isSupportAlart is
            // set, but it is always hidden again.
            if (!isWhiteTip) {
                isWhiteTip = true;
                ivAuto.setVisibility(VISIBLE);
                ivTakeOn.setVisibility(VISIBLE);
                ivTakeOff.setVisibility(VISIBLE);
                if (isSupportAlart) {
                    ivTakeAlart.setVisibility(VISIBLE);
                }
            } else {
                isWhiteTip = false;
                ivAuto.setVisibility(GONE);
                ivTakeOn.setVisibility(GONE);
                ivTakeOff.setVisibility(GONE);
                ivTakeAlart.setVisibility(GONE);
            }
        } else if (vId == R.id.white_ig_one) {
            // The first argument picks the mode, and the "_pre" image marks the selected one.
            // Modes used here are 0, 1, 2 and 4.
            initWhiteState(0, R.mipmap.live_list_btn_light_infrared_pre, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm);
            LogUtil.i("AlartModeManager", "optionsResult::红外夜视");
        } else if (vId == R.id.white_ig_two) {
            initWhiteState(1, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor_pre,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm);
            LogUtil.i("AlartModeManager", "optionsResult::星光全彩");
        } else if (vId == R.id.white_ig_three) {
            initWhiteState(2, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity_pre, R.mipmap.live_list_btn_light_alarm);
            LogUtil.i("AlartModeManager", "optionsResult::，智能");
        } else if (vId == R.id.white_ig_four) {
            initWhiteState(4, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm_pre);
        } else if (vId == R.id.screen_w_h) {
            // The screen_w_* buttons pass the same arguments as the matching white_ig_* buttons.
            initWhiteState(0, R.mipmap.live_list_btn_light_infrared_pre, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm);
        } else if (vId == R.id.screen_w_q) {
            initWhiteState(1, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor_pre,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm);
        } else if (vId == R.id.screen_w_z) {
            initWhiteState(2, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity_pre, R.mipmap.live_list_btn_light_alarm);
        } else if (vId == R.id.screen_w_alart) {//手动报警声光
            initWhiteState(4, R.mipmap.live_list_btn_light_infrared, R.mipmap.live_list_btn_light_fullcolor,
                    R.mipmap.live_list_btn_light_capacity, R.mipmap.live_list_btn_light_alarm_pre);
        } else if (vId == R.id.iv_switch_white_screen) {
            // The animation toggles only while isClickWhiteTip is false; flagWhiteAni chooses
            // between start and end.
            if (!isClickWhiteTip) {  //白光
                if (!flagWhiteAni) {
                    startAnimation();
                } else {
                    endAnimation();
                }
            }
        } else if (vId == R.id.iv_choose_alart) {
            //手动开启报警
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (isChooseAlart) {
                        // The flag flips on the worker thread before the request is sent, so a
                        // quick second tap reads the new state.
                        isChooseAlart = false;
                        //关闭报警
                        String closeStr = "{\"method\":\"configManager.setConfig\"," +
                                "\"params\":{\"name\":\"AcoustoopticMode.ManualAlert\"," +
                                "\"table\":" + false + "},\"id\":3400}";
                        MNJni.RequestWithMsgTunnel(mDevice.getSn(), closeStr);
                        myHandler.post(() -> {
                            cancelAlArtTimerTask();
                            LogUtil.i("tiphjz", "关闭手动警戒");
                            ivChooseAlart.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                    R.mipmap.live_list_btn_alert_close, 0, 0);

                        });
                    } else {
                        isChooseAlart = true;
                        //开启报警
                        String openStr = "{\"method\":\"configManager.setConfig\"," +
                                "\"params\":{\"name\":\"AcoustoopticMode.ManualAlert\"," +
                                "\"table\":" + true + "},\"id\":3400}";
                        MNJni.RequestWithMsgTunnel(mDevice.getSn(), openStr);
                        myHandler.post(() -> {
                            startAlartTimerTask();
                            LogUtil.i("tiphjz", "开启手动警戒");
                            ivChooseAlart.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                    R.mipmap.live_list_btn_alert, 0, 0);
                        });
                    }

                }
            });
        } else if (vId == R.id.ll_fourg) {    //关闭4G提示层
            llFourg.setVisibility(GONE);
            isFourVisibile = false;
            LogUtil.i("PrilaLixPlayControl", "vId == R.id.ll_fourg");
            //直播类模式下直接恢复播放
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE
                    || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR
                    || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                mnts_Resume();
            }
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onSetFiveOnResume();
            }
        }
    }


    boolean flagWhiteAni;

}
