/*
 * Downloads a list of images in time order, one at a time, and decrypts or copies each into a
 * result folder. A background thread then plays the finished paths in order. startDownload sorts
 * the list, resets the counters and starts the player. downloadLast then fetches the item at index
 * downloadSucCount + downloadFailCount, and each success or failure leads on to the next. Finished
 * paths go into PlayRunable's queue, whose thread passes one to the listener every 200 ms together
 * with progress. A decryption failure halts the chain until redecryptPicData is called, and the
 * generation counter discards callbacks that belong to an earlier startDownload.
 */
package com.zenmedex.camera.tools.timemachine;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.zenmedex.camera.bean.TimeMachineDetailsBean;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

public class AutoPlayImageManager {
    private String TAG = getClass().getSimpleName();

    /**
     * Size of the sorted list at startDownload; playback finish and progress are measured against
     * this count.
     */
    private int maxCount = 0;

    /**
     * Only ever 0 here, used as the start index; later positions come from the two counters below.
     */
    private int downloadPos = 0;
    /**
     * Number of paths handed to onPlaying since the last start or reStart; it is written by the
     * player thread.
     */
    private int playingPos = 0;
    /**
     * A finished item increments one of these two counters, and their sum is the index of the next
     * item to fetch; e.g. 5 successes and 2 failures make item 7 next.
     */
    private int downloadSucCount = 0;
    private int downloadFailCount = 0;

    private String tempImagePath = "";
    private String resultImagePath = "";
    /**
     * Paths of the item in progress, nulled at the start of each downloadLast call;
     * redecryptPicData reuses them to retry that item.
     */
    private String currentTempUrl;
    private String currentResultUrl;
    private boolean stopDownload = false;
    /**
     * Bumped by each startDownload. Callbacks capture it and return early when it no longer
     * matches, so downloads begun for an earlier list cannot change the counters or the queue.
     */
    private volatile int generation = 0;
    /**
     * True while a password retry is pending or running. While true, a successful decrypt saves
     * the password it used, and onComplete advances only when it is false. It starts true, so the
     * first successful decrypt after construction also saves its password.
     */
    private boolean isRedidDecrypt = true;


    private PlayRunable quickTask = new PlayRunable();
    private AutoPlayListener mListener;
    private List<TimeMachineDetailsBean.ImagesBean> mImageList = new ArrayList<>();

    public AutoPlayImageManager() {
    }

    public void setAutoPlayListener(AutoPlayListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the current list and restarts from its first item. The result folder is created if
     * it is missing. The list is copied before sorting, so the caller's list keeps its order, and
     * a null list gives an empty run in which downloadLast returns at once.
     */
    public void startDownload(List<TimeMachineDetailsBean.ImagesBean> imageList, String tempImagePath, String resultImagePath) {
        File file = new File(resultImagePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        this.tempImagePath = tempImagePath;
        this.resultImagePath = resultImagePath;
        mImageList.clear();
        if (imageList != null) {
            mImageList.addAll(imageList);
        }

        Collections.sort(mImageList, new ImageComparator());
        maxCount = mImageList.size();
        // Old paths are dropped and generation is bumped before the counters reset, so late
        // callbacks from the previous run cannot add to this one.
        quickTask.clearAll();
        generation++;
        downloadPos = 0;
        playingPos = 0;
        downloadSucCount = 0;
        downloadFailCount = 0;
        // startRun creates a thread only if none is running, so repeated starts reuse the same
        // player.
        quickTask.startRun();
        downloadLast(downloadPos);
    }

    public void setPause() {
        quickTask.pause();
    }

    public void setResume() {
        quickTask.resume();
    }

    public void reStart() {
        quickTask.reStart();
    }


    /**
     * Processes the item at position. An existing result file counts as a success and recurses
     * straight to the next index, so a fully cached list is queued in one call chain. Otherwise
     * the image is downloaded to the temp folder and decryptPicData writes the result file. The
     * next call comes from onComplete or onDownloadFailed.
     */
    private void downloadLast(final int position) {
        try {
            currentTempUrl = null;
            currentResultUrl = null;
            // After onRelease, or once position passes the end of the list, the chain stops here.
            if (stopDownload) {
                return;
            }
            if (mImageList.size() <= position) {
                return;
            }
            final TimeMachineDetailsBean.ImagesBean imagesBean = mImageList.get(position);
            final int gen = generation;

            // Files are named by the item's time, e.g. time 1234 gives 1234.jpg in both the temp
            // and the result folder.
            currentTempUrl = tempImagePath + imagesBean.getTime() + ".jpg";
            currentResultUrl = resultImagePath + imagesBean.getTime() + ".jpg";
            final File resultFile = new File(currentResultUrl);

            if (resultFile.exists()) {
                LogUtil.i(TAG, "文件存在 ：" + currentResultUrl);
                downloadSucCount++;
                quickTask.addUrl(resultFile.getPath());
                downloadLast(downloadSucCount + downloadFailCount);
                return;
            }
            OkHttpUtils.getInstance().download(imagesBean.getImageUrl(), new File(currentTempUrl), new OnDownloadListener() {
                @Override
                public void onDownloadSuccess(final File file) {
                    LogUtil.i(TAG, "OkHttpUtils 下载图片成功 : " + file.getPath());
                    // Ignore a download that belongs to an earlier startDownload.
                    if (gen != generation) return;
                    try {
                        currentTempUrl = file.getPath();
                        decryptPicData(imagesBean.getSn(), file, currentResultUrl, new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String path) {
                                if (gen != generation) return;
                                downloadSucCount++;
                                quickTask.addUrl(path);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (gen != generation) return;
                                if (mListener != null) {
                                    mListener.onEncryptedFailed(imagesBean.getSn(), currentResultUrl);
                                }
                            }

                            @Override
                            public void onComplete() {
                                // After a failed decrypt isRedidDecrypt is true, so the chain does
                                // not advance here and waits for redecryptPicData.
                                if (!isRedidDecrypt && gen == generation) {
                                    downloadLast(downloadSucCount + downloadFailCount);
                                }
                            }
                        });
                    } catch (Exception error) {
                    }
                }

                @Override
                public void onDownloadFailed(String message) {
                    LogUtil.i(TAG, "OkHttpUtils 下载视图片失败");
                    if (gen != generation) return;
                    // A failed download is counted and skipped; PlayRunable's progress still
                    // treats it as done.
                    downloadFailCount++;
                    downloadLast(downloadSucCount + downloadFailCount);
                }

                @Override
                public void onDownloading(int progress) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders items by ascending time and returns 0 for equal times, so playback follows time
     * order.
     */
    public class ImageComparator implements Comparator<TimeMachineDetailsBean.ImagesBean> {
        @Override
        public int compare(TimeMachineDetailsBean.ImagesBean bean1, TimeMachineDetailsBean.ImagesBean bean2) {
            return bean1.getTime() > bean2.getTime() ? 1 : (bean1.getTime() < bean2.getTime() ? -1 : 0);
        }
    }

    /**
     * Runs on an io thread and delivers to the main thread. When sn is empty the file is copied
     * unchanged. Otherwise the bytes are decrypted with the current password: a positive result
     * writes the decrypted buffer, -1 writes the original bytes, and any other value sends onError
     * and leaves isRedidDecrypt true so the chain waits.
     */
    private void decryptPicData(final String sn, final File file, final String resultUrl, Observer<String> observer) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (TextUtils.isEmpty(sn)) {
                    LogUtil.i(TAG, "--- 兼容老时光机文件拷贝 ---" + resultUrl);
                    FileUtil.copyFile(file.getPath(), resultUrl);
                    isRedidDecrypt = false;
                    emitter.onNext(resultUrl);
                    emitter.onComplete();
                } else {
                    byte[] pictureFile = FileUtil.readFile(file);
                    // If the read gives null or no bytes, the temp file is deleted and counted as
                    // failed, and only onComplete is sent, so the chain moves on.
                    if (pictureFile == null || pictureFile.length == 0) {
                        file.delete();
                        downloadFailCount++;
                        isRedidDecrypt = false;
                        emitter.onComplete();
                        return;
                    }
                    byte[] DecryptBuf = new byte[pictureFile.length];
                    String pwd = EncryptedDeviceManager.getInstance().getCurrentPassword(sn
                    );
                    int result = MNJni.DidDecryptPicData(sn, pwd, pictureFile, pictureFile.length, DecryptBuf);
                    LogUtil.i(TAG, "===== 解密结果 =====" + result);
                    if (result > 0 || result == -1) {
                        if (result == -1) {
                            FileUtil.createFilePathWithByte(pictureFile, new File(resultUrl));
                        } else {
                            FileUtil.createFilePathWithByte(DecryptBuf, new File(resultUrl));
                            // The password is saved only while isRedidDecrypt is still true, which
                            // holds for a retry and for the first decrypt after construction.
                            if (isRedidDecrypt)
                                EncryptedDeviceManager.getInstance().setPassword(sn, pwd);
                        }
                        LogUtil.i(TAG, "===== 解密成功 =====");
                        isRedidDecrypt = false;
                        // The temp file is removed only after the result is written; after a
                        // failure it stays, so redecryptPicData can retry it.
                        file.delete();
                        emitter.onNext(resultUrl);
                        emitter.onComplete();
                    } else {
                        isRedidDecrypt = true;
                        emitter.onError(new Throwable("Decryption failed"));
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Retries the current item with a password given for sn, registering it as temporary before
     * decrypting, and isRedidDecrypt makes a success save it. If the temp file is gone,
     * downloadLast restarts at downloadSucCount + downloadFailCount. That is the same item when it
     * was not counted, so the item is fetched again.
     */
    public void redecryptPicData(String sn, String pwd) {
        final File file = TextUtils.isEmpty(currentTempUrl) ? null : new File(currentTempUrl);
        if (file != null && file.exists()) {
            isRedidDecrypt = true;
            EncryptedDeviceManager.getInstance().setTemporaryPassword(sn, pwd);
            decryptPicData(sn, file, currentResultUrl, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String path) {
                    downloadSucCount++;
                    quickTask.addUrl(path);
                }

                @Override
                public void onError(Throwable e) {
                    // A second failure deletes the temp file, so another call for this item takes
                    // the else branch and downloads it again.
                    file.delete();
                    if (mListener != null) {
                        mListener.onEncryptedFailed(sn, currentResultUrl);
                    }
                }

                @Override
                public void onComplete() {
                    if (!isRedidDecrypt) {
                        downloadLast(downloadSucCount + downloadFailCount);
                    }
                }
            });
        } else {
            LogUtil.i(TAG, "=-=-=-=-=-=-TextUtils.isEmpty(currentTempUrl) || !file.exists()");
            isRedidDecrypt = false;
            downloadLast(downloadSucCount + downloadFailCount);
        }
    }

    /**
     * Stops the player and clears its queues, and makes later downloadLast calls return at once;
     * listener calls from callbacks still in flight find no listener.
     */
    public void onRelease() {
        if (quickTask != null) {
            quickTask.stopRun();
        }
        stopDownload = true;
        mImageList.clear();
        mListener = null;
    }

    /**
     * Player loop fed by addUrl. VDeque holds the paths still to show, and allVDeque holds every
     * path added since the last clearAll, so reStart can replay them. The loop runs while its
     * thread is the one stored in thread; stopRun nulls that field and interrupts, which ends the
     * loop.
     */
    public class PlayRunable implements Runnable {
        private volatile Deque<String> allVDeque = new ArrayDeque<>();
        private volatile java.util.Deque<String> VDeque = new ArrayDeque<>();

        private volatile Thread thread = null;
        /**
         * Checked on each 200 ms tick; while it is true, queued paths wait and the loop only
         * sleeps.
         */
        private boolean localStatePause = false;

        public synchronized void addUrl(String path) {
            VDeque.addLast(path);
            allVDeque.addLast(path);
        }

        public synchronized void clearAll() {
            VDeque.clear();
            allVDeque.clear();
        }

        private synchronized String pollUrl() {
            return VDeque.pollFirst();
        }

        public synchronized void startRun() {
            if (thread == null) {
                thread = new Thread(this);
                localStatePause = false;
                thread.start();
            }
        }

        public synchronized void stopRun() {
            if (thread != null) {
                thread.interrupt();
                thread = null;
            }
            clearAll();
        }

        @Override
        public void run() {
            Thread current = Thread.currentThread();
            while (thread == current && !current.isInterrupted()) {
                if (!localStatePause) {
                    if (!VDeque.isEmpty()) {
                        String imageUrl = pollUrl();
                        if (imageUrl != null) {
                            playingPos++;
                            if (mListener != null) {
                                mListener.onPlaying(imageUrl);

                                LogUtil.i(TAG, "==run()== " + playingPos + "==" + downloadSucCount + " , " + downloadSucCount + " + " + downloadFailCount + " = " + maxCount);

                                // Playback finishes when every success has been shown and every
                                // item is accounted for; e.g. with maxCount 10, 8 successes and 2
                                // failures, it fires when the 8th path plays.
                                if (playingPos == downloadSucCount && (downloadSucCount + downloadFailCount) == maxCount) {
                                    mListener.onPlayFinished();
                                }

                                // Failures count as done; e.g. 3 shown and 1 failed out of 10
                                // gives 0.4.
                                float progress = (float) (playingPos + downloadFailCount) / (float) maxCount;
                                mListener.onPlayingProgress(progress);
                            }
                        }
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupt from stopRun during the sleep ends the loop.
                    break;
                }
            }
        }

        public void pause() {
            localStatePause = true;
        }

        public void resume() {
            localStatePause = false;
        }

        /**
         * Replays from the first image. Pending paths are replaced by every path added so far and
         * playingPos goes back to 0, so onPlayFinished can fire again at the end. Downloads that
         * finish later still append to both queues.
         */
        public synchronized void reStart() {
            localStatePause = true;
            VDeque.clear();
            VDeque.addAll(allVDeque);
            playingPos = 0;
            localStatePause = false;
        }
    }

    /**
     * onPlaying, onPlayingProgress and onPlayFinished come from the player thread;
     * onEncryptedFailed comes from the decrypt observer on the main thread.
     */
    public interface AutoPlayListener {
        void onPlaying(String imageUrl);

        void onPlayingProgress(float progress);

        void onPlayFinished();

        void onEncryptedFailed(String sn, String resultUrl);
    }
}
