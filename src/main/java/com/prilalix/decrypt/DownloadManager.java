/*
 * Fetches one encrypted picture and decrypts it into a result file, resuming from whatever is
 * already on disk. setDownloadInfo stores the paths and starts at once: an existing result file is
 * reported as success, an existing temp file goes straight to didDecryptFile, and otherwise
 * download() fetches it to tempFilePath and then decrypts. Decryption runs on a new thread and
 * reports to DownloadInterface on the main thread. The temp file is kept after a failed
 * decryption, so downloadAndDecrypt can be called again with another password without a new
 * download.
 */
package com.prilalix.decrypt;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class DownloadManager {

    private String TAG = getClass().getSimpleName();
    private String devSn;
    private String password;
    private String onlyId;
    private String tempFilePath;
    private String resultFilePath;
    private String downloadUrl;
    private DownloadInterface downloadInterface;

    /**
     * Set this before setDownloadInfo: that call starts work at once, and when the result file
     * exists success is reported synchronously, which a null interface drops.
     */
    public void setDownloadInterface(DownloadInterface downloadInterface) {
        this.downloadInterface = downloadInterface;
    }

    public DownloadManager setDownloadInfo(String devSn, String pwd, String onlyId, String tempFilePath, String resultFilePath, String downloadUrl) {
        this.devSn = devSn;
        password = pwd;
        this.onlyId = onlyId;
        this.tempFilePath = tempFilePath;
        this.resultFilePath = resultFilePath;
        this.downloadUrl = downloadUrl;

        downloadAndDecrypt(password);
        return this;
    }

    /**
     * Also the retry entry point: it replaces only the password and reuses the stored paths.
     */
    public void downloadAndDecrypt(String pwd) {
        password = pwd;
        if (resultFileExists() != null) {// 文件 已存在，返回成功
            LogUtil.i(TAG, "文件已存在，返回成功");
            if (downloadInterface != null) {
                downloadInterface.onDecryptionSuccess(devSn, password, onlyId, resultFilePath);
            }
            return;
        }

        if (tempFileExists() != null) {// 文件 已下载，前往解密
            LogUtil.i(TAG, "文件下载，前往解密");
            didDecryptFile();
            return;
        }

        LogUtil.i(TAG, "文件未下载，前往下载");
        download();
    }

    /**
     * Returns the file only when the path is non-empty and the file exists, otherwise null;
     * tempFileExists follows the same rule.
     */
    private File resultFileExists() {
        if (TextUtils.isEmpty(resultFilePath)) {
            return null;
        }

        File resultFile = new File(resultFilePath);
        if (resultFile != null && resultFile.exists()) {
            return resultFile;
        }

        return null;
    }

    private File tempFileExists() {
        if (TextUtils.isEmpty(tempFilePath)) {
            return null;
        }

        File tempFile = new File(tempFilePath);
        if (tempFile != null && tempFile.exists()) {
            return tempFile;
        }

        return null;
    }

    public void download() {
        // With no URL or temp path the failure is reported synchronously, passing the URL, which
        // may be null or empty.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(tempFilePath)) {
            if (downloadInterface != null) {
                downloadInterface.onDownloadFailed(downloadUrl);
            }
            return;
        }

        OkHttpUtils.getInstance().download(downloadUrl, new File(tempFilePath), new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                LogUtil.i(TAG, "onDownloadSuccess : " + file.getPath());
                didDecryptFile();
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(String reason) {
                LogUtil.i(TAG, "onDownloadFailed :" + reason);
                if (downloadInterface != null) {
                    // Here the listener gets the failure reason, while the other download-failure
                    // paths pass the URL.
                    downloadInterface.onDownloadFailed(reason);
                }
            }
        });
    }

    /**
     * Looks up tempFilePath again on a new thread, so it works whether the file came from
     * download() or was already there. isDisposed is checked once, before any work.
     */
    public void didDecryptFile() {
        Observable.create((ObservableEmitter<String> subscribe) -> {
            if (!subscribe.isDisposed()) {
                File tempTileFile = tempFileExists();
                if (tempTileFile == null) {
                    subscribe.onNext("TempNotExists");
                    subscribe.onComplete();
                    return;
                }

                byte[] decryBytesTemp = FileUtil.readFile(tempTileFile);
                // A null or empty read deletes the temp file, so the next downloadAndDecrypt
                // downloads it again instead of failing the same way.
                if (decryBytesTemp == null || decryBytesTemp.length == 0) {
                    tempTileFile.delete();
                    subscribe.onNext("TempNotExists");
                    subscribe.onComplete();
                    return;
                }

                byte[] didDecryptedBytes = new byte[decryBytesTemp.length];
                int resultCode = MNJni.DidDecryptPicData(devSn, password, decryBytesTemp, decryBytesTemp.length, didDecryptedBytes);
                LogUtil.i(TAG, "===== 解密结果 =====" + resultCode);
                // 0 and values below -1, for example -3, mean failure and keep the temp file for a
                // retry; -1 copies the bytes unchanged; a positive value writes the decrypted
                // buffer and saves the password.
                if (resultCode <= 0 && resultCode != -1) {
                    subscribe.onNext("DecryptFailed");
                    subscribe.onComplete();
                    return;
                }

                if (resultCode == -1) {
                    FileUtil.createFilePathWithByte(decryBytesTemp, new File(resultFilePath));
                } else {
                    FileUtil.createFilePathWithByte(didDecryptedBytes, new File(resultFilePath));
                    EncryptedDeviceManager.getInstance().setPassword(devSn, password);// 密码强制
                }
                subscribe.onNext("Success");
                subscribe.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行回调
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passes the Disposable out so the caller can dispose of the subscription.
                        if (downloadInterface != null) {
                            downloadInterface.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(String status) {
                        if ("Success".equals(status)) {
                            LogUtil.i(TAG, "===== 解密失败成功 =====" + status);
                            if (downloadInterface != null) {
                                downloadInterface.onDecryptionSuccess(devSn, password, onlyId, resultFilePath);
                            }
                        } else if ("DecryptFailed".equals(status)) {
                            LogUtil.i(TAG, "===== 解密失败 =====" + status);
                            if (downloadInterface != null) {
                                downloadInterface.onDecryptionFailed(devSn, password, onlyId, tempFilePath);
                            }
                        } else if ("TempNotExists".equals(status) || "DownloadFailed".equals(status)) {
                            LogUtil.i(TAG, "===== 下载失败或者下载文件无法读取 =====" + status);
                            if (downloadInterface != null) {
                                downloadInterface.onDownloadFailed(downloadUrl);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i(TAG, "===== 解密异常 =====" + e);
                        if (downloadInterface != null) {
                            downloadInterface.onDecryptionFailed(devSn, password, onlyId, tempFilePath);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Drops the interface; work already started still runs, but its results go nowhere.
     */
    public void clear() {
        downloadInterface = null;
    }

    /**
     * The last string of onDecryptionSuccess is the result file path; for onDecryptionFailed it is
     * the temp file path.
     */
    public interface DownloadInterface {

        void onSubscribe(Disposable d);

        void onDecryptionSuccess(String sn, String pwd, String onlyId, String encryption);

        void onDecryptionFailed(String sn, String pwd, String onlyId, String encryption);

        void onDownloadFailed(String url);
    }
}
