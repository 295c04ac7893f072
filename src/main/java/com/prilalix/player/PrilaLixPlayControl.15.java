package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.google.gson.Gson;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.opengl.GLFrameRenderer;
import com.prilalix.player.ptz.PTZControl;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.video.OnVideoObserver;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.OnSessionData;
import com.zenmedex.camera.bean.PtzBaseBean;
import com.zenmedex.camera.tools.AuthorityManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver,
        View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace, MTimer.OnMTimerListener,
        StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();
    private Context mContext;
    private GLSurfaceView mGlsfView;
    private GLFrameRenderer renderer;
    //播放控制模式
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE;
    private long lVideoTaskContext = 0;
    private DevicesBean mDevice;
    private String mDevSn = "";
    private int mPlayType = 0;
    /**
     * Main-looper handler used to move native callback results onto the UI thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private List<ImageView> imageViewList = new ArrayList<ImageView>();
    /**
     * Static, so the zoom step per pinch update is shared by every instance.
     */
    public static float change = 0.1f;
    int _clickFlag = 0;

    boolean flagWhiteAni;
    boolean isClickWhiteTip;
    boolean isSupportAlart;
    boolean isstopPTZAudio;
    private TextView ivChooseAlart;
    private ImageView ivRealplayerBackScreen;
    private ImageView ivRealplayerFullScreen;
    private LinearLayout ltoolsLay;
    private MNgMoudleLinstener mNgMoudleLinstener;
    private MNPlayControlLinstener mnPlayControlLinstener;
    private ImageView mn_soundView;
    private ImageView mn_videoTapeView;
    private MNNvrControlLinstener nvrControlLinstener;
    private FrameLayout rvRockerViewBg;
    private ImageView screenDown;
    private ImageView screenLeft;
    private ImageView screenRight;
    private ImageView screenUp;
    MTimer touchTimer;
    private int mArea = 0;
    public boolean isTouch = false;
    private String mSetPointIndex = "0";
    private String mDelPrePositionId = "0";
    private String mGotoPointIndex = "0";
    private String pointPreview = null;

    //计时器计时点击长按
    private MTimer longClockTime;

    @Override
    public void OnSessionCtrl(long taskContext, int index, int ctrlType, String data, final int result) {
        LogUtil.i(TAG, "-- OnSessionCtrl PtzBaseBean -- data = " + data);

        if (mnPlayControlLinstener == null) return;

        String devSn = MNJni.GetTaskDeviceSn(taskContext);
        // Callbacks for any other device serial, or arriving before a device is bound, are dropped
        // here.
        if (mDevice == null || mDevSn == null || !mDevSn.equals(devSn)) return;

        if (ctrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_REAL_PLAY.ordinal() && !TextUtils.isEmpty(data)) {
            // The native callback is not assumed to be on the UI thread, so view work is posted to
            // the main-looper handler.
            myHandler.post(() -> {
                OnSessionData onSessionData = new Gson().fromJson(data, OnSessionData.class);
                setOnSessionView(onSessionData);
            });

        } else if (mDevice != null && mDevSn != null && mDevSn.equals(devSn) && ctrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_QUERY_SD_CARD.ordinal()) {
            myHandler.post(() -> mnPlayControlLinstener.onSdCardVideos(devSn, data));
        }

        //判断是否是当前任务是否更改
        if (lVideoTaskContext != taskContext) return;

        if (ctrlType == MNJni.MNSessionCtrlType.MNSESSION_CTRL_TYPE_t.MNSCT_YT.ordinal()) {

            try {
                final PtzBaseBean bean = new Gson().fromJson(data, PtzBaseBean.class);
                if (bean == null) {
                    return;
                }
                // Parsing happens on the calling thread inside the try, and only the view updates
                // are posted. A null bean ends handling without a toast.
                myHandler.post(() -> {
                    if (!bean.isResult()) {
                        ToastUtils.MyToastBottom(getContext().getString(R.string.net_err_and_try));
                        return;
                    }

                    LogUtil.i(TAG, "PtzBaseBean : " + new Gson().toJson(bean));

                    // Each of these values shows the border toast, notifies the listener, and
                    // returns before any preset branch below is checked.
                    if (bean.getValue() == 0 || bean.getValue() == 2 || bean.getValue() == 4 || bean.getValue() == 6 || bean.getValue() == 93 || bean.getValue() == 90 || bean.getValue() == 92 || bean.getValue() == 91) {
                        if (mContext == null) return;
                        ToastUtils.MyToastBottom(mContext.getString(R.string.to_the_border));

                        if (mnPlayControlLinstener != null)
                            mnPlayControlLinstener.onToborder();
                        return;
                    }


                    //复位180
                    if (bean.getValue() == 25) {
                        if (mContext == null) return;
                        ToastUtils.MyToastBottom(mContext.getString(R.string.reset_angle_successful));

                        if (mnPlayControlLinstener != null) {
                            mnPlayControlLinstener.onToborder();
                        }
                    }

                    // Set-preset replies use the even values 30 to 40 and goto replies the odd
                    // values 31 to 41. The index passed on is the one stored in this view before
                    // the command was sent, so mSetPointIndex, mGotoPointIndex and
                    // mDelPrePositionId must be set first.
                    if (bean.getValue() == 30 || bean.getValue() == 32 || bean.getValue() == 34 || bean.getValue() == 36 || bean.getValue() == 38 || bean.getValue() == 40) {
                        //记录预设位
                        if (mnPlayControlLinstener != null)
                            mnPlayControlLinstener.onSetSessionCtrl(devSn, bean.getValue(), mSetPointIndex, bean.isResult(), pointPreview);
                    }

                    //删除预设位
                    if (bean.getValue() == 70 || bean.getValue() == 71 || bean.getValue() == 72 || bean.getValue() == 73 || bean.getValue() == 74 || bean.getValue() == 75) {
                        if (mnPlayControlLinstener != null)
                            mnPlayControlLinstener.onDelSessionCtrl(devSn, bean.getValue(), mDelPrePositionId, bean.isResult());
                    }
                    //前往预设位
                    if (bean.getValue() == 31 || bean.getValue() == 33 || bean.getValue() == 35 || bean.getValue() == 37 || bean.getValue() == 39 || bean.getValue() == 41) {
                        if (mnPlayControlLinstener != null)
                            mnPlayControlLinstener.onGotoSessionCtrl(devSn, bean.getValue(), mGotoPointIndex, bean.isResult());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 定义手指之间的距离
     */
    public float caluDist(MotionEvent event) {
        //根据勾股定理，两点之间的距离，计算出两个手触摸点间的距离
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    //点击事件
    int _nClickedCount = 0;
    View _lastClieckView = null;

    /**
     * Tap counting: the first tap on a view starts a 200 ms window. Further taps on the same view
     * inside the window raise the count. When the window ends, selected gets the total and the
     * state is cleared.
     */
    public void onTouchClick(View v) {
        if (v.equals(_lastClieckView)) {
            _nClickedCount++;
        } else {
            _nClickedCount = 1;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {

                selected(_nClickedCount);
                _nClickedCount = 0;
                _lastClieckView = null;
            }, 200);
        }
        _lastClieckView = v;
    }

    public void selected(int _nClickedCount) {
        // Two or more taps are treated as a double click, only when Constants.deviceType is 0 and
        // an NVR listener is set. While recording, marked by the "on" tag on the record view, the
        // switch is refused with a toast.
        if (_nClickedCount > 1 && Constants.deviceType == 0) {
            if (nvrControlLinstener != null) {
                if (mDevice == null) {
                    return;
                }
                if ("on".equals(mn_videoTapeView.getTag())) {
                    /*录制中禁止切换*/
                    ToastUtils.MyToastBottom(mContext.getString(R.string.tv_recording_please_stop_and_try));
                } else {
                    nvrControlLinstener.onDoubleClick(mArea);
                }
            }

        }
        //单击事件
        if (_nClickedCount == 1) {

            // A single tap toggles the overlay only when mPlayType is 0. Any other play type
            // ignores it.
            if (mPlayType != 0) {

                return;
            }
            LogUtil.i("klklklkl", "00000");
            if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LogUtil.i("klklklkl", "ltoolsLay.getVisibility() : " + (ltoolsLay.getVisibility() == View.VISIBLE));
                    if (ltoolsLay.getVisibility() == View.VISIBLE) {
                        LogUtil.i("klklklkl", "====== ltoolsLay.setVisibility(GONE) 1111111 ======");

                        ltoolsLay.setVisibility(View.GONE);

                        ivRealplayerBackScreen.setVisibility(View.GONE);

                        // The rocker view's tag mirrors its visibility ("gone" or "visible") and
                        // is always set together with it.
                        rvRockerViewBg.setTag("gone");
                        rvRockerViewBg.setVisibility(View.GONE);
                        ivChooseAlart.setVisibility(View.GONE);

                        //每次隐藏头都需要将那个箭头图片也隐藏
                        if (imageViewList.get(0) != null && imageViewList.get(1) != null && imageViewList.get(2) != null) {

                            isClickWhiteTip = false;
                            flagWhiteAni = false;

                            imageViewList.get(0).setVisibility(View.GONE);
                            imageViewList.get(1).setVisibility(View.GONE);
                            imageViewList.get(2).setVisibility(View.GONE);
                            imageViewList.get(3).setVisibility(View.GONE);
                        }

                        cancelTimerTask();

                    } else {
                        LogUtil.i("klklklkl", "====== ltoolsLay.setVisibility(VISIBLE) 222222 ======");
                        ltoolsLay.setVisibility(View.VISIBLE);


                        ivRealplayerBackScreen.setVisibility(View.VISIBLE);

                        if (isSupportAlart) {
                            ivChooseAlart.setVisibility(View.VISIBLE);
                        }

                        if (AbilityTools.isSupportPTZControl(mDevice)) {
                            if (rvRockerViewBg.getVisibility() != View.VISIBLE) {
                                // The rocker is shown only when the device authority is 0 or
                                // grants PTZ control. It is shown together with its auto-hide
                                // timer.
                                if (mDevice.getAuthority() == 0 || AuthorityManager.hadPTZControlAuthority(mDevice.getAuthority())) {
                                    rvRockerViewBg.setTag("visible");
                                    rvRockerViewBg.setVisibility(View.VISIBLE);
                                    startTimerTask();
                                }
                            }

                        } else {
                            if (rvRockerViewBg.getVisibility() != View.GONE) {
                                rvRockerViewBg.setTag("gone");
                                rvRockerViewBg.setVisibility(View.GONE);
                            }
                        }

                        startTouchDisplay();
                    }
                } else {
                    if (ivRealplayerFullScreen.getVisibility() == View.VISIBLE || ivChooseAlart.getVisibility() == View.VISIBLE) {
                        ivRealplayerFullScreen.setVisibility(View.GONE);
                        ivChooseAlart.setVisibility(View.GONE);
                        if (touchTimer != null) {
                            touchTimer.stopTimer();
                        }

                    } else {

                        if (isSupportAlart) {
                            ivChooseAlart.setVisibility(View.VISIBLE);
                        }
                        ivRealplayerFullScreen.setVisibility(View.VISIBLE);
                        startTouchDisplay();
                    }

                }
            } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE || VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {
                if (nvrControlLinstener != null) {
                    nvrControlLinstener.onSingleClick(mArea);
                }
            }
        }
    }

    float tempX;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mNgMoudleLinstener != null) {
            mNgMoudleLinstener.onRemovePouseTask();
        }
        float x = event.getX();
        float y = event.getY();
        float tmpx;
        // mode tracks the gesture: 1 means one finger (pan, tap or PTZ), 2 means pinch zoom, and 0
        // means a finger was lifted from a pinch.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;//单点触摸
                mDownX = event.getX();
                mDownY = event.getY();

                if (event.getPointerCount() == 2) {
                    mode = 2;//多个点触摸
                } else if (event.getPointerCount() == 1) {
                    mode = 1;//单点触摸
                }

                // The long-press timer is given 1000 ms. ACTION_UP stops it, so it only fires if
                // the finger is held for a second.
                if(longClockTime!=null){
                    longClockTime.startTimer(1000);
                }

                break;

            case MotionEvent.ACTION_UP:
                //停止长按计时器
                if(longClockTime!=null){
                    longClockTime.stopTimer();
                }
                /*转头控制*/
                if (AbilityTools.isSupportPTZControl(mDevice)) {

                    isTouch = false;
                    isstopPTZAudio = false;
                    LogUtil.i("PTZControl", "ACTION_UP" + ptzFlag);

                    // A nonzero ptzFlag means a move command was sent during this gesture. Lifting
                    // the finger sends stop (flag 0) on the thread pool and hides the direction
                    // arrows.
                    if (ptzFlag != 0) {

                        try {
                            cachedThreadPool.execute(() -> startHead(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setSceenImgEight(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                        if ("on".equals(mn_soundView.getTag())) {
                            startYTZTimerTask();
                        }
                    }

                    ptzFlag = 0;
                }

                if (mNgMoudleLinstener != null && VIDEO_MODEL != MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD) {
                    mNgMoudleLinstener.onGoPouseTask();
                }

                // Only a one-finger gesture counts as a tap. After a pinch, mode is 0 and the
                // release is ignored here.
                if (mode == 1) {
                    mDownX2 = event.getX();
                    onTouchClick(view);

                    //旋转歸位為橫屏狀態
                    if (flag == 1) {
                        renderer.xAngle = 0;
                        renderer.yAngle = 0;
                        renderer.scaleX = renderer.scaleInitX;
                        renderer.scaleY = renderer.scaleInitY;

                        flag = 0;
                    }
                    // On release the view angle is pulled back into a limit that grows with zoom.
                    // For example, at scaleX 3.5 the limit is 80, so mAngleX 90 becomes 80. Once
                    // the limit is 70 or more, a Y overshoot is clamped to plus or minus 40
                    // instead. base is a field, so the value left here is what the pinch-out check
                    // below reads.
                    if (Constants.deviceType == -1 && renderer._is180Open == 0) {
                        if (renderer.scaleX > 4.0) {
                            base = 85;
                        } else if (renderer.scaleX > 3) {
                            base = 80;

                        } else if (renderer.scaleX > 2) {
                            base = 70;

                        } else if (renderer.scaleX > 1.5) {
                            base = 60;

                        } else {
                            base = 40;
                        }

                        if (renderer.mAngleX > base) {
                            renderer.mAngleX = base;
                            if (renderer.mAngleY < -base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = -base;
                            }
                            if (renderer.mAngleY > base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = base;
                            }
                        } else if (renderer.mAngleX < -base) {
                            renderer.mAngleX = -base;
                            if (renderer.mAngleY > base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = base;
                            }
                            if (renderer.mAngleY < -base) {
                                if (base >= 70) {
                                    base = 40;
                                }
                                renderer.mAngleY = -base;
                            }
                        } else if (renderer.mAngleY > base) {
                            renderer.mAngleY = base;
                        } else if (renderer.mAngleY < -base) {
                            if (base >= 70) {
                                base = 40;
                            }
                            renderer.mAngleY = -base;
                        }

                    } else {//非掌忆宝
                        // Same idea in the renderer's own angle units. For example, scaleX 2.5
                        // gives a limit of 1.7, and xAngle 2.0 is clamped to 1.7. tempX keeps the
                        // pre-clamp xAngle for the pinch-out check.
                        if (renderer.scaleX > 4.0) {
                            base = 3.5f;
                        } else if (renderer.scaleX > 3) {
                            base = 2.5f;

                        } else if (renderer.scaleX > 2) {
                            base = 1.7f;

                        } else if (renderer.scaleX > 1.5f) {
                            base = 1.2f;

                        } else {
                            base = .7f;
                        }

                        if (renderer.xAngle > base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = base;
                            if (renderer.yAngle < -base) {
                                renderer.yAngle = -base;
                            }
                            if (renderer.yAngle > base) {
                                renderer.yAngle = base;
                            }
                        } else if (renderer.xAngle < -base) {
                            tempX = renderer.xAngle;
                            renderer.xAngle = -base;
                            if (renderer.yAngle > base) {
                                renderer.yAngle = base;
                            }
                            if (renderer.yAngle < -base) {
                                renderer.yAngle = -base;
                            }
                        } else if (renderer.yAngle > base) {
                            renderer.yAngle = base;
                        } else if (renderer.yAngle < -base) {
                            renderer.yAngle = -base;
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                tmpx = caluDist(event);
                // Pinch starts only if the two fingers are more than 10 px apart. oldDist is the
                // baseline for measuring later spread.
                if (tmpx > 10f) {
                    mode = 2;
                    oldDist = caluDist(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 2) {

                    float newDist = caluDist(event);

                    float tmpscale = newDist - oldDist;
                    if (tmpscale == 0) {
                        break;
                    }

                    // Zoom changes only after the finger spread has moved more than 15 px from
                    // oldDist. oldDist is updated only after a step, so small moves add up. Each
                    // step changes scale by change, 0.1 by default.
                    if (Math.abs(tmpscale) > 15) {
                        if (tmpscale > 0) {

                            // Zoom-in continues only while scaleX is at most MaxZomm. After the
                            // first step the cap becomes 2.5, or 3.0 when leaving the 180 mode.
                            if (renderer.scaleX <= MaxZomm) {
                                renderer.scaleX += change;
                                renderer.scaleY += change;
                                MaxZomm = 2.5f;
                                if (Constants.deviceType == -1) {
                                    if (renderer._is180Open != 0) {
                                        renderer._is180Open = 0;
                                        renderer.changeMatrix();
                                        MaxZomm = 3.0f;
                                    }
                                    renderer.wheelEvent(tmpscale);
                                }

                            }

                        }
                        else {

                            //不能再缩小
                            if (renderer.scaleX <= renderer.scaleInitX) {
                                renderer.xAngle = 0;
                                renderer.yAngle = 0;
                                if (Constants.deviceType == -1) {//掌忆宝
                                    if (renderer._is180Open != 1) {
                                        renderer.scaleX -= change;
                                        renderer.scaleY -= change;

                                        if (renderer.scaleX < 1) {
                                            renderer._is180Open = 1;
                                            renderer.changeMatrix();
                                            MaxZomm = 4.0f;
                                            _clickFlag = 0;
                                        }

                                    } else {
                                        renderer.scaleX = renderer.scaleInitX;
                                        renderer.scaleY = renderer.scaleInitY;
                                    }
                                    // A break inside the switch leaves the whole case, so no
                                    // render is requested for this event. The previous touch
                                    // position is still recorded below.
                                    break;
                                }

                                renderer.scaleX = renderer.scaleInitX;
                                renderer.scaleY = renderer.scaleInitY;
                                break;
                            } else {
                                if ((tempX > base || tempX < -base) && (base == 3.0f || base == 1.5)) {
                                    renderer.xAngle = 0;
                                    renderer.yAngle = 0;
                                    renderer.scaleX = renderer.scaleInitX;
                                    renderer.scaleY = renderer.scaleInitY;
                                    tempX = 0;
                                    break;
                                }
                                renderer.narrow(0.1f);
                                if (Constants.deviceType == -1) {
                                    renderer.wheelEvent(tmpscale);
                                }
                            }

                        }

                        oldDist = newDist;

                    }

                } else if (mode == 1) {
                    LogUtil.i("scaleX", "renderer.scaleX===" + renderer.scaleX + "====y:" + y + ",,,mPreviousY:=====" + mPreviousY);
                    float dy;
                    float dx;
                    // Above scaleX 1.038889 a one-finger move pans the image by the distance from
                    // the previous event. At or below it the move sets flag and drives the PTZ
                    // when the device supports it.
                    if (renderer.scaleX > 1.038889) {

                        dy = y - mPreviousY;// 计算触屏区域距离
                        dx = x - mPreviousX;// 计算触屏区域距离
                        renderer.drag(dx, dy);
                        flag = 0;
                        LogUtil.i("scaleX", "dx:==" + dx + ",,,dy===" + dy);

                    } else if (renderer.scaleX <= 1.038889) {

                        if (flag == 0) {
                            flag = 1;
                        }

                        if (AbilityTools.isSupportPTZControl(mDevice)) {
                            goYTZ(event);
                        }

                    }

                }

                mGlsfView.requestRender();

                break;

        }


        //记录上次触屏坐标
        mPreviousY = y;
        mPreviousX = x;
        // Every event is consumed so the view keeps receiving the rest of the gesture.
        return true;
    }


    float oldDist = 0;
    private float mPreviousY; // 上次的触控位置Y坐标
    private float mPreviousX; // 上次的触控位置X坐标
    private float mDownX, mDownX2;
    private float mDownY;
    float base = 1.5f;

    private int mode = 0;// 初始状态
    private int flag = 0;
    private float MaxZomm = 4.0f;

    //云台控制
    int ptzFlag = 0;

    /**
     * flag selects the PTZ command: 0 stop, 1 up, 2 left, 3 right, 4 down, 5 left-down, 6 left-up,
     * 7 right-down, 8 right-up. Other values send nothing. Commands go to the task in
     * lVideoTaskContext.
     */
    public void startHead(int flag) {
        if (flag == 1) {
            PTZControl.PTZUp(lVideoTaskContext, 0);

        } else if (flag == 2) {
            PTZControl.PTZleft(lVideoTaskContext, 0);

        } else if (flag == 3) {
            PTZControl.PTZright(lVideoTaskContext, 0);

        } else if (flag == 4) {
            PTZControl.PTZdown(lVideoTaskContext, 0);

        } else if (flag == 0) {
            PTZControl.PTZstop(lVideoTaskContext, 0);

        } else if (flag == 5) {
            PTZControl.PTZleft_down(lVideoTaskContext, 0);
        } else if (flag == 6) {
            PTZControl.PTZleft_up(lVideoTaskContext, 0);
        } else if (flag == 7) {
            PTZControl.PTZright_down(lVideoTaskContext, 0);
        } else if (flag == 8) {
            PTZControl.PTZright_up(lVideoTaskContext, 0);
        }

    }

    //设置箭头图片方法
    private void setSceenImg(int up, int down, int left, int right) {
        screenUp.setVisibility(up);
        screenDown.setVisibility(down);
        screenLeft.setVisibility(left);
        screenRight.setVisibility(right);
    }

}
