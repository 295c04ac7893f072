/*
 * Runs a device's settings screen. It fills the header from the DevicesBean passed in the intent,
 * asks the device over the message tunnel whether an SD card is present, and opens the name,
 * cover, alarm, camera, network, TF card, face and help screens. Tunnel replies arrive in
 * OnEtsTunnel, are split into per-id messages and applied on the UI thread by refreshUi. Battery
 * devices also listen for online events and keep the link alive with a timer. Removing the device
 * goes through one of two helpers, whose success callbacks clear per-device cached settings, post
 * a DelDevEvent and finish the screen.
 */
package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.MNRingProcessor;
import MNSDK.inface.IMNEtsTunnelFace;
import MNSDK.inface.IMNRingFace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prilalix.decrypt.EncryptedDeviceManager;
import com.prilalix.player.tools.AbilityTools;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.adddev.DevHelpActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetCoverActivity;
import com.zenmedex.camera.activity.devconfiguration.DevSetNameActivity;
import com.zenmedex.camera.activity.devconfiguration.DevWifiInfoActivity;
import com.zenmedex.camera.activity.face.FaceInfoActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.event.DelDevEvent;
import com.zenmedex.camera.presenter.DoorWakeUpHeper;
import com.zenmedex.camera.presenter.ShareInviteUnBindHelper;
import com.zenmedex.camera.presenter.UnbindDevHelper;
import com.zenmedex.camera.presenter.viewinface.ShareInviteUnBindView;
import com.zenmedex.camera.presenter.viewinface.UnbindDevView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.FileUtil;
import com.zenmedex.camera.utils.GlideUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SettingItemView;
import com.zenmedex.camera.widget.DevUnBindDialog;
import com.zenmedex.camera.widget.MTimerTask;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Old_DevSetMainActivity extends BaseActivity implements IMNEtsTunnelFace, UnbindDevView, ShareInviteUnBindView, IMNRingFace {


    @Bind(R.id.devset_img)
    ImageView devsetImg;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.set_dynamic)
    SettingItemView setDynamic;
    @Bind(R.id.set_camera)
    SettingItemView setCamera;
    @Bind(R.id.rl_tfcard_state)
    RelativeLayout rlTfcardState;
    @Bind(R.id.set_devnet)
    SettingItemView setDevnet;
    @Bind(R.id.set_unbind)
    RelativeLayout setUnbind;
    @Bind(R.id.view_tf_format_point)
    View viewTfFormatPoint;
    @Bind(R.id.tv_tf_state)
    TextView tvTfState;
    @Bind(R.id.tv_tfcard_left)
    TextView tvTfcardLeft;
    @Bind(R.id.set_face_info)
    SettingItemView setFaceInfo;

    private final String TAG = "Old_DevSetMainActivity";
    /**
     * Device this screen edits, read from the "newDevice" extra. onCreate also stores the same
     * object in the static device field, so a change made through either reference is seen through
     * both.
     */
    DevicesBean newdevice;
    int logo_type;
    /**
     * Local logo path read in initPicOpen. onActivityResult declares a local variable of the same
     * name and does not update this field.
     */
    String imgStr = "";
    private LoadingDialog loadingDialog;
    private UnbindDevHelper unbindDevHelper;
    private ShareInviteUnBindHelper unBindHelper;

    /**
     * Static, so other code can reach the current device. onDestroy does not clear it.
     */
    public static DevicesBean device;
    private boolean fromLive;
    /**
     * Set in onCreate and cleared in onDestroy, and returned by getInstance.
     */
    public static Old_DevSetMainActivity setMain;
    private boolean isDevetsOnline;
    /**
     * Runs the native tunnel requests and the cache cleanup off the UI thread.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();
    DoorWakeUpHeper doorWakeUpHeper;
    /**
     * Created only for battery devices. Each timer run sends a keeplive request for this device's
     * sn.
     */
    MTimerTask keepLiveTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devset_main);
        setTvTitle(getString(R.string.set_setting));
        // Registers for tunnel replies before any request below is sent, so the SD card reply
        // reaches OnEtsTunnel.
        MNEtsTtunelProcessor.getInstance().register(this);
        setMain = this;

        newdevice = (DevicesBean) getIntent().getSerializableExtra("newDevice");
        // The fromLive flag hides the remove-device row. This runs before the null check, so it
        // applies even when no device was passed.
        fromLive = getIntent().getBooleanExtra("fromLive", false);
        if (fromLive) {
            setUnbind.setVisibility(View.GONE);
        } else {
            setUnbind.setVisibility(View.VISIBLE);
        }
        // Without a device the screen stops here, leaving the helpers, loadingDialog and timer
        // null. onDestroy null-checks each of them.
        if (newdevice == null)
            return;
        tvRight.setText(newdevice.getDev_name());
        device = newdevice;
        initPicOpen();
        // Type 14 devices show the face info row and hide the TF card row. All other types only
        // hide the face row.
        if (device.getType() == 14) {
            setFaceInfo.setVisibility(View.VISIBLE);
            rlTfcardState.setVisibility(View.GONE);
        } else {
            setFaceInfo.setVisibility(View.GONE);
        }
        unbindDevHelper = new UnbindDevHelper(this);
        unBindHelper = new ShareInviteUnBindHelper(this);
        // loadingDialog must exist before initFourGLowData runs, because that method shows it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingAVColor(R.color.style_blue_2_color);
        // An online value of 0 gets a toast and no request. Any other value for a non-battery
        // device queues an SD card query on the pool and shows the loading dialog until the first
        // tunnel reply dismisses it. Battery devices are handled in initFourGLowData instead.
        if (newdevice.getOnline() == 0) {
            ToastUtils.MyToastCenter(getString(R.string.dev_unline));
            viewTfFormatPoint.setVisibility(View.GONE);
        } else {
            if (!AbilityTools.isBatteryDev(newdevice)) {
                threadPool.execute(() -> MNJni.RequestWithMsgTunnel(newdevice.getSn(), DevApi.getHaveSDCard));
                loadingDialog.show();
            }
        }
        initFourGLowData();
    }

    /**
     * Acts only for battery devices. It listens for online events, prepares the wake helper for
     * this sn and builds the keep-alive timer without starting it. Online 2 shows the dialog with
     * a 60 000 ms timeout and waits for OnDevOnline, which then queries the SD card and starts the
     * timer. Online 1 starts the timer and queries the SD card at once. Any other value does
     * nothing further.
     */
    private void initFourGLowData() {
        if (AbilityTools.isBatteryDev(newdevice)) {
            MNRingProcessor.getInstance().register(this);
            doorWakeUpHeper = new DoorWakeUpHeper();
            doorWakeUpHeper.setDoorWakeUpData(newdevice.getSn());
            keepLiveTask = new MTimerTask(new MTimerTask.OnTimerListener() {
                @Override
                public void OnTimerRun() {
                    MNJni.RequestWithMsgTunnel(newdevice.getSn(), DevApi.keeplive);
                }

                @Override
                public void OnTimerFinished() {
                }
            });
            if (newdevice.getOnline() == 2) {  //唤醒状态
                loadingDialog.setTimeOut(60 * 1000);
                loadingDialog.show();
                loadingDialog.setLoadingTVText(getString(R.string.dev_iswake));
            } else if (newdevice.getOnline() == 1) {
                keepLiveTask.postDelayed(5000, 0);
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(newdevice.getSn(), DevApi.getHaveSDCard);
                    }
                });
                loadingDialog.show();
            }
        }

    }


    /**
     * Prefers the locally stored logo path and falls back to the server logo when that path is
     * null or empty.
     */
    private void initPicOpen() {
        logo_type = newdevice.getLogo_type();
        imgStr = newdevice.getLocalLogo();
        if (!TextUtils.isEmpty(imgStr)) {
            GlideUtil.getInstance().loadDevC(this, devsetImg, imgStr);
        } else {
            GlideUtil.getInstance().loadDevC(this, devsetImg, newdevice.getLogo());
        }


    }


    @OnClick({R.id.devset_img, R.id.set_dynamic, R.id.set_camera, R.id.set_devname, R.id.rl_tfcard_state, R.id.set_devnet, R.id.set_feedback, R.id.set_unbind, R.id.set_face_info})
    public void onClick(View view) {
        // Each branch that opens a screen first checks and clears the global ISCLICK flag. A
        // second tap therefore does nothing until onStop sets the flag back.
        switch (view.getId()) {
            //设备名称
            case R.id.set_devname:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, DevSetNameActivity.class);
                    intent.putExtra("devName", tvRight.getText().toString());
                    intent.putExtra("devSn", newdevice.getSn());
                    // Request code 1 is shared with the cover screen. onActivityResult tells the
                    // two apart by result code 20 or 21.
                    startActivityForResult(intent, 1);
                }
                break;
            //wifi网络
            case R.id.set_devnet:
                // An online value of 0 blocks the network screen here, and the TF screen below,
                // with the offline toast.
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(this, DevWifiInfoActivity.class);
                        intent.putExtra("devicesBean", newdevice);
                        startActivity(intent);
                    }
                }
                break;
            //摄像头
            case R.id.set_camera:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, Old_DevCameraSetActivity.class);
                    intent.putExtra("devicesBean", newdevice);
                    startActivity(intent);
                }
                break;

            //动检声音
            case R.id.set_dynamic:
                if (newdevice == null)
                    return;
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, Old_DevSetAlarmActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
                break;
            //设备图片
            case R.id.devset_img:
                // Taps on the image do nothing for type 2 devices.
                if (newdevice.getType() == 2)
                    return;
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    String sn = newdevice.getSn();
                    Intent intent = new Intent(this, DevSetCoverActivity.class);
                    intent.putExtra("sn", sn);
                    intent.putExtra("Logo", newdevice.getLogo());
                    intent.putExtra("logotype", logo_type);
                    intent.putExtra("from", fromLive);
                    startActivityForResult(intent, 1);
                }
                break;
            //帮助反馈
            case R.id.set_feedback:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, DevHelpActivity.class);
                    intent.putExtra("deviceSn", newdevice.getSn());
                    intent.putExtra("devTip", 1);
                    startActivity(intent);
                }
                break;
            //移除设备
            case R.id.set_unbind:
                unbindDev();
                break;
            //Tf卡状态
            case R.id.rl_tfcard_state:
                // refreshUi sets this tag. A card reported absent, or the "no_req_190" tag, shows
                // a toast and returns before the online check.
                if ("no_req_190".equals(rlTfcardState.getTag()) || "ON_Tf_Card".equals(rlTfcardState.getTag())) {
                    ToastUtils.MyToastBottom(getString(R.string.tv_tf_not_inserted));
                    return;
                }
                if (newdevice.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(this, Old_DevSetTFActivity.class);
                        intent.putExtra("device", newdevice);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.set_face_info:
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent intent = new Intent(this, FaceInfoActivity.class);
                    intent.putExtra("device", newdevice);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 20 carries a new name, which is shown and saved under the device sn. Result 21
        // carries the chosen logo type in "posion", and the current value is kept when that extra
        // is missing.
        if (requestCode == 1 && resultCode == 20) {
            String str = data.getStringExtra("name");
            tvRight.setText(str);
            SharedPreferUtils.write("devName", newdevice.getSn(), str);
        } else if (requestCode == 1 && resultCode == 21) {
            logo_type = data.getIntExtra("posion", logo_type);
            String rs = data.getStringExtra("devimg");
            LogUtil.i("DevSetCoverActivity", "rs:" + rs + ",," + data.getIntExtra("posion", logo_type));

            // Reads the saved server image keyed by sn plus "devimg". The image is loaded only
            // when logo_type is 1, but logo_type is saved under "devType" in every case.
            String imgStr = SharedPreferUtils.read("severimage", newdevice.getSn() + "devimg", "");
            if (!"".equals(imgStr)) {
                if (logo_type == 1) {
                    GlideUtil.getInstance().loadDevC(this, devsetImg, imgStr);
                }
            }

            SharedPreferUtils.write_int("devType", newdevice.getSn(), logo_type);
        } else if (requestCode == 3000) {
            // For request 3000, only result 200 with data updates alarmStatus, keeping the old
            // value when the extra is absent.
            if (resultCode == 200) {
                if (data != null) {
                    alarmStatus = data.getIntExtra("alarmStatus", alarmStatus);
                }
            }
        }
    }

    @Override
    public void OnEtsTunnel(String sn, String resp, int Ret) {
        try {
            LogUtil.i(TAG, "sdk返回" + resp);
            // Any reply dismisses the loading dialog, even one that then fails to parse.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            JSONObject jsonObject = new JSONObject(resp);
            int id = jsonObject.getInt("id");
            if (id == 30000) { //批量请求
                // Each entry of params is itself JSON text, parsed and dispatched by its own id. A
                // JSONException stops the loop, but entries already dispatched still reach
                // refreshUi.
                JSONArray jsonArray = jsonObject.getJSONArray("params");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String subs = jsonArray.getString(i);
                    JSONObject sub = new JSONObject(subs);
                    int id1 = sub.getInt("id");
                    refreshUi(id1, sub);
                }
            } else {
                refreshUi(id, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the update to the UI thread, so it can be called from whichever thread delivers the
     * tunnel reply. Only ids 190 and 1620 change anything; other ids are ignored.
     */
    public void refreshUi(int id, JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (id) {
                        case 190:
                            LogUtil.i(TAG, "190==" + jsonObject);
                            // A missing params field and the literal text "null" both mean there
                            // is no card. Both reset the pending-format flag for this sn to NO, so
                            // a card inserted later starts without the format hint. Otherwise the
                            // row is tagged as holding a card and shows the format hint only while
                            // the flag reads YES.
                            if (jsonObject.has("params")) {
                                String params = jsonObject.getString("params");
                                if ("null".equals(params)) {
                                    viewTfFormatPoint.setVisibility(View.GONE);
                                    SharedPreferUtils.write("tf_card_waiting_for_formatting", device.getSn(), "NO");
                                    setNoCard();
                                } else {
                                    rlTfcardState.setTag("Has_Tf_Card");
                                    if ("YES".equals(SharedPreferUtils.read("tf_card_waiting_for_formatting", device.getSn(), "NO"))) {
                                        tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
                                        viewTfFormatPoint.setVisibility(View.VISIBLE);
                                    } else {
                                        tvTfState.setText("");
                                        viewTfFormatPoint.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                viewTfFormatPoint.setVisibility(View.GONE);
                                SharedPreferUtils.write("tf_card_waiting_for_formatting", device.getSn(), "NO");
                                setNoCard();
                            }
                            break;
                        case 1620:
                            // A 1620 reply only updates alarmStatus through parseTFJson and
                            // changes no view.
                            String param = jsonObject.getString("params");
                            parseTFJson(param);
                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            private void setNoCard() {
                // The ON_Tf_Card tag makes onClick refuse to open the TF screen.
                rlTfcardState.setTag("ON_Tf_Card");
                tvTfState.setText(getString(R.string.tv_tf_not_inserted_1));
                tvTfState.setTextColor(ContextCompat.getColor(Old_DevSetMainActivity.this, R.color.style_gray_1_text_color));
            }
        });
    }


    /**
     * Applies the same flag check as the card-present branch of refreshUi. It touches views
     * directly, so it must be called on the UI thread.
     */
    public void tfFormatComplete() {
        if ("YES".equals(SharedPreferUtils.read("tf_card_waiting_for_formatting", device.getSn(), "NO"))) {
            tvTfState.setText(getString(R.string.tv_tf_backplay_tf_format));
            viewTfFormatPoint.setVisibility(View.VISIBLE);
        } else {
            tvTfState.setText("");
            viewTfFormatPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Default alarm state until a 1620 reply or a request 3000 result replaces it.
     */
    int alarmStatus = 0x60000;

    /**
     * Takes the first entry of table, then the text of the first element of its TimeSection array.
     * It splits that text at "," (quotes included), drops two leading characters and parses the
     * part before the first space. For example, the first element ["5 a","b"] gives ["5 a, then 5
     * a, then 5, so alarmStatus becomes 5. A JSONException leaves alarmStatus unchanged.
     */
    private void parseTFJson(String str) {
        try {
            JSONObject s1 = new JSONObject(str);
            JSONArray arr = new JSONArray(s1.getString("table"));

            JSONObject o = new JSONObject(arr.getString(0));
            JSONArray arr2 = new JSONArray(o.getString("TimeSection"));
            LogUtil.i(TAG, "arr2 :" + arr2);
            String str1 = arr2.getString(0).split("\",\"")[0].substring(2);
            LogUtil.i(TAG, "str1 :" + str1);
            String str2 = str1.split(" ")[0];
            alarmStatus = Integer.parseInt(str2);
            LogUtil.i(TAG, "alarmStatus : " + alarmStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除设备
     */
    private void unbindDev() {
        // A nonzero authority takes the shared-device path and zero takes the own-device path.
        // Both ask for confirmation and record del_dev_time and changed_dev_sn before sending the
        // request.
        if (device.getAuthority() != 0) {
            initShareUnbind();
        } else {
            initUnbind();
        }
    }

    /**
     * 移除分享设备
     */
    private void initShareUnbind() {
        new RuleAlertDialog(this).builder()
                .setCancelable(false).setTitle(getString(R.string.delete_share_dev)).setMsg(getString(R.string.delete_ask) + ":" + device.getDev_name() + "?")
                .setPositiveButton(getString(R.string.label_ok), view -> {
                    Constants.del_dev_time = System.currentTimeMillis();
                    Constants.changed_dev_sn = newdevice.getSn();
                    // Uses the device id and Constants.USER_ID. Success arrives in
                    // onGetShareInviteUnBindSuc. No loading dialog is shown on this path.
                    unBindHelper.shareUnBind(device.getId(), Constants.USER_ID);

                }).setNegativeButton(getString(R.string.label_cancel), null).show();
    }

    //移除自己设备
    private void initUnbind() {
        new DevUnBindDialog(this).builder()
                .setPositiveButton(getString(R.string.label_ok), view -> {
                    loadingDialog.show();
                    Constants.del_dev_time = System.currentTimeMillis();
                    Constants.changed_dev_sn = newdevice.getSn();
                    // The result arrives in onDelDevSucc or onDelDevError, and both dismiss the
                    // loading dialog shown above.
                    unbindDevHelper.unBindDEv(newdevice.getSn());

                }).setNegativeButton(getString(R.string.label_cancel), null).show();
    }


    public static Old_DevSetMainActivity getInstance() {
        // Null before onCreate and after onDestroy.
        return setMain;

    }


    @Override
    protected void onStop() {
        super.onStop();
        // Restores the click gate that onClick cleared, once this screen is hidden, for example by
        // the sub-screen it opened.
        Constants.ISCLICK = true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MNEtsTtunelProcessor.getInstance().unregister(this);
        // The ring listener is unregistered only for battery devices, matching initFourGLowData,
        // the only place that registers it.
        if (newdevice != null && AbilityTools.isBatteryDev(newdevice)) {
            MNRingProcessor.getInstance().unregister(this);
        }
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
        if (keepLiveTask != null) {
            keepLiveTask.stopPostDelay();
        }
        // Clears the static handle so getInstance stops returning a destroyed screen. The static
        // device field stays set.
        setMain = null;
    }

    /**
     * 解绑设备结果
     */
    @Override
    public void onDelDevSucc(BaseBean baseBean, final String sn) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (baseBean != null) {
            // Only code 2000 counts as success. Codes 3000 and 3001 fall through to default, so
            // each logs and then shows the failure toast, as any other code does. A null baseBean
            // does nothing beyond closing the dialog.
            switch (baseBean.getCode()) {
                case 2000: //删除成功
                    ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
                    // Cache cleanup and DestroyLink run off the UI thread and finish before
                    // goSuccBack. The event is therefore posted, and the screen closed, only after
                    // the link is torn down.
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            delDeviceCrach();
                            MNJni.DestroyLink(sn);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    goSuccBack();
                                }
                            });
                        }
                    });

                    break;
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
    public void onDelDevError(String error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtils.MyToast(getString(R.string.net_noperfect));
    }

    private void goSuccBack() {
        // Posts the deletion with the device sn and id for other subscribers, then closes this
        // screen.
        EventBus.getDefault().post(new DelDevEvent(newdevice.getSn(), newdevice.getId()));
        finish();
    }

    /**
     * Resets this sn's cached preferences to fixed defaults, deletes the saved picture file and
     * clears its path, then removes the device from EncryptedDeviceManager. Any exception is only
     * logged, so the success path still finishes.
     */
    private void delDeviceCrach() {
        try {
            SharedPreferUtils.write("devWifiSignal", newdevice.getSn(), "on");
            SharedPreferUtils.write("isLamp", newdevice.getSn(), "on");
            SharedPreferUtils.write("isDaylight", newdevice.getSn(), "off");
            SharedPreferUtils.write("LANG", "LANG" + newdevice.getSn(), "");
            SharedPreferUtils.write("PAL", "PAL" + newdevice.getSn(), "");
            SharedPreferUtils.write_bool("definition", newdevice.getSn(), false);
            SharedPreferUtils.write_bool("isDoubletalk", newdevice.getSn(), false);
            FileUtil.deleteSeletect(SharedPreferUtils.read("cutoPic", newdevice.getSn(), ""));
            SharedPreferUtils.write("cutoPic", newdevice.getSn(), "");
            EncryptedDeviceManager.getInstance().delete(newdevice.getSn());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGetShareInviteUnBindSuc() {
        ToastUtils.MyToast(getString(R.string.cloud_deldevsucc));
        // On the shared-device path the cleanup is only queued, and goSuccBack runs at once
        // without waiting for it. No DestroyLink call is made here.
        if (threadPool != null) {
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    delDeviceCrach();
                }
            });
        }
        goSuccBack();
    }

    @Override
    public void onGetShareInviteUnBindFailed(String error) {

    }

    @Override
    public void OnRingCall(String sn, int i) {
    }

    @Override
    public void OnDevOnline(String sn, int status) {
        // Matches by substring, so any reported sn that contains this device's sn is accepted.
        if (sn == null || !sn.contains(newdevice.getSn())) {
            return;
        }
        try {
            if (newdevice != null) {
                if (threadPool != null) {
                    threadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            MNJni.RequestWithMsgTunnel(newdevice.getSn(), DevApi.getHaveSDCard);
                        }
                    });
                }
            }
            // On the UI thread, HomeActivity gets the sn through refreshWakeToOnline and device is
            // marked online 1, but only while HomeActivity has an instance. Because device refers
            // to the same object as newdevice, the offline checks in onClick then pass. The
            // keep-alive timer is restarted if it exists, which is only for battery devices.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (HomeActivity.getInstance() != null) {
                        if (device != null) {
                            HomeActivity.getInstance().refreshWakeToOnline(device.getSn());
                            device.setOnline(1);
                        }
                    }
                    if (keepLiveTask != null) {
                        keepLiveTask.postDelayed(5000, 0);
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
