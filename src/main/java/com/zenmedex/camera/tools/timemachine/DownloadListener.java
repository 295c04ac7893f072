package com.zenmedex.camera.tools.timemachine;

/**
 * Callbacks for one time-machine video task, keyed by taskId. Progress values run from 0 to 1.
 */
public interface DownloadListener {
    /**
     * 等待下载
     * @param taskId
     */
    void onWaiting(String taskId);

    /**
     * 下载进度
     * @param progress
     * @param taskId
     */
    void onProgress(String taskId,float progress);

    /**
     * 创建视频
     * @param taskId
     */
    void onCreatingVideo(String taskId,float progress);

    /**
     * 取消下载
     * @param taskId
     */
    void onCancel(String taskId);

    /**
     * 下载失败
     * @param taskId
     */
    void onFailed(String taskId);

    /**
     * 任务已存在
     */
    void onAlreadyHadATask();

    /**
     * 下载完成
     * @param taskId
     */
    void onFinished(String taskId);

    /**
     * 解密失败回调
     * @param sn
     * @param taskId
     * @param resultUrl
     */
    void onEncryptedFailed(String sn,String taskId,String resultUrl);
}
