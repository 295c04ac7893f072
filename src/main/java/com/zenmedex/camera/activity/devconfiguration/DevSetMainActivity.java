/*
 * Shows the settings hub for one device taken from the launching intent and sends each row tap to
 * a sub-screen or an action. onCreate reads the device and builds the storage manager, both unbind
 * helpers and the loading dialog. initView then fits the rows to the device type and, except for
 * sensors, asks for the memory card state. The answer arrives in onGetTFStateConfigCallBack, which
 * stores the state as a string tag on the card row. onClick and gotoTfCardInfo later read that tag
 * to choose between opening the card screen, querying again and showing a toast. The shared
 * Constants.ISCLICK flag is cleared by each navigation and set again in onStop.
 */
package com.zenmedex.camera.activity.devconfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.TFStorageManager;
import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;
import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.decrypt.SecretLayout;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.AddNvrIpcActivity;
import com.zenmedex.camera.activity.adddev.DevHelpActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.event.DelDevEvent;
import com.zenmedex.camera.presenter.ShareInviteUnBindHelper;
import com.zenmedex.camera.presenter.UnbindDevHelper;
import com.zenmedex.camera.presenter.viewinface.ShareInviteUnBindView;
import com.zenmedex.camera.presenter.viewinface.UnbindDevView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.TFCardUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SettingItemView;
import com.zenmedex.camera.widget.DevUnBindDialog;
import com.zenmedex.camera.widget.RuleAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class DevSetMainActivity extends BaseActivity implements UnbindDevView, ShareInviteUnBindView, DevSetInterface.TFStorageCallBack {
    private final static String TAG = "DevSetMainActivity";
    /**
     * Set in onCreate and cleared in onDestroy. getInstance returns it, so it is null before
     * creation and after destruction.
     */
    public static DevSetMainActivity setMain = null;
    @Bind(R.id.devset_img)
    ImageView devsetImg;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.set_camera)
    SettingItemView setCamera;
    @Bind(R.id.rl_tfcard_state)
    RelativeLayout rlTfCardState;
    @Bind(R.id.set_devnet)
    SettingItemView setDevnet;
    @Bind(R.id.set_unbind)
    RelativeLayout setUnbind; //解绑
    @Bind(R.id.set_nvr_add_channel)
    SettingItemView setNvrAddChannel;

    @Bind(R.id.rl_SecretLayout)
    SecretLayout rlSecretLayout;
    @Bind(R.id.set_dynamic)
    SettingItemView setDynamic;
    @Bind(R.id.view_tf_format_point)
    View viewTfFormatPoint;
    @Bind(R.id.tv_tf_state)
    TextView tvTfState;
    @Bind(R.id.tv_tfcard_left)
    TextView tvTfcardLeft;
    /**
     * Replaced only by a result for request 3000 with result code 200; otherwise it keeps this
     * starting value.
     */
    private int alarmStatus = 393216;
    /**
     * Set to "TfCardAction" only when the card row is tapped while the device is online.
     * gotoTfCardInfo does nothing while this is null, so the state query started from initView
     * alone never opens the card screen.
     */
    private String mAction;
    private UnbindDevHelper unbindDevHelper;
    private ShareInviteUnBindHelper unBindHelper;
    private LoadingDialog loadingDialog;
    /**
     * When true, the unbind row is hidden and the flag is passed to the cover screen as "from".
     */
    private boolean fromLive;                        //是否是从云直播进入
    /**
     * Queries the device's card state and reports back through this activity's TFStorageCallBack
     * methods. It is released and nulled in onDestroy.
     */
    private TFStorageManager storageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_main);
        setTvTitle(getString(R.string.set_setting));
        setMain = this;
        // The device must be in the intent: initView and every handler call methods on newdevice
        // with no null check.
        newdevice = (DevicesBean) getIntent().getSerializableExtra("newDevice");
        AbilityTools.isNewProtocol(newdevice, true);
        fromLive = getIntent().getBooleanExtra("fromLive", false);
        // The manager and both helpers take this activity as their callback target. They must
        // exist before initView, which may start a query at once.
        storageManager = new TFStorageManager(this);
        unbindDevHelper = new UnbindDevHelper(this);
        unBindHelper = new ShareInviteUnBindHelper(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // initView runs last because it needs the bound views, newdevice and storageManager.
        initView();
    }

    private void initView() {
        if (fromLive) {
            setUnbind.setVisibility(View.GONE);
        } else {
            setUnbind.setVisibility(View.VISIBLE);
        }
        tvRight.setText(newdevice.getDev_name());
        // For type 4 the add-channel row is hidden, two rows get other labels, and the logo and
        // card state are loaded.
        if (newdevice.getType() == 4) {//NVR
            setNvrAddChannel.setVisibility(View.GONE);
            setCamera.setLeftText(getString(R.string.tv_nvr_settings));
            tvTfcardLeft.setText(getString(R.string.set_storage_management));
            setLogoImage();
            requestTFData();
        } else if (newdevice.getType() == 11) {//传感器设备
            // A disabled view gets no click events, so for sensors a tap on the cover image never
            // reaches onClick. The card row is hidden and no card query is made.
            devsetImg.setEnabled(false);
            devsetImg.setImageResource(R.mipmap.set_sensor_cover_bg);
            setDynamic.setVisibility(View.GONE);
            setCamera.setLeftText(getString(R.string.tv_device_settings));
            rlTfCardState.setVisibility(View.GONE);
        } else {
            setLogoImage();
            requestTFData();
        }
    }

    /**
     * Starts as the device's logo type and can be replaced by the cover screen's result. It is
     * passed on as "logotype" when the cover screen opens.
     */
    int logo_type;
    DevicesBean newdevice;
    String imgStr = "";

    private void setLogoImage() {
        logo_type = newdevice.getLogo_type();
        imgStr = newdevice.getLocalLogo();
        // TextUtils.isEmpty is also true for null, so with no local path the device's own logo is
        // loaded instead.
        if (!TextUtils.isEmpty(imgStr)) {
            GlideUtil.getInstance().loadDevC(DevSetMainActivity.this, devsetImg, imgStr);
        } else {
            GlideUtil.getInstance().loadDevC(DevSetMainActivity.this, devsetImg, newdevice.getLogo());
        }
    }

    /**
     * For an offline device (online == 0) this shows a toast and hides the format dot, and no
     * query is sent. Otherwise the loading dialog stays up until onGetTFStateConfigCallBack
     * dismisses it.
     */
    private void requestTFData() {
        // 查询TF卡状态
        if (newdevice.getOnline() == 0) {
            ToastUtils.MyToastCenter(getString(R.string.dev_unline));
            viewTfFormatPoint.setVisibility(View.GONE);
        } else {
            loadingDialog.show();
            storageManager.getTFStateConfig(newdevice.getSn());
        }
    }

    /**
     * Runs at the end of every card state callback. It refreshes the home screen if one exists,
     * then calls gotoTfCardInfo, which acts only after a tap on the card row.
     */
    private void notifyDevice() {
        if (HomeActivity.getInstance() != null) {
            HomeActivity.getInstance().refreshNotify();
        }
        gotoTfCardInfo();
    }

    @OnClick({R.id.devset_img, R.id.set_devname, R.id.set_dynamic, R.id.set_camera, R.id.set_devnet, R.id.set_unbind, R.id.set_feedback, R.id.rl_tfcard_state, R.id.rl_SecretLayout, R.id.set_nvr_add_channel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_dynamic:
                // Offline devices get only a toast. Online type 4 devices open the NVR
                // notification screen, and all other types open the alarm screen.
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        if (newdevice.getType() == 4) {
                            Intent intent = new Intent(DevSetMainActivity.this, DevNvrNotificationsSetAcctivity.class);
                            intent.putExtra("device", newdevice);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(DevSetMainActivity.this, DevSetAlarmActivity.class);
                            intent.putExtra("device", newdevice);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.devset_img:
            case R.id.rl_SecretLayout:
                // Types 4 and 2 ignore taps on the cover image and the secret layout. Other types
                // open the cover screen with request code 1, and it answers with result code 21.
                if (newdevice.getType() == 4 || newdevice.getType() == 2) {
                    // 这两种类型不进入封面设置
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        String DEV_SN = newdevice.getSn();
                        Intent intent = new Intent(DevSetMainActivity.this, DevSetCoverActivity.class);
                        intent.putExtra("sn", DEV_SN);
                        intent.putExtra("Logo", newdevice.getLogo());
                        intent.putExtra("logotype", logo_type);
                        intent.putExtra("from", fromLive);//是否从视频点击进来
                        startActivityForResult(intent, 1);
                    }
                }
                break;
            case R.id.set_devname:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // This also uses request code 1, and a new name comes back with result code
                    // 20. onActivityResult tells the two screens apart only by result code.
                    Intent intent = new Intent(DevSetMainActivity.this, DevSetNameActivity.class);
                    intent.putExtra("devName", tvRight.getText().toString());
                    intent.putExtra("devSn", newdevice.getSn());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.set_camera:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    if (newdevice.getType() == 4) {
                        Intent intent = new Intent(DevSetMainActivity.this, DevNvrCameraSetAcctivity.class);
                        intent.putExtra("devicesBean", newdevice);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DevSetMainActivity.this, DevCameraSetActivity.class);
                        intent.putExtra("devicesBean", newdevice);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.set_nvr_add_channel://添加IPC到对应的NVR通道
                //摄像机未上线，则提示不能进入到添加设备界面
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(DevSetMainActivity.this, AddNvrIpcActivity.class);
                        intent.putExtra("device", newdevice);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_tfcard_state:
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    // If the last query timed out (tag "Time_out"), the tap sends a new query, and
                    // the callback then reaches gotoTfCardInfo with mAction already set. Otherwise
                    // the stored tag is used at once.
                    mAction = "TfCardAction";
                    if ("Time_out".equals(rlTfCardState.getTag())) {
                        loadingDialog.show();
                        storageManager.getTFStateConfig(newdevice.getSn());
                    } else {
                        gotoTfCardInfo();
                    }
                }
                break;
            case R.id.set_devnet:
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        if (newdevice.getType() == 4) {
                            Intent intent = new Intent(DevSetMainActivity.this, DevNvrWifiInfoActivity.class);
                            intent.putExtra("devicesBean", newdevice);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(DevSetMainActivity.this, DevWifiInfoActivity.class);
                            intent.putExtra("devicesBean", newdevice);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.set_feedback:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(DevSetMainActivity.this, DevHelpActivity.class);
                    intent.putExtra("deviceSn", newdevice.getSn());
                    intent.putExtra("devTip", 1);
                    startActivity(intent);
                }
                break;
            case R.id.set_unbind:
                // Unbinding skips the ISCLICK guard because it only opens a confirmation dialog.
                unbindDev();
                break;
        }
    }

    private void gotoTfCardInfo() {
        if (mAction == null) {
            return;
        }
        switch (mAction) {
            case "TfCardAction":
                // The tags for no card, an unsupported card and a timeout each end in a toast. Any
                // other tag, including "Has_Tf_Card" or no tag because no answer has come yet,
                // falls to the last branch and opens the card screen.
                if ("no_req_190".equals(rlTfCardState.getTag()) || "ON_Tf_Card".equals(rlTfCardState.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_tf_not_inserted));
                } else if ("unsupported".equals(rlTfCardState.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_unsupported_memory_card));
                } else if ("Time_out".equals(rlTfCardState.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.check_timeout));
                } else {
                    // Online status is checked again because this path is also reached from the
                    // state callback, not only from a tap.
                    if (newdevice.getOnline() == 0) {
                        ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    } else {
                        if (Constants.ISCLICK) {
                            Constants.ISCLICK = false;
                            Intent intentTFCard = new Intent(DevSetMainActivity.this, DevSetTFActivity.class);
                            intentTFCard.putExtra("device", newdevice);
                            startActivity(intentTFCard);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 20 carries the new name: it is shown and saved under the device's sn in the
        // "devName" preferences.
        if (requestCode == 1 && resultCode == 20) {
            String rs = data.getStringExtra("name");
            tvRight.setText(rs);
            SharedPreferUtils.write("devName", newdevice.getSn(), rs);
        } else if (requestCode == 1 && resultCode == 21) {
            // The cover screen's "posion" extra replaces logo_type, defaulting to the current
            // value. The stored server image is loaded only when it is non-empty and logo_type is
            // 1, but the type is saved either way.
            logo_type = data.getIntExtra("posion", logo_type);
            LogUtil.i("DevSetCoverActivity", "rs:" + data.getStringExtra("devImage") + ",," + data.getIntExtra("posion", logo_type));
            String strImage = SharedPreferUtils.read("severimage", newdevice.getSn() + "devimg", "");
            if (!"".equals(strImage) && logo_type == 1) {
                GlideUtil.getInstance().loadDevC(DevSetMainActivity.this, devsetImg, strImage);
            }
            SharedPreferUtils.write_int("devType", newdevice.getSn(), logo_type);
        } else if (requestCode == 3000 && resultCode == 200) {
            if (data != null) {
                this.alarmStatus = data.getIntExtra("alarmStatus", alarmStatus);
            }
        }
    }

    private void unbindDev() {
        // A nonzero authority takes the share path, which removes this user's access by device id
        // and Constants.USER_ID. Zero takes the full unbind by serial number.
        if (newdevice.getAuthority() != 0) {
            initShareUnbind();
        } else {
            initUnbind();
        }
    }

    //分享解除绑定 接口
    private void initShareUnbind() {
        new RuleAlertDialog(DevSetMainActivity.this).builder().setCancelable(false)
                .setTitle(getString(R.string.delete_share_dev))
                .setMsg(getString(R.string.delete_ask) + ":" + newdevice.getDev_name() + "?")
                .setPositiveButton(getString(R.string.label_ok), view -> {
                    // The time and serial number go into Constants before the request is sent.
                    // This path shows no loading dialog, unlike initUnbind.
                    Constants.del_dev_time = System.currentTimeMillis();
                    Constants.changed_dev_sn = newdevice.getSn();
                    unBindHelper.shareUnBind(newdevice.getId(), Constants.USER_ID);
                }).setNegativeButton(getString(R.string.label_cancel), null)
                .show();
    }

    //解除绑定
    private void initUnbind() {
        new DevUnBindDialog(DevSetMainActivity.this).builder()
                .setPositiveButton(getString(R.string.label_ok), view -> {
                    loadingDialog.show();
                    Constants.del_dev_time = System.currentTimeMillis();
                    Constants.changed_dev_sn = newdevice.getSn();
                    unbindDevHelper.unBindDEv(newdevice.getSn());
                }).setNegativeButton(getString(R.string.label_cancel), null)
                .show();
    }

    public static DevSetMainActivity getInstance() {
        return setMain;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbindDevHelper != null) {
            unbindDevHelper.onDestory();
        }
        if (unBindHelper != null) {
            unBindHelper.onDestory();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (storageManager != null) {
            storageManager.onRelease();
            storageManager = null;
        }
        setMain = null;
    }


    /*********************删除设备**************************/
    @Override
    public void onDelDevSucc(BaseBean baseBean, String message) {
        // The dialog is dismissed first in every case. A null bean then shows nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (baseBean != null) {
            switch (baseBean.getCode()) {
                // Code 2000 is success: a toast, a background clear of device data, then the
                // delete event and finish.
                case 2000:
                    ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
                    delDeviceCrach();
                    goSuccBack();
                    break;
                // Cases 3000 and 3001 have no break. Each logs its message and falls into default,
                // so both still show the failure toast.
                case 3000:
                    LogUtil.i("CloudFragment", "unbindtoken无效");
                case 3001:
                    LogUtil.i("CloudFragment", "unbind参数传错了");
                default:
                    ToastUtils.MyToast(getString(R.string.cloud_deldevfailed));
                    break;
            }
        }
    }

    @Override
    public void onDelDevError(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    private void goSuccBack() {
        // The event carries both the serial number and the id of the deleted device.
        EventBus.getDefault().post(new DelDevEvent(newdevice.getSn(), newdevice.getId()));
        this.finish();
    }

    private void delDeviceCrach() {
        // The try only covers creating and starting the thread. Exceptions thrown inside run are
        // not caught here. The thread may still be running after goSuccBack has finished this
        // activity.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The per-device preference keys are reset to fixed values, and the remembered
                    // screenshot file is deleted.
                    SharedPreferUtils.write("devWifiSignal", newdevice.getSn(), "on");
                    SharedPreferUtils.write("isLamp", newdevice.getSn(), "on");
                    SharedPreferUtils.write("isDaylight", newdevice.getSn(), "off");

                    SharedPreferUtils.write("LANG", "LANG" + newdevice.getSn(), "");
                    SharedPreferUtils.write("PAL", "PAL" + newdevice.getSn(), "");
                    SharedPreferUtils.write_bool("definition", newdevice.getSn(), false);
                    SharedPreferUtils.write_bool("isDoubletalk", newdevice.getSn(), false);
                    // 先取出截图路径，清除记录后再删除文件
                    String cutoPic = SharedPreferUtils.read("cutoPic", newdevice.getSn(), "");
                    SharedPreferUtils.write("cutoPic", newdevice.getSn(), "");
                    SharedPreferUtils.write("device_wifi_signal", newdevice.getSn(), "");
                    FileUtil.deleteSeletect(cutoPic);
                    // The device's entry in EncryptedDeviceManager is removed by serial number.
                    EncryptedDeviceManager.getInstance().delete(newdevice.getSn());
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetShareInviteUnBindSuc() {
        ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
        delDeviceCrach();
        goSuccBack();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String desc) {
    }

    @Override
    public void onGetTFStateConfigCallBack(TFStateConfigBean tfStateConfigBean) {
        // TFCardUtils turns the bean into a state string. Each known string sets the row tag, the
        // status text and the format dot, and it writes "tf_card_waiting_for_formatting" for this
        // serial number. Only "NeedFormat" writes YES. A timeout leaves the stored flag unchanged,
        // and an unknown string changes nothing on screen.
        String tfStateConfig = TFCardUtils.getTFCardState(tfStateConfigBean);
        if ("TimeOut".equals(tfStateConfig)) {
            rlTfCardState.setTag("Time_out");
            tvTfState.setText(getString(R.string.check_timeout));
        } else if ("NULL".equals(tfStateConfig) || "Reinsert".equals(tfStateConfig)) {
            viewTfFormatPoint.setVisibility(View.GONE);
            rlTfCardState.setTag("ON_Tf_Card");
            tvTfState.setText(getString(R.string.tv_tf_not_inserted_1));
            SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
        } else if ("Reinsert".equals(tfStateConfig)) {
            viewTfFormatPoint.setVisibility(View.GONE);
            rlTfCardState.setTag("ON_Tf_Card");
            tvTfState.setText(getString(R.string.tv_tf_not_inserted_1));
            SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
        } else if ("Normal".equals(tfStateConfig) || "AutoFormat".equals(tfStateConfig)) {
            SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
            viewTfFormatPoint.setVisibility(View.GONE);
            rlTfCardState.setTag("Has_Tf_Card");
            tvTfState.setText("");
        } else if ("NeedFormat".equals(tfStateConfig)) {
            // "NeedFormat" still tags the row "Has_Tf_Card", so a later tap opens the card screen
            // while the dot signals that formatting is pending.
            SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "YES");
            viewTfFormatPoint.setVisibility(View.VISIBLE);
            rlTfCardState.setTag("Has_Tf_Card");
            tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
        } else if ("UnSupported".equals(tfStateConfig)) {
            viewTfFormatPoint.setVisibility(View.GONE);
            SharedPreferUtils.write("tf_card_waiting_for_formatting", newdevice.getSn(), "NO");
            rlTfCardState.setTag("unsupported");
            tvTfState.setText(getString(R.string.tv_unsupported_memory_card));
        }
        // notifyDevice runs for every outcome, including a timeout, before the loading dialog is
        // dismissed.
        notifyDevice();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onGetTFStateCallBack(TFStateBean tfStateBean) {

    }

    public void tfFormatComplete() {
        // Rebuilds the status text and dot from the stored flag. When the flag was never written,
        // the default "NO" clears both.
        if ("YES".equals(SharedPreferUtils.read("tf_card_waiting_for_formatting", newdevice.getSn(), "NO"))) {
            tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
            viewTfFormatPoint.setVisibility(View.VISIBLE);
        } else {
            tvTfState.setText("");
            viewTfFormatPoint.setVisibility(View.GONE);
        }
    }
}
