/*
 * Shows one time-lapse record in one of two modes, chosen in onCreate. When a video path arrives
 * with a record in state 1, it plays that file in the JZ video player. Otherwise it prepares
 * per-record image folders and a fresh mp4 path, then previews the pictures as a slideshow through
 * AutoPlayImageManager. In both modes TimeMachineHelper is asked for the record's details; its
 * success callback fills the image list, shows the time range and, in preview mode, starts the
 * download. Slideshow callbacks reach the views through runOnUiThread or MyHandler messages 1000,
 * 2000 and 3000, while share, download, delete and orientation changes act on the active mode.
 */
package com.zenmedex.camera.activity.personal;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.prilalix.decrypt.DecryptDialog;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.TimeMachineDetailsBean;
import com.zenmedex.camera.bean.TimeMachineListBean;
import com.zenmedex.camera.presenter.TimeMachineHelper;
import com.zenmedex.camera.tools.AlbumTools;
import com.zenmedex.camera.tools.AssetCopyer;
import com.zenmedex.camera.tools.timemachine.AutoPlayImageManager;
import com.zenmedex.camera.utils.BitmapUtils;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.DensityUtil;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ShareUtil;
import com.zenmedex.camera.utils.StatusBarUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both helper listeners; onCreate registers this activity for details results and for
 * delete results.
 */
public class TimeVideoPlayActivity extends AppCompatActivity implements TimeMachineHelper.TimeMachineDetailsListener, TimeMachineHelper.DelteTimeMachineListener {

    @Bind(R.id.jc_videoplayer)
    JZVideoPlayerStandard jcVideoplayer;
    @Bind(R.id.iv_bg_image)
    ImageView ivBgImage;
    @Bind(R.id.tv_share_it)
    TextView tvShareIt;
    @Bind(R.id.tv_download_it)
    TextView tvDownloadIt;
    @Bind(R.id.ll_bottom_lay)
    RelativeLayout llBottomLay;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_title_lay)
    RelativeLayout rlTitleLay;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.seek_progress)
    ProgressBar seekProgress;
    @Bind(R.id.rl_bg_image_lay)
    RelativeLayout rlBgImagelay;
    @Bind(R.id.tv_preview_finished)
    TextView tvPreviewFinished;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.ll_play_lay)
    LinearLayout llPlayLay;
    @Bind(R.id.tv_time_title)
    TextView tvTimeTitle;
    @Bind(R.id.tv_time_per_title)
    TextView tvTimePerTitle;

    /**
     * Layout params of the image area and of the player are captured once in onCreate; the
     * orientation methods change their width and height in place and reapply them.
     */
    RelativeLayout.LayoutParams rlBgParams;
    RelativeLayout.LayoutParams jcPlayerParams;

    private String TAG = TimeVideoPlayActivity.class.getSimpleName();
    /**
     * The no-argument Handler constructor binds it to the looper of the thread constructing the
     * activity, so slideshow callbacks post here before touching views.
     */
    MyHandler myHandler = new MyHandler(this);

    DecryptDialog decryptDialog;
    TimeMachineListBean.RecordsBean mRecordsBean;

    private List<TimeMachineDetailsBean.ImagesBean> mImageList = new ArrayList<>();
    private AutoPlayImageManager mPlayImageManager;

    TimeMachineHelper timeMachineHelper;//获取延时摄影的详情信息

    private int currentPosition = 0;
    /**
     * Set by onBackClick before it releases the players, so the onPause that follows skips a
     * second release.
     */
    private boolean isFinished = false;
    /**
     * True only in video mode; it decides whether the details start the download and which time
     * label receives the range.
     */
    private boolean hadVideo = false;
    /**
     * Holds the imageId of the previous decrypt failure, which showDecryptDialog compares to
     * detect a repeated wrong key.
     */
    private String lastImageId = null;
    private LoadingDialog loadingDialog;

    /**
     * The video path: the intent value in video mode, replaced in preview mode by the timestamped
     * path from createDownLoadMp4Name.
     */
    private String mp4Url;
    private String resultImageUrl;
    private String tempImageUrl;
    /**
     * A reused list holding the ids sent in a delete request; each confirm clears it and refills
     * it with one id.
     */
    ArrayList<String> delIds = new ArrayList<>();
    private AlbumTools albumTools = new AlbumTools();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_video_play);
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusBarUtil.setPaddingSmart(this, rlTitleLay);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);

        rlBgParams = (RelativeLayout.LayoutParams) rlBgImagelay.getLayoutParams();
        jcPlayerParams = (RelativeLayout.LayoutParams) jcVideoplayer.getLayoutParams();

        loadingDialog = new LoadingDialog(this);
        // Precondition: the intent carries a 'recordsBean' extra, since its state and id are read
        // below.
        mRecordsBean = (TimeMachineListBean.RecordsBean) getIntent().getSerializableExtra("recordsBean");
        mp4Url = getIntent().getStringExtra("time_video_url");

        timeMachineHelper = new TimeMachineHelper();
        timeMachineHelper.setMachineDetailsListener(this);
        timeMachineHelper.setDelteTimeMachineListener(this);

        ivBgImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_dark_normal));
        jcVideoplayer.thumbImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bg_dark_normal));

        // Video mode needs both a path and state 1. A state-1 record without a path, or any other
        // state, goes to preview mode.
        if (mp4Url != null && mRecordsBean.getState() == 1) {
            hadVideo = true;
            LogUtil.i(TAG, "-- 视频已经存在，则直接播放 --");
            jcVideoplayer.setVisibility(View.VISIBLE);
            rlBgImagelay.setVisibility(View.GONE);
            jcVideoplayer.setUp(mp4Url, 0, "");
            jcVideoplayer.startVideo();
        } else {
            LogUtil.i(TAG, "-- 视频不存在，请求下载 --");
            hadVideo = false;
            tvTitle.setText(getString(R.string.tv_preview));
            // The incoming path is removed before createDownLoadMp4Name overwrites mp4Url.
            // deleteRecordingMp4 acts only for state 0, so for other states this call does
            // nothing.
            if (!TextUtils.isEmpty(mp4Url)) {
                deleteRecordingMp4();
            }
            // Both calls must come before the details request, because its success handler needs
            // the folder paths and only starts the download when the manager exists.
            createDownLoadMp4Name();
            initAutoPlayListener();

            // A state-0 record gets no delete button.
            if (mRecordsBean.getState() == 0) {
                ivDel.setVisibility(View.GONE);
            }

            jcVideoplayer.setVisibility(View.INVISIBLE);
            rlBgImagelay.setVisibility(View.VISIBLE);
            llBottomLay.setVisibility(View.GONE);
        }

        // The loading dialog stays up until a details callback, the first slideshow progress
        // report or a decrypt failure dismisses it.
        loadingDialog.show();
        timeMachineHelper.getTimeMachineDetails(mRecordsBean.getId());

        // Returning true consumes every touch, so the bar only displays progress and cannot be
        // dragged to seek.
        seekProgress.setOnTouchListener((v, event) -> true);

        // The starting orientation is applied here; later changes arrive through
        // onConfigurationChanged.
        Configuration configuration = getResources().getConfiguration();//获取设置的配置信息
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setOrientationLandscape();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setOrientationPortrait();
        }

    }

    private void initAutoPlayListener() {
        mPlayImageManager = new AutoPlayImageManager();
        // Each callback reaches the main thread before touching a view: progress, finish and
        // decrypt failure become handler messages, and each frame is set inside runOnUiThread.
        mPlayImageManager.setAutoPlayListener(new AutoPlayImageManager.AutoPlayListener() {
            @Override
            public void onPlayingProgress(float progress) {
                LogUtil.i(TAG, "=== onPlayingProgress === " + progress);
                Message message = new Message();
                // Message 1000 carries progress as a float, which MyHandler scales for the bar;
                // for example, 0.375 becomes 37.
                message.what = 1000;
                Bundle bundle = new Bundle();
                bundle.putFloat("progress", progress);
                message.setData(bundle);
                myHandler.sendMessage(message);
                // The first progress report closes the initial loading dialog.
                dismissLoading();
            }

            @Override
            public void onPlaying(String filePath) {
                try {
                    runOnUiThread(() -> {
                        // Each frame is decoded through BitmapUtils.getSmallBitmap with 480 and
                        // 800, and this decode runs on the main thread.
                        Bitmap bitmap = BitmapUtils.getSmallBitmap(filePath, 480, 800);
                        ivBgImage.setImageBitmap(bitmap);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPlayFinished() {
                LogUtil.i(TAG, "=== onPlayFinished === ");
                // Message 2000 switches the play control to its finished state.
                myHandler.sendEmptyMessage(2000);
            }

            @Override
            public void onEncryptedFailed(String sn, String imageId) {
                // Message 3000 passes the device sn and the failing imageId so the decrypt dialog
                // can ask for a key.
                Message message = new Message();
                message.what = 3000;
                Bundle bundle = new Bundle();
                bundle.putString("sn", sn);
                bundle.putString("imageId", imageId);
                message.setData(bundle);
                myHandler.sendMessage(message);
                dismissLoading();
            }
        });
    }

    /**
     * The first failure creates the dialog without the result text. Later failures reuse it and
     * show the wrong-password text only when the same imageId failed on the previous call.
     * lastImageId is recorded on every call, so the text first shows on the second failure of
     * one image.
     */
    public void showDecryptDialog(String sn, String imageId) {
        if (decryptDialog == null) {
            decryptDialog = new DecryptDialog(this, new DecryptDialog.OnClickLinstener() {
                @Override
                public void onDecryptCanceled(String sn) {
                    // Cancelling the key prompt leaves the screen and releases the slideshow
                    // through onBackClick.
                    onBackClick();
                }

                @Override
                public void onDecryptClicked(String sn, String secretKey) {
                    if (decryptDialog != null) {
                        decryptDialog.dismiss();
                    }
                    // The dialog is dismissed first, then the manager retries decryption with the
                    // entered key.
                    mPlayImageManager.redecryptPicData(sn, secretKey);
                }
            });
            lastImageId = imageId;
            decryptDialog.setDeviceInfo(sn, true)
                    .setResultVisibility(false)
                    .show();
        } else {
            boolean isVisivble = false;
            if (!TextUtils.isEmpty(lastImageId) && !TextUtils.isEmpty(imageId)) {
                isVisivble = lastImageId.equals(imageId);
            }
            lastImageId = imageId;
            decryptDialog.setDeviceInfo(sn, true).show();
            // On the reused dialog the result text is set after show, and its visibility follows
            // the repeat check above.
            decryptDialog.setTvResultFailed(getString(R.string.tv_password_not_crect)).setResultVisibility(isVisivble);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinished) {//如果finish掉了就无需调用此方法
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        // For state-0 records this removes the file at mp4Url, the timestamped preview path;
        // state-1 videos are kept.
        deleteRecordingMp4();
    }

    public void onBackClick() {
        // Set before the releases below, so the onPause that runs while finishing does not release
        // the players again.
        isFinished = true;
        // The manager exists only in preview mode.
        if (mPlayImageManager != null) {
            mPlayImageManager.onRelease();
        }
        JZVideoPlayer.releaseAllVideos();
        ActivityCompat.finishAfterTransition(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. The player may take it first; otherwise
        // onBackClick releases the slideshow and the players before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JZVideoPlayer.backPress()) {
                return true;
            }
            onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            setOrientationLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setOrientationPortrait();
        }
    }

    private void setOrientationLandscape() {
        LogUtil.i(TAG, "windowManager ========onConfigurationChanged 横屏 ============");
        // The title and bottom bars are hidden so that the active view fills the screen.
        rlTitleLay.setVisibility(View.GONE);
        llBottomLay.setVisibility(View.GONE);
        // The mode is chosen by record state, not by hadVideo: state 1 stretches the player, and
        // every other state stretches the image area.
        if (mRecordsBean.getState() == 1) {
            jcPlayerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            jcPlayerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            jcVideoplayer.setLayoutParams(jcPlayerParams);
        } else {
            rlBgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlBgParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlBgImagelay.setLayoutParams(rlBgParams);
        }
    }

    private void setOrientationPortrait() {
        LogUtil.i(TAG, "windowManager ========onConfigurationChanged 竖屏 ============");
        rlTitleLay.setVisibility(View.VISIBLE);

        // The bottom bar comes back only for state 1 and stays hidden in preview.
        if (mRecordsBean.getState() == 1) {
            if (mRecordsBean.getState() == 1) {
                llBottomLay.setVisibility(View.VISIBLE);
            }
            int screenWidth = DensityUtil.getDisplayWidth(this);
            // 16:9 video height
            int playLayHeight = screenWidth * 1080 / 1920;
            LogUtil.i(TAG, "windowManager ===  竖屏  === ：" + screenWidth + " , " + playLayHeight);
            jcPlayerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // For a 1080 px wide screen, 1080 * 1080 / 1920 gives 607 after integer division.
            jcPlayerParams.height = playLayHeight;
            jcVideoplayer.setLayoutParams(jcPlayerParams);
        } else {
            // The preview area is a fixed 220 dp, converted to pixels for the screen density.
            int dp = DensityUtil.dip2px(this, 220.0F);
            rlBgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlBgParams.height = dp;
            rlBgImagelay.setLayoutParams(rlBgParams);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_share_it, R.id.tv_download_it, R.id.iv_del, R.id.iv_play})
    public void onViewClicked(View view) {
        // All five clickable views from the binder arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.iv_back://点击返回
                onBackClick();
                break;
            case R.id.iv_del:
                new RuleAlertDialog(this).builder()
                        .setCancelable(false)
                        .setTitle(getString(R.string.tip_title))
                        .setMsg(getString(R.string.tv_delete_time_video_reminder))
                        .setPositiveButton(getString(R.string.label_ok), v -> {
                            // Confirming shows the loading dialog and requests deletion of this
                            // record only; the outcome arrives at onDelTimeMachineSuc or
                            // onDelTimeMachineFailed.
                            if (loadingDialog != null) {
                                loadingDialog.show();
                                delIds.clear();
                                delIds.add(mRecordsBean.getId());
                                timeMachineHelper.delteTimeMachineItems(delIds);
                            }
                        })
                        .setNegativeButton(getString(R.string.label_cancel), null)
                        .show();
                break;
            case R.id.iv_play:
                // The llPlayLay tag holds the preview state. onGetTimeMachineDetailsSuc sets
                // playing and message 2000 sets finished. A tap moves finished to playing through
                // reStart, pause to playing through setResume, and playing to pause through
                // setPause. With no tag yet, for example before the details arrive, a tap does
                // nothing.
                if (mPlayImageManager != null) {
                    if ("finished".equals(llPlayLay.getTag())) {
                        LogUtil.i(TAG, "==== 重新开始预览 ====-");
                        llPlayLay.setTag("playing");
                        ivPlay.setImageResource(R.mipmap.live_list_btn_suspend);
                        mPlayImageManager.reStart();
                    } else if ("pause".equals(llPlayLay.getTag())) {
                        LogUtil.i(TAG, "==== 开始预览 ====-");
                        llPlayLay.setTag("playing");
                        ivPlay.setImageResource(R.mipmap.live_list_btn_suspend);
                        mPlayImageManager.setResume();
                    } else if ("playing".equals(llPlayLay.getTag())) {
                        LogUtil.i(TAG, "==== 暂停预览 ====-");
                        llPlayLay.setTag("pause");
                        tvPreviewFinished.setText(getString(R.string.tv_preview_start));
                        mPlayImageManager.setPause();
                        ivPlay.setImageResource(R.mipmap.live_list_btn_play);
                    }
                }
                break;
            case R.id.tv_share_it://分享video
                shareMp4();
                break;
            case R.id.tv_download_it://下载video
                downloadMp4();
                break;
        }
    }

    /**
     * 分享
     */
    public void shareMp4() {
        // If no file exists at mp4Url, only a toast is shown and nothing is shared.
        File fileMp4 = new File(mp4Url);
        if (!fileMp4.exists()) {
            ToastUtils.MyToastBottom(getString(R.string.tv_generating_video));
            return;
        }
        ShareUtil.shareVideo(this, Uri.fromFile(new File(mp4Url)), getString(R.string.app_name));
    }

    public void downloadMp4() {
        File fileMp4 = new File(mp4Url);
        if (!fileMp4.exists()) {
            ToastUtils.MyToastBottom(getString(R.string.tv_generating_video));
            return;
        }
        // The target folder is created when missing.
        String filePath = Constants.RecordPath;
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String currentTimes = DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT);
        String fileName = filePath + "/" + currentTimes + "_" + mRecordsBean.getId() + ".mp4";


        // A file returned by getContainsFile for this record id counts as a duplicate. With no
        // match, the check falls back to the exact timestamped name, for example the current time
        // followed by _42.mp4.
        File containsFile = albumTools.getContainsFile(Constants.RecordPath, "mp4", mRecordsBean.getId());
        if (containsFile == null) {
            containsFile = new File(fileName);
        }
        if (containsFile != null && containsFile.exists()) {
            ToastUtils.MyToastBottom(getString(R.string.file_already_exists));
            return;
        }


        LogUtil.i(TAG, mp4Url + " | " + fileName);
        // fileName serves only the duplicate check and the log; copyResToDoc receives the source
        // path and the target folder. A failed copy is only logged, with no toast.
        AssetCopyer.getInstance(BaseApplication.getContext()).
                setFileOperateCallback(new AssetCopyer.FileOperateCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.i(TAG, "复制完成");
                        ToastUtils.MyToastBottom(getString(R.string.tv_save_suc));
                    }

                    @Override
                    public void onFailed(String error) {
                        LogUtil.i(TAG, "复制失败");
                    }
                }).copyResToDoc(mp4Url, filePath);
    }

    @Override
    public void onDelTimeMachineSuc() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Result code 200 goes back to the opening screen only after a successful delete, and it
        // is set before finishing.
        setResult(200);
        onBackClick();
    }

    @Override
    public void onDelTimeMachineFailed(String errorMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
    }

    public void createDownLoadMp4Name() {

        // Paths are built per record id: id 42 gives TimeMachineImageUrl plus temp/42/ and
        // result/42/. The mp4 name adds the current time, so each opening gets a new file name.
        tempImageUrl = Constants.TimeMachineImageUrl + "temp/" + mRecordsBean.getId() + "/";
        resultImageUrl = Constants.TimeMachineImageUrl + "result/" + mRecordsBean.getId() + "/";
        mp4Url = Constants.TimeMachineMp4Url + DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + "_" + mRecordsBean.getId() + ".mp4";

        // mkdirs also creates missing parent folders, so all three folders exist before the
        // slideshow downloads into them.
        File file = new File(tempImageUrl);
        if (!file.exists()) {
            file.mkdirs();
        }

        File resultFile = new File(resultImageUrl);
        if (!resultFile.exists()) {
            resultFile.mkdirs();
        }
        File mp4File = new File(Constants.TimeMachineMp4Url);
        if (!mp4File.exists()) {
            mp4File.mkdirs();
        }
    }

    @Override
    public void onGetTimeMachineDetailsSuc(TimeMachineDetailsBean response) {
        // A null response or an empty image list changes nothing except closing the loading
        // dialog.
        if (!(response == null || response.getImages() == null || response.getImages().size() == 0)) {
            mImageList.clear();
            mImageList.addAll(response.getImages());
            // The download starts only in preview mode, with the tag set to playing so that the
            // first tap on the play control pauses.
            if (mPlayImageManager != null && !hadVideo) {
                llPlayLay.setTag("playing");
                mPlayImageManager.startDownload(mImageList, tempImageUrl, resultImageUrl);
            }
            // The first entry supplies the start time and the last the end time: the list comes
            // oldest first, the order the pictures are played into the video.
            TimeMachineDetailsBean.ImagesBean bean = mImageList.get(0);
            TimeMachineDetailsBean.ImagesBean bean1 = mImageList.get(mImageList.size() - 1);
            String startTime = DateUtil.getStringDateByLong(bean.getTime(), DateUtil.DEFAULT_FORMAT_POINT);
            String endTime = DateUtil.getStringDateByLong(bean1.getTime(), DateUtil.DEFAULT_FORMAT_POINT);

            String timeStr = startTime + " - " + endTime;
            // With a single image the start and end times are equal. The range goes to the title
            // of the mode being shown.
            if (hadVideo) {
                tvTimeTitle.setText(timeStr);
            } else {
                tvTimePerTitle.setText(timeStr);
            }
        }
        dismissLoading();
    }

    public void dismissLoading() {
        // The dismiss is posted to the main thread because slideshow callbacks call this method
        // too.
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onGetTimeMachineDetailsFailed(String errorMsg) {
        ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void deleteRecordingMp4() {
        if (mRecordsBean != null && mRecordsBean.getState() == 0 && mp4Url != null) {
            // The path is copied so the thread deletes the file named at call time, even after
            // mp4Url is reassigned, as onCreate does right after calling this.
            final String path = mp4Url;
            // Deletion runs on a new thread, so onDestroy returns without waiting for it.
            new Thread(() -> {
                File file = new File(path);
                if (file.exists()) {
                    FileUtil.deleteFolder(file);
                }
            }).start();
        }
    }

    public void deleteRecordedPic() {
        // Only state-1 records qualify; the folder removed is resultImageUrl, which only
        // createDownLoadMp4Name sets.
        if (mRecordsBean != null && mRecordsBean.getState() == 1) {
            LogUtil.i(TAG, "=== deleteRecordedPic  ====");
            new Thread(() -> FileUtil.deleteFolder(new File(resultImageUrl))).start();
        }
    }

    //用静态内部类不会出现内存泄露
    private static class MyHandler extends Handler {
        /**
         * get returns null once the activity has been collected, and the message is then dropped.
         */
        private final WeakReference<TimeVideoPlayActivity> mActivity;

        public MyHandler(TimeVideoPlayActivity activity) {
            mActivity = new WeakReference<TimeVideoPlayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity == null || msg == null) {
                return;
            }
            final TimeVideoPlayActivity activity = mActivity.get();
            if (activity != null) {
                // Code 1000 scales progress onto the bar, with 1.0 becoming 100. Code 2000 marks
                // the preview finished, and code 3000 opens the decrypt prompt. Other codes are
                // ignored.
                if (msg.what == 1000 && activity.seekProgress != null) {
                    float progress = msg.getData().getFloat("progress");
                    activity.seekProgress.setProgress((int) (progress * 100));
                } else if (msg.what == 2000 && activity.tvPreviewFinished != null) {
                    activity.llPlayLay.setTag("finished");
                    activity.ivPlay.setImageResource(R.mipmap.live_list_btn_play);
                    activity.tvPreviewFinished.setText(activity.getString(R.string.tv_preview_finished));
                } else if (msg.what == 3000 && msg.getData() != null) {
                    activity.showDecryptDialog(msg.getData().getString("sn"), msg.getData().getString("imageId"));
                }
            }
        }
    }

}
