/*
 * Shows and changes a camera's settings through JSON requests sent over the device message tunnel.
 * onCreate decides which rows to show from the device's abilities and, if the device is online,
 * sends one multicall (id 20000) whose command list depends on the device type. OnEtsTunnel
 * receives replies on the tunnel, unwraps multicall replies into their sub-replies and passes each
 * one to refreshUi. refreshUi updates the rows on the main thread and fills shared fields
 * (summer-time commands, infrared and white-light flags, language and video standard). The click
 * handlers use those fields to build later requests. Once both the language and the video standard
 * have arrived, a firmware version lookup fills the version row and the bundle that the update
 * screen receives.
 */
package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dev.config.DevSetInterface;
import com.dev.config.DeviceBaseInfoManager;
import com.google.gson.Gson;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.tools.SettingSupportTools;
import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.activity.homepage.RulerAcrdActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.DaylightBean;
import com.zenmedex.camera.bean.FirmVersionBean;
import com.zenmedex.camera.bean.FirmwareVerBean;
import com.zenmedex.camera.bean.WifiSignBean;
import com.zenmedex.camera.bean.ZoneTimeEvent;
import com.zenmedex.camera.dialog.CameraDialog;
import com.zenmedex.camera.dialog.DayLightDialog;
import com.zenmedex.camera.dialog.EyeModelDialog;
import com.zenmedex.camera.dialog.PhoneDialog;
import com.zenmedex.camera.dialog.WorkModelDialog;
import com.zenmedex.camera.presenter.GetFirmwareVerHelper;
import com.zenmedex.camera.presenter.SETMainHelper;
import com.zenmedex.camera.presenter.viewinface.GetFirmwareVerView;
import com.zenmedex.camera.presenter.viewinface.SETMainView;
import com.zenmedex.camera.tools.ConfigManager;
import com.zenmedex.camera.tools.DevStorageManager;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SettingItemSwitch;
import com.zenmedex.camera.views.SettingItemView;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Old_DevCameraSetActivity extends BaseActivity implements IMNEtsTunnelFace, SETMainView, GetFirmwareVerView, DevSetInterface.DeviceBaseInfoCallBack {

    /**
     * Log tag used by most log calls in this class.
     */
    public static final String CNAME = Old_DevCameraSetActivity.class.getName();
    @Bind(R.id.dev_type)
    TextView devType;
    @Bind(R.id.tv_ca_model)
    TextView tvCaModel;
    @Bind(R.id.dev_sn)
    TextView devSn;
    @Bind(R.id.tv_sn_content)
    TextView tvSnContent;
    @Bind(R.id.up_firmware)
    TextView upFirmware;
    @Bind(R.id.dev_item_version)
    TextView devItemVersion;
    @Bind(R.id.dev_item_update)
    Button devItemUpdate;
    @Bind(R.id.firm_ll)
    RelativeLayout firmLl;
    @Bind(R.id.breathing_lamp)
    SettingItemSwitch breathingLamp;
    @Bind(R.id.dev_model_eye)
    SettingItemView devModelEye;
    @Bind(R.id.set_phone)
    SettingItemView setPhone;
    @Bind(R.id.set_audio)
    SettingItemView setAudio;
    @Bind(R.id.set_unbind)
    RelativeLayout setUnbind;
    @Bind(R.id.dev_version)
    TextView devVersion;
    @Bind(R.id.setting_daylight)
    SettingItemSwitch settingDaylight;
    @Bind(R.id.setting_look)
    SettingItemView settingLook;
    @Bind(R.id.set_zone)
    SettingItemView setZone;
    @Bind(R.id.setting_dayLight_new)
    SettingItemView settingDayLightNew;

    @Bind(R.id.white_light)
    SettingItemView whiteLight;

    @Bind(R.id.relive_rl)
    RelativeLayout reliveRl;
    @Bind(R.id.light_chepai)
    SettingItemSwitch lightChepai;
    @Bind(R.id.alert_action)
    SettingItemView alertAction;
    @Bind(R.id.setting_lightC)
    SettingItemView settingLightC;
    @Bind(R.id.setting_work_model)
    SettingItemView settingWorkModel;
    @Bind(R.id.humen_set)
    SettingItemSwitch humenSet;
    @Bind(R.id.white_alart)
    SettingItemView whiteAlart;

    @Bind(R.id.dev_alarm)
    SettingItemSwitch devAlarm;
    @Bind(R.id.re_dev)
    TextView reDev;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_reboot)
    TextView tvReboot;
    @Bind(R.id.tv_gmoudle_content)
    TextView tvGmoudleContent;
    @Bind(R.id.rl_gmoule)
    RelativeLayout rlGmoule;
    @Bind(R.id.set_video_encrypt)
    SettingItemView setVideoEncrypt;
    @Bind(R.id.dev_gmoudle)
    TextView devGmoule;

    /**
     * Comma-separated list of request JSON strings that onCreate builds, then wraps in the id
     * 20000 multicall.
     */
    String sdkCmds = "";

    /**
     * Language and video standard read from the device (replies 153 and 230). They stay null until
     * their reply arrives, and checkUpdataInfo needs both to be non-null.
     */
    private String _mLang = null;
    private String _mPal = null;
    /**
     * The breathing light state. A click sets it to the requested state before sending, and reply
     * 165 trusts it as the applied state.
     */
    private boolean breathLamp = false;
    private LoadingDialog loadingDialog;
    EyeModelDialog eyeModelDialog;
    private CameraDialog cameraDialog;
    private PhoneDialog phoneDialog;
    /**
     * Set to 40000 or 50000 by the flip dialog buttons. The flip reply 158 reads it to decide
     * which orientation text to show.
     */
    int idString = 0;
    private DayLightDialog dayLightDialog;
    /**
     * setConfig requests for the summer-time start and end, built from reply 101. Both summer-time
     * toggles refuse to send while either one is null or empty.
     */
    String setMNSummerTime, setMNSummerTimeEnd;
    /**
     * Infrared mode chosen in the dialog (0, 1 or 3), read by reply 301. It stays -1 until a
     * choice is made.
     */
    int typeEye = -1;
    DevicesBean device;
    SETMainHelper setMainHelper;
    GetFirmwareVerHelper firmwareVerHelper;
    /**
     * Cached pool that runs the tunnel requests off the main thread.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when no instance is
     * alive.
     */
    static Old_DevCameraSetActivity devCameraSetActivity;
    private WorkModelDialog workModelDialog;
    String[] zoneCitys;
    int typeWhite = -1;
    /**
     * White-light mode 0 to 4 from reply 3333 or from the white-light screen's result. It is
     * passed to that screen, and -1 means unknown.
     */
    int isWhitteState = -1;
    EyeModelDialog whiteLightDialog;
    boolean chepaiFlg;
    private boolean isDayLight;
    boolean haveWhite;
    /**
     * 3 when the last plate-switch request turned it on and 2 when it turned it off. Reply 3334
     * shows the switch in that state.
     */
    private int isSetChepei;
    boolean definitionAlert;
    /**
     * Becomes 1 once an infrared reply (300) arrives. Reply 616 only shows the plate switch when
     * this is 1.
     */
    private int isRedLight = -1;
    /**
     * 1 means low-power mode and 0 means auto mode. It is set from reply 4100 or from the dialog,
     * and the dialog opens with this value selected.
     */
    private int workModel = 1;
    private RuleAlertDialog ruleAlertDialog;
    RuleAlertDialog mBootDialog;

    /**
     * Index into timezones_array reported by reply 155.
     */
    private int myZone = 0;
    private DeviceBaseInfoManager baseInfoManager;
    /**
     * Extras for the firmware update screen. goUpdateV3 fills the version and package keys, and
     * the update click adds the name and uuid.
     */
    private Bundle updateInfo = new Bundle();
    String current_version;
    Date currentVersionD, currentVersionLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Also registers with the tunnel processor and EventBus before the device check. Because
        // of that, onDestroy can unregister both even when no device extra was given.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devcamera_set);
        setTvTitle(getString(R.string.set_camera));
        MNEtsTtunelProcessor.getInstance().register(this);
        EventBus.getDefault().register(this);

        devCameraSetActivity = this;
        device = (DevicesBean) getIntent().getSerializableExtra("devicesBean");
        // Without a device extra the screen keeps its layout defaults, sends no requests and does
        // not wire up the helpers.
        if (device == null) {
            return;
        }

        if (AbilityTools.is5GEnable(device)) {
            devGmoule.setText(getString(R.string.g5_traffic));
        }

        String dev_name = device.getModel_alias();
        String dev_sn = device.getSn();

        loadingDialog = new LoadingDialog(this);
        setMainHelper = new SETMainHelper(this);
        firmwareVerHelper = new GetFirmwareVerHelper(this);
        zoneCitys = getResources().getStringArray(R.array.timezones_array);

        String logincountyBean = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
        // On this server domain the newer summer-time row is hidden.
        if ("cn.cloud.example".equals(logincountyBean)) {
            settingDayLightNew.setVisibility(View.GONE);
        }

        if (SettingSupportTools.isSupportBreathingLamp(device)) {
            breathingLamp.setVisibility(View.VISIBLE);
        } else {
            breathingLamp.setVisibility(View.GONE);
        }

        if (SettingSupportTools.isSupportScreenFlip(device)) {
            settingLook.setVisibility(View.VISIBLE);
        } else {
            settingLook.setVisibility(View.GONE);
        }
        if (AbilityTools.isSupportVideoEncryption(device)) {
            setVideoEncrypt.setVisibility(View.VISIBLE);
        } else {
            setVideoEncrypt.setVisibility(View.GONE);
        }

        // Type 7 or 4G devices get six commands: video standard, language, flip, day/night colour,
        // summer time and zone. 4G devices add four more: white-light state, white-light support,
        // plate support and alert mode. Other devices get the same six with the breathing-light
        // query placed first, seven in all. Type 17 then adds the work-mode query on top of either
        // list.
        if (device.getType() == 7 || AbilityTools.isFourGEnable(device)) {
            sdkCmds = DevApi.getPal + "," + DevApi.getMyLan + "," + DevApi.getFlip + "," + DevApi.getDayNightColor + "," + DevApi.getSummerTime + "," + DevApi.getMyZone;

            if (AbilityTools.isFourGEnable(device)) {
                sdkCmds += "," + DevApi.getWState + "," + DevApi.getVw + "," + DevApi.getWChePai + "," + DevApi.getAlertMode;
            }
        } else {
            sdkCmds = DevApi.getBreath + "," + DevApi.getPal + "," + DevApi.getMyLan + "," + DevApi.getFlip + "," + DevApi.getDayNightColor + "," + DevApi.getSummerTime + "," + DevApi.getMyZone;
        }
        if (device.getType() == 17) {
            sdkCmds += "," + DevApi.getWorkMode;
        }
        if (AbilityTools.isFourGEnable(device)) {
            reliveRl.setVisibility(View.VISIBLE);
        }
        // Wraps the list as {"id":20000,"method":"system.multicall","params":[ cmd1,cmd2,...]}.
        // OnEtsTunnel recognises the reply by this id and unwraps its params array.
        String cmds = "{\"id\":" + 20000 + ",\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
        if (AbilityTools.isLowPowerDev(device)) {
            settingWorkModel.setVisibility(View.VISIBLE);
        }
        // An offline device gets a toast and greyed-out rows, and no request is sent. The click
        // handlers check online again and show the same toast instead of acting.
        if (device.getOnline() == 0) {
            ToastUtils.MyToastCenter(getString(R.string.dev_unline));
            settingDayLightNew.setTextColor(ContextCompat.getColor(Old_DevCameraSetActivity.this, R.color.style_gray_1_text_color));
            setZone.setTextColor(ContextCompat.getColor(Old_DevCameraSetActivity.this, R.color.style_gray_1_text_color));
            setAudio.setTextColor(ContextCompat.getColor(Old_DevCameraSetActivity.this, R.color.style_gray_1_text_color));
            settingLook.setTextColor(ContextCompat.getColor(Old_DevCameraSetActivity.this, R.color.style_gray_1_text_color));
            devModelEye.setTextColor(ContextCompat.getColor(Old_DevCameraSetActivity.this, R.color.style_gray_1_text_color));
            upFirmware.setTextColor(ContextCompat.getColor(Old_DevCameraSetActivity.this, R.color.style_gray_1_text_color));
            breathingLamp.setLeftTextColor(ContextCompat.getColor(Old_DevCameraSetActivity.this, R.color.style_gray_1_text_color));
            settingWorkModel.setTextColor(ContextCompat.getColor(Old_DevCameraSetActivity.this, R.color.style_gray_1_text_color));
            tvReboot.setTextColor(ContextCompat.getColor(Old_DevCameraSetActivity.this, R.color.style_gray_1_text_color));
            reDev.setTextColor(ContextCompat.getColor(Old_DevCameraSetActivity.this, R.color.style_gray_1_text_color));
        } else {
            // The loading dialog stays up until some tunnel reply calls checkReqFinish.
            loadingDialog.show();
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(device.getSn(), cmds);

                }
            });

            // Shows the breathing-light state saved after the last set reply, defaulting to on. A
            // later reply 164 overwrites it with the device's own value.
            String isLamp = SharedPreferUtils.read("isLamp", device.getSn(), "on");
            if ("on".equals(isLamp)) {
                breathingLamp.setRightImg(R.mipmap.st_switch_on);
            } else {
                breathingLamp.setRightImg(R.mipmap.st_switch_off);
            }
        }
        tvCaModel.setText(dev_name);
        tvSnContent.setText(dev_sn);

        // Talk mode is only a local preference per serial number. No device command reads or
        // writes it.
        boolean issetPhone = SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false);
        if (issetPhone) {
            setPhone.setRightText(getString(R.string.set_phone));
        } else {
            setPhone.setRightText(getString(R.string.set_talk));
        }
        if (AbilityTools.isFourGEnable(device)) {
            // Uses the cached module version when there is one. Otherwise it asks
            // DeviceBaseInfoManager, whose callback fills the same row.
            String s = SharedPreferUtils.read("gmodule", device.getSn(), "");
            if (!TextUtils.isEmpty(s)) {
                rlGmoule.setVisibility(View.VISIBLE);
                tvGmoudleContent.setText(s);
            } else {
                baseInfoManager = new DeviceBaseInfoManager(this);
                baseInfoManager.GetDeviceBaseInfo(device.getSn());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Re-enables the shared click guard that the navigation clicks clear before starting
        // another screen. A second tap therefore cannot open a second copy until this activity has
        // stopped.
        Constants.ISCLICK = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate, so tunnel replies and zone events no longer
        // reach this instance.
        EventBus.getDefault().unregister(this);
        MNEtsTtunelProcessor.getInstance().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (firmwareVerHelper != null) {
            firmwareVerHelper.destory();
        }
        devCameraSetActivity = null;
    }

    /**
     * Delivered on the main thread, so the zone text can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneTimeChangedEvent(ZoneTimeEvent event) {
        setZone.setRightText(event.getZoneTime());
    }

    public static Old_DevCameraSetActivity getInstance() {
        return devCameraSetActivity;
    }

    /**
     * Called by the tunnel processor for every reply, including replies from other devices. Every
     * branch closes the loading dialog first, since any reply ends the wait. Multicall reply ids
     * (20000, 30000, 40000, 50000) carry a params array of JSON strings: each string is parsed
     * again and passed to refreshUi under its own id. Id 22000 only closes the dialog. Any other
     * id is passed to refreshUi as a whole. A reply that is not valid JSON is only printed.
     */
    @Override
    public void
    OnEtsTunnel(String snSsid, String result, int opcode) {
        if (!snSsid.equals(device.getSn())) {
            LogUtil.i(CNAME, "不是当前设备返回的数据");
            checkReqFinish();
            return;
        }
        JSONObject jsonObj = null;
        int id = 0;
        try {
            jsonObj = new JSONObject(result);
            LogUtil.i(CNAME, "命令返回" + jsonObj);
            id = jsonObj.getInt("id");
            if (id == 20000) {
                LogUtil.i(CNAME, "20000,," + result);
                checkReqFinish();
                JSONArray jsonArray = jsonObj.getJSONArray("params");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String object = jsonArray.getString(i);
                    JSONObject jsonObject = new JSONObject(object);
                    int resultid = jsonObject.getInt("id");
                    refreshUi(resultid, jsonObject);
                }
            } else if (id == 22000) {
                LogUtil.i(CNAME, "22000,," + result);
                checkReqFinish();
            } else if (id == 30000) {
                LogUtil.i(CNAME, "30000,," + result);
                checkReqFinish();
                JSONArray jsonArray = jsonObj.getJSONArray("params");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String object = jsonArray.getString(i);
                    JSONObject jsonObject = new JSONObject(object);
                    int resultid = jsonObject.getInt("id");
                    refreshUi(resultid, jsonObject);
                }
            } else if (id == 40000) {
                LogUtil.i(CNAME, "40000,," + result);
                checkReqFinish();
                JSONArray jsonArray = jsonObj.getJSONArray("params");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String object = jsonArray.getString(i);
                    JSONObject jsonObject = new JSONObject(object);
                    int resultid = jsonObject.getInt("id");
                    refreshUi(resultid, jsonObject);
                }
            } else if (id == 50000) {
                LogUtil.i(CNAME, "50000," + result);
                checkReqFinish();
                JSONArray jsonArray = jsonObj.getJSONArray("params");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String object = jsonArray.getString(i);
                    JSONObject jsonObject = new JSONObject(object);
                    int resultid = jsonObject.getInt("id");
                    refreshUi(resultid, jsonObject);
                }
            } else {
                checkReqFinish();
                refreshUi(id, jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Switches to the main thread and applies one reply according to its id. Any exception raised
     * inside a case is caught and printed, so one bad reply does not stop the ones after it.
     */
    public void refreshUi(final int id, final JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    LogUtil.i(CNAME, id);
                    switch (id) {
                        case 101://夏令时配置
                            try {
                                // Reads DSTEnable and the start and end years. The later
                                // summer-time requests always send the full range from 1 January
                                // 00:00 of the start year to 31 December 23:59 of the end year,
                                // whatever days the device reported.
                                DaylightBean daylightBean = new Gson().fromJson(jsonObject.toString(), DaylightBean.class);
                                DaylightBean.ParamsBean.TableBean table1 = daylightBean.getParams().getTable();
                                boolean dstEnable = table1.isDSTEnable();

                                int startYear = table1.getDSTStart().getYear();
                                int endYear = table1.getDSTEnd().getYear();
                                LogUtil.i("TimeZone", "101" + startYear + ",," + endYear + ",," + dstEnable);

                                setMNSummerTime = "{\"id\":103,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.DSTStart\",\"table\":{\"Day\":" + 1 + ",\"Minute\":" + 0 + ",\"Year\":" + startYear + ",\"Hour\":" + 0 + ",\"Week\":" + 0 + ",\"Month\":" + 1 + "}}}";
                                setMNSummerTimeEnd = "{\"id\":104,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"Locales.DSTEnd\",\"table\":{\"Day\":" + 31 + ",\"Minute\":" + 59 + ",\"Year\":" + endYear + ",\"Hour\":" + 23 + ",\"Week\":" + 0 + ",\"Month\":" + 12 + "}}}";

                                if (dstEnable) {
                                    LogUtil.i("101", "101" + dstEnable);
                                    settingDaylight.setTag("on");
                                    settingDaylight.setRightImg(R.mipmap.st_switch_on);
                                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                                } else {
                                    LogUtil.i("101", "101" + dstEnable);
                                    settingDaylight.setTag("off");
                                    settingDaylight.setRightImg(R.mipmap.st_switch_off);
                                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                                }

                            } catch (Exception e) {
                                LogUtil.i("101", "101设备返回错误数据");
                            }
                            break;
                        case 102://夏令时开关回复
                            try {
                                // This reply carries no state of its own, so the text comes from
                                // isDayLight, which the request thread set just before sending.
                                if (isDayLight) {
                                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                                } else {
                                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                                }
                            } catch (Exception e) {
                            }
                            break;
                        case 153://Locales.Language
                        {
                            LogUtil.i(CNAME, "语言 result : " + jsonObject.toString());
                            String resulta = jsonObject.getString("params");
                            JSONObject jsonObj = null;
                            jsonObj = new JSONObject(resulta);
                            String table = jsonObj.getString("table");
                            // Stored per serial number and in Constants before checkUpdataInfo,
                            // which starts the firmware lookup once the video standard has also
                            // arrived.
                            SharedPreferUtils.write("LANG", "LANG" + device.getSn(), table);
                            Constants.language = table;
                            _mLang = table;
                            checkUpdataInfo();
                            break;
                        }
                        case 155://时区
                        {
                            String resulta = jsonObject.getString("params");
                            JSONObject jsonObj = new JSONObject(resulta);
                            JSONObject jsonObt = new JSONObject(jsonObj.getString("table"));
                            // Picks the label before the first "|" of timezones_array[myZone].
                            // When myZone equals the array length, the last entry is used instead:
                            // with 5 entries, index 5 falls back to entry 4.
                            myZone = jsonObt.getInt("TimeZone");

                            String zoneStr = null;
                            if (zoneCitys.length > 0) {
                                if (myZone < zoneCitys.length) {
                                    zoneStr = zoneCitys[myZone];
                                    setZone.setRightText(zoneStr.split("\\|")[0]);
                                } else {
                                    if (myZone > 0) {
                                        zoneStr = zoneCitys[myZone - 1];
                                        setZone.setRightText(zoneStr.split("\\|")[0]);
                                    }
                                }
                            }
                            break;
                        }
                        case 158://画面翻转回复

                            // Orientation text follows idString. 40000 shows the upright label and
                            // 50000 shows the flipped label, and the dialog is dismissed after a
                            // success.
                            if (jsonObject.getBoolean("result")) {

                                if (this == null) {
                                    return;
                                }
                                if (idString == 40000) {
                                    if (cameraDialog != null) {
                                        cameraDialog.setViewTop();
                                    }
                                    settingLook.setRightText(getResources().getString(R.string.set_top));
                                } else if (idString == 50000) {
                                    if (cameraDialog != null) {
                                        cameraDialog.setViewDown();
                                    }
                                    settingLook.setRightText(getResources().getString(R.string.set_down));
                                }
                                ToastUtils.MyToast(getString(R.string.set_camera_succ));
                                if (cameraDialog != null) {
                                    cameraDialog.dismiss();
                                }
                            } else {
                                if (this == null) {
                                    return;
                                }
                                ToastUtils.MyToast(getString(R.string.set_camera_fied));
                            }
                            break;
                        case 164://呼吸灯
                        {
                            String resulta = jsonObject.getString("params");
                            JSONObject jsonObj = new JSONObject(resulta);
                            JSONObject jsonObt = new JSONObject(jsonObj.getString("table"));
                            try {
                                // Enable may arrive as a boolean or as a number. The fallback
                                // reads it as an int, and only 1 counts as on.
                                breathLamp = jsonObt.getBoolean("Enable");
                            } catch (JSONException e) {
                                int b = jsonObt.getInt("Enable");
                                breathLamp = b == 1 ? true : false;
                            }
                            if (breathLamp) {
                                breathingLamp.setTag("on");
                                breathingLamp.setRightImg(R.mipmap.st_switch_on);
                            } else {
                                breathingLamp.setTag("off");
                                breathingLamp.setRightImg(R.mipmap.st_switch_off);
                            }
                        }
                        break;
                        case 165:
                            LogUtil.i("Old_DevCameraSetActivity", "呼吸灯 设置165");
                            checkReqFinish();
                            // breathLamp already holds the state the click asked for. That state
                            // is shown and saved under the serial number as "on" or "off" for the
                            // next onCreate.
                            if (breathLamp) {
                                breathingLamp.setTag("on");
                                breathingLamp.setRightImg(R.mipmap.st_switch_on);
                                SharedPreferUtils.write("isLamp", device.getSn(), "on");
                            } else {
                                breathingLamp.setTag("off");
                                breathingLamp.setRightImg(R.mipmap.st_switch_off);
                                SharedPreferUtils.write("isLamp", device.getSn(), "off");
                            }
                            break;
                        case 230://制式
                        {
                            LogUtil.i(CNAME, "制式 result : " + jsonObject.toString());
                            String result = jsonObject.getString("params");
                            JSONObject jsonObj = null;
                            jsonObj = new JSONObject(result);
                            String table = jsonObj.getString("table");
                            // Stored per serial number like the language, then may start the
                            // firmware lookup.
                            SharedPreferUtils.write("PAL", "PAL" + device.getSn(), table);
                            Constants.pal = table;
                            _mPal = table;
                            checkUpdataInfo();
                        }
                        break;
                        // Table values: 0 close, 1 auto, 3 open. Any other value leaves the entry
                        // unchanged. The tag strings are "off", "auto" and "on". A reply shows the
                        // camera has an infrared light (isRedLight 1), which the plate switch needs.
                        case 300://红外
                            LogUtil.i("Old_DevCameraSetActivity", "300 红外");
                            String result = jsonObject.getString("params");
                            JSONObject jsonObj = new JSONObject(result);
                            int table = jsonObj.getInt("table");
                            isRedLight = 1;
                            if (table == 0) {
                                devModelEye.setTag("off");
                                devModelEye.setRightText(getString(R.string.set_close));
                            } else if (table == 1) {
                                devModelEye.setTag("auto");
                                devModelEye.setRightText(getString(R.string.set_auto));
                            } else if (table == 3) {
                                devModelEye.setTag("on");
                                devModelEye.setRightText(getString(R.string.set_open));
                            }

                            break;
                        case 301://红外设置回复
                            if (this == null) {
                                return;
                            }
                            // The dialog only exists once the user has opened it. The row text
                            // follows typeEye, the mode the user picked. A typeEye of -1 changes
                            // nothing, but the success toast still shows.
                            if (eyeModelDialog != null) {
                                if (typeEye == 0) {
                                    eyeModelDialog.setViewClose();
                                    devModelEye.setRightText(getString(R.string.set_close));
                                    eyeModelDialog.dismiss();
                                } else if (typeEye == 1) {
                                    eyeModelDialog.setViewAuto();
                                    devModelEye.setRightText(getString(R.string.set_auto));
                                    eyeModelDialog.dismiss();
                                } else if (typeEye == 3) {
                                    eyeModelDialog.setViewOpen();
                                    devModelEye.setRightText(getString(R.string.set_open));
                                    eyeModelDialog.dismiss();
                                }
                            }
                            ToastUtils.MyToast(getString(R.string.set_camera_succ));
                            break;
                        case 410://画面翻转状态
                        {
                            String result410 = jsonObject.getString("params");
                            JSONObject jsonObj410 = new JSONObject(result410);
                            boolean flipped;
                            try {
                                // The flip state may be a boolean or a number, and the fallback
                                // treats 1 as flipped.
                                flipped = jsonObj410.getBoolean("table");
                            } catch (JSONException e) {
                                flipped = jsonObj410.getInt("table") == 1;
                            }
                            if (!flipped) {
                                settingLook.setRightText(getResources().getString(R.string.set_top));
                            } else {
                                settingLook.setRightText(getResources().getString(R.string.set_down));
                            }
                        }
                        break;
                        case 411:
                            // These replies only raise a failure toast. On success the orientation
                            // row is updated by reply 158 instead.
                            if (!jsonObject.getBoolean("result")) {
                                if (this == null) {
                                    return;
                                }
                                ToastUtils.MyToast(getString(R.string.set_camera_fied));
                            }
                            break;
                        case 412:
                            if (!jsonObject.getBoolean("result")) {
                                if (this == null) {
                                    return;
                                }
                                ToastUtils.MyToast(getString(R.string.set_camera_fied));
                            }
                            break;
                        case 612: {//白光灯
                            LogUtil.i("DevCameraSetActivity", "612白光灯" + String.valueOf(jsonObject));
                            String result1 = jsonObject.getString("params");
                            JSONObject jsonObj1 = new JSONObject(result1);
                            try {
                                // A true definition shows the white-light row in place of the
                                // infrared row and sets haveWhite. A false or missing value does
                                // the reverse.
                                boolean boo = jsonObj1.getBoolean("definition");
                                if (boo) {
                                    whiteLight.setVisibility(View.VISIBLE);
                                    devModelEye.setVisibility(View.GONE);
                                    haveWhite = true;
                                } else {
                                    whiteLight.setVisibility(View.GONE);
                                    devModelEye.setVisibility(View.VISIBLE);
                                    haveWhite = false;
                                }
                            } catch (JSONException e) {
                                whiteLight.setVisibility(View.GONE);
                                devModelEye.setVisibility(View.VISIBLE);

                                haveWhite = false;
                            }
                        }
                        break;
                        case 616://车牌模式
                            LogUtil.i("DevCameraSetActivity", "車牌模式616：" + String.valueOf(jsonObject));
                            String result616 = jsonObject.getString("params");
                            JSONObject jsonObj616 = new JSONObject(result616);
                            try {
                                boolean chep = jsonObj616.getBoolean("definition");
                                // The plate switch appears only if reply 300 (isRedLight) and
                                // reply 612 (haveWhite) have already been handled. Their position
                                // in the multicall params therefore decides visibility. chepaiFlg
                                // is still passed to the white-light screen either way.
                                if (chep) {
                                    chepaiFlg = true;
                                    if (isRedLight == 1 && !haveWhite) {
                                        lightChepai.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    chepaiFlg = false;
                                }
                            } catch (Exception e) {
                                chepaiFlg = false;
                            }
                            break;
                        // Alert mode support shows the alert entry; a false or missing value hides it.
                        case 617://警戒模式
                            LogUtil.i("DevCameraSetActivity", "警戒模式617：" + String.valueOf(jsonObject));
                            String result617 = jsonObject.getString("params");
                            JSONObject jsonObj617 = new JSONObject(result617);
                            try {
                                definitionAlert = jsonObj617.getBoolean("definition");
                                if (definitionAlert) {
                                    alertAction.setVisibility(View.VISIBLE);
                                } else {
                                    alertAction.setVisibility(View.GONE);
                                    definitionAlert = false;
                                }
                            } catch (Exception e) {
                                alertAction.setVisibility(View.GONE);
                                definitionAlert = false;
                            }

                            break;
                        case 3333: {//声光模式

                            LogUtil.i("DevCameraSetActivity", "声光设置获取333" + String.valueOf(jsonObject));
                            String result3333 = jsonObject.getString("params");
                            JSONObject jsonObj3333 = new JSONObject(result3333);
                            String table3333 = jsonObj3333.getString("table");
                            JSONObject jsonObj3 = new JSONObject(table3333);
                            // Mode 0 to 4 maps to the white-light label. Mode 2 also shows the
                            // plate switch off, and mode 3 (plate) shows it on and sets chepaiFlg.
                            // Other values leave the row unchanged.
                            int state3333 = jsonObj3.getInt("Mode");
                            if (state3333 == 0) {
                                isWhitteState = 0;
                                whiteLight.setRightText(getString(R.string.set_sw_0));
                            } else if (state3333 == 1) {
                                isWhitteState = 1;
                                whiteLight.setRightText(getString(R.string.set_sw_1));
                            } else if (state3333 == 2) {
                                isWhitteState = 2;
                                whiteLight.setRightText(getString(R.string.set_sw_2));
                                lightChepai.setTag("off");
                                lightChepai.setRightImg(R.mipmap.st_switch_off);
                            } else if (state3333 == 3) {//车牌
                                isWhitteState = 3;
                                whiteLight.setRightText(getString(R.string.dev_chepai));
                                chepaiFlg = true;
                                lightChepai.setTag("on");
                                lightChepai.setRightImg(R.mipmap.st_switch_on);
                            } else if (state3333 == 4) {//警戒
                                isWhitteState = 4;
                                whiteLight.setRightText(getString(R.string.dev_alarm_mode));
                            }
                        }

                        break;
                        case 3334:
                            if (this == null) {
                                return;
                            }

                            // Shows the plate switch in the state the last click requested. An
                            // isSetChepei still at 0 changes nothing.
                            if (isSetChepei == 2) {
                                lightChepai.setTag("off");
                                lightChepai.setRightImg(R.mipmap.st_switch_off);
                            } else if (isSetChepei == 3) {
                                lightChepai.setTag("on");
                                lightChepai.setRightImg(R.mipmap.st_switch_on);
                            }
                            break;

                        case 4100://工作模式
                            try {
                                String result4100 = jsonObject.getString("params");
                                JSONObject jsonObj4100 = new JSONObject(result4100);
                                String table4100 = jsonObj4100.getString("table");
                                // Only the exact strings "LowMode" (1) and "AutoMode" (0) are
                                // recognised. Any other table leaves workModel and the text as
                                // they were.
                                if ("LowMode".equals(String.valueOf(table4100))) {
                                    workModel = 1;
                                    settingWorkModel.setRightText(getString(R.string.tv_low_power_mode_t));
                                } else if ("AutoMode".equals(String.valueOf(table4100))) {
                                    workModel = 0;
                                    settingWorkModel.setRightText(getString(R.string.tv_normal_mode_t));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 4101://设置工作模式回复
                            try {
                                // workModel was already changed by the dialog before the request.
                                // On success it is simply shown again.
                                if (jsonObject.getBoolean("result")) {
                                    if (workModel == 1) {
                                        settingWorkModel.setRightText(getString(R.string.tv_low_power_mode_t));
                                    } else {
                                        settingWorkModel.setRightText(getString(R.string.tv_normal_mode_t));
                                    }
                                } else {
                                    // setting failed: revert to the previous mode
                                    ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
                                    // Flipping between 1 and 0 restores the previous value only
                                    // because there are exactly two modes.
                                    if (workModel == 1) {
                                        workModel = 0;
                                        settingWorkModel.setRightText(getString(R.string.tv_normal_mode_t));
                                    } else {
                                        workModel = 1;
                                        settingWorkModel.setRightText(getString(R.string.tv_low_power_mode_t));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Runs the firmware version lookup (type 1, 0) once both the language and the video standard
     * are known. Whichever of 153 or 230 arrives second triggers it.
     */
    private void checkUpdataInfo() {
        if (_mLang != null && _mPal != null) {
            if (firmwareVerHelper != null) {
                firmwareVerHelper.getFirmwareVer(device.getSn(), _mPal, _mLang, 1, 0);
            }
        }
    }


    /**
     * Only dismisses the dialog, so it is harmless when no dialog is showing.
     */
    public void checkReqFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.breathing_lamp, R.id.set_unbind, R.id.setting_look, R.id.white_light,
            R.id.dev_model_eye, R.id.set_phone, R.id.set_zone, R.id.dev_item_update,
            R.id.setting_dayLight_new, R.id.setting_daylight, R.id.relive_rl,
            R.id.alert_action, R.id.light_chepai, R.id.setting_work_model,
            R.id.firm_ll, R.id.set_audio, R.id.set_video_encrypt})
    public void onClick(View view) {
        // Device-bound actions check online first and toast if offline. Phone mode and work mode
        // skip that check.
        switch (view.getId()) {
            case R.id.dev_item_update:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    // Clears the shared guard before launching, so a repeated tap before onStop
                    // does nothing. The same pattern is used for the zone, white-light, alert and
                    // audio screens.
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(Old_DevCameraSetActivity.this, Old_DevUpFirmActivity.class);
                        // updateInfo already holds the version and package data from goUpdateV3,
                        // since this button is only visible after that call. Name and uuid are
                        // added here.
                        updateInfo.putString("dev_name", device.getDev_name());
                        updateInfo.putString("uuid", device.getSn());
                        intent.putExtras(updateInfo);
                        intent.putExtra("Click_upgrade_position", "配置");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.breathing_lamp:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    // The tag holds the current state, "on" or "off" (from reply 164 or 165). The
                    // request sends the opposite, and breathLamp records it first so that reply
                    // 165 can show it. A missing tag counts as off, so the click turns the light
                    // on.
                    String breathRequest = (String) breathingLamp.getTag();
                    if ("on".equals(breathRequest)) {
                        breathLamp = false;
                        loadingDialog.show();
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.RequestWithMsgTunnel(device.getSn(), "{\"id\":165,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"NetLight\",\"table\":{\"Enable\":false}}}");

                            }
                        });
                    } else {
                        breathLamp = true;
                        loadingDialog.show();
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.RequestWithMsgTunnel(device.getSn(), "{\"id\":165,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"NetLight\",\"table\":{\"Enable\":true}}}");
                            }
                        });
                    }
                }
                break;
            case R.id.dev_model_eye:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    // The dialog is built once and reused. Each choice records typeEye, then sends
                    // the new mode through setDayNightColor on the pool, and reply 301 updates the
                    // row.
                    if (eyeModelDialog == null) {
                        eyeModelDialog = new EyeModelDialog(this, 0, new EyeModelDialog.OnCallback() {
                            @Override
                            public void onAutoCall() {
                                loadingDialog.show();
                                typeEye = 1;
                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        setDayNightColor(device.getSn(), 1);
                                    }
                                });
                            }

                            @Override
                            public void onOpenCall() {
                                loadingDialog.show();
                                typeEye = 3;
                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        setDayNightColor(device.getSn(), 3);
                                    }
                                });
                            }

                            @Override
                            public void onCloseCall() {
                                loadingDialog.show();
                                typeEye = 0;
                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        setDayNightColor(device.getSn(), 0);
                                    }
                                });

                            }
                        });
                    }
                    eyeModelDialog.show();
                    // Preselects the dialog option by comparing the row's current text with the
                    // three labels.
                    if (getString(R.string.set_close).equals(devModelEye.getRightText())) {
                        eyeModelDialog.setViewClose();
                    } else if (getString(R.string.set_open).equals(devModelEye.getRightText())) {
                        eyeModelDialog.setViewOpen();
                    } else if (getString(R.string.set_auto).equals(devModelEye.getRightText())) {
                        eyeModelDialog.setViewAuto();
                    }
                }
                break;
            case R.id.set_unbind:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {

                    reboot();
                }

                break;
            case R.id.setting_look:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (cameraDialog == null) {
                        cameraDialog = new CameraDialog(this, new CameraDialog.OnCallback() {
                            @Override
                            public void ontopCall() {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                                // idString must be set before the request, since flip reply 158
                                // reads it. The commands travel as multicall 40000, whose
                                // sub-replies go through refreshUi.
                                idString = 40000;

                                String sdkCmds = DevApi.topOne + "," + DevApi.setP;
                                String cmds = "{\"id\":" + 40000 + ",\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";

                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        MNJni.RequestWithMsgTunnel(device.getSn(), cmds);

                                    }
                                });

                            }

                            @Override
                            public void ondownCall() {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                                // The same as the top choice, but with the flipped pair of
                                // commands and multicall id 50000.
                                idString = 50000;

                                String sdkCmds = DevApi.downOne + "," + DevApi.setP1;
                                String cmds = "{\"id\":" + 50000 + ",\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";

                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        MNJni.RequestWithMsgTunnel(device.getSn(), cmds);

                                    }
                                });
                            }

                        });
                    }
                    cameraDialog.show();
                    // Preselects from the row text, and defaults to upright when the text matches
                    // neither label.
                    if (settingLook.getRightText().equals(getString(R.string.set_top))) {
                        cameraDialog.setViewTop();
                    } else if (settingLook.getRightText().equals(getString(R.string.set_down))) {
                        cameraDialog.setViewDown();
                    } else {
                        cameraDialog.setViewTop();
                    }
                }
                break;
            case R.id.set_phone:
                if (phoneDialog == null) {
                    phoneDialog = new PhoneDialog(this, new PhoneDialog.OnPhoneCallback() {
                        @Override
                        public void onphoneCall() {
                            SharedPreferUtils.write_bool("isDoubletalk", device.getSn(), true);
                            setPhone.setRightText(getString(R.string.set_phone));
                        }

                        @Override
                        public void onTalkCall() {
                            SharedPreferUtils.write_bool("isDoubletalk", device.getSn(), false);
                            setPhone.setRightText(getString(R.string.set_talk));
                        }
                    });
                }

                phoneDialog.show();
                // Reads the saved talk mode again to set both the dialog and the row text each
                // time it opens.
                boolean isDoubletalk = SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false);
                if (isDoubletalk) {
                    phoneDialog.setViewTop();
                    setPhone.setRightText(getString(R.string.set_phone));
                } else {
                    phoneDialog.setViewDown();
                    setPhone.setRightText(getString(R.string.set_talk));
                }

                break;

            case R.id.set_zone:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(this, Old_DevSetZoneActivity.class);
                        intent.putExtra("devSn", device.getSn());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.setting_dayLight_new:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (dayLightDialog == null) {
                        dayLightDialog = new DayLightDialog(this, new DayLightDialog.OnCallback() {
                            @Override
                            public void onOnCall() {
                                // Requires the start and end commands built from reply 101.
                                // Without them the toggle reports failure and sends nothing.
                                if (TextUtils.isEmpty(setMNSummerTime) || TextUtils.isEmpty(setMNSummerTimeEnd)) {
                                    ToastUtils.MyToastCenter(getString(R.string.settings_failed));
                                    return;
                                }

                                // The on choice sends start, end and the switch command as
                                // multicall 30000, and reply 102 reads isDayLight to show the
                                // result.
                                String sdkCmds = setMNSummerTime + "," + setMNSummerTimeEnd + "," + DevApi.switchSummerTimef;
                                String cmds = "{\"id\":" + 30000 + ",\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
                                loadingDialog.show();
                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        isDayLight = true;
                                        MNJni.RequestWithMsgTunnel(device.getSn(), cmds);

                                    }
                                });
                            }

                            @Override
                            public void onOffCall() {
                                loadingDialog.show();
                                threadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        isDayLight = false;
                                        // The off choice sends only the switch command, without
                                        // the start and end settings.
                                        MNJni.RequestWithMsgTunnel(device.getSn(), DevApi.switchSummerTime);

                                    }
                                });


                            }
                        });
                    }
                    dayLightDialog.show();
                    // Any row text other than the on label opens the dialog on the off choice.
                    if (getString(R.string.dev_daylight_dialog_on).equals(settingDayLightNew.getRightText())) {
                        dayLightDialog.setViewOn();
                    } else {
                        dayLightDialog.setViewoff();
                    }
                }
                break;

            case R.id.setting_daylight:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    // The older switch row uses its tag. When the tag is "on", it sends the same
                    // single command as the dialog's off choice. Otherwise it sends the on
                    // multicall 30000. It does not set isDayLight.
                    String request = (String) settingDaylight.getTag();
                    if (setMNSummerTime != null && !"".equals(setMNSummerTime) && setMNSummerTimeEnd != null && !"".equals(setMNSummerTimeEnd)) {
                        loadingDialog.show();
                        if ("on".equals(request)) {
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MNJni.RequestWithMsgTunnel(device.getSn(), DevApi.switchSummerTime);
                                }
                            });
                        } else {
                            String sdkCmds = setMNSummerTime + "," + setMNSummerTimeEnd + "," + DevApi.switchSummerTimef;
                            String cmds = "{\"id\":" + 30000 + ",\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";
                            threadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MNJni.RequestWithMsgTunnel(device.getSn(), cmds);
                                }
                            });

                        }
                    } else {
                        ToastUtils.MyToastCenter(getString(R.string.settings_failed));
                    }
                }
                break;
            case R.id.white_light:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(this, Old_DevWhiteActivity.class);
                        intent.putExtra("DevSn", device.getSn());
                        // Passes what the earlier replies reported (plate support, white-light
                        // support, current mode, alert support). The result comes back to
                        // onActivityResult under request code 1000.
                        intent.putExtra("haveChepai", chepaiFlg);
                        intent.putExtra("haveWhite", haveWhite);
                        intent.putExtra("isWhitteState", isWhitteState);
                        intent.putExtra("isSupportAlarm", definitionAlert);
                        startActivityForResult(intent, 1000);
                    }
                }
                break;
            case R.id.alert_action:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(this, Old_DevAlertActionActivity.class);
                        intent.putExtra("devSn", device.getSn());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.light_chepai:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    loadingDialog.show();
                    // "on" sends setVw2, and any other tag, including none, sends setVw3.
                    String chepp = (String) lightChepai.getTag();
                    // isSetChepei records the intended state (3 for on, 2 for off) before sending,
                    // and reply 3334 shows it.
                    if (!"on".equals(chepp)) {
                        isSetChepei = 3;

                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.RequestWithMsgTunnel(device.getSn(), DevApi.setVw3);

                            }
                        });
                    } else if ("on".equals(chepp)) {
                        isSetChepei = 2;
                        threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                MNJni.RequestWithMsgTunnel(device.getSn(), DevApi.setVw2);

                            }
                        });
                    }
                }
                break;
            case R.id.relive_rl:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (ruleAlertDialog == null) {
                        // Built once. Confirming sends setReDevNet from the click itself rather
                        // than through the thread pool.
                        ruleAlertDialog = new RuleAlertDialog(this).builder().setCancelable(false)
                                .setTitle(getString(R.string.dev_re_rl)).setMsg(getString(R.string.dev_re_content))
                                .setPositiveButton(getString(R.string.label_ok), v -> MNJni.RequestWithMsgTunnel(device.getSn(), DevApi.setReDevNet))
                                .setNegativeButton(getString(R.string.label_cancel), null);
                    }
                    ruleAlertDialog.show();
                }
                break;
            case R.id.set_audio:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(Old_DevCameraSetActivity.this, Old_DevSetVolumeActivity.class);
                        intent.putExtra("sn", device.getSn());
                        intent.putExtra("dev", device);
                        startActivity(intent);

                    }
                }
                break;
            case R.id.setting_work_model:
                if (workModelDialog == null) {
                    workModelDialog = new WorkModelDialog(Old_DevCameraSetActivity.this, new WorkModelDialog.OnWorkModelCallback() {
                        @Override
                        public void onWorkMode(int mode) {
                            // workModel takes the chosen mode before ConfigManager sends it, with
                            // 0 sent as "AutoMode" and anything else as "LowMode".
                            workModel = mode;
                            if (workModel == 0) {
                                ConfigManager.setWorkModeMode(device.getSn(), "AutoMode");
                            } else {
                                ConfigManager.setWorkModeMode(device.getSn(), "LowMode");
                            }
                        }
                    });
                }
                workModelDialog.show(workModel);
                break;
            case R.id.firm_ll:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    // When no update is offered, a tap only shows a toast.
                    if (devItemUpdate.getVisibility() == View.GONE) {
                        ToastUtils.MyToast(getString(R.string.set_firm));
                    }
                }
                break;
        }
    }


    /**
     * Sends the infrared mode as request 301 for channel 0. It is static and does blocking work on
     * the calling thread, so callers here run it on the pool.
     */
    public static void setDayNightColor(String devSn, int dayColor) {
        String cmds = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + dayColor + "}}";
        MNJni.RequestWithMsgTunnel(devSn, cmds);
    }

    /**
     * Built once. Confirming closes the live and RulerAcrd screens if they are open, refreshes the
     * home list, finishes this screen and then asks storage management to reboot the device.
     */
    private void reboot() {
        if (mBootDialog == null) {
            mBootDialog = new RuleAlertDialog(this).builder()
                    .setTitle(getString(R.string.sure_restart_cam))
                    .setPositiveButton(getString(R.string.ok_text), v -> {
                        if (RulerAcrdActivity.getInstace() != null) {
                            RulerAcrdActivity.getInstace().finish();
                        }
                        if (LivePlayActivity.Instance != null) {
                            LivePlayActivity.Instance.finish();
                        }
                        if (HomeActivity.getInstance() != null) {
                            HomeActivity.getInstance().refresh(0);
                        }
                        finish();
                        ToastUtils.MyToastCenter(getString(R.string.cam_is_restart));
                        DevStorageManager.reboot(device.getSn());
                    })
                    .setNegativeBtnColor(getResources().getColor(R.color.style_gray_1_text_color))
                    .setNegativeButton(getString(R.string.cancel_text), null);
        }
        mBootDialog.show();
    }


    @Override
    public void GetFirmwareVerSuc(FirmwareVerBean bean, int type) {
        // Only the first listed firmware is offered. An empty list shows the current version
        // without an update button, and a null bean changes nothing.
        if (bean != null) {
            current_version = bean.getCurrentVersion();
            List<FirmwareVerBean.FirmwaresBean> firmwares = bean.getFirmwares();
            if (firmwares.size() > 0) {
                FirmwareVerBean.FirmwaresBean firmwaresBean = firmwares.get(0);
                goUpdateV3(firmwaresBean);
            } else {
                goCurrent();
            }
        }
    }

    @Override
    public void GetFirmwareVerFailed(String err) {

    }

    /**
     * Shows current_version in the plain version row and hides the update button and the second
     * version text.
     */
    private void goCurrent() {
        devItemVersion.setText(current_version);
        devItemUpdate.setVisibility(View.GONE);
        devItemVersion.setVisibility(View.VISIBLE);
        devVersion.setVisibility(View.GONE);
    }

    /**
     * Switches to the update layout and stores the current and target versions, description, MD5,
     * package URL and size in updateInfo for the update screen.
     */
    private void goUpdateV3(FirmwareVerBean.FirmwaresBean latestFirmwareBean) {
        devItemVersion.setVisibility(View.GONE);
        devVersion.setVisibility(View.VISIBLE);
        devItemUpdate.setVisibility(View.VISIBLE);

        devVersion.setText(current_version);

        String desc = latestFirmwareBean.getDesc();
        updateInfo.putString("ver", current_version);
        updateInfo.putString("upver", latestFirmwareBean.getVersion());
        updateInfo.putString("file_desc", desc);
        updateInfo.putString("md", latestFirmwareBean.getMd5());
        updateInfo.putString("pPkgUrl", latestFirmwareBean.getUrl());
        updateInfo.putInt("size", latestFirmwareBean.getSize());
    }

    /**
     * Fills the same layout and updateInfo keys as goUpdateV3, but from a FirmVersionBean entry.
     */
    private void goUpdate(FirmVersionBean.LatestFirmwareBean latestFirmwareBean) {
        devItemVersion.setVisibility(View.GONE);
        devVersion.setVisibility(View.VISIBLE);
        devItemUpdate.setVisibility(View.VISIBLE);

        devVersion.setText(current_version);

        String desc = latestFirmwareBean.getDesc();

        updateInfo.putString("ver", current_version);
        updateInfo.putString("upver", latestFirmwareBean.getVersion());
        updateInfo.putString("file_desc", desc);
        updateInfo.putString("md", latestFirmwareBean.getMd5());
        updateInfo.putString("pPkgUrl", latestFirmwareBean.getUrl());
        updateInfo.putInt("size", latestFirmwareBean.getSize());
    }

    @Override
    public void onReqSetMameError(String strResp) {
    }

    @Override
    public void onReqSetNameSuccess(BaseBean net_data) {
    }

    @Override
    public void onSuccFirmVersion(FirmVersionBean net_data) {

    }

    @Override
    public void onErrorFirmVersion(String currentVersion) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tip is the white-light mode chosen on that screen, using the same 0 to 4 labels as
        // reply 3333. Unlike that reply, it leaves the plate switch as it is. A missing or unknown
        // value changes nothing.
        if (requestCode == 1000) {

            if (data == null) {
                return;
            }
            int tip = data.getIntExtra("Whitetip", -1);
            if (tip == 0) {
                isWhitteState = 0;
                whiteLight.setRightText(getString(R.string.set_sw_0));
            } else if (tip == 1) {
                isWhitteState = 1;
                whiteLight.setRightText(getString(R.string.set_sw_1));
            } else if (tip == 2) {
                isWhitteState = 2;
                whiteLight.setRightText(getString(R.string.set_sw_2));
            } else if (tip == 3) {
                isWhitteState = 3;
                whiteLight.setRightText(getString(R.string.dev_chepai));
            } else if (tip == 4) {
                isWhitteState = 4;
                whiteLight.setRightText(getString(R.string.dev_alarm_mode));
            }
        }
    }

    @Override
    public void onGetDeviceBaseInfoCallBack(WifiSignBean bean) {
        // Shows the module row only when the reported version is non-empty. Any error reading the
        // bean is printed and the row stays hidden.
        if (bean != null) {
            try {
                String gmoduleVer = bean.getParams().getGmoduleVer();
                if (!TextUtils.isEmpty(gmoduleVer)) {
                    rlGmoule.setVisibility(View.VISIBLE);
                    tvGmoudleContent.setText(gmoduleVer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetDeviceBaseInfoCallBackErr() {

    }

}
