/*
 * Keeps advert resources in two folders: a download folder filled from remote URLs and a save
 * folder whose file paths are handed to callers. getAdResult compares the two folders and either
 * reports the save folder's paths or first recopies the download folder into it; downloadAd
 * empties the save folder, copies any existing downloads over, and then fetches every advert
 * again. The copy callback and the download listener share the ress path list, mResultListener and
 * the needDownload flag. That flag decides whether a finished copy reports paths or starts a fresh
 * download.
 */
package com.zenmedex.camera.tools;

import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.bean.SplashGuideBean;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SystemLocale;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdDownloadMannager {
    private String TAG = "AdDownloadMannager";
    /**
     * Set by both public entry points, so the most recent caller's listener receives every later
     * callback.
     */
    private DownLoadResultListener mResultListener;
    /**
     * Counts successful downloads; completion is reported once this reaches adSize, the advert
     * count from the last downloadAd call.
     */
    private int downalodCount = 0;
    private int adSize = 0;
    /**
     * Paths handed to the listener; rebuilt from a folder listing on each copy or read, but
     * appended to by download successes.
     */
    private List<String> ress = new ArrayList<>();
    private List<SplashGuideBean.ListBean.AdvertsBean> mAdList = new ArrayList<>();
    MOnDownloadListener mListener = new MOnDownloadListener();
    /**
     * False after getAdResult, true after downloadAd; the copy callback reads it to choose between
     * reporting paths and starting downloads.
     */
    private boolean needDownload = true;
    public void getAdResult(DownLoadResultListener resultListener) {
        mResultListener = resultListener;
        needDownload = false;
        File currentFile = new File(Constants.adDownFile);
        if (!currentFile.exists()) {
            SystemLocale.setFilePath(BaseApplication.getContext());
        }
        File file = new File(Constants.adSaveFile);
        // When the save folder is missing, no callback is made on this call.
        if (!file.exists()) {
            SystemLocale.setFilePath(BaseApplication.getContext());
        } else {

            // Both name lists are sorted so Arrays.equals compares the sets of names regardless of
            // listing order.
            String[] d1 = currentFile.list();
            String[] d2 = file.list();
            if(d1 != null && d1.length > 0)
                Arrays.sort(d1);
            if(d2 != null && d2.length > 0)
                Arrays.sort(d2);
            // Recopies only when the download folder has entries and either the name sets differ
            // or a same-named pair differs in length; e.g. a.mp4 of 10 bytes against a.mp4 of 8
            // bytes triggers the wipe and copy.
            if(d1 != null && d1.length > 0 && (!Arrays.equals(d1, d2) || !isSameFiles(currentFile, file))) {
                // Emptying the save folder first leaves no stale files beside the fresh copies.
                File[] files = file.listFiles();
                for (File f : files) {
                    f.delete();
                }
                copyDonwFileToSaveDoc();

            }else {
                // An empty download folder also lands here, so the save folder's current contents
                // are reported even with nothing downloaded.
                ress.clear();
                File[] files = file.listFiles();
                for (File f : files) {
                    String fileName = f.getPath();
                    ress.add(fileName);
                }
                if (mResultListener != null){
                    mResultListener.OnLoadAdResult(ress);
                }
            }
        }
    }

    /**
     * Only files present under the same name in both folders are compared, and only by length;
     * names found in one folder alone, or no matching names at all, still give true.
     */
    public boolean isSameFiles(File file1, File file2) {
        boolean isSame = true;
        for (File dfile_1 : file1.listFiles()) {
            for (File sfile_1 : file2.listFiles()) {
                if (dfile_1.getName().equals(sfile_1.getName())) {
                    LogUtil.i(TAG, "isSameFiles dfile_1 : " + dfile_1.getPath() + " , " + dfile_1.length());
                    LogUtil.i(TAG, "isSameFiles sfile_1 : " + sfile_1.getPath() + " , " + sfile_1.length());
                    if (dfile_1.length() != sfile_1.length()) {
                        return false;
                    }
                }
            }
        }
        return isSame;
    }

    public void downloadAd(List<SplashGuideBean.ListBean.AdvertsBean> result, DownLoadResultListener resultListener) {
        mResultListener = resultListener;
        // Counter, size and list are reset before any file work because startDownRes and the
        // download listener read them.
        adSize = result.size();
        downalodCount = 0;
        mAdList.clear();
        mAdList.addAll(result);

        needDownload = true;

        File file = new File(Constants.adSaveFile);
        if (!file.exists()) {
            SystemLocale.setFilePath(BaseApplication.getContext());
        }else{
            // The save folder is emptied so the later copy holds only what is in the download
            // folder.
            File[] files = file.listFiles();
            for (File f : files) {
                f.delete();
            }
        }

        File dFile = new File(Constants.adDownFile);
        if (!dFile.exists()) {
            SystemLocale.setFilePath(BaseApplication.getContext());
            startDownRes();
        } else {
            File[] files = dFile.listFiles();
            if(files!=null && files.length>0){
                // Existing downloads are copied first; because needDownload is true, the copy
                // callback then calls startDownRes instead of reporting.
                copyDonwFileToSaveDoc();
            }else {
                startDownRes();
            }
        }
    }

    /**
     * Empties the download folder and queues one download per advert; results arrive later in
     * mListener.
     */
    private void startDownRes(){
        LogUtil.i(TAG, "--- startDownRes ---");

        File dFile = new File(Constants.adDownFile);
        if (!dFile.exists()) {
            LogUtil.i(TAG, "--- startDownRes dFile.exists() ---");
            SystemLocale.setFilePath(BaseApplication.getContext());
        }else{
            File[] files = dFile.listFiles();
            for (File f : files) {
                f.delete();
            }
        }

        LogUtil.i(TAG, "--- startDownRes adList.size() ---" + mAdList.size());

        for (SplashGuideBean.ListBean.AdvertsBean adBean : mAdList) {
            String resource_path = adBean.getResource_path();
            File file1 = new File(resource_path);
            String id = adBean.getResource_id();
            String ver = adBean.getResource_ver();
            // Name is id and version joined, an underscore, then the last path segment: id "12",
            // ver "3", path ".../a.jpg" gives "123_a.jpg".
            String resfileName = id+ver + "_" + file1.getName();
            LogUtil.i(TAG, "resfileName : " + resfileName);
            // The folder constant and name are joined without a separator, so the constant must
            // end with one for the file to land inside the folder.
            File file = new File(Constants.adDownFile + resfileName);
            OkHttpUtils.getInstance().download(resource_path, file, mListener);
        }
    }

    private class MOnDownloadListener implements OnDownloadListener {

        @Override
        public void onDownloadSuccess(File file) {
            LogUtil.i(TAG, "onDownloadSuccess : " + file.getPath());

            // With three adverts the third success calls OnDownloadAdSuc; failures are only logged
            // and not counted toward adSize.
            downalodCount++;
            ress.add(file.getPath());
            if(downalodCount >= adSize){
                LogUtil.i(TAG, "==== onDownloadSuccessed ===");

                if (mResultListener != null)
                    mResultListener.OnDownloadAdSuc();
            }
        }

        @Override
        public void onDownloading(int progress) {
            LogUtil.i(TAG, "onDownloading : " + progress);

        }

        @Override
        public void onDownloadFailed(String message) {
            LogUtil.i(TAG, "onDownloadFailed : ");
        }

    }

    /**
     * Asks AssetCopyer to copy the download folder into the save folder; on failure only a log
     * line is written and no listener method runs.
     */
    public void copyDonwFileToSaveDoc() {
        AssetCopyer.getInstance(BaseApplication.getContext()).setFileOperateCallback(new AssetCopyer.FileOperateCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "复制完成");
                File file = new File(Constants.adSaveFile);
                if (!file.exists()) {
                    SystemLocale.setFilePath(BaseApplication.getContext());
                }

                // Rebuilt from the save folder listing so the report matches what is on disk after
                // the copy.
                ress.clear();
                for (File f : file.listFiles()) {
                    ress.add(f.getPath());
                }
                if (mResultListener != null && !needDownload)
                    mResultListener.OnLoadAdResult(ress);

                if(needDownload){
                    startDownRes();
                }

            }

            @Override
            public void onFailed(String error) {
                LogUtil.i(TAG, "复制失败");
            }
        }).copyResToDoc(Constants.adDownFile, Constants.adSaveFile);

    }

    /**
     * Returns the text before the first underscore of the file name, so "123_a.jpg" gives "123"
     * and a name without underscore comes back whole; any exception yields the string "null".
     */
    public String getAdIdForPath(String resource_path) {
        try {
            File file1 = new File(resource_path);
            String fileName = file1.getName();
            return fileName.split("_")[0];
        }catch (Exception e){
            return "null";
        }
    }

    /**
     * OnLoadAdResult receives save-folder paths; OnDownloadAdSuc signals that every advert of a
     * downloadAd run succeeded.
     */
    public interface DownLoadResultListener {
        void OnLoadAdResult(List<String> ress);
        void OnDownloadAdSuc();
    }

}
