/*
 * Drives one time-machine export: it fetches a task's image list, downloads and decrypts the
 * images one after another, then joins the results into an MP4 through a native call.
 * addDownLoadMannager sets the folders and listener and requests the details. The success callback
 * loads the queue and calls downloadNext. Each download outcome from DownloadManager calls
 * downloadNext again, which reports progress and hands over the next image. When the queue is
 * empty, createMp4 builds the video on a pool thread, deletes the image folders on success and
 * reports the result to the DownloadListener.
 */
package com.zenmedex.camera.tools.timemachine;

import MNSDK.MNJni;

import com.prilalix.decrypt.DownloadManager;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.bean.TimeMachineDetailsBean;
import com.zenmedex.camera.presenter.TimeMachineHelper;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class TimeDownLoadMannager implements TimeMachineHelper.TimeMachineDetailsListener, DownloadManager.DownloadInterface {

    private String TAG = getClass().getSimpleName();
    private String mTaskId = "";
    /**
     * Set by onRelease and cleared by addDownLoadMannager; a createMp4 job that starts after it is
     * set stops before the native call.
     */
    private boolean isCancelDownLoad = false;
    /**
     * Number of images in the fetched details; it caps the video frame rate.
     */
    private int mDownCount = 0;
    private int mFrameRate = 15;
    /**
     * Makes createMp4 write to tempMp4Url instead of mp4Url. createTempMp4 sets it, and it is
     * cleared before the build that runs when the queue is empty.
     */
    private boolean createTempFile = false;


    private String tempImageUrl;
    private String resultImageUrl;
    private String tempMp4Url;
    private String mp4Url;
    /**
     * Stops a second build from starting while one runs; the pool job clears it on every exit
     * path, including exceptions.
     */
    private static boolean isCreatingVideo = false;
    private DownloadListener mListener;

    private boolean isPause = false;
    /**
     * Set once the video build starts, or on release; downloadNext then returns, so late download
     * callbacks do nothing.
     */
    private boolean isDownloadFinished = false;

    private TimeMachineHelper timeMachineHelper = new TimeMachineHelper();
    private DownloadManager downloadManager = new DownloadManager();

    private TimeMachineImages timeMachineImages = new TimeMachineImages();

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Holder class: the single instance is created on the first getInstance call, and JVM class
     * initialization makes that happen once.
     */
    private static class Factory {
        private static TimeDownLoadMannager INSTANCE = new TimeDownLoadMannager();
    }

    public static TimeDownLoadMannager getInstance() {
        return Factory.INSTANCE;
    }

    /**
     * Starts a task. Each call registers this object with both helpers again and replaces the
     * listener, task id and paths. Image folders are per task id, and the MP4 names join a
     * timestamp, the user id and the task id. onWaiting is sent before the details request.
     */
    public void addDownLoadMannager(String taskId, DownloadListener listener) {
        timeMachineHelper.setMachineDetailsListener(this);
        downloadManager.setDownloadInterface(this);
        mListener = listener;
        mTaskId = taskId;
        isCancelDownLoad = false;
        isDownloadFinished = false;
        isPause = false;
        tempImageUrl = Constants.TimeMachineImageUrl + "temp/" + mTaskId + "/";
        resultImageUrl = Constants.TimeMachineImageUrl + "result/" + mTaskId + "/";
        tempMp4Url = Constants.TimeMachineTempMp4Url + DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + "_" + Constants.userid + "_" + mTaskId + ".mp4";
        mp4Url = Constants.TimeMachineMp4Url + DateUtil.getCurrentStringDate(DateUtil.DEFAULT_DATE_TIME_FORMAT) + "_" + Constants.userid + "_" + mTaskId + ".mp4";

        File file = new File(tempImageUrl);
        if (!file.exists()) {
            file.mkdirs();
        }
        File rfile = new File(resultImageUrl);
        if (!rfile.exists()) {
            rfile.mkdirs();
        }

        File mp4file = new File(Constants.TimeMachineMp4Url);
        if (!mp4file.exists()) {
            mp4file.mkdirs();
        }

        File tempMp4file = new File(Constants.TimeMachineTempMp4Url);
        if (!tempMp4file.exists()) {
            tempMp4file.mkdirs();
        }
        if (mListener != null) mListener.onWaiting(mTaskId);
        timeMachineHelper.getTimeMachineDetails(taskId);
    }

    @Override
    public void onGetTimeMachineDetailsFailed(String failed) {
        if (mListener != null) mListener.onFailed(mTaskId);
    }

    @Override
    public void onGetTimeMachineDetailsSuc(TimeMachineDetailsBean bean) {
        LogUtil.i(TAG, "=== onGetTimeMachineDetailsSuc ===" + (bean != null && bean.getImages() != null ? bean.getImages().size() : 0));
        // A missing or empty list fails the task, so downloadNext starts with at least one image.
        if (bean == null || bean.getImages() == null || bean.getImages().size() == 0) {
            if (mListener != null) mListener.onFailed(mTaskId);
            return;
        }
        mDownCount = bean.getImages().size();
        timeMachineImages.setImages(bean.getImages());
        isDownloadFinished = false;
        isPause = false;
        downloadNext();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Collects subscriptions from DownloadManager so onRelease can clear them.
        mCompositeDisposable.add(d);
    }

    @Override
    public void onDownloadFailed(String failed) {
        // The failed image is already out of the queue, so it is skipped and still counts toward
        // progress.
        downloadNext();
    }

    @Override
    public void onDecryptionSuccess(String sn, String picUrl, String tempUrl, String resultUrl) {
        LogUtil.i(TAG, "onDecryptionSuccess");
        downloadNext();
    }

    @Override
    public void onDecryptionFailed(String sn, String picUrl, String tempUrl, String resultUrl) {
        // downloadNext is not called here, so the queue waits for another outcome callback, such
        // as one after redidDecryptPicData.
        if (mListener != null) mListener.onEncryptedFailed(sn, mTaskId, resultUrl);
    }

    private void downloadNext() {
        if (isPause || isDownloadFinished) {
            return;
        }
        if (isCancelDownLoad) {
            if (mListener != null)
                mListener.onFailed(mTaskId);
            return;
        }
        float maxC = timeMachineImages.maxCount();
        float currentC = timeMachineImages.count();
        // Progress is measured before polling, so the image about to start is not counted; e.g. 10
        // images with 4 left gives 0.6.
        float progress = (maxC - currentC) / maxC;
        if (mListener != null)
            mListener.onProgress(mTaskId, progress);
        LogUtil.i(TAG, "downloadNext progress : " + progress + "mImageBeanList.size() : " + currentC);
        if (timeMachineImages.isEmpty()) {
            // The static flag keeps repeated calls from starting a second build while one is
            // running.
            if (!isCreatingVideo) {
                isCreatingVideo = true;
                createTempFile = false;
                createMp4();
            }
        } else {
            final TimeMachineDetailsBean.ImagesBean imagesBean = timeMachineImages.pollFirst();
            if (imagesBean != null) {
                String picUrl = imagesBean.getImageUrl();
                String sn = imagesBean.getSn();
                String currentPassword = EncryptedDeviceManager.getInstance().getCurrentPassword(imagesBean.getSn());
                String tempUrl = tempImageUrl + imagesBean.getTime() + ".jpg";
                String resultUrl = resultImageUrl + imagesBean.getTime() + ".jpg";
                LogUtil.i(TAG, "PATH ： " + tempUrl + " | " + resultUrl);
                downloadManager.setDownloadInfo(sn, currentPassword, imagesBean.getId(), tempUrl, resultUrl, picUrl);
            } else {
                LogUtil.i(TAG, "downloadNext imagesBean is null.");
                if (!isCreatingVideo) {
                    isCreatingVideo = true;
                    createTempFile = false;
                    createMp4();
                }
            }
        }
    }

    /**
     * Registers pwd as temporary for sn and asks DownloadManager to retry with it; the outcome
     * arrives through the callbacks above.
     */
    public void redidDecryptPicData(String sn, String pwd) {
        EncryptedDeviceManager.getInstance().setTemporaryPassword(sn, pwd);
        downloadManager.downloadAndDecrypt(pwd);
    }

    /**
     * Marks downloads finished and runs the native JPEG-to-MP4 call over the result folder on
     * BaseApplication.threadPool. The frame rate is the image count capped at 15, e.g. 8 images
     * give 8 and 40 give 15.
     */
    public void createMp4() {
        isDownloadFinished = true;
        mFrameRate = mDownCount < 15 ? mDownCount : 15;
        // Fields are copied to locals so the pool job uses this task's values even if
        // addDownLoadMannager changes them meanwhile.
        final int frameRate = mFrameRate;
        final String taskId = mTaskId;
        final String tempImgUrl = tempImageUrl;
        final String resultImgUrl = resultImageUrl;
        final String tempMp4 = tempMp4Url;
        final String mp4 = mp4Url;
        final boolean isTempFile = createTempFile;
        BaseApplication.threadPool.execute(() -> {
            try {
                if (isCancelDownLoad) {
                    isCreatingVideo = false;
                    if (mListener != null) mListener.onFailed(taskId);
                    return;
                }
                if (mListener != null)
                    mListener.onCreatingVideo(taskId, 0f);

                LogUtil.i(TAG, "=-=-=-=-=-=-=-=-=  开始创建视频  =-=-=-=-=-=-=-=-=");
                LogUtil.i(TAG, "开始创建视频" + frameRate + " ,  " + resultImgUrl + " , " + mp4 + " ,  " + taskId);
                isCreatingVideo = true;
                int status;
                if (isTempFile) {
                    status = MNJni.JPEG2MP4(frameRate, resultImgUrl, tempMp4, taskId);
                } else {
                    status = MNJni.JPEG2MP4(frameRate, resultImgUrl, mp4, taskId);
                }
                LogUtil.i(TAG, "=-=-=-=-=-=-=-=-=  开始创建视频结束  =-=-=-=-=-=-=-=-=" + status + mp4);
                // Status 0 is taken as success. The image folders are then deleted on a separate
                // thread, and onFinished follows after 800 ms.
                if (status == 0) {
                    deleteRecordedPic(tempImgUrl, resultImgUrl);
                    Thread.sleep(800);
                    if (mListener != null) {
                        mListener.onFinished(taskId);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onFailed(taskId);
                    }
                }
                isCreatingVideo = false;
            } catch (Exception e) {
                e.printStackTrace();
                isCreatingVideo = false;
                // Read once into a local so that a release between the check and the call cannot
                // null it.
                DownloadListener listener = mListener;
                if (listener != null) listener.onFailed(taskId);
            }
        });
    }

    /**
     * Sets the flags itself and calls createMp4 directly, which writes the video to tempMp4Url
     * from the result images present.
     */
    public void createTempMp4() {
        isCreatingVideo = true;
        createTempFile = true;
        createMp4();
    }

    private void deleteRecordedPic(final String tempUrl, final String resultUrl) {
        LogUtil.i(TAG, "=== deleteRecordedPic  ====");
        new Thread(() -> {
            FileUtil.deleteFolder(new File(tempUrl));
            FileUtil.deleteFolder(new File(resultUrl));
        }).start();
    }

    /**
     * Sets every stop flag so downloadNext returns at once, drops the listener, empties the queue,
     * and clears DownloadManager and the subscriptions. A build already running finishes but
     * reports to no one.
     */
    public void onRelease() {
        isCancelDownLoad = true;
        mListener = null;
        isPause = true;
        isDownloadFinished = true;
        timeMachineImages.clear();
        downloadManager.clear();
        if (timeMachineHelper != null) {
            timeMachineHelper.onDestory();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Only keeps the next image from starting; the one in flight completes, and the downloadNext
     * its callback calls then returns.
     */
    public void pause() {
        isPause = true;
    }

    public void resume() {
        isPause = false;
        downloadNext();
    }
}
