/*
 * Lets the user choose between a wi-fi and a wired path for adding a device, then sends them to
 * the next screen. On the wi-fi path, the network name is filled from the current connection or
 * from a picker activity, and the name and password are checked. Both values then go to either a
 * QR-code screen or a sound-wave screen. On the wired path, the button opens a QR scanner, or a
 * set-net screen when Constants.TYPE_P2_SN holds a serial. netTip records the chosen path and is
 * changed both by clicks and by a keyboard-visibility listener. The AddDevView and DevStateView
 * callbacks turn server replies into success, exclamation or failure screens, and each of those
 * finishes this activity.
 */
package com.zenmedex.camera.activity.adddev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.R;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.DevInfoStateBean;
import com.zenmedex.camera.dialog.CustomDialog;
import com.zenmedex.camera.presenter.AddDevHelper;
import com.zenmedex.camera.presenter.DevInfoHelper;
import com.zenmedex.camera.presenter.viewinface.AddDevView;
import com.zenmedex.camera.presenter.viewinface.DevStateView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.StatusUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.utils.Utils;
import com.zenmedex.camera.views.CustomTextView;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.widget.RuleAlertDialog;
import com.yufan.wifi.cfg.activity.YuFanWifiMainActivity;
import com.yufan.wifi.cfg.utils.WifiUtils;

import java.util.List;

public class AddPTwoNetWorkActivity extends Activity implements AddDevView, DevStateView {
    @Bind(R.id.wifi_back)
    ImageView wifiBack;
    @Bind(R.id.wifi_title)
    LinearLayout wifiTitle;
    @Bind(R.id.wifi_top)
    RelativeLayout wifiTop;
    @Bind(R.id.p2_wifi_c)
    ImageView p2WifiC;
    @Bind(R.id.wifi_users)
    EditText wifiUsers;
    @Bind(R.id.wifi_name_hint)
    ImageView wifiNameHint;
    @Bind(R.id.wifi_pwds)
    EditText wifiPwds;
    @Bind(R.id.wifi_pwd_hint)
    ImageView wifiPwdHint;
    @Bind(R.id.p2_wifi)
    LinearLayout p2Wifi;
    @Bind(R.id.p2_wired_c)
    ImageView p2WiredC;
    @Bind(R.id.p2_wired)
    LinearLayout p2Wired;
    @Bind(R.id.wifi_tip)
    CustomTextView wifiTip;
    @Bind(R.id.wifi_go)
    Button wifiGo;
    /**
     * Used by onKeyDown to raise or lower the music stream volume.
     */
    AudioManager audio;
    /**
     * Looked up in onCreate and used only to hide the soft keyboard when the wired option is
     * chosen.
     */
    InputMethodManager imm;
    CustomDialog customDialog;
    Dialog dialog;
    AddDevHelper addDevHelper;
    /**
     * Holds the online flag from the last successful state reply in onSuccState.
     */
    boolean isOnline;
    LoadingDialog loadingDialog;
    /**
     * True while the password field is masked; each click on wifi_pwd_hint flips it.
     */
    private Boolean isHidden = true;
    /**
     * 1 while the wi-fi option is highlighted, 2 while the wired option is. It decides what
     * wifi_go does and is passed as the "netTip" extra to the failure screen.
     */
    private int netTip = 1;
    private String mWifiName;
    /**
     * Absolute value of the current signal strength read in getSSid; for example, -62 dBm is
     * stored as 62.
     */
    private int mRssi;
    private RuleAlertDialog ruleAlertDialog;
    private DevInfoHelper devInfoHelper;
    /**
     * While true, each onResume refills the network name from the current connection. It becomes
     * false once the user opens the picker, so a picked name is not overwritten on return.
     */
    private Boolean isFrist = true;
    /**
     * 获取当前界面的实例
     */
    public static AddPTwoNetWorkActivity instance;

    /**
     * Registers this activity in the application's activity stack, binds views, styles the status
     * bar, and creates the two helpers with this activity as their callback target. onDestroy
     * undoes the registration and the static reference.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ptwo);
        BaseApplication.getInstance().mCropActivityStack.addActivity(this);
        // Must come after setContentView, because binding looks up the ids in the inflated layout.
        // Must come before setPaddingSmart, which needs wifiTop.
        ButterKnife.bind(this);
        StatusUtils.setFullScreenStatur(this);
        StatusUtils.setLightStatusBarIcon(this, true);
        StatusUtils.setPaddingSmart(this, wifiTop);
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        addDevHelper = new AddDevHelper(this);
        devInfoHelper = new DevInfoHelper(this);
        instance = this;
        // This runs on every global layout pass, not only when the keyboard opens. So whenever the
        // keyboard is visible, the selection is forced back to the wi-fi option.
        wifiPwds.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            /*
             * 获取当前界面可视部分
             */
            Rect r = new Rect();
            wifiPwds.getWindowVisibleDisplayFrame(r);
            /*
             * 获取屏幕的高度
             */
            int screenHeight = wifiPwds.getRootView().getHeight();

            /*
             * 此处就是用来获取键盘的高度的，在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
             */
            int h = screenHeight - r.bottom;
            // A 200 px threshold separates keyboard-shown from keyboard-hidden. For example, a
            // root height of 2340 with r.bottom of 1400 gives h = 940, which selects wi-fi. With
            // no keyboard, r.bottom is near the root height and h stays small.
            if (h > 200) {
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
            }
        });
        try {//面布局隐藏软键盘
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only while isFrist is true: on 5 GHz wi-fi it just shows a warning and leaves the name field
     * alone. Otherwise it fills the field with the current SSID, skipping Android's "<unknown
     * ssid>" placeholder for an unreadable SSID.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFrist) {
            if (isWifi5G()) {
                ToastUtils.MyToast(getString(R.string.connected_5g_wifi));
            } else {
                String s = getSSid();
                if (!"<unknown ssid>".equals(s)) {
                    wifiUsers.setText(s);
                }
            }
        }
    }

    /**
     * Reads the current connection's SSID and records mRssi as a side effect. Android wraps
     * readable SSIDs in quotes, so "\"Home\"" becomes Home. A two-character "\"\"" fails the
     * length test and is returned unchanged. Returns an empty string when there is no WifiManager
     * or no connection info.
     */
    private String getSSid() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != mWifiManager) {
            WifiInfo info = mWifiManager.getConnectionInfo();
            if (null != info) {
                this.mRssi = Math.abs(info.getRssi());
                String ssid = info.getSSID();
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {//如果0号位是"为双引号字符，且最后一位为双引号字符则去掉首尾的双引号字符
                    return ssid.substring(1, ssid.length() - 1);
                } else {
                    return ssid;
                }
            }
        }
        return "";
    }

    /**
     * Returns true only when the connected frequency lies strictly between 4900 and 5900 MHz; 5180
     * gives true, 2437 gives false. On API levels above 21, the frequency comes straight from
     * WifiInfo. Otherwise it comes from the first scan result with the same SSID, and stays 0 (so
     * false) if none matches.
     */
    public boolean isWifi5G() {

        boolean mIs5GWiFi = false;
        int frequency = 0;

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            frequency = wifiInfo.getFrequency();
        } else {
            String ssid = wifiInfo.getSSID();
            if (ssid != null && ssid.length() > 2) {
                // Drops the first and last characters to remove the quotes, so "\"Cafe\"" is
                // compared with scan results as Cafe.
                ssid = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResults) {
                    if (scanResult.SSID.equals(ssid)) {
                        frequency = scanResult.frequency;
                        break;
                    }
                }
            }
        }

        if (frequency > 4900 && frequency < 5900) {
            // Connected to 5Ghz wifi
            mIs5GWiFi = true;
        }
        return mIs5GWiFi;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Receives all ten clickable views, through the listeners set up when the views are bound.
     * Option-row and field clicks update netTip and the highlight; wifi_go acts on the current
     * netTip.
     */
    @OnClick({R.id.wifi_back, R.id.wifi_go, R.id.p2_wifi, R.id.p2_wifi_c, R.id.p2_wired_c, R.id.p2_wired, R.id.wifi_users, R.id.wifi_name_hint, R.id.wifi_pwd_hint, R.id.wifi_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wifi_back:
                initDialog();
                break;
            case R.id.wifi_name_hint:
            case R.id.wifi_users:
                // The wi-fi option is highlighted before the fast-click check, so the selection
                // changes even when the click is then ignored.
                netTip = 1;

                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
                if (Utils.isFastClick()) {
                    return;
                }

                // When wi-fi is connected, it opens the picker for request code 2000, which
                // onActivityResult matches, and stops onResume from refilling the name. Otherwise
                // it shows a toast and, 300 ms later, opens the system wi-fi picker, whose result
                // is not read.
                if (isWiFiActive(this)) {
                    isFrist = false;
                    Intent intent = new Intent(this, YuFanWifiMainActivity.class);
                    intent.putExtra("selectAll", true);
                    startActivityForResult(intent, 2000);
                } else {
                    ToastUtils.MyToastC(getResources().getString(R.string.add_nowifi));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                            startActivity(intent);
                        }
                    }, 300);
                }

                break;
            case R.id.wifi_pwd_hint:
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);

                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
                // Switches between plain and masked text, and swaps the eye icon to match the new
                // state.
                if (isHidden) {
                    isHidden = false;
                    wifiPwds.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_open);
                } else {
                    isHidden = true;
                    wifiPwds.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    wifiPwdHint.setBackgroundResource(R.mipmap.login_icon_close);
                }
                // Changing the transformation method can move the caret, so it is put back at the
                // end of the text.
                wifiPwds.setSelection(wifiPwds.getText().toString().length());
                break;
            case R.id.p2_wifi:
            case R.id.p2_wifi_c:
                netTip = 1;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal);

                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check);
                break;
            case R.id.p2_wired:
            case R.id.p2_wired_c:
                // The keyboard is hidden first because, while it stays open, the layout listener
                // would reset netTip to 1 and undo the wired choice.
                try {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                netTip = 2;
                p2Wifi.setBackgroundResource(R.drawable.bd_ptwo_normal);
                p2Wired.setBackgroundResource(R.drawable.bd_ptwo_normal_pre);

                p2WifiC.setImageResource(R.mipmap.add_setout_btn_check);
                p2WiredC.setImageResource(R.mipmap.add_setout_btn_check_pre);
                break;
            case R.id.wifi_tip:
                if (Utils.isFastClick()) {
                    return;
                }
                // Passes the wifi_demand value from the current product config, so
                // AddDeviceTypeManager must already hold a state bean with a product config.
                Intent intent = new Intent(this, HelpTipWebActivity.class);
                intent.putExtra("wifi_demand", AddDeviceTypeManager.getInstance().getDevInfoStateBean().getProduct_config().getWifi_demand());
                startActivity(intent);
                break;
            case R.id.wifi_go:
                // netTip 1 validates the name and password before moving on; netTip 2 takes the
                // wired path. Any other value does nothing.
                if (netTip == 1) {
                    initWifiConnect();

                } else if (netTip == 2) {
                    // With no stored serial, it opens the QR scanner in wired, scan-and-bind mode
                    // and keeps this activity open. This branch uses the 2000 ms fast-click check.
                    if ("".equals(Constants.TYPE_P2_SN)) {
                        if (Utils.isFastClick2000()) {
                            return;
                        }
                        //找线流程进入扫面二维码添加
                        Intent intent1 = new Intent(this, AddQRcodeActivity.class);
                        intent1.putExtra("isWiredAdd", true);
                        intent1.putExtra("isScanBind", true);
                        startActivity(intent1);

                    } else {
                        // With a stored serial, it copies that serial into Constants.sn, opens the
                        // set-net screen with it as "devSn", and finishes.
                        if (addDevHelper == null) {
                            return;
                        }

                        if (Utils.isFastClick()) {
                            return;
                        }
                        Constants.sn = Constants.TYPE_P2_SN;
                        Intent intent1 = new Intent(this, AddPTwoSetNetActivity.class);
                        intent1.putExtra("devSn", Constants.sn);
                        startActivity(intent1);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both checks use trimmed text, so a name or password of only spaces counts as empty. An empty
     * password asks for confirmation before goNext. The dialog is built once and reused, and its
     * negative button gets no listener.
     */
    private void initWifiConnect() {
        if (TextUtils.isEmpty(wifiUsers.getText().toString().trim())) {
            ToastUtils.MyToast(getString(R.string.chect_wifi));
        } else {
            if (TextUtils.isEmpty(wifiPwds.getText().toString().trim())) {
                //跳转到下一步
                if (ruleAlertDialog == null) {
                    ruleAlertDialog = new RuleAlertDialog(this).builder()
                            .setCancelable(false)
                            .setTitle(getString(R.string.add_wifi_tip))
                            .setMsg(getString(R.string.add_wifi_title))
                            .setPositiveButton(getString(R.string.add_widi_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goNext();
                                }
                            }).setNegativeButton(getString(R.string.label_cancel), null);
                }
                ruleAlertDialog.show();
            } else {
                goNext();
            }
        }

    }

    /**
     * Returns without finishing if the click is too fast. Otherwise it sends the name and password
     * as typed (untrimmed) to the QR-code screen when is14Device is true, or to the sound-wave
     * screen if not, and finishes in both cases.
     */
    private void goNext() {
        if (Utils.isFastClick()) {
            return;
        }
        if (AddDeviceTypeManager.getInstance().is14Device()) {
            Intent intent = new Intent(this, AddQRCodeForDevActivity.class);
            intent.putExtra("ssid", wifiUsers.getText().toString());
            intent.putExtra("password", wifiPwds.getText().toString());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, AddSoundWaveActivity.class);
            intent.putExtra("ssid", wifiUsers.getText().toString());
            intent.putExtra("password", wifiPwds.getText().toString());
            startActivity(intent);
        }
        finish();
    }

    /**
     * Builds the exit confirmation once and then reuses it; both the back icon and the back key
     * land here. Its cancel callback removes the sensor wi-fi network for sensor devices, then
     * dismisses the dialog and finishes. Showing is skipped while the activity is finishing.
     */
    private void initDialog() {
        if (customDialog == null) {
            customDialog = new CustomDialog(this, 3, new CustomDialog.onBtnCancelListener() {
                @Override
                public void onCancel() {
                    if (AddDeviceTypeManager.getInstance().isSensorDev()) {
                        WifiUtils.removeSensorWifi(AddPTwoNetWorkActivity.this);
                    }
                    customDialog.dismiss();
                    finish();
                }
            });
            if (!isFinishing()) {
                customDialog.show();
            }
        } else {
            if (!isFinishing()) {
                customDialog.show();
            }
        }
    }

    /**
     * Only a reply to request 2000 with result code 200 and non-null data is used. Its "wifiName"
     * extra replaces the name field and is kept in mWifiName.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == 200 && data != null) {
            LogUtil.i("HJZ", data.getStringExtra("wifiName"));
            mWifiName = data.getStringExtra("wifiName");
            wifiUsers.setText(mWifiName);
        }
    }

    /**
     * Volume keys adjust the music stream with the system volume UI and a sound, and are consumed.
     * Back opens the exit dialog instead of finishing directly. All other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_BACK:
                initDialog();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Undoes the registration made in onCreate, lets addDevHelper release its resources, and drops
     * the loading dialog and the static instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().mCropActivityStack.removeActivity(this);
        if (addDevHelper != null) {
            addDevHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        instance = null;
    }

    /**
     * Code 2000 opens the success screen, and 5001 opens the exclamation screen with Constants.sn
     * as "devSn"; both clear Constants.TYPE_P2_SN. Any other code, or a null reply, opens the
     * failure screen with netTip and leaves the serial as it was. Every branch finishes.
     */
    @Override
    public void onSucc(BaseBean baseBean) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (baseBean != null) {
            if (baseBean.getCode() == 2000) {
                ToastUtils.MyToastC(getString(R.string.add_addsuccess));
                Intent intent = new Intent(this, AddDeviceSucActivity.class);
                startActivity(intent);
                Constants.TYPE_P2_SN = "";
                finish();
            } else if (baseBean.getCode() == 5001) {
                Intent intent = new Intent(this, AddDeviceExclamationActivity.class);
                intent.putExtra("devSn", Constants.sn);
                startActivity(intent);
                Constants.TYPE_P2_SN = "";
                finish();
            } else {
                Intent intent = new Intent(this, AddDeviceFailedActivity.class);
                intent.putExtra("netTip", netTip);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, AddDeviceFailedActivity.class);
            intent.putExtra("netTip", netTip);
            startActivity(intent);
            finish();
        }
    }

    /**
     * An error message is not shown; it leads to the same failure path as a bad state reply.
     */
    @Override
    public void onError(String err) {
        initDevLineStateFailed();
    }

    /**
     * A reply whose message is "invalid sn" only shows a toast and leaves this screen open. With
     * code 2000, it records the online flag and asks addDevHelper to add the device under
     * TYPE_P2_SN with Constants.VN, 2 and the stored longitude and latitude. Any other code, or a
     * null bean, goes to the failure path.
     */
    @Override
    public void onSuccState(DevInfoStateBean devInfoStateBean) {
        if (devInfoStateBean != null) {
            if ("invalid sn".equals(devInfoStateBean.getMsg())) {
                LogUtil.i("DevInfoHelper", "invalid sn");
                ToastUtils.MyToastCenter(getString(R.string.qr_invalid));
            } else {
                if (devInfoStateBean.getCode() == 2000) {
                    if (devInfoStateBean.getOnline() == 0) {
                        isOnline = false;
                        if (addDevHelper != null) {
                            addDevHelper.addDeviceData(Constants.TYPE_P2_SN, Constants.VN, 2, Constants.Lon, Constants.Lat);
                        }
                    } else {
                        isOnline = true;
                        if (addDevHelper != null) {
                            addDevHelper.addDeviceData(Constants.TYPE_P2_SN, Constants.VN, 2, Constants.Lon, Constants.Lat);
                        }
                    }
                } else {
                    initDevLineStateFailed();
                }
            }
        } else {
            initDevLineStateFailed();
        }
    }

    /**
     * Dismisses any loading dialog, shows a toast, opens the failure screen with the current
     * netTip, and finishes.
     */
    private void initDevLineStateFailed() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToastC(getString(R.string.net_noperfect));
        Intent intent = new Intent(this, AddDeviceFailedActivity.class);
        intent.putExtra("netTip", netTip);
        startActivity(intent);
        finish();
    }

    /**
     * 判断当前是否已连接WiFi
     **/
    public boolean isWiFiActive(Context context) {
        // Walks every network entry and returns true at the first wi-fi entry that is connected.
        // It returns false when the service or the array is null, or when no entry matches.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                        if (info[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断当前是否有网络连接 外网或者wifi
     */
    private boolean isNetworkAvailable() {
        // Sets Constants.netWakeType to 1 for an active wi-fi network and 0 for mobile, returning
        // true in both cases. Other active network types return false and leave netWakeType
        // unchanged, as do a missing service, no connection or any exception.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
                if (activeNetInfo == null || !activeNetInfo.isConnected()) {
                    return false;
                }
                //判断网络类型
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Constants.netWakeType = 1;
                    return true;
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Constants.netWakeType = 0;
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
