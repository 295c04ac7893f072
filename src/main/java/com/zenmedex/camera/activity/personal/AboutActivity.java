/*
 * Shows the installed version, links to terms, a website, a ping screen and a tap-counted hidden
 * screen, and runs an in-app update. Tapping the version row asks CheckUpdateHelper to check for
 * an update. A non-empty result in callbackOnSucc stores the update data and activates the update
 * label. A later tap on that label downloads the package to a .mapp file, renames it to .apk and
 * hands it to the system installer, but only if its package name and signatures match this app.
 * The global Constants.isUpdateApk flag marks a download as in progress and blocks new checks and
 * downloads until success, failure or an immediate install resets it.
 */
package com.zenmedex.camera.activity.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.OnDownloadListener;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.enter.TermsPrivacyActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.bean.UpdateAppBean;
import com.zenmedex.camera.presenter.CheckUpdateHelper;
import com.zenmedex.camera.presenter.viewinface.CheckUpdateView;
import com.zenmedex.camera.tools.NotificationTools;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;

public class AboutActivity extends BaseActivity implements CheckUpdateView {
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.about_top)
    RelativeLayout aboutTop;
    @Bind(R.id.activity_about)
    RelativeLayout activityAbout;
    @Bind(R.id.versionName)
    TextView versionNames;
    @Bind(R.id.app_version)
    RelativeLayout appVersion;
    @Bind(R.id.rl_server)
    RelativeLayout rlServer;
    @Bind(R.id._web)
    RelativeLayout Web;

    @Bind(R.id._ping)
    RelativeLayout Ping;

    @Bind(R.id.SIX)
    ImageView SIX;

    @Bind(R.id.ab_ban)
    TextView abBan;

    @Bind(R.id.right_ab)
    ImageView rightAb;

    @Bind(R.id.ab_server)
    TextView abServer;

    @Bind(R.id.rights_reserved)
    TextView rightsReserved;

    private Context context;
    String versionName = null;
    /**
     * Starts at 1 so that reaching 7 in onClick takes six taps; it is reset to 1 after the screen
     * opens.
     */
    int clickCount = 1;
    /**
     * Set only by callbackOnSucc when an update exists; until then, taps on tvUpdate are ignored.
     */
    boolean isClick= false;
    CheckUpdateHelper checkUpdateHelper;
    /**
     * Last non-empty update result; onUploadOk reads its URL and force_version from here.
     */
    private UpdateAppBean mUpdateAppBean;
    NotificationTools notificationTools;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_about);
        setTvTitle(getResources().getString(R.string.about_niuniu));
        context = this;
        checkUpdateHelper = new CheckUpdateHelper(this);
        notificationTools =new NotificationTools(this);
        try {
            // Reads the version of this package; any failure is only printed, and the label keeps
            // its layout text.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // The label is the localized prefix, then "V", a space and the version, e.g. prefix
            // plus "V 1.4" for versionName 1.4.
            versionNames.setText(getResources().getString(R.string.about_prilalix_version)+"V"+" "+versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.app_version, R.id.rl_server, R.id._web,R.id._ping,R.id.SIX,R.id.tv_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_update:
                if (!isClick){
                    return;
                }
                // While a download is running, a tap only shows a toast, so no second download
                // starts.
                if (Constants.isUpdateApk) {
                    ToastUtils.MyToastBottom(getString(R.string.update_app_loading));
                }else {
                    onUploadOk();
                }
                break;
            case R.id.app_version:
                clickUpdate();
                break;
            case R.id.rl_server:
                startActivity(new Intent(this, TermsPrivacyActivity.class));
                break;
            case R.id._web:
                gotoSiteOficial();
                break;
            case R.id._ping:
                startActivity(new Intent(this, PingActivity.class));
                break;
            case R.id.SIX:
                // Hidden entry: after six taps the server address screen opens
                clickCount+=1;
                if (clickCount==7){
                    startActivity(new Intent(this,SeverIpActivity.class));
                    clickCount=1;
                }
                break;
        }
    }

    public void clickUpdate() {

        if (Constants.isUpdateApk) {
            ToastUtils.MyToastBottom(getString(R.string.update_app_loading));
            return;
        }
        if (checkUpdateHelper!=null){
            // This activity was passed to CheckUpdateHelper in onCreate and implements
            // CheckUpdateView, whose callbacks receive the outcome.
            checkUpdateHelper.checkUpdate("2.0.3");
        }
    }

    public void onUploadOk() {
        // Without a stored update result there is no URL to fetch, so nothing happens.
        if (mUpdateAppBean==null || mUpdateAppBean.getApp() ==null){
            return;
        }
        ToastUtils.MyToastC(getString(R.string.downloading_background));
        // The flag is set before any file work so that taps during the download are turned away in
        // onClick and clickUpdate.
        Constants.isUpdateApk = true;

        File mDir = new File(Constants.updateApk);
        if (!mDir.exists())
            mDir.mkdirs();

        // Both paths share the directory, app name and force_version and differ only in extension,
        // e.g. force_version 5 gives name+"5.mapp" and name+"5.apk". Only a successful download is
        // renamed to .apk, so a .apk file here means a completed download.
        String filePath = Constants.updateApk + getString(R.string.app_name) + mUpdateAppBean.getApp().getForce_version() + ".mapp";
        String downFilePath = Constants.updateApk + getString(R.string.app_name) + mUpdateAppBean.getApp().getForce_version() + ".apk";
        File mappFile = new File(filePath);
        // A leftover .mapp file is treated as incomplete and deleted, so the download starts
        // fresh.
        if (mappFile.exists()) {
            LogUtil.i("onUploadOk", "mappFile.exists() 删除mapp");
            FileUtil.deleteFile(filePath);
        }
        final File apkFile = new File(downFilePath);
        // An existing .apk for the same force_version is installed at once without downloading,
        // and the flag is cleared immediately.
        if (apkFile.exists()) {
            LogUtil.i("onUploadOk", "apkFile.exists() 直接升级APP");
            installApk(apkFile);
            Constants.isUpdateApk = false;
            return;
        }
        // The progress notification starts at 0; onDownloading replaces it with each reported
        // value.
        notificationTools.showSysProgressNotify(getString(R.string.ready_to_download),0);
        OkHttpUtils.getInstance().download(mUpdateAppBean.getApp().getUrl(), mappFile, new OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                notificationTools.cacelNotify();
                // installApk returns early when apkFile does not exist, so a rename that did not
                // happen ends without an install.
                file.renameTo(apkFile);
                installApk(apkFile);
                Constants.isUpdateApk = false;
            }

            @Override
            public void onDownloading(int progress) {
                notificationTools.showSysProgressNotify(getString(R.string.st_download_data2),progress);
            }

            @Override
            public void onDownloadFailed(String error) {
                notificationTools.cacelNotify();
                // On failure only the notification and the flag are cleared; the error text is not
                // shown, and any .mapp file is deleted on the next attempt.
                Constants.isUpdateApk = false;
            }
        });

    }


    /**
     * Opens the official website in a browser.
     */
    public void gotoSiteOficial() {
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        action.setData(Uri.parse("https://vendor-site.example/"));
        startActivity(action);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The global flag is cleared each time this screen loses the foreground.
        Constants.isAbout = false;
    }


    @Override
    public void callbackOnSucc(UpdateAppBean bean) {
        // A null result, or one without app data, means no update: the label shows the
        // latest-version text and stops taking clicks.
        if (bean == null || bean.getApp() == null) {
            tvUpdate.setText(getResources().getString(R.string.app_mostnew));
            tvUpdate.setClickable(false);
        }else {
            // Enables the tvUpdate branch of onClick and keeps the result for onUploadOk.
            isClick =true;
            mUpdateAppBean=bean;
            tvUpdate.setText(getResources().getString(R.string.app_newab_version));
            tvUpdate.setTextColor(getResources().getColor(R.color.style_blue_2_color));
        }
    }

    @Override
    public void callbackError(String error) {

    }

    @SuppressLint("CommitPrefEdits")
    private void installApk(File file) {
        if (!file.exists()) {
            return;
        }
        // An archive whose package name or signatures differ from the installed app is deleted and
        // never reaches the installer.
        if (!isSignedLikeThisApp(file)) {
            LogUtil.i("installApk", "apk package or signature does not match");
            file.delete();
            return;
        }
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("Info_Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 版本在7.0以上是不能直接通过uri访问的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the installer open the content URI that FileProvider builds from
            // the given authority.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            LogUtil.i("installApk", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");

            // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.zenmedex.camera.fileprovider", file);

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            // Below API 24, a plain file URI is passed to the installer.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LogUtil.i("installApk", "else version");
        }

        startActivity(intent);
    }

    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = getPackageManager();
            // An archive that cannot be parsed gives null here, which leads to false below.
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            // Arrays.equals compares the two signature arrays element by element in order, so the
            // count and every certificate must match the installed app.
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            // Any exception during the lookup counts as a mismatch, so the file is not installed.
            return false;
        }
    }


}
