/*
 * Runs the device-adding scan screen. Codes come either from the live camera preview handled by
 * the base scan class or from a gallery image decoded with CodeUtils, and every decoded text ends
 * up in analyzeQrcodeData. Texts containing invite_code go to the share-invite bind helper. Other
 * texts are reduced to an SN and a model id, stored in Constants and sent to the QR/SN presenter,
 * whose onQrSnSuccess picks the next screen from the bind state and the product's bind method.
 * Failures toast and schedule restartScanCode after 2.5 seconds on the shared handler, which
 * onDestroy clears. With gotype 1 the scanned value is instead returned to the caller under result
 * code 100.
 */
package com.zenmedex.camera.activity.adddev;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.LanguageManager;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LanguageBean;
import com.google.zxing.Result;
import com.prilalix.player.tools.AbilityTools;
import com.mining.zxing.activity.BaseScanActivity;
import com.mining.zxing.activity.CodeUtils;
import com.mining.zxing.decoding.RcodeType;
import com.mining.zxing.helper.ImageAnalyzeLinstener;
import com.mining.zxing.utils.ImageUtil;
import com.mining.zxing.view.ViewfinderView;
import com.zenmedex.camera.AppConfig;
import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.mvp.DataBean;
import com.zenmedex.camera.activity.adddev.mvp.qrsn.QrSnPresenter;
import com.zenmedex.camera.activity.adddev.mvp.qrsn.QrSnPresenterImpl;
import com.zenmedex.camera.activity.adddev.mvp.qrsn.QrSnView;
import com.zenmedex.camera.activity.devconfiguration.DevStandardBean;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.dialog.CustomDialog;
import com.zenmedex.camera.modules.attendance.AttendanceCfgMainActivity;
import com.zenmedex.camera.presenter.AddDevHelper;
import com.zenmedex.camera.presenter.SETMainHelper;
import com.zenmedex.camera.presenter.ShareInviteBindHelper;
import com.zenmedex.camera.presenter.viewinface.AddDevView;
import com.zenmedex.camera.presenter.viewinface.ShareInviteBindView;
import com.zenmedex.camera.presenter.viewinface.UpdateDevNameView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.Utils;
import com.zenmedex.camera.views.IsOkDialog;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.widget.MTimerTask;
import com.zenmedex.camera.widget.PermissionUtil;
import com.zenmedex.camera.widget.RuleAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class AddQRcodeActivity extends BaseScanActivity implements ImageAnalyzeLinstener, AddDevView,
        UpdateDevNameView, ShareInviteBindView, MTimerTask.OnTimerListener,QrSnView {
    private String TAG = AddQRcodeActivity.class.getSimpleName();
    private LanguageManager languageManager;
    /**
     * 语言配置返回数据
     */
    private AddQRcodeActivity.LanguageCallBack languageCallBack = new AddQRcodeActivity.LanguageCallBack();
    /**
     * SN taken from the last scan, read later by the presenter callbacks, the add-device request
     * and the timer.
     */
    private String snResult;
    private LoadingDialog loadingDialog;
    /**
     * Read from the isWiredAdd extra. When true, leaving through goBack shows the CustomDialog
     * instead of finishing at once.
     */
    private boolean isWiredAdd = false;
    /**
     * Set by the camera init callbacks, so onResume hides the placeholder image only when the
     * camera actually started.
     */
    private boolean initCarameSuc = false;
    /**
     * Fallback model id written to Constants.VN when the scanned text carries none.
     */
    private String vnResult = "ABCDEF";
    /**
     * Main-thread handler for delayed scan restarts. onDestroy removes all its callbacks, so no
     * restart runs after the screen is gone.
     */
    private Handler handler = new Handler();
    /**
     * Torch state toggled by the iv_flight control. It is kept here because CodeUtils is only told
     * to enable or disable the light.
     */
    public boolean isOpen = false;
    private AddDevHelper addDevHelper;
    private SETMainHelper setMainHelper;
    private ShareInviteBindHelper shareUserBindHelper;
    /**
     * Static reference returned by getInstance. It is set in onCreate and cleared in onDestroy, so
     * callers get null once the screen is destroyed.
     */
    private static AddQRcodeActivity mActivity;
    private IsOkDialog isOkDialog;
    /**
     * Value 1 means the caller only wants the scanned value back. It also widens the accepted code
     * types to RcodeType.ALL.
     */
    private int gotype;
    /**
     * When true, the failure and P2 paths open the failure or P2 network screens instead of
     * falling back to smart binding.
     */
    boolean isScanBind;
    private QrSnPresenter mQrSnPresenter;
    /**
     * Set when the user goes to system settings from the permission dialog, so onResume asks for
     * the camera permission once more on return.
     */
    private boolean isClickSetting;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_scan)
    TextView tvScan;
    @Bind(R.id.tv_example)
    TextView tvExample;
    @Bind(R.id.preview_view)
    SurfaceView previewView;
    @Bind(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @Bind(R.id.iv_finder)
    ImageView ivFinder;
    @Bind(R.id.scan_back)
    Button scanBack;
    @Bind(R.id.add_Manual)
    TextView addManual;
    @Bind(R.id.iv_flight)
    TextView ivFlight;
    @Bind(R.id.qrcode_photo)
    TextView qrcodePhoto;

    private CustomDialog customDialog;
    private MTimerTask mTimerTask;
    /**
     * Creates the CustomDialog lazily on first use. Its callback dismisses it and finishes the
     * activity, and it is not shown while the activity is already finishing.
     */
    private void initDialog(){
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, () -> {
                customDialog.dismiss();
                finish();
            });

            if (! isFinishing()) {
                customDialog.show();
            }
        } else {

            if (! isFinishing()) {
                customDialog.show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_camera);
        ButterKnife.bind(this);
        // The camera permission is requested at runtime only on API 23 and later, with request
        // code 1000 handled in onRequestPermissionsResult. Setup below continues without waiting
        // for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);

            }
        }
        // Clears an SN left over from an earlier add flow, so later screens cannot pick up a stale
        // value before a new scan sets it.
        Constants.sn = null;
        LogUtil.i("ScanActivity", "--- onCreate ---");
        // Hands the preview surface and the viewfinder overlay to the base scan class.
        initCameraPerview(previewView, viewfinderView);
        mActivity = this;
        // Registers this screen in the application's activity stack. onDestroy removes it again.
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        mQrSnPresenter=new QrSnPresenterImpl(this);
        addDevHelper = new AddDevHelper(this);
        setMainHelper = new SETMainHelper("AddQRcodeActivity", this);
        shareUserBindHelper = new ShareInviteBindHelper(this);
        isOkDialog = new IsOkDialog(this);
        isOkDialog.setOwnerActivity(this);
        // Each extra defaults to 0 or false, so a plain launch takes the else branch below and
        // scans QR codes only.
        gotype = getIntent().getIntExtra("gotype", 0);
        isWiredAdd = getIntent().getBooleanExtra("isWiredAdd", false);
        isScanBind = getIntent().getBooleanExtra("isScanBind", false);
        LogUtil.i("getIntExtra", gotype);
        // Both special modes hide manual adding and switch to the code-recognition texts. gotype 1
        // accepts all code types; scan-bind alone accepts QR only. For example, gotype 0 with
        // isScanBind true gives QR_CODE.
        if (gotype == 1 || isScanBind) {
            addManual.setVisibility(View.GONE);
            tvTitle.setText(getString(R.string.scan_code_recognition));
            tvScan.setText(getString(R.string.put_code_in_the_box));
            tvExample.setText(getString(R.string.code_on_the_device_body));
            tvExample.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.tool_scan_img_qr, 0, 0);
            if (gotype == 1)
                setRcodeType(RcodeType.ALL);
            else
                setRcodeType(RcodeType.QR_CODE);
        } else {
            setRcodeType(RcodeType.QR_CODE);
        }
        // Manual adding is also hidden whenever AppConfig.SupportAccess is false, whatever the
        // mode.
        if (!AppConfig.SupportAccess) {
            addManual.setVisibility(View.GONE);
        }
        // The language manager reports to languageCallBack. Its request is only made in the online
        // P2 branch of onQrSnSuccess.
        languageManager = new LanguageManager(languageCallBack);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);

        // The timer calls back into OnTimerRun and OnTimerFinished on this activity.
        mTimerTask = new MTimerTask(this);


        //add device timer
        Constants.click_add_time = System.currentTimeMillis();
        Constants.add_type=1;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("ScanActivity", "--- onResume ---");

        // Hides the placeholder again after onPause made it visible, but only once the camera has
        // started.
        if (initCarameSuc)
            ivFinder.setVisibility(View.GONE);

        // Handles the return from system settings. The flag is cleared first, so later resumes do
        // not ask again.
        if (isClickSetting) {
            isClickSetting = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The placeholder covers the preview area while the screen is paused. The two Constants
        // flags are reset here for readers elsewhere.
        ivFinder.setVisibility(View.VISIBLE);
        Constants.isClickScan = false;
        Constants.QRCODETIP = true;
        Log.i("ScanActivity", "--- onPause ---");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-enables Constants.ISCLICK when the screen stops. onViewClicked clears it before
        // opening AddMultiDevActivity, so repeated taps before leaving open that screen only once.
        Constants.ISCLICK = true;
    }

    @Override
    public void onDestroy() {
        // Releases the helpers and the presenter, dismisses the loading dialog and stops the
        // timer. It also clears pending handler posts, so no delayed restartScanCode or smart bind
        // fires afterwards, and drops the static instance.
        super.onDestroy();
        Log.i("ScanActivity", "--- onDestroy ---");
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        if (addDevHelper != null)
            addDevHelper.onDestory();
        if(mQrSnPresenter!=null){
            mQrSnPresenter.unAttachView();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (mTimerTask!=null)
            mTimerTask.stopPostDelay();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        mActivity = null;
    }

    /**
     * Returns the live screen, or null when none exists, because onDestroy clears the field.
     */
    public static AddQRcodeActivity getInstance() {
        return mActivity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    new RuleAlertDialog(this).builder()
                            .setCancelable(false)
                            .setTitle(getString(R.string.add_wifi_tip))
                            .setMsg(getString(R.string.add_camera_per))
                            .setPositiveButton(getString(R.string.go_to_settings), v -> {
                                PermissionUtil.toPermissionSetting(this);
                                isClickSetting = true;
                            }).setNegativeButton(getString(R.string.next_time_say), v -> {

                    }).show();
                }
            }
        }
    }

    @Override
    public void onInitCameraSuccess() {
        Log.i("ScanActivity", "--- onInitCameraSuccess ---");
        initCarameSuc = true;
        ivFinder.setVisibility(View.GONE);
    }

    @Override
    public void onInitCameraFailed(Exception e) {
        initCarameSuc = false;
        Log.i(TAG, "--- onInitCameraFailed ---" + e.getMessage());
        ivFinder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onQrAnalyzeFailed() {
        restartScanCode();
        Log.i(TAG, "--- onQrAnalyzeFailed ---");
        Toast.makeText(this, getString(R.string.unrecognized_QR), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onQrAnalyzeSuccess(Result mResult, Bitmap bitmap) {
        Log.i(TAG, "--- onQrAnalyzeSuccess ---" + mResult.toString() + " , " + bitmap);
        analyzeQrcodeData(mResult.toString());
    }

    @Override
    public void onImageAnalyzeSuccess(Result mResult, Bitmap bitmap) {
        Log.i(TAG, "--- onImageAnalyzeSuccess ---" + mResult.toString() + " , " + bitmap);
        analyzeQrcodeData(mResult.toString());
        playBeepSoundAndVibrate();
    }

    @Override
    public void onImageAnalyzeFailed() {
        Log.i(TAG, "--- onQrAnalyzeFailed ---");
        playBeepSoundAndVibrate();
        Toast.makeText(this, getString(R.string.unrecognized_QR), Toast.LENGTH_LONG).show();
    }

    /**
     * 解析二维码数据
     *
     * @param result 二维码的sn值
     */
    private void analyzeQrcodeData(final String result) {
        LogUtil.i(TAG, "analyzeQrcodeData result==>" + result);
        if (result.contains("invite_code")){
            // In return-value mode the raw invite text is returned, not just the code.
            if (gotype == 1) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("snResult", result);
                setResult(100, resultIntent);
                finish();
            }else {
                LogUtil.i(TAG,result);
               String code= result.substring(result.indexOf("=")+1, result.length());
                LogUtil.i(TAG,code);
                shareUserBindHelper.shareInviteBindUser(Constants.USER_ID,code);

            }
        }else {
            // An empty SN, or empty text, ends in a toast and a scan restart after 2.5 seconds
            // instead of a server lookup.
            snResult = Utils.getSn(result);
            if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(snResult)) {
                // In return-value mode the SN goes back with result code 100 and the screen closes
                // without any server lookup.
                if (gotype == 1) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("snResult", snResult);
                    setResult(100, resultIntent);
                    finish();
                } else {
                    //产品型号
                    String vnid = Utils.getVn(result);
                    // Falls back to vnResult, so Constants.VN is never left empty when the add
                    // request later reads it.
                    if (TextUtils.isEmpty(vnid)) {
                        Constants.VN = vnResult;
                    } else {
                        Constants.VN = vnid;
                    }
                    Constants.sn = snResult;
                    // The presenter answers through onQrSnSuccess or onQrFail.
                    mQrSnPresenter.getSnToProductAction(snResult);
                    LogUtil.i(TAG, "snResult ==>" + snResult + ",, Constants.VN==>" + Constants.VN);
                }
            } else {
                // Posts to the main thread, so the toast and the handler post run there whichever
                // thread delivered the decode.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.MyToastC(getString(R.string.device_not_identified_try_other_ways));
                        if (handler == null) {
                            return;
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restartScanCode();

                            }
                        }, 2500);
                    }
                });

            }
        }

    }

    @Override
    public void onSucc(BaseBean baseBean) {

        if (baseBean != null) {
            int code = baseBean.getCode();
            if (code == 2000) {
                Constants.IS_BIND_SN = snResult;
                if (AddMultiDevActivity.getInstance() != null) {
                    AddMultiDevActivity.getInstance().finish();
                }
                Constants.sn = snResult;
                startActivity(new Intent(this, AddDeviceSucActivity.class));
                finish();
            } else if (code == 5001) {
                ToastUtils.MyToastC(getString(R.string.add_exit_user));
                Constants.sn = snResult;
                Intent intent = new Intent(this, AddDeviceExclamationActivity.class);
                intent.putExtra("devSn", Constants.sn);
                startActivity(intent);
            } else if (code == 5003) {
                ToastUtils.MyToastC("vn error");
            } else {
                ToastUtils.MyToastC("code:" + code);
            }
            finish();
        } else {
            if (AddDeviceTypeManager.getInstance().isSupportToNewSdk()) {
                if (isScanBind) {
                    startActivity(new Intent(AddQRcodeActivity.this, AddDeviceFailedActivity.class));
                    finish();
                } else {
                    goSmartBind();
                }
            } else {
                ToastUtils.MyToastC(getString(R.string.device_not_identified));
                finish();
            }
        }
    }
    /**
     * With Wi-Fi or mobile data it moves to AddCheckDevActivity and finishes. Without a network it
     * toasts and opens the system Wi-Fi picker, and this screen stays open. Any exception falls
     * back to AddCheckDevActivity.
     */
    private void goSmartBind() {
        try {
            if (isNetworkAvailable()) {
                initAddCheckDevAc();
            } else {
                ToastUtils.MyToastC(getResources().getString(R.string.add_nonetwifi));
                Intent intent = new Intent();
                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivity(intent);
            }
        } catch (Exception e) {
            initAddCheckDevAc();
        }
    }

    private void initAddCheckDevAc() {
        startActivity(new Intent(AddQRcodeActivity.this, AddCheckDevActivity.class));
        finish();
    }
    /**
     * Returns true only for a connected Wi-Fi or mobile network and records which one in
     * Constants.netWakeType, 1 for Wi-Fi and 0 for mobile. Any other network type, no active
     * network or an exception gives false.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {

                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        Constants.netWakeType = 1;
                        return true;
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Constants.netWakeType = 0;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @Override
    public void onError(String s) {
        if (AddDeviceTypeManager.getInstance().isSupportToNewSdk()) {
            if (isScanBind) {
                Intent intent = new Intent(AddQRcodeActivity.this, AddDeviceFailedActivity.class);
                intent.putExtra("tipCode", 404);
                intent.putExtra("netTip", 2);
                startActivity(intent);
                finish();
            } else {
                Constants.TYPE_P2_SN = snResult;
                goSmartBind();
            }
        } else {
            ToastUtils.MyToastC(getString(R.string.net_noperfect));
            finish();
        }
    }

    /**
     * 生成提示对话框
     */
    public void showTipDlg(boolean sucType) {
        // A false argument shows nothing. The dialog is shown only while it has an owner activity,
        // which onCreate sets.
        if (!sucType) {
            return;
        }
        if (isOkDialog.getOwnerActivity() != null) {
            isOkDialog.show();
            if (sucType) {
                isOkDialog.setContextImage(R.mipmap.share_message_success);
                isOkDialog.setContextMsg(getString(R.string.add_share_dev_suc));
            }
        }
    }

    @Override
    public void onGetShareInviteBindSuc() {
        // Acts only while the owner activity is alive. The dialog stays up for one second, then a
        // "refresh" event goes out on the default EventBus and the screen closes. This post uses a
        // new Handler, so onDestroy's clearing of the field handler does not cancel it.
        Activity mAc = isOkDialog.getOwnerActivity();
        if (mAc != null && !mAc.isDestroyed() && !mAc.isFinishing()) {
            showTipDlg(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isOkDialog.dismiss();
                    EventBus.getDefault().post("refresh");
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void onGetShareInviteBindFailed(String msg) {
        // A null message falls back to the generic network text. Scanning restarts after 2.5
        // seconds so another invite code can be tried.
        if (msg == null) {
            ToastUtils.MyToastC(getString(R.string.net_noperfect));
        } else {
            ToastUtils.MyToastC(msg);
        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restartScanCode();
                }
            }, 2500);
        }
    }

    /**
     * Request code that ties the gallery pick started in onViewClicked to onActivityResult.
     */
    public static final int REQUEST_IMAGE = 112;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Turns the picked image's URI into a file path and decodes it with CodeUtils, which
        // reports to the onImageAnalyze callbacks. A null data intent, as from a cancelled picker,
        // does nothing. An exception shows the unrecognized-code toast.
        if(requestCode == REQUEST_IMAGE){
            if(data!= null){
                Uri mImageUri = data.getData();
                try {
                    CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, mImageUri), this);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.unrecognized_QR), Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @OnClick({R.id.scan_back, R.id.add_Manual,R.id.iv_flight,R.id.qrcode_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_back:
                goBack();
                break;
            case R.id.add_Manual:
                // The shared ISCLICK flag lets only one tap open AddMultiDevActivity until onStop
                // sets it again.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    startActivity(new Intent(this, AddMultiDevActivity.class));
                }
                break;
            case R.id.qrcode_photo:
                Intent innerIntent = new Intent();
                // Below KitKat the image is fetched with GET_CONTENT, and from KitKat on with
                // PICK. Both are limited to images and wrapped in a chooser.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    innerIntent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    innerIntent.setAction(Intent.ACTION_PICK);
                }
                innerIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(innerIntent, getString(R.string.choose_qr_code_image)), REQUEST_IMAGE);
                break;
            case R.id.iv_flight:
                // Flips the torch and swaps the button icon to match the new isOpen state.
                if (!isOpen) {
                    CodeUtils.isLightEnable(true);
                    isOpen = true;
                    ivFlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.add_scan_btn_colse,0,0);
                } else {
                    CodeUtils.isLightEnable(false);
                    isOpen = false;
                    ivFlight.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.add_scan_btn_opne,0,0);
                }
                break;
        }
    }
    /**
     * Receives the language-config result started in onQrSnSuccess. Only onLanguageConfigCallBack
     * changes any state.
     */
    private class LanguageCallBack implements DevSetInterface.LanguageConfigCallBack {

        @Override
        public void onLanguageConfigCallBack(LanguageBean language) {
            // A successful response with params wins against the timer. Setting isTip10 to 2 makes
            // a later OnTimerRun return early, the timer is stopped, and the device is added
            // directly with the SN, model id and stored location.
            if (language.isResult() && language.getParams() != null) {
                isTip10 = 2;
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                if (mTimerTask != null)
                    mTimerTask.stopPostDelay();

                if (addDevHelper != null)
                    addDevHelper.addDeviceData(snResult, Constants.VN, 2,Constants.Lon,Constants.Lat);
            }
        }

        @Override
        public void onLanguageConfigBackErr() {
        }

        @Override
        public void onSetLanguageConfigCallBack(DevSetBaseBean devSetBaseBean) {

        }

        @Override
        public void onSetLanguageConfigCallBackErr() {

        }

        @Override
        public void onStandardConfigCallBack(DevStandardBean devStandardBean) {
            if (devStandardBean.isResult()) {
                devStandardBean.getParams();
            }
        }

        @Override
        public void onStandardConfigBackErr() {
        }
    }
    @Override
    public void OnTimerFinished() {

    }
    /**
     * Starts at 1 and becomes 2 once the language config has answered. OnTimerRun reads it to
     * decide whether it still has work to do.
     */
    int isTip10 = 1;
    @Override
    public void OnTimerRun() {

        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (isTip10 == 2) {
            return;
        }
        Constants.TYPE_P2_SN = snResult;
        goSmartBind();
    }


    @Override
    public void onReqSetNameError(String msg) {

    }

    @Override
    public void onReqSetNameSuccess(String msg) {

    }

    @Override
    public void onQrSnSuccess(DataBean dataBean) {
        if (dataBean != null) {
            try{
                if (dataBean.getCode() == 5000) {
                    LogUtil.i(TAG, "invalid sn");
                    if (setQrError(getString(R.string.qr_invalid)))
                        return;
                } else if (dataBean.getCode() == 2000) {
                    AddDeviceTypeManager.getInstance().copyObject(dataBean);
                    Integer bind_state = dataBean.getBind_state();
                    Integer online = dataBean.getOnline();
                    // bind_state and online are unboxed here. A null value throws, is caught
                    // below, and leads to a scan restart after 2.5 seconds.
                    if (bind_state == 1) {
                        Intent intent = new Intent(this, AddBindmelinestateActivity.class);
                        intent.putExtra("linestate", online);
                        intent.putExtra("sn", snResult);
                        startActivity(intent);
                        finish();
                    } else if (bind_state == 2) {
                        DataBean.BindUserBean bindUser = dataBean.getBind_user();
                        Intent intent = new Intent(this, AddDeviceExclamationActivity.class);
                        intent.putExtra("devSn", snResult);
                        // The bound user's phone is preferred; the email is used only when the
                        // phone is empty, and neither when both are empty.
                        if (bindUser != null) {
                            if (!TextUtils.isEmpty(bindUser.getPhone())) {
                                intent.putExtra("bindUser", bindUser.getPhone());
                            } else if (!TextUtils.isEmpty(bindUser.getEmail())) {
                                intent.putExtra("bindUser", bindUser.getEmail());
                            }
                        }
                        startActivity(intent);
                        finish();
                    } else {

                        // Unbound device: the SN is stored and the protocol is set up before
                        // asking AddDeviceTypeManager for the bind method.
                        Constants.sn = snResult;
                        if (Constants.sn != null)
                            AbilityTools.isNewProtocolByTypeHjz(AddDeviceTypeManager.getInstance().isSupportToNewSdk(),Constants.sn,true);
                        // Method 2 is smart binding, 3 is P2 binding, 4 is attendance
                        // configuration and 5 adds the device directly. Any other value takes no
                        // action here.
                        switch (AddDeviceTypeManager.getInstance().thoughQProductAbilityToBind()) {
                            case 2://smart bind logic
                                goSmartBind();
                                break;
                            case 3://p2 bind logic
                                if (isScanBind) {
                                    Intent intent = new Intent(this, AddPTwoSetNetActivity.class);
                                    intent.putExtra("devSn", Constants.sn);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // An offline P2 device goes straight to smart binding. An
                                    // online one shows loading, requests its language config and
                                    // starts the 10-second timer, and whichever answers first
                                    // decides the next step.
                                    if (online == 0) {
                                        Constants.TYPE_P2_SN = snResult;
                                        goSmartBind();
                                    } else {
                                        if (loadingDialog != null)
                                            loadingDialog.show();

                                        if (languageManager != null)
                                            languageManager.getLanguageConfig(snResult);
                                        if (mTimerTask != null)
                                            mTimerTask.postDelayed(10 * 1000, 1);
                                    }
                                }
                                break;
                            case 4://attendance bind logic
                                startActivity(new Intent(this, AttendanceCfgMainActivity.class));
                                finish();
                                break;
                            case 5:
                                addDevHelper.addDeviceData(snResult, Constants.VN, 2,Constants.Lon,Constants.Lat);
                                break;
                        }

                    }
                } else {
                    if (setQrError(dataBean.getMsg()))
                        return;
                }
            }catch (Exception e){
                e.printStackTrace();
                if (handler == null) {
                    return;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        restartScanCode();
                    }
                }, 2500);
            }
        }
    }
    /**
     * Shows a centered toast and schedules a scan restart after 2.5 seconds. It returns true only
     * when the handler is null, and its callers then return at once.
     */
    private boolean setQrError(String msg) {
        ToastUtils.MyToastCenter(msg);
        if (handler == null) {
            return true;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartScanCode();
            }
        }, 2500);
        return false;
    }

    @Override
    public void onQrFail(String err) {
        ToastUtils.MyToastCenter(getString(R.string.net_err));
        if (handler == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartScanCode();
            }
        }, 2500);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and routed through goBack, the same path as the scan_back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Wired adding asks for confirmation through the CustomDialog before leaving. Otherwise the
     * screen finishes at once.
     */
    private void goBack() {
        if (!isWiredAdd) {
            finish();
        } else {
            initDialog();
        }
    }
}
