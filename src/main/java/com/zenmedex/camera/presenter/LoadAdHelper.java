/*
 * Loads three categories of adverts from the splash guide endpoint, each request with the same
 * headers and the system language as locale, and keeps two caches in shared preferences.
 * loadGuideData caches the launch ad: it stores the whole reply, and it downloads the first ad's
 * file only when that ad's id and version differ from the stored key. loadGuideBannerData
 * downloads banner files through AdDownloadMannager when the banner reply differs from the stored
 * copy. loadBannerData and loadSeverNoticeData instead pass the reply to the optional
 * CameraHeaderAdView.
 */
package com.zenmedex.camera.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.SplashGuideBean;
import com.zenmedex.camera.presenter.viewinface.CameraHeaderAdView;
import com.zenmedex.camera.tools.AdDownloadMannager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LoadAdHelper{
    /**
     * Serves both as the preferences file name and as the key under which the whole launch-ad
     * reply is kept. The same file also holds appLoadingKey and one entry per downloaded file,
     * keyed by that ad's key.
     */
    private  static String APPLOADING = "appLoading";
    /**
     * Reused across banner requests: it is cleared and refilled on each reply that has a first
     * list entry, then handed to the download manager.
     */
    List<SplashGuideBean.ListBean.AdvertsBean> adListNew = new ArrayList<>();
    AdDownloadMannager adDownloadMannager=new AdDownloadMannager();
    /**
     * Stays null when the no-argument constructor is used, and then every view callback below is
     * skipped; nothing in this class clears it.
     */
    CameraHeaderAdView cameraHeaderAdView;
    public LoadAdHelper(){}
    public LoadAdHelper(CameraHeaderAdView cameraHeaderAdView) {
        this.cameraHeaderAdView=cameraHeaderAdView;
    }

    /**
     * Requests the app_loading category and keeps only the first advert of the first list. It
     * reports nothing to a view, and a network error is only logged, leaving both cached entries
     * as they were.
     */
    public void loadGuideData() {
        OkHttpUtils.get().url(ServerApi.SPLASH_GUIDE)
                    .addHeader("app_key", "YOUR_APP_KEY")
                    .addHeader("app_secret", "YOUR_APP_SECRET")
                    .addParams("category_codes", "app_loading")
                    .addParams("locale", Constants.system_language)
                    .build().execute(new GenericsCallback<SplashGuideBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.i("SplashActivity", "SPLASH_GUIDE::onError:" + e.getMessage());
                        }

                        @Override
                        public void onResponse(SplashGuideBean splashGuideBean, int id) {
                            LogUtil.i("SplashActivity", "SPLASH_GUIDE::onResponse:" + new Gson().toJson(splashGuideBean));
                            if(splashGuideBean!=null) {
                                // A reply that is null, has a code other than 2000, or lacks a
                                // first list entry or a first advert clears both appLoadingKey and
                                // the cached reply, so no stale launch ad remains. A changed key
                                // with an empty path does the same.
                                if (splashGuideBean.getCode() == 2000) {
                                    List<SplashGuideBean.ListBean> ll = splashGuideBean.getList();
                                    if (ll != null && ll.size() > 0) {
                                        List<SplashGuideBean.ListBean.AdvertsBean> advertsBeanList = ll.get(0).getAdverts();
                                        if (advertsBeanList != null && advertsBeanList.size() > 0) {
                                            SplashGuideBean.ListBean.AdvertsBean advertsBean = advertsBeanList.get(0);
                                            if (advertsBean != null) {
                                                // The reply is stored before the key comparison, so
                                                // it is refreshed even when the same ad is already
                                                // cached and nothing is downloaded.
                                                SharedPreferUtils.writeApply(APPLOADING, APPLOADING, new Gson().toJson(splashGuideBean));
                                                String appLoadingKey = SharedPreferUtils.read(APPLOADING, "appLoadingKey", "");
                                                String resource_ver = advertsBean.getResource_ver();
                                                // The cached splash ad is identified by resource id plus version
                                                String advertsBeanKey = advertsBean.getResource_id() + resource_ver;
                                                LogUtil.i("SplashActivity", "SPLASH_GUIDE appLoadingKey" + advertsBeanKey);
                                                // For example, resource id 12 with version "3" gives
                                                // the key "123". When the stored appLoadingKey
                                                // already equals it, the ad is not fetched again;
                                                // otherwise a download starts.
                                                if ("".equals(appLoadingKey) || !advertsBeanKey.equals(appLoadingKey)) {
                                                    String resource_path = advertsBean.getResource_path();
                                                    if ((resource_path != null) && (!"".equals(resource_path))) {
                                                        // appLoadingKey is written only after the file
                                                        // arrives, so a failed download leaves the old key
                                                        // and the next call tries again.
                                                        initDowndad(resource_path, advertsBeanKey);
                                                    } else {
                                                        LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存1");
                                                        SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                                        SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                                                    }
                                                }
                                            } else {
                                                LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存2");
                                                SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                                SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                                            }
                                        } else {
                                            LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存3");
                                            SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                            SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                                        }
                                    } else {
                                        LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存4");
                                        SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                        SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                                    }
                                } else {
                                    LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存5");
                                    SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                    SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                                }
                            }else{
                                LogUtil.i("SplashActivity", "SPLASH_GUIDE 没有新广告,删除缓存5");
                                SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", "");
                                SharedPreferUtils.writeApply(APPLOADING, APPLOADING, "");
                            }
                        }
            });
    }

    /**
     * Names the local file after the ad key plus the extension taken from the URL's last path
     * segment. For a path ending in ad.png with key "123", the file is Constants.splashGuideTip
     * followed by "123.png". A segment without a dot gives an empty extension, so the name ends in
     * a bare dot.
     */
    private void initDowndad(String path,String appLoadingKey1) {
        String[] fs = path.split("/");
        String[] nameParts = fs[fs.length - 1].split("\\.");
        String suffix = nameParts.length > 1 ? nameParts[1] : "";
        File flh = new File(Constants.splashGuideTip + appLoadingKey1 + "." + suffix);
        OkHttpUtils.getInstance().download(path, flh, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // The two writes link the current key to the saved file path, so the file can be
                // found by reading appLoadingKey first and then the entry named by its value.
                SharedPreferUtils.writeApply(APPLOADING, "appLoadingKey", appLoadingKey1);
                SharedPreferUtils.writeApply(APPLOADING, appLoadingKey1, file.getPath());
                LogUtil.i("SplashActivity", "SPLASH_GUIDE::onDownloadSuccess:" + file.getPath());
            }

            @Override
            public void onDownloading(int progress) {
                LogUtil.i("SplashActivity", "SPLASH_GUIDE::onDownloading:" + progress);
            }

            @Override
            public void onDownloadFailed(String s) {
                LogUtil.i("SplashActivity", "SPLASH_GUIDE::onDownloadFailed:");
            }
        });
    }

    /**
     * Requests the app_banner category and downloads the files of every advert that has a
     * non-empty resource path. Unlike loadGuideData it does not check the reply code, and no view
     * hears of success; only network errors reach cameraHeaderAdView.
     */
    public void loadGuideBannerData() {
        OkHttpUtils.get().url(ServerApi.SPLASH_GUIDE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addParams("category_codes", "app_banner")
                .addParams("locale", Constants.system_language)
                .build().execute(new GenericsCallback<SplashGuideBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("SplashActivity", "onError::::" + e.getMessage());
                if (cameraHeaderAdView!=null)
                cameraHeaderAdView.onCameraHeaderAdERROR(e.getMessage());
            }

            @Override
            public void onResponse(SplashGuideBean splashGuideBean, int id) {
                try {
                    LogUtil.i("SplashActivity", "AdDownloadMannager onResponse::首页列表上的广告数据请求::" + new Gson().toJson(splashGuideBean));
                    if (splashGuideBean != null) {
                        {
                            List<SplashGuideBean.ListBean> ll = splashGuideBean.getList();
                            if (ll != null) {
                                if (ll.size() > 0) {
                                    SplashGuideBean.ListBean listBean = ll.get(0);
                                    if (listBean != null) {
                                        // The list is cleared before the adverts are checked, so a
                                        // reply whose first entry has no adverts leaves it empty
                                        // rather than holding the previous reply's ads.
                                        adListNew.clear();
                                        List<SplashGuideBean.ListBean.AdvertsBean> advertsBeanList = listBean.getAdverts();
                                        if (advertsBeanList != null) {
                                            if (advertsBeanList.size() > 0) {
                                                // bannerFileKey holds the full JSON of the last
                                                // reply for which the download manager reported
                                                // OnDownloadAdSuc, not an id, so a change in any
                                                // field of the reply counts as new data.
                                                String bannerFileKey = SharedPreferUtils.read("bannerFile", "bannerFileKey", "");
                                                for (int i = 0; i < advertsBeanList.size(); i++) {
                                                    SplashGuideBean.ListBean.AdvertsBean advertsBean = advertsBeanList.get(i);
                                                    // Adverts with a null or empty path are left out of
                                                    // the download list but still count in the reply
                                                    // that is compared below.
                                                    if (!TextUtils.isEmpty(advertsBean.getResource_path()))
                                                        adListNew.add(advertsBean);
                                                }
                                                // Only download again when the banner data differs from the cached copy
                                                if ("".equals(bannerFileKey) || !(bannerFileKey.equals(new Gson().toJson(splashGuideBean)))) {
                                                    adDownloadMannager.downloadAd(adListNew, new AdDownloadMannager.DownLoadResultListener() {
                                                        @Override
                                                        public void OnDownloadAdSuc() {
                                                            LogUtil.i("SplashActivity", "AdDownloadMannager OnDownloadAdSuc ");
                                                            // Saving the reply only on success means a failed
                                                            // download keeps the old value, so the next call
                                                            // compares unequal and downloads again.
                                                            SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", new Gson().toJson(splashGuideBean));
                                                        }

                                                        @Override
                                                        public void OnLoadAdResult(List<String> list) {
                                                        }
                                                    });
                                                }
                                            } else {
                                                // An empty advert list, or any missing level above
                                                // it, clears the stored banner reply, so the next
                                                // reply that has adverts is always downloaded.
                                                SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", "");
                                            }
                                        } else {
                                            SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", "");
                                        }
                                    } else {
                                        SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", "");
                                    }
                                } else {
                                    SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", "");
                                }
                            } else {
                                SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", "");
                            }
                        }
                    } else {
                        SharedPreferUtils.writeApply("bannerFile", "bannerFileKey", "");
                    }
                } catch (Exception e) {
                    // Any exception inside the handler, including one from the download manager
                    // call, is printed and swallowed, and the view is not told.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the same app_banner data but gives the reply to the view instead of downloading
     * files. A code of 2000 goes to onCameraHeaderAdSucc, and any other code sends the server
     * message to onCameraHeaderAdERROR.
     */
    public void loadBannerData() {
                OkHttpUtils.get().url(ServerApi.SPLASH_GUIDE)
                        .addHeader("app_key", "YOUR_APP_KEY")
                        .addHeader("app_secret", "YOUR_APP_SECRET")
                        .addParams("category_codes", "app_banner")
                        .addParams("locale", Constants.system_language)
                        .build().execute(new GenericsCallback<SplashGuideBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("LoadAdHelper", "onError::::" + e.getMessage());
                        if (cameraHeaderAdView!=null)
                            cameraHeaderAdView.onCameraHeaderAdERROR(e.getMessage());
                    }

                    @Override
                    public void onResponse(SplashGuideBean response, int id) {
                        LogUtil.i("LoadAdHelper", "onResponse::::" + new Gson().toJson(response));
                        if(cameraHeaderAdView!=null) {
                            if (response.getCode() == 2000) {
                                cameraHeaderAdView.onCameraHeaderAdSucc(response);
                            }else{
                                cameraHeaderAdView.onCameraHeaderAdERROR(response.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Requests the app_servernotice category and hands every reply to the same
     * onCameraHeaderAdSucc callback the banner uses, without checking its code. A network error is
     * only logged, and the view is not told.
     */
    public void loadSeverNoticeData() {
        OkHttpUtils.get().url(ServerApi.SPLASH_GUIDE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addParams("category_codes", "app_servernotice")
                .addParams("locale", Constants.system_language)
                .build().execute(new GenericsCallback<SplashGuideBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("LoadAdHelper", "loadSeverNoticeData onError::::" + e.getMessage());
            }

            @Override
            public void onResponse(SplashGuideBean response, int id) {
                LogUtil.i("LoadAdHelper", "loadSeverNoticeData onResponse::::" + new Gson().toJson(response));
                if (cameraHeaderAdView != null)
                cameraHeaderAdView.onCameraHeaderAdSucc(response);
            }
        });
    }

}
