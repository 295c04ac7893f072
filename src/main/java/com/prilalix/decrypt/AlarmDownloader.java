/*
 * Downloads queued alarm pictures one at a time and turns them into readable image files. A
 * main-thread handler drives the loop: message 100, posted by notifyDataChanged after 40 ms, calls
 * downloadNext, which takes the next DownloadBean from EncryptedManager on a pool thread. That
 * item is then either decrypted from a file already on disk or downloaded first. A finished,
 * failed or skipped item calls notifyDataChanged again, so the chain runs until the queue is
 * empty. Message 200 repeats every 150 ms and only resets the shared counter.
 */
package com.prilalix.decrypt;

import MNSDK.MNJni;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//告警图片下载器
public class AlarmDownloader {

    /**
     * Runs the queue-polling body of downloadNext; native decryption is handed to the cached pool
     * below, which creates threads as needed.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    public static ExecutorService didDecryptThreadPool = Executors.newCachedThreadPool();

    /**
     * One queued picture: ssid is passed to the password lookup and to the native decryption,
     * onlyId names the files on disk, and downLoadUrl is both the source and the key kept in
     * downloading.
     */
    public static class DownloadBean {
        private String ssid;
        private String onlyId;
        private String downLoadUrl;

        public DownloadBean(String ssid, String onlyId, String downLoadUrl) {
            this.ssid = ssid;
            this.onlyId = onlyId;
            this.downLoadUrl = downLoadUrl;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setOnlyId(String onlyId) {
            this.onlyId = onlyId;
        }

        public void setDownLoadUrl(String downLoadUrl) {
            this.downLoadUrl = downLoadUrl;
        }

        public String getSsid() {
            return ssid;
        }

        public String getDownLoadUrl() {
            return downLoadUrl;
        }

        public String getOnlyId() {
            return onlyId;
        }
    }

    private static class Factory {
        private static AlarmDownloader INSTANCE = new AlarmDownloader();
    }

    public static AlarmDownloader getInstance() {
        return Factory.INSTANCE;
    }


    /**
     * Bound to the main looper, so every isDownloading check and every call to downloadNext
     * happens on the main thread.
     */
    private MainHandler mainHandler = new MainHandler(this);
    /**
     * URLs with a request in flight; copy-on-write because pool threads and download callbacks
     * read and change it concurrently.
     */
    private CopyOnWriteArrayList<String> downloading = new CopyOnWriteArrayList<>();


    private static class MainHandler extends Handler {

        WeakReference<AlarmDownloader> managerWeakReference;

        public MainHandler(AlarmDownloader downloadManager) {
            super(Looper.getMainLooper());
            this.managerWeakReference = new WeakReference<>(downloadManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 100 calls downloadNext only while no transfer is reporting progress; a
            // message arriving during a transfer is dropped, and the transfer's own callback posts
            // the next one. Without a bundle, redecrypt defaults to true.
            if (msg != null && msg.what == 100 && managerWeakReference != null && managerWeakReference.get() != null) {
                if (!managerWeakReference.get().isDownloading) {//当前是否正在下载
                    Bundle bundle = msg.getData();
                    boolean redecrypt = bundle != null ? bundle.getBoolean("redecrypt") : true;
                    managerWeakReference.get().downloadNext(redecrypt);
                }
            } else if (msg != null && msg.what == 200 && managerWeakReference != null && managerWeakReference.get() != null) {
                managerWeakReference.get().downloadCountChanged();
            }
        }
    }

    /**
     * Posts message 200 after 150 ms; its handler calls this again, so one call starts a loop that
     * keeps repeating, and stop does not affect it.
     */
    public void startDetectChanged() {
        Message message = new Message();
        message.what = 200;
        mainHandler.sendMessageDelayed(message, 150);
    }

    /**
     * Checked only at the top of downloadNext: while true, message 100 ends there and the queue is
     * left untouched.
     */
    private boolean stop = false;


    private AlarmDownloader() {
    }

    public void reStart() {
        stop = false;
        startDetectChanged();
    }

    public void stop() {
        stop = true;
    }

    /**
     * Runs on the main thread from message 200 and takes Counter.class, the lock the download
     * callbacks hold while they change the counter.
     */
    private void downloadCountChanged() {
        synchronized (Counter.class) {
            counter.counterZero();
            startDetectChanged();
        }
    }

    /**
     * redecrypt comes from the message and only matters for an item whose encrypted file is
     * already present.
     */
    private void downloadNext(final boolean redecrypt) {
        if (stop)
            return;

        LogUtil.i(getClass().getSimpleName(), "--- downloadNext ---");

        threadPool.execute(() -> {
            // With an empty queue nothing is posted, so the loop stays idle until
            // notifyDataChanged is called from outside.
            DownloadBean downloadBean = EncryptedManager.getInstance().pollFirst();
            if (downloadBean != null) {
                final File file = EncryptedManager.getInstance().getEncryptedFile(downloadBean.getOnlyId());
                // The encrypted file is already on disk. It is decrypted only when redecrypt is
                // true. Otherwise the item is dropped and the next one is scheduled.
                if (file != null) {
                    if(redecrypt) {
                        didDecryptPicData(downloadBean.getSsid(), file, downloadBean.getOnlyId(), downloadBean.getDownLoadUrl());
                    } else {
                        notifyDataChanged(true);
                    }

                } else {
                    // A URL already in downloading has a transfer still running; this copy of the
                    // item is dropped and polling moves on.
                    if (!downloading.contains(downloadBean.getDownLoadUrl()))
                        download(downloadBean.getSsid(), downloadBean.getDownLoadUrl(), downloadBean.getOnlyId());
                    else
                        notifyDataChanged(true);
                }
            }
        });
    }

    private Counter counter = new Counter();

    private static class Counter {
        private int downlocalCounter = 0;

        private synchronized void incrementCounter() {
            downlocalCounter++;
        }

        private synchronized int getCounter() {
            return downlocalCounter;
        }

        private synchronized void counterZero() {
            downlocalCounter = 0;
        }
    }

    /**
     * Set by onDownloading and cleared by notifyDataChanged; message 100 is ignored while it is
     * true.
     */
    private boolean isDownloading = false;

    /**
     * Clears isDownloading and posts message 100 after 40 ms. Each decryption failure passes
     * false, so the next polled item whose encrypted file already exists is dropped rather than
     * decrypted.
     */
    public void notifyDataChanged(boolean redecrypt) { //消息在主线程中处理
        isDownloading = false;

        Bundle bundle = new Bundle();
        bundle.putBoolean("redecrypt",redecrypt);
        Message message = new Message();
        message.what = 100;
        message.setData(bundle);
        mainHandler.sendMessageDelayed(message, 40);
    }

    /**
     * Downloads to EncryptionImageUrl + onlyId + ".png"; the queue advances only from the
     * callbacks below, not when the request starts.
     */
    public void download(final String ssid, final String downloadUrl, final String onlyId) {
        File file = new File(Constants.EncryptionImageUrl);
        if (!file.exists())
            file.mkdirs();

        File file1 = new File(Constants.UnencryptedImageUrl);
        if (!file1.exists())
            file1.mkdirs();

        // Registered before the request starts so that downloadNext skips this URL while it is in
        // flight. It is removed on success and on failure.
        downloading.add(downloadUrl);
        String filePath = Constants.EncryptionImageUrl + onlyId + ".png";
        LogUtil.i("AlarmDownloader", downloadUrl + " ，" + filePath);
        OkHttpUtils.getInstance().download(downloadUrl, new File(filePath), new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                LogUtil.i("AlarmDownloader", "onDownloadSuccess : " + file.getPath() + " | " + file.getParent() + " | " + file.getName());
                // The file is registered with EncryptedManager under onlyId before decryption
                // starts; decryption then posts the next message 100.
                synchronized (Counter.class) {
                    EncryptedManager.getInstance().addEncrypted(onlyId, file.getPath());
                    downloading.remove(downloadUrl);
                    didDecryptPicData(ssid, file, onlyId , downloadUrl);
                    counter.incrementCounter();
                }
            }

            @Override
            public void onDownloading(int progress) {
                isDownloading = true;
            }

            @Override
            public void onDownloadFailed(String reason) {
                LogUtil.i("AlarmDownloader", "onDownloadFailed");
                synchronized (Counter.class) {
                    downloading.remove(downloadUrl);
                    notifyDataChanged(true);
                }
            }
        });
    }


    /**
     * Reads the whole file on the calling thread, then decrypts on didDecryptThreadPool with the
     * device's current password. The output buffer has the input's length and is written out in
     * full; an unreadable file is reported with a null path and result 0.
     */
    private void didDecryptPicData(final String ssid, final File file, final String onlyId , final String downLoadUrl) {
        final byte[] decryBytesTemp = FileUtil.readFile(file);
        if (decryBytesTemp == null) {
            EncryptedManager.getInstance().onEncryptedNotifyAll(onlyId, null, 0);
            notifyDataChanged(false);
            return;
        }

        final byte[] didDecryptedBytes = new byte[decryBytesTemp.length];

        didDecryptThreadPool.execute(()->{

            final String password = EncryptedDeviceManager.getInstance().getCurrentPassword(ssid);
            final int result = MNJni.DidDecryptPicData(ssid, password, decryBytesTemp, decryBytesTemp.length, didDecryptedBytes);
            LogUtil.i("AlarmDownloader", "===== 解密结果 =====" + result);
            // Result -1 stores the bytes as read, unchanged; any other value of 0 or below, for
            // example 0 or -2, is a failure and leaves the encrypted file in place; a positive
            // value, for example 5, stores didDecryptedBytes and saves the password that worked.
            if (result <= 0 && result != -1) {
                notifyDataChanged(false);
                EncryptedManager.getInstance().onEncryptedNotifyAll(onlyId, null, result);
            } else {
                String decrypFilePath = Constants.UnencryptedImageUrl + Constants.userid + onlyId + ".png";
                if (result == -1) {
                    FileUtil.createFilePathWithByte(decryBytesTemp, new File(decrypFilePath));
                } else {
                    FileUtil.createFilePathWithByte(didDecryptedBytes, new File(decrypFilePath));
                    EncryptedDeviceManager.getInstance().setPassword(ssid, password);// 密码强制
                }
                LogUtil.i("AlarmDownloader", "===== 解密成功 =====");
                EncryptedManager.getInstance().onEncryptedNotifyAll(onlyId, decrypFilePath, result);
                /* 删除加密文件 */
                file.delete();

                // On success the encrypted copy has been deleted and the loop continues with
                // redecrypt true.
                boolean redecrypt = true;
                notifyDataChanged(redecrypt);
            }
        });
    }
}
