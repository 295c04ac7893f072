/*
 * Singleton that queues time-lapse download tasks by uid, hands the head task to
 * TimeDownLoadMannager and relays its callbacks to one outside DownloadListener through the inner
 * MDownloadListener. A task's uid stays at the head of mWaitTasks while it runs, and finishing or
 * failing removes it and starts the next. The instance also receives JPG-to-MP4 progress from
 * MNJPG2MP4Processor once setDownloadListener has registered it, and onRelease undoes that
 * registration. File helpers look up finished or temporary MP4s and decrypted images on disk.
 */
package com.zenmedex.camera.tools.timemachine;

import MNSDK.MNJPG2MP4Processor;
import MNSDK.inface.IMNJPG2MP4Face;

import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 * action:  延时摄影下载解密合成管理
 */
public class TimeMachineMannager implements IMNJPG2MP4Face {
    private String TAG = TimeMachineMannager.class.getSimpleName();

    /**
     * Runs once, when Factory first creates the instance, and empties the temporary MP4 directory
     * on a background thread so construction does not wait on disk work; only plain files are
     * deleted, subdirectories are left.
     */
    private TimeMachineMannager() {

        LogUtil.i(TAG,"=== 删除临时时光视频文件 ===");

        // 清除所有暂存的时光视频
        new Thread(new Runnable() {
            @Override
            public void run() {


                File file = new File(Constants.TimeMachineTempMp4Url);
                if(!file.exists()){
                    LogUtil.i(TAG, "空文件");
                    return;
                }

                try{
                    File [] files = file.listFiles();
                    if(files != null && files.length > 0){
                        for(File f : files){
                            if(f.isFile()){
                                LogUtil.i(TAG,"=== 删除临时时光视频文件 === "+f.getPath());
                                f.delete();
                            }
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();


    }


    /**
     * Head element is the task currently handed to TimeDownLoadMannager; the copy-on-write list
     * lets onProgress iterate a snapshot while onFinished or onFailed remove entries.
     */
    private CopyOnWriteArrayList<String> mWaitTasks = new CopyOnWriteArrayList<>();//等待中的任务
    private DownloadListener mDownloadListener;//监听
    /**
     * Passed to TimeDownLoadMannager for every started task, so all download callbacks go through
     * the queue logic before reaching mDownloadListener.
     */
    private MDownloadListener localDownloadListener = new MDownloadListener();

    public static TimeMachineMannager getInstance() {

        return Factory.INSTANCE;
    }


    /**
     * Holder idiom: INSTANCE is built when Factory is first loaded, which happens on the first
     * getInstance call.
     */
    private static class Factory {
        private static TimeMachineMannager INSTANCE = new TimeMachineMannager();
    }


    /**
     * 是否支持多重任务
     */
    private boolean enableMultitasking = false;


    /**
     * Registers with the processor on every call, so MP4 creation progress reaches the listener
     * through OnJPG2MP4Progress.
     */
    public void setDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
        MNJPG2MP4Processor.getInstance().register(this);
    }

    /**
     * Queue and listener are cleared before the downloader is released, so any callback arriving
     * afterwards finds a null listener and is dropped.
     */
    public void onRelease() {

        mWaitTasks.clear();
        mDownloadListener = null;

        MNJPG2MP4Processor.getInstance().unregister(this);

        TimeDownLoadMannager.getInstance().onRelease();
        LogUtil.i(TAG, "== onRelease ==" + mWaitTasks.size());
    }

    public void pause() {

        TimeDownLoadMannager.getInstance().pause();
    }

    public void resume() {

        TimeDownLoadMannager.getInstance().resume();
    }

    /**
     * 开始下载
     */
    public void startDownload(String uid) {
        LogUtil.i(TAG, "== startDownload ==" + mWaitTasks.size());

        // With an empty queue the uid starts at once and becomes the head. Example:
        // startDownload("A") starts A; then startDownload("B") with multitasking off only reports
        // onAlreadyHadATask and B is not queued; with it on, B is queued and reported waiting.
        if (mWaitTasks.size() == 0) {
            TimeDownLoadMannager.getInstance().addDownLoadMannager(uid, localDownloadListener);
            mWaitTasks.add(uid);
        } else{

            if(enableMultitasking) {
                mWaitTasks.add(uid);

                if (mDownloadListener != null) {
                    mDownloadListener.onWaiting(uid);
                }
            }else{
                if (mDownloadListener != null) {
                    mDownloadListener.onAlreadyHadATask();
                }
            }
        }
    }
    /**
     * 重新解密图片
     */
    public void reDecryptPicData(String uid,String picname,String key) {

        // Only uid and picname are passed on to the downloader.
        TimeDownLoadMannager.getInstance().redidDecryptPicData(uid,picname);
    }
    public void createMp4(String uid) {

        TimeDownLoadMannager.getInstance().createMp4();

    }
    public void createTempMp4() {

        TimeDownLoadMannager.getInstance().createTempMp4();

    }
    /**
     * 停止下载
     *
     */
    public void cancel() {
        // Only the head task is reported as cancelled, and the queue is cleared.
        // TimeDownLoadMannager is then released so the running download stops.
        if (mWaitTasks.size() > 0 && mDownloadListener != null) {
            mDownloadListener.onCancel(mWaitTasks.get(0));
        }
        mWaitTasks.clear();
        TimeDownLoadMannager.getInstance().onRelease();
    }

    /**
     * 判断时光视频是否存在
     */
    public String hadMp4File(String uid) {
        // Returns the path of the first file in the finished-video directory whose name contains
        // uid and ends with "mp4", or null when the directory is missing or nothing matches.
        // Matching is by substring, so uid "12" also matches "x123.mp4"; an exception while
        // listing is printed and ends in null.
        File file = new File(Constants.TimeMachineMp4Url);
        if(!file.exists()){
            return null;
        }

        try{
            File [] files = file.listFiles();
            for(File f : files){
                if(f.getName().contains(uid) && f.getName().endsWith("mp4")){
                    return f.getPath();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
    /**
     * 判断临时时光视频是否存在
     */
    public String hadTempMp4File(String uid) {
        // Same lookup as hadMp4File, but in the temporary MP4 directory that the constructor
        // empties.
        File file = new File(Constants.TimeMachineTempMp4Url);
        if(!file.exists()){
            return null;
        }

        try{
            File [] files = file.listFiles();
            for(File f : files){
                if(f.getName().contains(uid) && f.getName().endsWith("mp4")){
                    return f.getPath();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
    /**
     * 判断是否有解密成功的文件
     */
    public boolean hadTimeMachineImages(String uid) {

        // Decrypted images are expected under result/<uid>/; any entry there, file or directory,
        // counts as success.
        String path = Constants.TimeMachineImageUrl + "result/" + uid + "/";
        LogUtil.i(TAG, "hadTimeMachineImages : " + path);

        File file = new File(path);
        if(!file.exists()){
            LogUtil.i(TAG, "空文件");
            return false;
        }

        try{
            File [] files = file.listFiles();
            if(files != null && files.length > 0){
                LogUtil.i(TAG, "有解密成功过的图片");
                return true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        LogUtil.i(TAG, "没有临时文件");

        return false;
    }

    public class MDownloadListener implements DownloadListener {

        @Override
        public void onProgress(String uid, float pro) {
            if (mDownloadListener != null) {
                mDownloadListener.onProgress(uid, pro);
            }


            // On every progress tick each other queued uid is re-announced as waiting, keeping the
            // caller's view of pending tasks current.
            for (String task : mWaitTasks) {
                if (mDownloadListener != null && !task.equals(uid)) {
                    mDownloadListener.onWaiting(task);
                }
            }

        }

        @Override
        public void onWaiting(String uid) {
            if (mDownloadListener != null) {
                mDownloadListener.onWaiting(uid);
            }
        }

        @Override
        public void onFinished(String uid) {
            // The finished uid is removed before the next head starts, so downloadFirst() picks the
            // following task, not this one.
            mWaitTasks.remove(uid);

            if (mWaitTasks.size() > 0) {
                downloadFirst();
            }

            if (mDownloadListener != null) {
                mDownloadListener.onFinished(uid);
            }
        }

        @Override
        public void onFailed(String uid) {
            // A failure advances the queue exactly as a finish does, so one failed uid does not
            // block the ones after it.
            mWaitTasks.remove(uid);
            if (mWaitTasks.size() > 0) {
                downloadFirst();
            }
            if (mDownloadListener != null) {
                mDownloadListener.onFailed(uid);
            }

        }

        @Override
        public void onCreatingVideo(String uid, float pro) {
            if (mDownloadListener != null) {
                mDownloadListener.onCreatingVideo(uid, pro);
            }
        }

        @Override
        public void onCancel(String uid) {
            if (mDownloadListener != null) {
                mDownloadListener.onCancel(uid);
            }
        }

        @Override
        public void onAlreadyHadATask() {
            if (mDownloadListener != null) {
                mDownloadListener.onAlreadyHadATask();
            }
        }

        @Override
        public void onEncryptedFailed(String msg, String name, String local) {
            if (mDownloadListener != null) {
                mDownloadListener.onEncryptedFailed(msg, name, local);
            }
        }
    }

    /**
     * Starts the task at the head of the queue.
     */
    private void downloadFirst() {
        // Guard keeps get(0) from throwing if the queue was emptied between the caller's size
        // check and this call.
        if (mWaitTasks.size() > 0) {
            String task = mWaitTasks.get(0);
            TimeDownLoadMannager.getInstance().addDownLoadMannager(task, localDownloadListener);
        }
    }

    @Override
    public void OnJPG2MP4Progress(String uid, float pro) {
        // Called by MNJPG2MP4Processor; progress is forwarded through the same onCreatingVideo
        // callback that the inner listener uses.
        LogUtil.i(TAG, "== OnJPG2MP4Progress ==" + uid + " , " + pro);

        if (mDownloadListener != null) {
            mDownloadListener.onCreatingVideo(uid, pro);
        }

    }
}
