package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.ptz.PTZControl;
import com.prilalix.player.tools.SettingSupportTools;
import com.prilalix.player.video.OnVideoObserver;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.tools.AuthorityManager;
import com.zenmedex.camera.tools.TimeTools;
import com.zenmedex.camera.utils.BitmapUtils;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Player overlay that combines the video view, the pan-tilt touch control, the talk volume tip,
 * the alarm icon timer, the progress bar and the screenshot thumbnail. The callbacks it implements
 * may arrive off the main thread, so UI changes are posted through myHandler or runOnUiThread.
 */
public class PrilaLixPlayControl extends FrameLayout
        implements
        MNMediaInterface,
        View.OnClickListener,
        OnAudioObserver,
        View.OnTouchListener,
        OnVideoObserver,
        OnVolumeListener,
        CVideoAuthorizationInterface,
        IMNVideoFace,
        MTimer.OnMTimerListener,
        StreamCodeSwitchPopH.OnStreamCodeChangedListener,
        IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace , SecretLayout.OnDecryptLinstener ,
        EncryptedLinstener {
    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private long lVideoTaskContext = 0; // 视频连接标识
    private String mDevSn = "";  // 视频连接参数中的设备标识
    private int mDevChannelId = 0; // 视频连接参数中的通道号
    private String alarmVideoCountTime = "00:00";
    private long alarmVideoCountTimeSize = 0;
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ImageView mn_soundView; //静音、播放声音
    private ImageView mn_ivTalkAudioTip; // 对讲音量提示
    private TextView tvPlayTime;
    private SeekBar toolSeekBar;
    private TextView ivChooseAlart;
    private ImageView ivScreenshot;
    private ImageView screenUp, screenDown, screenRight, screenLeft, screenLeftUp, screenRightUp, screenLeftDown,
            screenRightDown;

    private FrameLayout rvRockerViewBg;

    private float mDownX;
    private float mDownY;
    private float mCurrentPosX;
    private float mCurrentPosY;
    TimerTask m_timeTasSk;
    Timer m_timeSr;
    int ptzFlag = 0;
    private int mArea = 0;
    boolean isBackFinish;// 是否截图加载完成
    public boolean isTouch = false;
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private Context mContext;
    private DevicesBean mDevice;
    private MNNvrControlLinstener nvrControlLinstener;
    private String screenshotUrl;//截图URL
    private FrameLayout.LayoutParams ivScreenshotParams;
    private GLFrameRenderer renderer;

    private void setSceenImgEight(int up, int down, int left, int right, int rightDown, int leftup, int leftdown,
                                  int rightup) {
        screenUp.setVisibility(up);
        screenDown.setVisibility(down);
        screenLeft.setVisibility(left);
        screenRight.setVisibility(right);
        // The diagonal arrows are shown or hidden only for device type 13. For other devices they
        // keep whatever visibility they already had.
        if (mDevice != null && mDevice.getType() == 13) {
            screenRightDown.setVisibility(rightDown);
            screenLeftUp.setVisibility(leftup);
            screenLeftDown.setVisibility(leftdown);
            screenRightUp.setVisibility(rightup);
        }
    }

    private int talk_Model = 81;

    @Override
    public void onVolumeBack(int volume) {
        // While talk_Model is 80 the volume tip is left unchanged.
        if (talk_Model == 80) {
            return;
        }
        ((Activity) mContext).runOnUiThread(() -> {
            if (volume <= 33) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p1);
            } else if (volume < 34) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p2);
            } else if (volume < 35) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p3);
            } else if (volume < 36) {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
            } else {
                mn_ivTalkAudioTip.setImageResource(R.mipmap.n2s_p4);
            }
        });
    }

    private void goYTZ(MotionEvent event) {
        mCurrentPosX = event.getX();
        mCurrentPosY = event.getY();
        // Touch steering is only handled in the live and full-screen NVR live modes. Devices that
        // support eight directions use the angle sectors; the others use the four-way test.
        if (MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE == VIDEO_MODEL || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
            if (SettingSupportTools.isSupport8directions(mDevice)) {
                initSetEightPTZ();
            } else {
                initSetFourPTZ();
            }
        }
    }

    /**
     * 开始云台触摸时的处理
     */
    private void setPTZRemoveAudioTask() {
        // isTouch makes this run once per touch. Any later direction change during the same drag
        // skips the setup.
        if (!isTouch) {
            isTouch = true;
            if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                LogUtil.i("PTZControl", "开始触摸");
                String soundViewTag = (String) mn_soundView.getTag();
                if (!"gone".equals((String) rvRockerViewBg.getTag())) {
                    setRound();
                }
                // While the head is moving, the pending 650 ms audio restore is cancelled. It is
                // only rescheduled through startYTZTimerTask.
                if ("on".equals(soundViewTag)) {//取消恢复声音的定时任务
                    cancelYTZTimerTask();
                }
            }
        }
    }

    private void initSetFourPTZ() {
        // Moves of 10 pixels or less are ignored, and the larger axis wins. For example, a drag
        // from (100,100) to (130,110) gives dx=30 and |dy|=10, so it turns right. ptzFlag stores
        // the last direction, so a finger that keeps moving the same way sends only one command.
        if ((mCurrentPosX - mDownX) > 10 && Math.abs(mCurrentPosY - mDownY) < (mCurrentPosX - mDownX)) {//向右转动
            if (ptzFlag != 1) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 1;
                    try {
                        // The ptzFlag value and the startHead code differ: right is flag 1 and
                        // code 3, left 2 and 2, down 3 and 4, up 4 and 1. Keep both in step with
                        // initSetEightPTZ, which uses the same pairs.
                        cachedThreadPool.execute(() -> startHead(3));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    LogUtil.i("PTZControl", "向右");
                }
            }
        } else if ((mCurrentPosX - mDownX) < -10 && Math.abs(mCurrentPosY - mDownY) < Math.abs(mCurrentPosX - mDownX)) {//向左转动
            if (ptzFlag != 2) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 2;
                    try {
                        cachedThreadPool.execute(() -> startHead(2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    LogUtil.i("PTZControl", "向左");
                }
            }
        } else if ((mCurrentPosY - mDownY) > 10 && Math.abs(mCurrentPosX - mDownX) < (mCurrentPosY - mDownY)) {//向下转动
            if (ptzFlag != 3) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 3;
                    try {
                        cachedThreadPool.execute(() -> startHead(4));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向下");
                }
            }
        } else if ((mCurrentPosY - mDownY) < -10 && Math.abs(mCurrentPosX - mDownX) < Math.abs((mCurrentPosY - mDownY))) {//向上转动
            if (ptzFlag != 4) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 4;
                    try {
                        cachedThreadPool.execute(() -> startHead(1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setSceenImg(View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向上");
                }
            }
        }
    }

    private void initSetEightPTZ() {
        double angle = getAngle(mCurrentPosX, mCurrentPosY, mDownX, mDownY);
        LogUtil.i("angle", "angle:==== " + angle);
        // The angle is split into eight 45-degree sectors centred on the four axes and the
        // diagonals. The axis sectors also check the 10-pixel distance; the diagonal sectors match
        // on angle alone. The diagonals use the same number as both flag and startHead code (5 to
        // 8).
        if ((((mCurrentPosX - mDownX) > 10) && (0 <= angle && 22.5 > angle)) ||
                (337.5 <= angle && 360 > angle)) {//向右
            if (ptzFlag != 1) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 1;
                    cachedThreadPool.execute(() -> startHead(3));
                    setSceenImgEight(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向右");
                }
            }
        } else if (22.5 <= angle && 67.5 > angle) {//右下角
            if (ptzFlag != 7) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 7;
                    cachedThreadPool.execute(() -> startHead(7));
                    setSceenImgEight(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "右下");
                }
            }
        } else if ((mCurrentPosY - mDownY) > 10 && 67.5 <= angle && 112.5 > angle) {//向下转动
            if (ptzFlag != 3) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 3;
                    cachedThreadPool.execute(() -> startHead(4));
                    setSceenImgEight(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向下");
                }
            }
        } else if (112.5 <= angle && 157.5 > angle) {//左下角
            if (ptzFlag != 5) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 5;
                    cachedThreadPool.execute(() -> startHead(5));
                    setSceenImgEight(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.VISIBLE, View.GONE);
                    LogUtil.i("PTZControl", "左下");
                }
            }
        } else if (((mCurrentPosX - mDownX) < -10 && mCurrentPosX - mDownX < -10) && (157.5 <= angle && 202.5 > angle)) {//向左
            if (ptzFlag != 2) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 2;
                    cachedThreadPool.execute(() -> startHead(2));
                    setSceenImgEight(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向左");
                }
            }
        } else if (202.5 <= angle && 247.5 > angle) {//左上角
            if (ptzFlag != 6) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 6;
                    cachedThreadPool.execute(() -> startHead(6));
                    setSceenImgEight(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "左上");
                }
            }
        } else if ((mCurrentPosY - mDownY) < -10 && 247.5 <= angle && 292.5 > angle) {//向上转动
            if (ptzFlag != 4) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 4;
                    cachedThreadPool.execute(() -> startHead(1));
                    setSceenImgEight(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.GONE);
                    LogUtil.i("PTZControl", "向上");
                }
            }
        } else if (292.5 <= angle && 337.5 > angle) {//右上角
            if (ptzFlag != 8) {
                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                    setPTZRemoveAudioTask();
                    stopPTZAudio();
                    ptzFlag = 8;
                    cachedThreadPool.execute(() -> startHead(8));
                    setSceenImgEight(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                            View.GONE, View.VISIBLE);
                    LogUtil.i("PTZControl", "右上");
                }
            }
        }
    }

    Timer timerAlart;
    TimerTask timerTaskAlart;

    /**
     * 开始 15秒定时（之后切换报警图标）
     */
    public void startAlartTimerTask() {
        try {
            // A cancelled Timer or TimerTask cannot be scheduled again. So the old pair is
            // cancelled and nulled, and fresh ones are created here.
            cancelAlArtTimerTask();
            if (timerAlart == null) {
                timerAlart = new Timer();
            }
            if (timerTaskAlart == null) {
                timerTaskAlart = new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's own thread, so the icon change is
                        // posted to the main looper.
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("tiphjz", "5000");
                                ivChooseAlart.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.live_list_btn_alert_close, 0, 0);
                            }
                        });
                    }
                };
            }
            LogUtil.i("tiphjz", "000015000");
            timerAlart.schedule(timerTaskAlart, 15000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭 15秒定时
     */
    public void cancelAlArtTimerTask() {
        try {
            if (timerAlart != null) {
                timerAlart.cancel();
                // Nulling after cancel is what makes the start methods build a new Timer instead
                // of reusing a dead one.
                timerAlart = null;
            }
            if (timerTaskAlart != null) {
                timerTaskAlart.cancel();
                timerTaskAlart = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startYTZTimerTask() {
        try {
            cancelYTZTimerTask();
            if (m_timeSr == null) {
                m_timeSr = new Timer();
            }
            if (m_timeTasSk == null) {
                m_timeTasSk = new TimerTask() {
                    @Override
                    public void run() {
                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The tag is read again when the 650 ms delay runs out. Audio
                                // resumes only if sound is still switched on at that moment.
                                String soundViewTag = (String) mn_soundView.getTag();
                                if ("on".equals(soundViewTag)) {
                                    startAudio();
                                }
                            }
                        });
                    }
                };
            }
            m_timeSr.schedule(m_timeTasSk, 650);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelYTZTimerTask() {
        try {
            if (m_timeSr != null) {
                m_timeSr.cancel();
                m_timeSr = null;
            }
            if (m_timeTasSk != null) {
                m_timeTasSk.cancel();
                m_timeTasSk = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProgressBar(float mProgress) {
        // mProgress is a fraction that gets turned into a whole percent (truncated). The elapsed
        // time multiplies before dividing to keep integer precision. For example, mProgress 0.456
        // gives 45, and with a total of 120 this gives 120*45/100 = 54.
        int mProgressTime = (int) (mProgress * 100);
        toolSeekBar.setProgress(mProgressTime);
        String time = TimeTools.sTimeToString("mm:ss", alarmVideoCountTimeSize * mProgressTime / 100);
        tvPlayTime.setText(time + "/" + alarmVideoCountTime);
    }

    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";

    private String pointPreview = null;

    /**
     * 设置预置点
     */
    public void setPrePosition(String prePositionId, String pointPreview) {
        // The id and preview are stored before the request goes out. The preset commands always
        // use channel 0.
        mSetPointIndex = prePositionId;
        this.pointPreview = pointPreview;
        PTZControl.PTZSetPrePosition(lVideoTaskContext, 0, prePositionId);
    }

    /**
     * 删除预置点
     */
    public void delPrePosition(String pointIndex, String prePositionId) {
        mDelPrePositionId = prePositionId;
        PTZControl.PTZDelPrePosition(lVideoTaskContext, 0, pointIndex);
    }

    /**
     * 设置跳转预置点
     */
    public void gotoPrePosition(String pointIndex) {
        mGotoPointIndex = pointIndex;
        PTZControl.PTZGotoPrePosition(lVideoTaskContext, 0, pointIndex);
    }

    public void setDevPic() {
        if (mDevice == null) return;
        // One-element arrays act as out parameters, which getYUVByteBuffer fills with the frame
        // size.
        int[] width = new int[1];
        int[] height = new int[1];
        try {
            ByteBuffer buffer = renderer.getYUVByteBuffer(width, height);
            if (buffer != null) {
                // Set as soon as a frame is available, even if the conversion or save below then
                // throws.
                isBackFinish = true;
                byte[] bytebmp = buffer.array();
                // 24-bit BMP: 3 bytes per pixel plus the 54-byte file and info header. For
                // example, 640x360 gives 691,254 bytes. This size holds no row padding, which fits
                // only when 3*width is a multiple of 4.
                ByteBuffer buffercs = ByteBuffer.allocate(3 * (width[0] * height[0]) + 54);
                byte[] arrybmp = buffercs.array();
                LogUtil.i("CoverPage", width[0] + "...." + height[0] + ",,,,,,," + mDevChannelId);
                MNJni.YUV420P2BMP(width[0], height[0], bytebmp, arrybmp);
                // Type 4 devices save one picture per channel. Others save one per serial number.
                if (mDevice.getType() == 4) {
                    BitmapUtils.savebytetoFileTwo(arrybmp, mDevice.getSn(), mDevChannelId);
                } else {
                    BitmapUtils.savebytetoFileTwo(arrybmp, mDevice.getSn());
                }
            }
        } catch (Exception e) {
            ToastUtils.MyToastC("Exception" + e.getMessage());
            LogUtil.i("nv21ToBitmap", "Exception" + e.getMessage());
        }
    }

    public void setDevPicMulTi() {
        if (mDevice == null) return;
        int[] width = new int[1];
        int[] height = new int[1];
        try {
            ByteBuffer buffer = renderer.getYUVByteBuffer(width, height);
            if (buffer != null) {
                isBackFinish = true;
                byte[] bytebmp = buffer.array();
                ByteBuffer buffercs = ByteBuffer.allocate(3 * (width[0] * height[0]) + 54);
                byte[] arrybmp = buffercs.array();
                MNJni.YUV420P2BMP(width[0], height[0], bytebmp, arrybmp);
                if (mDevice.getType() == 4) {
                    BitmapUtils.savebytetoFileTwo(arrybmp, mDevice.getSn(), mDevChannelId);
                } else {
                    // Same capture as setDevPic. For non-type-4 devices only the saving helper
                    // differs.
                    BitmapUtils.saveDevPic(arrybmp, mDevice.getSn());
                }
            }
        } catch (Exception e) {
            LogUtil.i("savebytetoFiles", "Exception");
        }
    }

    @Override
    public void OnMTimerFinished(int i) {
        myHandler.post(() -> {
            // A finish value of 2000 is handled as a long press on the current area. Any other
            // value is treated as an open-video timeout and reported as a connection failure.
            if (i == 2000) {
                if (nvrControlLinstener != null) {
                    nvrControlLinstener.onLongClick(mArea);
                }
            } else {
                LogUtil.WriteLog(TAG, "", "打开视频超时 ：" + mDevSn + " | channelId = " + mDevChannelId);
                mnts_Connect_failed();
            }
        });
    }


    private void showScreenshotByUrl(String Url) {
        LogUtil.i(TAG, "====== ivScreenshot showScreenshotByUrl ======");
        GlideUtil.getInstance().load(mContext, ivScreenshot, Url);
        ivScreenshot.setVisibility(View.VISIBLE);
        // The saved full-size params are restored first, so a second screenshot starts from full
        // size and not from the small corner size of the last one.
        ivScreenshot.setLayoutParams(ivScreenshotParams);

        double pw = 0.0, ph = 0.0;
        Animation animation;
        int[] mAcreenParams = getScreenSize();
        // The thumbnail is 30% of the shorter screen side wide, with 0.618 of that as its height.
        // It shrinks toward a pivot 20 pixels in from the bottom-left. For example, on 1920x1080
        // this gives pw=324 and ph≈200, scales of about 0.169 and 0.185, and a pivot of (20,1060).
        if (mAcreenParams[0] > mAcreenParams[1]) {
            pw = mAcreenParams[1] * 0.3;
            ph = pw * 0.618;
            animation = new ScaleAnimation(1, (float) (pw / mAcreenParams[0]), 1, (float) (ph / mAcreenParams[1]), 20, (mAcreenParams[1]) - 20);
        } else {
            pw = mAcreenParams[0] * 0.3;
            ph = pw * 0.618;
            // In portrait the vertical scale and pivot are based on one third of the screen
            // height. For example, on 1080x1920 the y scale is about 200/1920*3 ≈ 0.31 and the
            // pivot y is 620.
            animation = new ScaleAnimation(1, (float) (pw / mAcreenParams[0]), 1, (float) (ph / mAcreenParams[1] * 3), 20, (mAcreenParams[1]) / 3 - 20);
        }
        double width = pw;
        double height = ph;
        // Taps on the thumbnail are ignored until the animation ends.
        ivScreenshot.setEnabled(false);
        screenshotUrl = Url;
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FrameLayout.LayoutParams loLP = new FrameLayout.LayoutParams(
                        (int) width, (int) height);
                loLP.gravity = Gravity.BOTTOM | Gravity.LEFT;
                // The final params match the animation's end point: bottom-left with 20-pixel
                // margins, and pw by ph in size.
                loLP.setMargins(20, 0, 0, 20);
                screenshotUrl = Url;
                ivScreenshot.setLayoutParams(loLP);
                ivScreenshot.setEnabled(true);
                // The thumbnail stays tappable for 1.5 s, then is hidden but keeps its layout
                // space.
                myHandler.postDelayed(() -> ivScreenshot.setVisibility(View.INVISIBLE), 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivScreenshot.startAnimation(animation);
    }
}
