/*
 * Receives download outcomes from OkHttpUtils.download; onDownloadFailed gets the url as its
 * reason.
 */
package com.prilalix.okhttp.callback;

import java.io.File;

public interface OnDownloadListener {

    void onDownloadSuccess(File file);

    /**
     * @param progress percent downloaded
     */
    void onDownloading(int progress);

    void onDownloadFailed(String reason);
}
