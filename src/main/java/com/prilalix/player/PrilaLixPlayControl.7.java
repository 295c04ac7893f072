package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.Mp4RecordManager;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.AudioRecorder;
import com.prilalix.player.audio.AudioRunable;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;
import com.zenmedex.camera.widget.PermissionUtil;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.yanzhenjie.permission.AndPermission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver,
        View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace,
        MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener,
        IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace,
        SecretLayout.OnDecryptLinstener, EncryptedLinstener {
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    // 音频开关
    private ImageView mn_soundView;
    // 录像开关
    private ImageView mn_videoTapeView;

    private ImageView ivAudio;
    private RelativeLayout talkTipLay;

    // 设备实体
    private DevicesBean mDevice;

    private boolean IS_RUNNING = false;
    private AudioTrack _audioPlayer;

    private MNPlayControlLinstener mnPlayControlLinstener;

    private VideoRunable mVideoRunable;
    private AudioRunable mAudioRunable;
    private AudioRecorder _talkRecorder = null;
    private long lVideoTaskContext = 0;
    private long lVoiceTalkTaskContext = 0;
    private String mDevSn = "";

    private Context mContext;

    /**
     * Native calls run here so they do not block the UI thread.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    /**
     * Results from pool threads are posted back through this main-thread handler before touching
     * views or the listener.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    boolean isSupportAlart;
    boolean ismAudioEnable;
    boolean isstopPTZAudio;
    /**
     * 0 lets a granted microphone permission start the talk; 1 blocks it. It is reset to 0 each
     * time permission is asked again.
     */
    private int permissionState = 0;
    private int[] res = new int[]{R.id.screen_w_h, R.id.screen_w_q, R.id.screen_w_z, R.id.screen_w_alart};
    private ImageView ivAuto, ivTakeOn, ivTakeOff, ivTakeAlart;
    private ImageView tv_phoneTalkScreen;
    private TextView tvRec;
    //所有白光灯列表
    private List<ImageView> imageViewList = new ArrayList<>();
    boolean isWhiteTip = false;
    //切换白光灯模式，禁止快速点击，点击前更改动画
    boolean isClickWhiteTip;
    /**
     * The device request runs on the pool, while the icon changes below run on the caller's
     * thread. Call this on the main thread. imageViewList needs at least four entries.
     */
    private void initWhiteState(final int position, int p_ruto, int p_full, int p_quan, int p_capacity) {//切换白光灯模式
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if(mDevice.getType() == 16){
                    // position and ismAudioEnable are inserted unquoted. For example, position 1
                    // with audio off gives
                    // {"method":"setConfig","params":{"LightType":1,"LightSeconds":60,"AudioEnable":false}}.
                    String conf = "{\"method\":\"setConfig\",\"params\":{\"LightType\":" + position + ",\"LightSeconds\":60,\"AudioEnable\":"+ismAudioEnable+"}}";
                    String result = MNJni.RequestAlarmAsossiatedConfig(mDevSn, conf,10);
                    LogUtil.i("AlartModeManager", "optionsResult::" + result);
                }else {
                    if (AbilityTools.isFourGEnable(mDevice)) {
                        String method = "configManager.setConfig";
                        String params = "{\"name\":\"AcoustoopticMode.Mode\",\"table\":" + position + "}";
                        // For position 2 this gives
                        // {"method":"configManager.setConfig","params":{"name":"AcoustoopticMode.Mode","table":2},"id":3334}.
                        String autoMode = "{\"method\":\"" + method + "\",\"params\":" + params + ",\"id\":" + 3334 + "}";
                        MNJni.RequestWithMsgTunnel(mDevice.getSn(), autoMode);
                    }
                }
            }
        });
        ivAuto.setImageResource(p_ruto);
        ivTakeOn.setImageResource(p_full);
        ivTakeOff.setImageResource(p_quan);
        ivTakeAlart.setImageResource(p_capacity);
        isWhiteTip = false;
        ivAuto.setVisibility(GONE);
        ivTakeOn.setVisibility(GONE);
        ivTakeOff.setVisibility(GONE);
        ivTakeAlart.setVisibility(GONE);
        // Positions 0, 1, 2 and 4 highlight list entries 0 to 3 in that order. Any other position
        // leaves the list icons as they were.
        if (position==0){
            imageViewList.get(0).setImageResource(R.mipmap.full_live_list_btn_light_infrared_pre);
            imageViewList.get(1).setImageResource(R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(R.mipmap.full_live_list_btn_light_capacity);
            imageViewList.get(3).setImageResource(R.mipmap.full_live_list_btn_light_alarm);
        }else if (position==1){
            imageViewList.get(0).setImageResource(R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(R.mipmap.full_live_list_btn_light_fullcolor_pre);
            imageViewList.get(2).setImageResource(R.mipmap.full_live_list_btn_light_capacity);
            imageViewList.get(3).setImageResource(R.mipmap.full_live_list_btn_light_alarm);
        }else  if (position==2){
            imageViewList.get(0).setImageResource(R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(R.mipmap.full_live_list_btn_light_capacity_pre);
            imageViewList.get(3).setImageResource(R.mipmap.full_live_list_btn_light_alarm);
        }else if (position ==4){
            imageViewList.get(0).setImageResource(R.mipmap.full_live_list_btn_light_infrared);
            imageViewList.get(1).setImageResource(R.mipmap.full_live_list_btn_light_fullcolor);
            imageViewList.get(2).setImageResource(R.mipmap.full_live_list_btn_light_capacity);
            imageViewList.get(3).setImageResource(R.mipmap.full_live_list_btn_light_alarm_pre);
        }
    }
    boolean flagWhiteAni;
    //白光灯出现动画
    private void startAnimation() {
        isClickWhiteTip = true;
        imageViewList.get(0).setVisibility(VISIBLE);
        imageViewList.get(1).setVisibility(VISIBLE);
        imageViewList.get(2).setVisibility(VISIBLE);
        if (isSupportAlart)
            imageViewList.get(3).setVisibility(VISIBLE);

        // This loops over res.length (4), not over the list size, so the list must hold one view
        // per id. Icon i slides left by 150*i px: 0, 150, 300 and 450.
        for (int i = 0; i < res.length; i++) {
            ObjectAnimator transAny1 = ObjectAnimator.ofFloat(imageViewList.get(i), "alpha", 0f,1f);
            transAny1.setDuration(300);
            transAny1.start();
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(imageViewList.get(i), "translationX", 0, -150f*i);
            transAnim.setDuration(300);
            transAnim.setInterpolator(new BounceInterpolator());
            transAnim.start();
        }
        //防止快速点击动画，需延迟后才能继续
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flagWhiteAni = true;//在动画中已经呼出
                isClickWhiteTip = false;
            }
        }, 610);

    }
    //白光灯消失动画
    private void endAnimation() {
        isClickWhiteTip = true;
        for (int i = 0; i < res.length; i++) {
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(imageViewList.get(i), "translationX", -150f*i, 0);
            // The duration grows with the index. Icon 0 jumps at once, icon 1 takes 300 ms and
            // icon 3 takes 900 ms, so icon 3 is still moving when the 610 ms reset below fires.
            transAnim.setDuration(i * 300);
            transAnim.start();
            ObjectAnimator transAny1 = ObjectAnimator.ofFloat(imageViewList.get(i), "alpha", 1f, 0.5f, 0f);
            transAny1.setDuration(i * 300);
            transAny1.start();

        }

        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                flagWhiteAni = false;//在动画中已经消失
                isClickWhiteTip = false;
            }
        }, 610);

    }

    //开启接收语音
    int nBufSize;

    @Override
    public void startAudio() {
        nBufSize = AudioTrack.getMinBufferSize(
                8000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // The track is built only once and reused until a stop method releases it and sets it to
        // null.
        if (_audioPlayer == null) {
            // _talkRecorder is dereferenced without a check, so it must be set before the first
            // call. When its recorder exists, getD() is passed as the track's audio session id. If
            // that constructor throws, a plain track without a session is built instead.
            if (_talkRecorder.get_recorder() != null) {
                try {
                    LogUtil.i("AudioRecorder", "_talkRecorder.get_recorder() != null"+_talkRecorder.getD());
                    _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                            8000,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, nBufSize,
                            AudioTrack.MODE_STREAM,
                            _talkRecorder.getD());
                } catch (Exception e) {
                    _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                            8000,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT, nBufSize,
                            AudioTrack.MODE_STREAM);
                }
            } else {
                LogUtil.i("AudioRecorder", "_talkRecorder.get_recorder() == null");
                _audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,
                        8000,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,nBufSize, AudioTrack.MODE_STREAM);
            }
        }

        // In both branches the reading runnable is made to run. play() is called only when the
        // track is not already playing, so repeated calls are harmless.
        if (_audioPlayer.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            LogUtil.i(TAG,"开启音频");
            if (!mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
            _audioPlayer.play();
        } else {
            if (!mAudioRunable.isRunning()) {
                mAudioRunable.startRun();
            }
            LogUtil.i(TAG,"音频已经开启了");
        }
        // stopAudio and stopRecord-style guards read this tag, so it must change together with the
        // icon.
        mn_soundView.setTag("on");
        mn_soundView.setImageResource(R.mipmap.full_live_list_btn_sound_pre);
        ivAudio.setImageResource(R.mipmap.news_list_btn_sound);
        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onAudioSwitchChanged(true);
        }
    }
    public void stopPTZAudio() {
        try {
            // This is a one-shot guard. After the first call every later call does nothing, since
            // no code here resets the flag. Unlike stopAudio it leaves the sound tag and the
            // listener untouched.
            if (!isstopPTZAudio) {
                isstopPTZAudio = true;
                LogUtil.i(TAG,"stopPTZAudio 关闭声音");
                mAudioRunable.stopRun();
                if (_audioPlayer != null) {
                    if (_audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        _audioPlayer.stop();
                        _audioPlayer.release();
                        _audioPlayer = null;
                    } else {
                        _audioPlayer.release();
                        _audioPlayer = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void stopAudio() {
        // A null tag is not "off", so the first call always runs the full stop.
        if ("off".equals(mn_soundView.getTag())) {
            return;
        }
        LogUtil.i(TAG,"stopAudio 关闭声音");
        mAudioRunable.stopRun();
        if (_audioPlayer != null) {
            if (_audioPlayer.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                _audioPlayer.stop();
                _audioPlayer.release();
                _audioPlayer = null;
            } else {
                _audioPlayer.release();
                _audioPlayer = null;
            }
        }
        mn_soundView.setTag("off");
        mn_soundView.setImageResource(R.mipmap.full_live_list_btn_sound);
        ivAudio.setImageResource(R.mipmap.news_list_btn_sound_n);
        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onAudioSwitchChanged(false);
        }
    }

    // 开始录像
    @Override
    public boolean startRecord() {

        boolean b = Mp4RecordManager.getInstance().startRecord(null,
                lVideoTaskContext);
        if (b) {
            mn_videoTapeView.setTag("on");
            mn_videoTapeView
                    .setImageResource(R.mipmap.full_live_list_btn_video_pre);
            tvRec.setVisibility(VISIBLE);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onRecordStat();
            }
        }
        return b;
    }
    // 关闭录像
    @Override
    public String stopRecord() {
        // The returned value is null when recording was already off, and "" otherwise; it is never
        // the recorded file path.
        String path = "";
        if ("off".equals(mn_videoTapeView.getTag())) {
            return null;
        }

        mn_videoTapeView.setTag("off");
        mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video);
        tvRec.setVisibility(INVISIBLE);

        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // This runs on the pool thread, and the path is posted back to the main looper
                    // before the listener sees it. The method itself returns "" at once, so
                    // callers must take the file path from onRecordEnd, not from the return value.
                    final String recordUrl = Mp4RecordManager.getInstance().stopRecord(lVideoTaskContext);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onRecordEnd(recordUrl);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public String stopRecordAndPouseTasked() {
        String path = "";
        if ("off".equals(mn_videoTapeView.getTag())) {
            return null;
        }
        mn_videoTapeView.setTag("off");
        mn_videoTapeView.setImageResource(R.mipmap.full_live_list_btn_video);
        tvRec.setVisibility(INVISIBLE);

        LogUtil.i(TAG, "== 针对4g卡的流量的省流量 mnts_Paused ==");
        IS_RUNNING = false;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The recording is closed before the video task is paused. The runnables are
                    // stopped only after the listener has received the path.
                    final String recordUrl = Mp4RecordManager.getInstance().stopRecord(lVideoTaskContext);
                    MNJni.PauseTask(lVideoTaskContext);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mnPlayControlLinstener != null) {
                                mnPlayControlLinstener.onRecordEnd(recordUrl);
                            }
                            setFourg(true);
                            mVideoRunable.stopRun();
                            mAudioRunable.stopRun();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public void stopPhoneTalkAndPoused() {
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
                    MNJni.PauseTask(lVideoTaskContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The native stop runs on the pool, while the recorder and UI are reset here on the
        // caller's thread.
        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() == VISIBLE) {
            talkTipLay.setVisibility(GONE);
        }
        // This restores the sound state captured when the talk began. startAudio again needs
        // _talkRecorder to be set.
        if (originalAudio) {
            startAudio();
        } else {
            stopAudio();
        }
        tv_phoneTalkScreen.setTag("off");
        tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call);

        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onPhoneTalkSwitchChanged(false);
        }

        // IS_RUNNING and the runnables are stopped immediately. The native pause happens later on
        // the pool thread.
        LogUtil.i(TAG, "== 针对4g卡的流量的省流量 mnts_Paused ==");
        IS_RUNNING = false;
        setFourg(true);
        mVideoRunable.stopRun();
        mAudioRunable.stopRun();
    }
    private boolean originalAudio = false;
    //是否获取麦克权限
    public boolean getRecordMission(Activity activity, final String type) {
        // The sound state is captured before any talk changes it, so stopping the talk can put it
        // back.
        originalAudio = "on".equals(mn_soundView.getTag());
        permissionState = 0;
        //检查是否获得了权限（Android6.0运行时权限）
        int recordPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        // On denial, request code 200 is sent and false is returned. The talk is not started from
        // here in that case.
        if (recordPermission != PackageManager.PERMISSION_GRANTED ) {
            //没有权限，申请权限。
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
            return false;
        } else {
            //有权限了，开始使用麦克风。
            goGetRecord(type);
            return true;
        }
    }
    public void goGetRecord(String type){
        LogUtil.i(TAG, "== permissionState =="+permissionState);
        // Talk starts only while permissionState is 0. stopPhoneTalk, stopPhoneTalkAndPoused and a
        // denial set it to 1, so a grant that arrives after the user stopped or was refused does
        // not open the talk.
        if(permissionState==0){
            // Both types go to onTalk. Any other type is silently ignored.
            if ("only_talk".equals(type)) {
                onTalk(type);
            } else if ("phone_talk".equals(type)) {
                onTalk(type);
            }
        }
    }

    /**
     * 开启对讲权限
     */
    public void getPermission(String type){
        permissionState = 0;
        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(permissions -> goGetRecord(type))
                .onDenied(permissions -> {
                    permissionState = 1;
                    LogUtil.i(TAG, "== permissionState =="+permissionState);
                    // These shared lists are cleared on every denial, so they reflect only this
                    // request.
                    if (PermissionUtil.refusedPers.size() > 0)
                        PermissionUtil.refusedPers.clear();
                    if (PermissionUtil.caterPers.size() > 0)
                        PermissionUtil.caterPers.clear();
                    for (String permission : permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permission)) {
                            // 这些权限被用户总是拒绝。
                            LogUtil.i("AddMultiDevActivity", "狠狠拒绝 ： "+permission);
                            PermissionUtil.refusedPers.add(permission);
                        }else{
                            LogUtil.i("AddMultiDevActivity", "欲拒还迎 ： "+permission);
                            PermissionUtil.caterPers.add(permission);
                        }
                    }
                    // Retryable denials take precedence. If any exist, the "always denied" dialog
                    // is not shown even when some permissions were permanently refused.
                    if (PermissionUtil.caterPers.size()>0) {
                        //有欲拒还迎的权限
                        RuleAlertDialog ruleAlertDialog = new RuleAlertDialog(mContext).builder()
                                .setCancelable(false)
                                .setTitle(null)
                                .setMsg("[" + mContext.getString(org.litepal.R.string.app_name) + "] " +
                                        mContext.getString(R.string.permission_tip) + "\r\n"+ PermissionUtil.transformText(mContext, PermissionUtil.caterPers))
                                .setMsgAlignStyle(3)
                                .setPositiveButton(mContext.getString(R.string.authorize_now), view -> {
                                    // This asks again through the same path, resetting
                                    // permissionState to 0.
                                    getPermission(type);
                                })
                                .setNegativeButton(mContext.getString(R.string.next_time_say), null);
                        ruleAlertDialog.show();
                    } else if (PermissionUtil.refusedPers.size() > 0){
                        //有狠狠拒绝的权限
                        RuleAlertDialog ruleAlertDialog = new RuleAlertDialog(mContext).builder()
                                .setCancelable(false)
                                .setTitle(null)
                                .setMsg(mContext.getString(R.string.permission_refused_tip1) + mContext.getString(org.litepal.R.string.app_name) +mContext.getString(R.string.permission_refused_tip2)+ "\r\n" + PermissionUtil.transformText(mContext, PermissionUtil.refusedPers))
                                .setMsgAlignStyle(3)
                                .setPositiveButton(mContext.getString(R.string.go_to_settings), view -> {
                                    //引导用户到设置中去进行设置
                                    PermissionUtil.toPermissionSetting(mContext);
                                })
                                .setNegativeButton(mContext.getString(R.string.next_time_say), null);
                        ruleAlertDialog.show();
                    }
                })
                .start();
    }

    // 语音对讲开始
    @Override
    public void startPhoneTalk() {
        // The state is captured here because the talk is started asynchronously after the
        // permission result.
        originalAudio = "on".equals(mn_soundView.getTag());
        getPermission("phone_talk");
    }

    @Override
    public void stopPhoneTalk() {
        permissionState = 1;
        try {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.StopVoiceTalk(lVoiceTalkTaskContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (_talkRecorder != null) {
            _talkRecorder.Stop();
        }
        if (talkTipLay.getVisibility() == VISIBLE) {
            talkTipLay.setVisibility(GONE);
        }
        if (originalAudio) {
            startAudio();
        } else {
            stopAudio();
        }
        tv_phoneTalkScreen.setTag("off");
        tv_phoneTalkScreen.setImageResource(R.mipmap.full_live_list_btn_call);

        if (mnPlayControlLinstener != null) {
            mnPlayControlLinstener.onPhoneTalkSwitchChanged(false);
        }
    }

    @Override
    public void startTalk() {
        originalAudio = "on".equals(mn_soundView.getTag());
        // The view's context must be an Activity, or this cast throws.
        Activity activity = (Activity) getContext();
        getRecordMission(activity, "only_talk");
    }
    /**
     * Each stop returns early if its feature is already off, so this is safe to call in any state.
     */
    public void setToolActions() {
        stopAudio();
        stopRecord();
        stopTalk();
        cancelYTZTimerTask();
    }
}
