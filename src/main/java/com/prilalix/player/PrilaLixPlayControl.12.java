package com.prilalix.player;
import MNSDK.MNJni;
import MNSDK.Mp4RecordManager;
import MNSDK.inface.IMNDownloadFace;
import MNSDK.inface.IMNEncryptedFace;
import MNSDK.inface.IMNVideoFace;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import com.google.gson.Gson;
import com.kongqw.rockerlibrary.view.RockerView;
import com.prilalix.decrypt.EncryptedLinstener;
import com.prilalix.decrypt.EncryptedManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.audio.OnAudioObserver;
import com.prilalix.player.audio.OnVolumeListener;
import com.prilalix.player.ptz.PTZControl;
import com.prilalix.player.video.OnVideoObserver;
import com.prilalix.player.video.VideoRunable;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.AlarmsBean;
import com.zenmedex.camera.tools.AlbumTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.StreamCodeSwitchPopH;
import com.zenmedex.camera.widget.MTimer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The player view that drives live, NVR, cloud and TF card playback through native tasks. It also
 * handles PTZ rocker control and cloud video and alarm picture downloads. Results go to
 * mnPlayControlLinstener on the main thread.
 */
public class PrilaLixPlayControl extends FrameLayout implements MNMediaInterface, View.OnClickListener, OnAudioObserver, View.OnTouchListener, OnVideoObserver, OnVolumeListener, CVideoAuthorizationInterface, IMNVideoFace
        , MTimer.OnMTimerListener, StreamCodeSwitchPopH.OnStreamCodeChangedListener, IMNDownloadFace, PopupWindow.OnDismissListener, IMNEncryptedFace, SecretLayout.OnDecryptLinstener, EncryptedLinstener {

    private final String TAG = PrilaLixPlayControl.class.getSimpleName();

    public int ACTION_STATE = 0; // 0  直播 1  云录像
    private MNControlAction.MN_VIDEO VIDEO_MODEL = MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE; // 当前播放模式 默认是直播

    private Context mContext;
    private VideoRunable mVideoRunable;

    private long lVideoTaskContext = 0;
    /**
     * This is set back to 0 only after DestroyTask succeeds.
     */
    private long lCloudVideoDownTaskContext = 0; //云录像次帧流下载任务

    private AlarmsBean mCloudAlarm = null; //获取的云录像对象
    private String mCloudVideoUrl = ""; //地址
    int mCloudFileSize = 0; //大小

    private String mDevSn = ""; //设备SN码
    private MNPlayControlLinstener mnPlayControlLinstener;

    private FrameLayout rvRockerViewBg;

    private DevicesBean mDevice;

    /**
     * Pool threads post view updates through this handler, because views may only be changed on
     * the main thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool may run several submitted tasks at once. Two quick PTZ commands are therefore
     * not guaranteed to reach the device in the order they were given.
     */
    private ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private AlbumTools albumTools = new AlbumTools();

    /**
     * 下载云录像
     */
    boolean isDownLoadCloudVideo = false;

    private boolean isShaking = false;

    public void downRecordVideo() {

        if (isDownLoadCloudVideo) {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.already_download_task));
            return;
        }

        // The flag is set before the existence check, so every early return below must clear it
        // again. It stays true only when the task really starts, and further download requests are
        // refused while it is true.
        isDownLoadCloudVideo = true;

        String recordDir = Constants.RecordPath;

        File file = new File(recordDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // This reads mCloudAlarm without a null check, so it must be set before this method is
        // called.
        String fFileName = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + mCloudAlarm.getAlarmId() + ".mp4";

        String fFilePath = recordDir + "/" + fFileName;

        // A file under the record folder that already matches this alarm id is reused. Status 30
        // with progress 100 is reported instead of downloading it again.
        File mFile = albumTools.getContainsFile(Constants.RecordPath, "mp4", mCloudAlarm.getAlarmId());

        if (mFile == null) {
            mFile = new File(fFilePath);
        }

        if (mFile != null && mFile.exists()) {
            //控制多次操作
            isDownLoadCloudVideo = false;
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        30, 100, mFile.getPath());
            }
            return;
        }

        MNJni.MNTaskType lTaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNJni.MNOutputDataType lMNDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        MNJni.MNCloudTaskType lCloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());

        // The order matters: prepare the task, configure it, then attach the MP4 recorder. The
        // task is started only if the recorder attached to it.
        lCloudVideoDownTaskContext = MNJni.PrepareTask(lTaskType, 0);

        MNJni.ConfigCloudAlarmTaskNew(lCloudVideoDownTaskContext, mDevSn, mCloudVideoUrl, 0, mCloudFileSize, lMNDataType, lCloudTaskType);

        boolean bRet = Mp4RecordManager.getInstance().startRecord(fFileName, lCloudVideoDownTaskContext);
        if (bRet) {
            MNJni.StartTask(lCloudVideoDownTaskContext);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        0, 0, null);
            }
        } else {
            // The flag is cleared at once, but stopping and destroying the task run on a worker
            // thread. The context is zeroed and status 2 is posted to the main thread only when
            // DestroyTask returns 0. On any other result the listener hears nothing.
            isDownLoadCloudVideo = false;
            try {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                        int lDestroyRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                        if (lDestroyRet == 0) {
                            lCloudVideoDownTaskContext = 0;
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mnPlayControlLinstener != null) {
                                        mnPlayControlLinstener.onDownloadTaskStatus(false,
                                                2, 0, null);
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 下载24小时云录像
     */
    public void down24RecordVideo() {

        // A 24 hour download needs a loaded alarm, and ACTION_STATE 1 is the cloud recording mode.
        if (mCloudAlarm == null || ACTION_STATE != 1) {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.no_valid_download_address));
            return;
        }

        if (isDownLoadCloudVideo) {
            ToastUtils.MyToastCenter(mContext.getString(com.zenmedex.camera.R.string.already_download_task));
            return;
        }

        isDownLoadCloudVideo = true;

        LogUtil.i(TAG, "下载24小时云录像 : " + new Gson().toJson(mCloudAlarm));

        String fFileName = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + mCloudAlarm.getAlarmId();

        String fFilePath = Constants.RecordPath + fFileName + ".mp4";

        File mFile = albumTools.getContainsFile(Constants.RecordPath, "mp4", mCloudAlarm.getAlarmId());
        if (mFile == null) {
            mFile = new File(fFilePath);
        }

        if (mFile != null && mFile.exists()) {
            //控制多次操作
            isDownLoadCloudVideo = false;
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        30, 100, mFile.getPath());
            }
            return;
        }

        MNJni.MNTaskType lTaskType = new MNJni.MNTaskType(MNJni.MNTaskType.MNAV_TASK_TYPE_t.MTT_CLOUD_ALARM.ordinal());
        MNJni.MNOutputDataType lMNDataType = new MNJni.MNOutputDataType(MNJni.MNOutputDataType.MN_OUTPUT_DATA_TYPE.MODT_FFMPEG_YUV420.ordinal());
        MNJni.MNCloudTaskType lCloudTaskType = new MNJni.MNCloudTaskType(MNJni.MNCloudTaskType.MN_CLOUD_TASK_TYPE.MCTT_DOWNLOAD.ordinal());

        lCloudVideoDownTaskContext = MNJni.PrepareTask(lTaskType, 0);


        // The download covers a single record entry. The same start and end times go into the
        // entry and into the task range.
        MNJni.MN24CloudRecordInfo mInfo = new MNJni.MN24CloudRecordInfo(mCloudAlarm.getRecordUrl(), mCloudAlarm.getvStartLocalTime(), mCloudAlarm.getvEndLocalTime());

        MNJni.MN24CloudRecordInfo[] mMN24CloudRecordInfoArr = new MNJni.MN24CloudRecordInfo[1];
        mMN24CloudRecordInfoArr[0] = mInfo;


        MNJni.Config24HCloudRecordAutoTaskNew(lCloudVideoDownTaskContext, mDevSn, mMN24CloudRecordInfoArr, mCloudAlarm.getvStartLocalTime(), mCloudAlarm.getvEndLocalTime(), lMNDataType, lCloudTaskType);

        boolean bRet = Mp4RecordManager.getInstance().startRecord(fFileName, lCloudVideoDownTaskContext);
        if (bRet) {
            MNJni.StartTask(lCloudVideoDownTaskContext);
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        0, 0, null);
            }
        } else {
            isDownLoadCloudVideo = false;
            try {
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Mp4RecordManager.getInstance().stopRecord(lCloudVideoDownTaskContext);
                        int lDestroyRet = MNJni.DestroyTask(lCloudVideoDownTaskContext);
                        if (lDestroyRet == 0) {
                            lCloudVideoDownTaskContext = 0;
                            myHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mnPlayControlLinstener != null) {
                                        mnPlayControlLinstener.onDownloadTaskStatus(false,
                                                2, 0, null);
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Saves the alarm picture as a dated .bmp under a per-day folder. An existing match anywhere
     * under the image folder is reused. Status 30 means it already existed, 2 means there is no
     * image source, and 3 means it was copied.
     */
    public void downLoadAlarmImage(String filePath) {

        String daTime = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_YOURMMDD);

        String path = Constants.ImagePath + daTime;

        File imagefile = new File(path);

        if (!imagefile.exists()) {
            imagefile.mkdirs();
        }

        String fileNname = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + mCloudAlarm.getAlarmId() + ".bmp";

        String file = path + "/" + fileNname;

        LogUtil.i(TAG, "file" + file);

        File mFile = albumTools.getContainsFile(Constants.ImagePath, "bmp", mCloudAlarm.getAlarmId());
        if (mFile == null) {
            mFile = new File(file);
        }

        if (mFile != null && mFile.exists()) {
            if (mnPlayControlLinstener != null) {
                isDownLoadCloudVideo = false;
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        30, 100, mFile.getPath());
            }
            return;
        }

        // An empty source path means there is nothing to copy, so status 2 is reported.
        String imagePath = EncryptedManager.getInstance().getImageUrl(mCloudAlarm.getAlarmId());

        if (TextUtils.isEmpty(imagePath)) {
            isDownLoadCloudVideo = false;
            if (mnPlayControlLinstener != null) {
                mnPlayControlLinstener.onDownloadTaskStatus(true,
                        2, 0, null);
            }
            return;
        }

        FileUtil.copyFile(imagePath, file);

        if (mnPlayControlLinstener != null) {
            isDownLoadCloudVideo = false;
            mnPlayControlLinstener.onDownloadTaskStatus(true,
                    3, 100, mFile.getPath());
        }
    }

    @Override
    public void ptzControl(RockerView.Direction direction) {
        try {

            // Commands are dropped once the pool is shut down. Submitting to a shut-down pool
            // would throw a rejection.
            if (cachedThreadPool.isShutdown()) {
                return;
            }

            // The PTZ call runs off the main thread and the rocker background is changed on the
            // main thread. Device type 13 has its own images for the four straight directions and
            // the centre. The diagonals use one image set for all devices.
            cachedThreadPool.execute(() -> {
                if (direction == RockerView.Direction.DIRECTION_UP) {
                    isShaking = true;
                    PTZControl.PTZUp(lVideoTaskContext, 0);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDevice.getType() == 13) {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg_top);
                            } else {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_top);
                            }
                        }
                    });

                } else if (direction == RockerView.Direction.DIRECTION_LEFT) {

                    isShaking = true;
                    PTZControl.PTZleft(lVideoTaskContext, 0);

                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDevice.getType() == 13) {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg_left);
                            } else {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_left);
                            }
                        }
                    });

                } else if (direction == RockerView.Direction.DIRECTION_RIGHT) {

                    isShaking = true;
                    PTZControl.PTZright(lVideoTaskContext, 0);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDevice.getType() == 13) {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg_right);
                            } else {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_right);
                            }
                        }
                    });
                } else if (direction == RockerView.Direction.DIRECTION_DOWN) {

                    isShaking = true;
                    PTZControl.PTZdown(lVideoTaskContext, 0);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDevice.getType() == 13) {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg_under);
                            } else {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_under);
                            }
                        }
                    });
                } else if (direction == RockerView.Direction.DIRECTION_CENTER) {

                    // Centre means the stick was released, so movement stops and isShaking is
                    // cleared.
                    isShaking = false;
                    PTZControl.PTZstop(lVideoTaskContext, 0);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDevice.getType() == 13) {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.e_full_yuntai_rocker_bg);
                            } else {
                                rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg);
                            }
                        }
                    });
                } else if (direction == RockerView.Direction.DIRECTION_DOWN_RIGHT) {
                    isShaking = true;
                    PTZControl.PTZright_down(lVideoTaskContext, 0);
                    myHandler.post(() -> rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_rightlower));
                } else if (direction == RockerView.Direction.DIRECTION_UP_RIGHT) {
                    isShaking = true;
                    PTZControl.PTZright_up(lVideoTaskContext, 0);
                    myHandler.post(() -> rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_rightup));
                } else if (direction == RockerView.Direction.DIRECTION_UP_LEFT) {
                    isShaking = true;
                    PTZControl.PTZleft_up(lVideoTaskContext, 0);
                    myHandler.post(() -> rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_upleft));
                } else if (direction == RockerView.Direction.DIRECTION_DOWN_LEFT) {
                    isShaking = true;
                    PTZControl.PTZleft_down(lVideoTaskContext, 0);
                    myHandler.post(() -> rvRockerViewBg.setBackgroundResource(com.zenmedex.camera.R.mipmap.full_yuntai_rocker_bg_uplower));
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void ptzResetAngle() {
        try {
            // There is no shutdown check here. A rejected submit is caught and logged below.
            cachedThreadPool.execute(() -> PTZControl.PTZCenter(lVideoTaskContext, 0));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    double totalFlow = 0;

    public double getTotalFlow() {
        return totalFlow;
    }

    /**
     * Wall-clock milliseconds of the first rendered frame, or 0 before any frame arrives.
     */
    long videoOpenTime = 0;

    public long getVideoOpenTime() {
        return videoOpenTime;
    }

    boolean videoisOpen = false;

    /**
     * After this, the next first frame records a new open time.
     */
    public void setVideoOpenFalse() {
        videoisOpen = false;
        videoOpenTime = 0;
    }

    @Override
    public void OnVideoDataByte(long lMNContext,
                                int lFrameFlag,
                                long lTimeStamp,
                                int lDataByteSize,
                                byte[] mDataBuffer,
                                int lDataByteSizeRead,

                                byte[] aDataA,
                                byte[] aDataB,
                                byte[] aDataC,

                                int lWidth,
                                int lHeight,
                                int lStride,
                                int lRotation,
                                int lColorFormat,
                                int lBitRate,
                                int lIndex,
                                int lKeyFrame,

                                int lSampleRate,
                                int lChannels,
                                int lBitsPerSample,

                                int lCodecID,

                                int lAudioStamp,
                                long lRenderTimer,
                                long lRecvTimer) {

        // The frame callback is shared by every native task, so frames from any context other than
        // the current video task are dropped here.
        if (lMNContext != lVideoTaskContext) {
            return;
        }

        if (mVideoRunable == null) {
            return;
        }

        // Frames are rendered only when the task type fits the current mode: live and NVR modes
        // take type 0, cloud modes take type 3, and TF card mode takes type 1. Any other mode
        // skips this check and renders the frame.
        int MediaTaskType = MNJni.GetTaskType(lMNContext);

        if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_LIVE ||
                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR ||
                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE ||
                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_NVR_LIVE_FULL) {

            if (MediaTaskType != 0) {
                return;
            }

        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD ||
                VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_CLOUD_PROGRESS) {

            if (MediaTaskType != 3) {
                return;
            }
        } else if (VIDEO_MODEL == MNControlAction.MN_VIDEO.MN_VIDEO_MODEL_TF_CARD) {
            if (MediaTaskType != 1) {
                return;
            }
        }

        // ByteBuffer.wrap shares the plane arrays without copying them.
        mVideoRunable.writeVideo(
                lMNContext,
                lFrameFlag,
                lTimeStamp,
                lDataByteSize,
                mDataBuffer,
                lDataByteSizeRead,

                ByteBuffer.wrap(aDataA),
                ByteBuffer.wrap(aDataB),
                ByteBuffer.wrap(aDataC),

                lWidth,
                lHeight,
                lStride,
                lRotation,
                lColorFormat,
                lBitRate,
                lIndex,
                lKeyFrame,

                lSampleRate,
                lChannels,
                lBitsPerSample,

                lCodecID,

                lAudioStamp,
                lRenderTimer,
                lRecvTimer);

        // Only the first rendered frame sets the open flag and time. Later frames leave them
        // unchanged until setVideoOpenFalse clears them.
        if (!videoisOpen) {
            videoisOpen = true;
            videoOpenTime = System.currentTimeMillis();
            LogUtil.WriteLog(DevApi.LogHjzConfig, "", "OnVideoDataByte... 视频来了， 界面进行渲染，ctt beautiful......");
        }
    }

}
