/*
 * Shows and edits the settings of one camera, received as a DevicesBean under the Intent key
 * "devicesBean". onCreate pairs each config manager with a callback object declared below. When
 * the device is online, getViewData sends the reads; their callbacks fill labels, store "on"/"off"
 * tags on switch rows and set finished flags that getViewDataFinished checks before closing the
 * loading dialog. onClick then sends set requests, opens choice dialogs or starts sub-screens
 * gated by the shared Constants.ISCLICK flag. Once both the language and the video standard are
 * known, a firmware check decides whether to show the current version or offer an update.
 */
package com.zenmedex.camera.activity.devconfiguration;

import MNSDK.MNJni;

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

import com.dev.config.AlarmAudioConfigManager;
import com.dev.config.AlartModeManager;
import com.dev.config.BreathingLightManager;
import com.dev.config.DevSetConfigManager;
import com.dev.config.DevSetInterface;
import com.dev.config.HumenShapeBoxManager;
import com.dev.config.LanguageManager;
import com.dev.config.LightCompensationManager;
import com.dev.config.LocalesTimeManager;
import com.dev.config.TimeZoneManager;
import com.dev.config.VideoInfoManager;
import com.dev.config.bean.AlarmAudioConfigBean;
import com.dev.config.bean.AlartBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.HumenShapeBoxBean;
import com.dev.config.bean.LanguageBean;
import com.dev.config.bean.LightCompensationBean;
import com.dev.config.bean.LocalesConfigBean;
import com.dev.config.bean.NetLightCallBean;
import com.dev.config.bean.TimeZoneBean;
import com.dev.config.bean.VideoOptionsBean;
import com.dev.config.bean.VideoOptionsNvrBean;
import com.prilalix.player.tools.AbilityTools;
import com.prilalix.player.tools.SettingSupportTools;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.R;
import com.zenmedex.camera.activity.homepage.LivePlayActivity;
import com.zenmedex.camera.activity.homepage.RulerAcrdActivity;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.base.DevicesBean;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.FirmVersionBean;
import com.zenmedex.camera.bean.FirmwareVerBean;
import com.zenmedex.camera.bean.SetVideoInOptBean;
import com.zenmedex.camera.bean.ZoneTimeEvent;
import com.zenmedex.camera.dialog.BackLightDialog;
import com.zenmedex.camera.dialog.CameraDialog;
import com.zenmedex.camera.dialog.DayLightDialog;
import com.zenmedex.camera.dialog.EyeModelDialog;
import com.zenmedex.camera.dialog.PhoneDialog;
import com.zenmedex.camera.presenter.GetFirmwareVerHelper;
import com.zenmedex.camera.presenter.SETMainHelper;
import com.zenmedex.camera.presenter.viewinface.GetFirmwareVerView;
import com.zenmedex.camera.presenter.viewinface.SETMainView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.DateUtil;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SettingItemSwitch;
import com.zenmedex.camera.views.SettingItemView;
import com.zenmedex.camera.widget.RuleAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Firmware version results arrive through the two view interfaces, fed by the SETMainHelper and
 * GetFirmwareVerHelper built in onCreate. The name and failure callbacks of these interfaces have
 * empty bodies here.
 */
public class DevCameraSetActivity extends BaseActivity implements SETMainView, GetFirmwareVerView {
    public static final String TAG = DevCameraSetActivity.class.getName();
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
    @Bind(R.id.white_alart)
    SettingItemView whiteAlart;
    @Bind(R.id.dev_alarm)
    SettingItemSwitch devAlarm;
    @Bind(R.id.setting_lightC)
    SettingItemView settingLightC;
    @Bind(R.id.humen_set)
    SettingItemSwitch humenSet;
    @Bind(R.id.setting_work_model)
    SettingItemView settingWorkModel;
    @Bind(R.id.light_chepai)
    SettingItemSwitch lightChepai;
    @Bind(R.id.white_light)
    SettingItemView whiteLight;
    @Bind(R.id.alert_action)
    SettingItemView alertAction;
    @Bind(R.id.re_dev)
    TextView reDev;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.relive_rl)
    RelativeLayout reliveRl;
    @Bind(R.id.tv_reboot)
    TextView tvReboot;

    @Bind(R.id.tv_alarm_tone_voice)
    TextView tvAlarmToneVoice;
    @Bind(R.id.rl_set_alarm_tone_lay)
    RelativeLayout rlSetAlarmToneLay;
    @Bind(R.id.set_video_encrypt)
    SettingItemView setVideoEncrypt;   //视频加密


    /**
     * The camera being configured, read from the starting Intent in onCreate. Almost every request
     * uses its serial, and getOnline() == 0 is treated as offline throughout.
     */
    DevicesBean device;
    private CameraDialog cameraDialog;
    private DayLightDialog dayLightDialog;
    private BackLightDialog backLightDialog;
    /**
     * Reboot confirmation dialog, built on the first reboot() call and shown again on later calls.
     */
    RuleAlertDialog mBootDialog;
    /**
     * Last created instance. It is set in onCreate and cleared in onDestroy, so getInstance
     * returns null once the screen is destroyed.
     */
    static DevCameraSetActivity devCameraSetActivity;
    SETMainHelper setMainHelper;
    GetFirmwareVerHelper firmwareVerHelper;
    String sdkCmds = "";
    /**
     * Device language and video standard from the two LanguageManager reads. Both start null, and
     * checkUpdataInfo only requests a firmware check once neither is null.
     */
    private String _mLang = null;
    private String _mPal = null;
    /**
     * One flag drives both the mirror and the flip values sent in video options. False matches the
     * top label and true the down label.
     */
    private boolean mirror;
    /**
     * Day/night colour mode sent in video options. The code maps 0 to the close label, 1 to auto
     * and 3 to open; any other read value leaves the label unchanged.
     */
    private int dayNight;
    /**
     * Lamp state to send. It is set from the read reply, or by the click handler before
     * setNetLightConfig, and the set reply uses it to choose the switch image.
     */
    private boolean breathLamp = false;
    int idString = 0;
    String current_version;
    EyeModelDialog eyeModelDialog;
    private PhoneDialog phoneDialog;
    private VideoInfoManager videoInfoManager;
    private BreathingLightManager netLightManager;
    private LocalesTimeManager localesTimeManager;
    private TimeZoneManager timeZoneManager;
    private LanguageManager languageManager;
    AlarmAudioConfigBean mAlarmAudioConfigBean;
    private AlarmAudioConfigManager alarmAudioManager;
    private AlartModeManager alartModeManager;
    private LightCompensationManager lightCompensationManager;
    private HumenShapeBoxManager humenManager;//人形盒子
    /**
     * Stays 0 until the human shape switch is tapped, then becomes 1 after an on request or 2
     * after an off request. HumenShapeCallback takes any reply while it is 1 or 2 as the answer to
     * that request.
     */
    int isClickHumen;
    private LoadingDialog loadingDialog;
    private boolean mDSTEnable;

    private int myZone = 0;
    /**
     * The callbacks are created in field initializers, so they exist before onCreate hands them to
     * the managers. The two that take this hold the activity only through a WeakReference and
     * check it before each use.
     */
    private VideoInfoCallBack videoInfoCallBack = new VideoInfoCallBack();
    private LightCallBack lightCallBack = new LightCallBack();
    private LocalesCallBack localesCallBack = new LocalesCallBack();
    private TimeZoneCallBack timeZoneCallBack = new TimeZoneCallBack();
    private LanguageCallBack languageCallBack = new LanguageCallBack();
    private AlartModeCallBack alartModeCallBack = new AlartModeCallBack();
    private LightCompenCallBack lightCompenCallBack = new LightCompenCallBack(this);
    private HumenShapeCallback humenShapeCallback = new HumenShapeCallback(this);
    private AlarmAudioConfigCbk audioConfigCbk = new AlarmAudioConfigCbk();
    /**
     * Plays the same role for backlight compensation. At 0 the next LightCompenCallBack reply is
     * treated as the initial read; 1 and 2 mean it answers an open or close request sent from the
     * backlight dialog.
     */
    private int isTip = 0;
    /**
     * Index of the chosen alarm tone. It comes from the device read, reset to 0 when out of range,
     * or from the tone screen's result, and is passed back to that screen on the next launch.
     */
    private int mVoicePosition = 0;
    /**
     * isSetAlarmTip marks that the next alarm mode reply answers a switch tap rather than the
     * initial read. setAlarmTag holds the audio state that tap requested.
     */
    boolean setAlarmTag, isSetAlarmTip;
    /**
     * Alarm light type, read from the device or taken from DevAlartModeActivity's result when that
     * result is 0, 1 or 2.
     */
    int lightType;
    boolean audioEnable;
    boolean lightEnable;
    String[] zoneCitys;
    /**
     * Completion flags for the six initial reads that keep the loading dialog open. Each read
     * callback sets its flag on success and on error alike, so a failing read still lets the
     * dialog close. Only the lamp flag is ever set back to false, in getViewData.
     */
    private boolean getVideoInOptionsFinished = false;
    private boolean getNetLightConfigFinished = false;
    private boolean getLocalesConfigFinished = false;
    private boolean getLanguageConfigFinished = false;
    private boolean getVideoStandardFinished = false;
    private boolean getTimeZoneConfigFinished = false;
    /**
     * Backlight sensitivity sent with every compensation request. It is 50 until the device read
     * replaces it.
     */
    int lightSensitive = 50;
    /**
     * Filled with firmware details by goUpdate or goUpdateV3. The update click adds the device
     * name and serial and passes the whole bundle to DevUpFirmActivity as extras.
     */
    private Bundle updateInfo = new Bundle();
    /**
     * The current and latest firmware versions parsed as dates for the comparison in
     * onSuccFirmVersion.
     */
    Date currentVersionD;
    Date currentVersionLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_devcamera_set);
        setTvTitle(getString(R.string.set_camera));
        // Set for getInstance before any view work, so other code can reach this screen while it
        // is alive.
        devCameraSetActivity = this;
        // Every later step reads this bean, so the starting Intent has to carry it under
        // "devicesBean".
        device = (DevicesBean) this.getIntent().getSerializableExtra("devicesBean");
        AbilityTools.isNewProtocol(device, true);
        loadingDialog = new LoadingDialog(this);
        setMainHelper = new SETMainHelper(this);
        firmwareVerHelper = new GetFirmwareVerHelper(this);
        // Each manager receives its callback here. All of them must exist before initSetView and
        // getViewData, which send requests through them.
        videoInfoManager = new VideoInfoManager(videoInfoCallBack);
        netLightManager = new BreathingLightManager(lightCallBack);
        localesTimeManager = new LocalesTimeManager(localesCallBack);
        timeZoneManager = new TimeZoneManager(timeZoneCallBack);
        languageManager = new LanguageManager(languageCallBack);
        alartModeManager = new AlartModeManager(alartModeCallBack);
        lightCompensationManager = new LightCompensationManager(lightCompenCallBack);
        alarmAudioManager = new AlarmAudioConfigManager(audioConfigCbk);
        // Each time zone entry holds a display name before a "|" separator. TimeZoneCallBack picks
        // an entry by the device's zone index.
        zoneCitys = getResources().getStringArray(R.array.timezones_array);
        // When the stored login server entry equals one fixed domain, the newer daylight saving
        // row is hidden. Constants.SEVERDOMAIN is used when nothing is stored.
        String logincounty = SharedPreferUtils.read(Constants.LOGINFILENAME, "logincounty", Constants.SEVERDOMAIN);
        if ("cn.cloud.example".equals(logincounty)) {
            settingDayLightNew.setVisibility(View.GONE);
        }
        // Layout setup runs before the reads, so capability-based visibility is settled before any
        // callback touches these rows.
        initSetView();
        getViewData();
        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * Decides which optional rows appear from the device's capability checks and fills in the
     * model alias and serial. Video encryption also requires an empty getFrom(). The human shape
     * box manager is created, and its config read, only when that capability is present, so
     * humenManager stays null otherwise and the click handler checks for that.
     */
    private void initSetView() {
        //视频加密
        if (AbilityTools.isSupportVideoEncryption(device) && TextUtils.isEmpty(device.getFrom())) {
            setVideoEncrypt.setVisibility(View.VISIBLE);
        } else {
            setVideoEncrypt.setVisibility(View.GONE);
        }
        if (AbilityTools.isSupportHumanShapeBox(device)) {
            humenManager = new HumenShapeBoxManager(humenShapeCallback);
            humenManager.getHumenConfig(device.getSn());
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
        if (SettingSupportTools.isSupportCall(device)) {
            setPhone.setVisibility(View.VISIBLE);
            setAudio.setVisibility(View.VISIBLE);
        } else {
            setPhone.setVisibility(View.GONE);
            setAudio.setVisibility(View.GONE);
        }
        String alias = device.getModel_alias();
        String uuid = device.getSn();
        tvCaModel.setText(alias);
        tvSnContent.setText(uuid);
        // Offline devices only get a toast here. For online devices of any type other than 11 and
        // 4, the lamp switch image starts from the locally stored "isLamp" value for this serial,
        // default "on". The tag is left unset, so the click handler takes its state from the
        // network read.
        if (device.getOnline() == 0) {
            ToastUtils.MyToastCenter(getString(R.string.dev_unline));
        } else {
            if (device.getType() != 11 && device.getType() != 4) {
                String mlamp = SharedPreferUtils.read("isLamp", device.getSn(), "on");
                if ("on".equals(mlamp)) {
                    breathingLamp.setRightImg(R.mipmap.st_switch_on);
                } else {
                    breathingLamp.setRightImg(R.mipmap.st_switch_off);
                }
            }
        }
        // The talk mode label comes from the local "isDoubletalk" preference for this serial,
        // false by default; the phone dialog writes the same preference.
        if (SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false)) {
            setPhone.setRightText(getString(R.string.set_phone));
        } else {
            setPhone.setRightText(getString(R.string.set_talk));
        }

    }

    /**
     * When the device is offline, the rows are greyed out, nothing is sent and no loading dialog
     * appears. When it is online, the loading dialog opens and every read is sent at once, with
     * replies arriving in any order through the callbacks.
     */
    public void getViewData() {
        if (device.getOnline() == 0) {
            settingDayLightNew.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            setZone.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            setAudio.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            settingLook.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            // When light mode is supported, the eye mode row is hidden rather than greyed.
            if (SettingSupportTools.isSupportLightMode(device)) {
                devModelEye.setVisibility(View.GONE);
            } else {
                devModelEye.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            }
            upFirmware.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            reDev.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            tvReboot.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            settingWorkModel.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            devAlarm.setLeftTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
            setVideoEncrypt.setTextColor(ContextCompat.getColor(this, R.color.style_gray_1_text_color));
        } else {
            loadingDialog.show();
            videoInfoManager.getVideoInOptions(device.getSn());
            // The lamp read is marked done up front when the capability is missing, because
            // getViewDataFinished waits for this flag and no reply would ever set it.
            if(SettingSupportTools.isSupportBreathingLamp(device)){
                getNetLightConfigFinished = false;
                netLightManager.getNetLightConfig(device.getSn());
            }
            else{
                getNetLightConfigFinished = true;
            }
            localesTimeManager.getLocalesConfig(device.getSn());
            languageManager.getLanguageConfig(device.getSn());
            languageManager.getVideoStandard(device.getSn());
            timeZoneManager.getTimeZoneConfig(device.getSn());
            // The alarm mode, light compensation and alarm audio reads do not feed
            // getViewDataFinished, so the dialog can close before they answer.
            if (SettingSupportTools.isSupportAlertTone(device)) {
                alartModeManager.getAlartModeConfig(device.getSn());
            }
            lightCompensationManager.getLightCompensationConfig(device.getSn());
            if (AbilityTools.isSupportSetAlarmTone(device)) {
                alarmAudioManager.getAlarmAudio(device.getSn());
            }
        }
    }

    /**
     * Sends the current breathLamp value, which the caller sets first;
     * LightCallBack.onSetNetLightCallBack shows the outcome.
     */
    public void setNetLightConfig() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        netLightManager.setNetLightConfig(device.getSn(), breathLamp);
    }

    /**
     * Closes the loading dialog only when all six flags are true. If, for example, the time zone
     * read answers last, the first five callbacks pass through here with no effect and the sixth
     * dismisses the dialog.
     */
    private void getViewDataFinished() {
        if (getVideoInOptionsFinished && getNetLightConfigFinished && getLocalesConfigFinished && getLanguageConfigFinished && getVideoStandardFinished && getTimeZoneConfigFinished) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Sends mDSTEnable as the daylight saving setting. Both daylight rows set that field before
     * calling, and LocalesCallBack updates the label when the reply comes.
     */
    public void setDSTEnable() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        localesTimeManager.setLocalesConfig(device.getSn(), mDSTEnable);
    }

    /**
     * Opens Constants.ISCLICK again. Each sub-screen launch in onClick closes it, so no second
     * launch is accepted until this screen has stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Constants.ISCLICK = true;
    }

    /**
     * Unregisters from EventBus, closes the loading dialog and releases the config managers listed
     * below, nulling each field. It then clears the static instance, so getInstance returns null
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (videoInfoManager != null) {
            videoInfoManager.onRelease();
            videoInfoManager = null;
        }
        if (localesTimeManager != null) {
            localesTimeManager.onRelease();
            localesTimeManager = null;
        }
        if (netLightManager != null) {
            netLightManager.onRelease();
            netLightManager = null;
        }
        if (timeZoneManager != null) {
            timeZoneManager.onRelease();
            timeZoneManager = null;
        }
        if (languageManager != null) {
            languageManager.onRelease();
            languageManager = null;
        }
        if (alartModeManager != null) {
            alartModeManager.onRelease();
            alartModeManager = null;
        }
        if (alarmAudioManager != null) {
            alarmAudioManager.onRelease();
            alarmAudioManager = null;
        }
        if (lightCompensationManager != null) {
            lightCompensationManager.onRelease();
            lightCompensationManager = null;
        }
        devCameraSetActivity = null;
    }

    /**
     * Delivered by EventBus on the main thread. It writes the event's zone text into the zone row
     * without a new device read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneTimeChangedEvent(ZoneTimeEvent event) {
        setZone.setRightText(event.getZoneTime());
    }

    public static DevCameraSetActivity getInstance() {
        return devCameraSetActivity;
    }

    /**
     * Runs from both the language reply and the video standard reply, whichever comes first. The
     * first call returns early on the still-null field; the second passes and requests the
     * firmware version with the serial, standard and language.
     */
    private void checkUpdataInfo() {
        if (_mLang == null || _mPal == null) {
            return;
        }
        if (firmwareVerHelper != null) {
            firmwareVerHelper.getFirmwareVer(device.getSn(), _mPal, _mLang, 1, 0);
        }
    }

    public void checkReqFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the current version with no update button. Both firmware callbacks set current_version
     * before calling here.
     */
    private void goCurrent() {
        devItemVersion.setText(current_version);
        devItemUpdate.setVisibility(View.GONE);
        devItemVersion.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the firmware row to the update layout. It copies the latest package's version,
     * description, MD5, URL and size, plus the current version, into updateInfo for the upgrade
     * screen.
     */
    private void goUpdate(FirmVersionBean.LatestFirmwareBean latest_firmware) {
        devItemVersion.setVisibility(View.GONE);
        devVersion.setVisibility(View.VISIBLE);
        devItemUpdate.setVisibility(View.VISIBLE);
        devVersion.setText(current_version);
        String file_desc = latest_firmware.getDesc();
        updateInfo.putString("ver", current_version);
        updateInfo.putString("upver", latest_firmware.getVersion());
        updateInfo.putString("file_desc", file_desc);
        updateInfo.putString("md", latest_firmware.getMd5());
        updateInfo.putString("pPkgUrl", latest_firmware.getUrl());
        updateInfo.putInt("size", latest_firmware.getSize());
    }
    /**
     * Does the same as goUpdate for the other response shape and writes the same keys, so the
     * update click works after either check path.
     */
    private void goUpdateV3(FirmwareVerBean.FirmwaresBean latest_firmware) {
        devItemVersion.setVisibility(View.GONE);
        devVersion.setVisibility(View.VISIBLE);
        devItemUpdate.setVisibility(View.VISIBLE);
        devVersion.setText(current_version);
        String file_desc = latest_firmware.getDesc();
        updateInfo.putString("ver", current_version);
        updateInfo.putString("upver", latest_firmware.getVersion());
        updateInfo.putString("file_desc", file_desc);
        updateInfo.putString("md", latest_firmware.getMd5());
        updateInfo.putString("pPkgUrl", latest_firmware.getUrl());
        updateInfo.putInt("size", latest_firmware.getSize());
    }

    /**
     * Single handler for the seventeen clickable rows, chosen by view id. Every case except
     * set_phone first checks whether getOnline() is 0 and stops with an offline toast if so.
     */
    @OnClick({R.id.breathing_lamp, R.id.dev_model_eye, R.id.set_unbind, R.id.setting_look, R.id.setting_daylight, R.id.set_zone, R.id.setting_lightC, R.id.firm_ll, R.id.dev_item_update, R.id.dev_alarm, R.id.white_alart, R.id.humen_set, R.id.setting_dayLight_new, R.id.set_phone, R.id.set_audio, R.id.rl_set_alarm_tone_lay, R.id.set_video_encrypt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.breathing_lamp:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // The tag holds the last confirmed state. "on" requests off; anything else
                // requests on, including the missing tag before the first read arrives.
                String lightTag = (String) breathingLamp.getTag();
                if ("on".equals(lightTag)) {
                    breathLamp = false;
                    setNetLightConfig();
                } else {
                    breathLamp = true;
                    setNetLightConfig();
                }
                break;
            case R.id.dev_alarm:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // Marks the coming alarm mode reply as the answer to this tap, so
                // AlartModeCallBack shows the requested state instead of reading params.
                isSetAlarmTip = true;
                String alarmTag = (String) devAlarm.getTag();
                if ("on".equals(alarmTag)) {
                    setAlarmTag = false;
                    // lightType, as last read or as chosen since, is sent back; only the audio
                    // flag flips.
                    alartModeManager.setAlartModeCallBack(device.getSn(), lightType, false);
                } else {
                    setAlarmTag = true;
                    alartModeManager.setAlartModeCallBack(device.getSn(), lightType, true);
                }
                break;
            case R.id.dev_item_update:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    // ISCLICK stops the upgrade screen from being launched twice. It is cleared
                    // here and opened again in onStop.
                    if (Constants.ISCLICK) {
                        Constants.ISCLICK = false;
                        Intent intent = new Intent(this, DevUpFirmActivity.class);
                        // Adds the device name and serial to the details gathered by goUpdate. The
                        // intent also carries a fixed source label under "Click_upgrade_position".
                        updateInfo.putString("dev_name", device.getDev_name());
                        updateInfo.putString("uuid", device.getSn());
                        intent.putExtra("Click_upgrade_position", "配置");
                        intent.putExtras(updateInfo);
                        this.startActivity(intent);
                    }
                }
                break;
            case R.id.dev_model_eye:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // The dialog is built once. Its callbacks set dayNight (auto 1, open 3, close 0),
                // change the label at once and send the video options, whose reply only shows a
                // toast.
                if (eyeModelDialog == null) {
                    eyeModelDialog = new EyeModelDialog(this, 0, new EyeModelDialog.OnCallback() {
                        @Override
                        public void onAutoCall() {
                            loadingDialog.show();
                            dayNight = 1;
                            devModelEye.setRightText(getString(R.string.set_auto));
                            setVideoInOptionsConfig();
                        }

                        @Override
                        public void onOpenCall() {
                            loadingDialog.show();
                            dayNight = 3;
                            devModelEye.setRightText(getString(R.string.set_open));
                            setVideoInOptionsConfig();
                        }

                        @Override
                        public void onCloseCall() {
                            loadingDialog.show();
                            dayNight = 0;
                            devModelEye.setRightText(getString(R.string.set_close));
                            setVideoInOptionsConfig();
                        }
                    });
                }
                eyeModelDialog.show();
                // Preselects the dialog option that matches the row's current label. A label
                // matching none of the three selects nothing.
                if (getString(R.string.set_close).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewClose();
                } else if (getString(R.string.set_open).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewOpen();
                } else if (getString(R.string.set_auto).equals(devModelEye.getRightText())) {
                    eyeModelDialog.setViewAuto();
                }
                break;
            case R.id.set_unbind:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // This row starts the reboot confirmation.
                reboot();
                break;
            case R.id.setting_daylight:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    // Follows the same tag rule as the lamp: "on" sends off, anything else sends
                    // on. A successful reply relabels settingDayLightNew.
                    String daylightTag = (String) settingDaylight.getTag();
                    if ("on".equals(daylightTag)) {
                        mDSTEnable = false;
                        setDSTEnable();
                    } else {
                        mDSTEnable = true;
                        setDSTEnable();
                    }
                }
                break;
            case R.id.setting_look:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    // Top sets mirror to false and down sets it to true. The label changes at
                    // once, and the request sends both mirror and flip from that one flag.
                    if (cameraDialog == null) {
                        cameraDialog = new CameraDialog(this, new CameraDialog.OnCallback() {
                            @Override
                            public void ontopCall() {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                                mirror = false;
                                settingLook.setRightText(getString(R.string.set_top));
                                setVideoInOptionsConfig();
                            }

                            @Override
                            public void ondownCall() {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                                mirror = true;
                                settingLook.setRightText(getString(R.string.set_down));
                                setVideoInOptionsConfig();
                            }
                        });
                    }
                    cameraDialog.show();
                    // Any label other than top or down, such as before the read arrives,
                    // preselects top.
                    if (settingLook.getRightText().equals(getString(R.string.set_top))) {
                        cameraDialog.setViewTop();
                    } else if (settingLook.getRightText().equals(getString(R.string.set_down))) {
                        cameraDialog.setViewDown();
                    } else {
                        cameraDialog.setViewTop();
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
                                mDSTEnable = true;
                                setDSTEnable();
                            }

                            @Override
                            public void onOffCall() {
                                mDSTEnable = false;
                                setDSTEnable();
                            }
                        });
                    }
                    dayLightDialog.show();
                    // Preselects on only when the label equals the on text; any other label
                    // preselects off.
                    if (getString(R.string.dev_daylight_dialog_on).equals(settingDayLightNew.getRightText())) {
                        dayLightDialog.setViewOn();
                    } else {
                        dayLightDialog.setViewoff();
                    }
                }
                break;
            case R.id.set_zone:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // Passes the zone index last read from the device to the zone screen.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent in = new Intent(DevCameraSetActivity.this, DevSetZoneActivity.class);
                    in.putExtra("devSn", device.getSn());
                    in.putExtra("zoneIndex", myZone);
                    startActivity(in);
                }
                break;
            case R.id.white_alart:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // Started with request code 1000. onActivityResult picks out its reply by result
                // code 10, not by this request code.
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    Intent in = new Intent(DevCameraSetActivity.this, DevAlartModeActivity.class);
                    in.putExtra("devSn", device.getSn());
                    startActivityForResult(in, 1000);
                }
                break;
            case R.id.setting_lightC:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    // Offline ends the handler here through break, with the same effect as the
                    // return used in the other cases.
                    break;
                }
                // Open and close set isTip to 1 or 2 before sending, so LightCompenCallBack treats
                // the reply as the answer to this request. lightSensitive is sent unchanged.
                if (backLightDialog == null) {
                    backLightDialog = new BackLightDialog(this, new BackLightDialog.OnCallback() {
                        @Override
                        public void onCloseBack() {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            isTip = 2;
                            lightCompensationManager.setLightCompensationConfig(device.getSn(), false, lightSensitive);
                        }

                        @Override
                        public void onOpenBack() {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                            isTip = 1;
                            lightCompensationManager.setLightCompensationConfig(device.getSn(), true, lightSensitive);
                        }
                    });
                }
                backLightDialog.show();
                // An unmatched label, such as before the compensation read arrives, preselects
                // close.
                if (settingLightC.getRightText().equals(getString(R.string.backlight_close))) {
                    backLightDialog.setViewClose();
                } else if (settingLightC.getRightText().equals(getString(R.string.backlight_open))) {
                    backLightDialog.setViewOpen();
                } else {
                    backLightDialog.setViewClose();
                }
                break;
            case R.id.firm_ll:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                } else {
                    // The update button only becomes visible through goUpdate or goUpdateV3; while
                    // it is gone, a tap on this row just shows a toast.
                    if (devItemUpdate.getVisibility() == View.GONE) {
                        ToastUtils.MyToast(getString(R.string.set_firm));
                    }
                }
                break;
            case R.id.humen_set:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                // A tag other than "on" or "off", as before the human shape read answers, sends
                // nothing.
                String tag = (String) humenSet.getTag();
                if ("on".equals(tag)) {
                    isClickHumen = 2;
                    if (humenManager != null) {
                        humenManager.setHumenConfig(device.getSn(), false);
                    }
                } else if ("off".equals(tag)) {
                    isClickHumen = 1;
                    if (humenManager != null) {
                        humenManager.setHumenConfig(device.getSn(), true);
                    }
                }
                break;
            case R.id.set_phone:
                // Needs no online check because the choice is only stored in the local
                // "isDoubletalk" preference for this serial, which initSetView also reads.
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
                // Each time the dialog opens, both the dialog selection and the row label are
                // synced again from the stored preference.
                if (SharedPreferUtils.getBoolean("isDoubletalk", device.getSn(), false)) {
                    phoneDialog.setViewTop();
                    setPhone.setRightText(getString(R.string.set_phone));
                } else {
                    phoneDialog.setViewDown();
                    setPhone.setRightText(getString(R.string.set_talk));
                }
                break;
            case R.id.set_audio:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // The whole DevicesBean goes to the volume screen, where the zone and alarm
                    // mode launches pass only the serial.
                    Intent intent = new Intent(DevCameraSetActivity.this, DevSetVolumeActivity.class);
                    intent.putExtra("device", device);
                    startActivity(intent);
                }
                break;
            case R.id.rl_set_alarm_tone_lay:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                if(Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // Request code 80. The reply is applied only when the result code is 200.
                    Intent intent = new Intent(DevCameraSetActivity.this, SetAlarmToneVoiceActivity.class);
                    intent.putExtra("deviceBean", device);
                    intent.putExtra("position", mVoicePosition);
                    intent.putExtra("alarmAudioConfigBean", mAlarmAudioConfigBean);
                    startActivityForResult(intent, 80);
                }
                break;
            case R.id.set_video_encrypt:
                if (device.getOnline() == 0) {
                    ToastUtils.MyToastCenter(getString(R.string.dev_unline));
                    return;
                }
                if (Constants.ISCLICK) {
                    Constants.ISCLICK = false;
                    // Uses request code 80 like the alarm tone screen, so its result goes through
                    // the same branch in onActivityResult.
                    Intent intent = new Intent(this, VideoEncryptActivity.class);
                    intent.putExtra("deviceBean",device);
                    startActivityForResult(intent,80);
                }

            default:
                break;
        }
    }

    /**
     * Sorts the sub-screen replies. The first branch keys on result code 10 and accepts alartTip
     * only from 0 to 2: a value of 1 sets lightType to 1 and the set_sw_1 label, while -1 (extra
     * missing) changes nothing. Request code 50 sets the backlight label from "openTip". Request
     * code 80 with result 200 shows the chosen tone name and keeps its position for the next
     * launch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10) {
            if (data != null) {
                int alartTip = data.getIntExtra("alartTip", -1);
                if (alartTip >= 0 && alartTip <= 2) {
                    lightType = alartTip;
                }
                if (alartTip == 0) {
                    whiteAlart.setRightText(getString(R.string.set_sw_0));
                } else if (alartTip == 1) {
                    whiteAlart.setRightText(getString(R.string.set_sw_1));
                } else if (alartTip == 2) {
                    whiteAlart.setRightText(getString(R.string.set_sw_2));
                }
            }
        } else if (requestCode == 50) {
            if (data != null) {
                int openTip = data.getIntExtra("openTip", -1);
                if (openTip == 0) {
                    settingLightC.setRightText(getString(R.string.backlight_close));
                } else if (openTip == 1) {
                    settingLightC.setRightText(getString(R.string.backlight_open));
                }
            }
        }
        else if (requestCode == 80){
            if (resultCode == 200 && data != null){
                String voiceName = data.getStringExtra("voiceName");
                mVoicePosition = data.getIntExtra("position", 0);
                if(voiceName != null){
                    tvAlarmToneVoice.setText(voiceName);
                    tvAlarmToneVoice.setTag(mVoicePosition);
                }
            }
        }
    }

    /**
     * Builds single-channel options for every device type except 4: channel 0, mirror and flip
     * both taken from mirror, and the colour mode from dayNight.
     */
    public SetVideoInOptBean getVideoInOptionsConfig() {
        SetVideoInOptBean mSetVideoInOptBean = new SetVideoInOptBean();
        mSetVideoInOptBean.setChannel(0);
        mSetVideoInOptBean.setMirror(mirror);
        mSetVideoInOptBean.setFlip(mirror);
        mSetVideoInOptBean.setDayNightColor(dayNight);
        return mSetVideoInOptBean;
    }

    /**
     * Repeats the same values for channels 0 through 3, giving four entries in all.
     */
    public ArrayList<SetVideoInOptBean> getVideoInOptionsConfigs() {
        ArrayList<SetVideoInOptBean> result = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            SetVideoInOptBean mSetVideoInOptBean = new SetVideoInOptBean();
            mSetVideoInOptBean.setChannel(i);
            mSetVideoInOptBean.setMirror(mirror);
            mSetVideoInOptBean.setFlip(mirror);
            mSetVideoInOptBean.setDayNightColor(dayNight);
            result.add(mSetVideoInOptBean);
        }

        return result;
    }

    /**
     * Picks the multi-channel call for type 4 and the single-channel call for every other type.
     * The replies arrive in VideoInfoCallBack.
     */
    private void setVideoInOptionsConfig() {
        if (device.getType() == 4) {
            videoInfoManager.setNvrVideoInOptionsConfig(device.getSn(), getVideoInOptionsConfigs());
        } else {
            videoInfoManager.setVideoInOptionsConfig(device.getSn(), getVideoInOptionsConfig());
        }
    }

    /**
     * Builds a JSON config request by string concatenation and sends it through the native message
     * tunnel to the device with this serial. For dayNightColor 3 the params end in "table":3}}.
     * The request id is fixed at 301, and only channel 0's DayNightColor entry is named.
     */
    public static void setDayNightColor(String uuid, int dayNightColor) {
        String strCmd = "{\"id\":301," +
                "\"method\":\"configManager.setConfig\"," +
                "\"params\"" +
                ":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + dayNightColor + "}}";
        MNJni.RequestWithMsgTunnel(uuid, strCmd);
    }

    /**
     * The confirm button finishes RulerAcrdActivity and LivePlayActivity if they are open,
     * refreshes HomeActivity with 0, finishes this screen and only then sends the reboot command.
     * The cancel button has no listener.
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
                            DevSetConfigManager.rebootDevice(device.getSn());
                            }).
                            setNegativeBtnColor(getResources().getColor(R.color.style_gray_1_text_color))
                            .setNegativeButton(getString(R.string.cancel_text), null);
        }
        mBootDialog.show();
    }

    /**
     * Handles video option replies. A read sets dayNight and mirror and their labels, then marks
     * the read finished; a read error also marks it finished, so the loading dialog can still
     * close. Every set reply, single or multi channel, only dismisses the dialog and shows a
     * success or retry toast.
     */
    private class VideoInfoCallBack implements DevSetInterface.VideoInOptionsCallBack {

        @Override
        public void onVideoOptionsBack(VideoOptionsBean bean) {
            dayNight = bean.getParams().getDayNightColor();
            mirror = bean.getParams().isMirror();
            if (dayNight == 0) {
                devModelEye.setTag("off");
                devModelEye.setRightText(getString(R.string.set_close));
            } else if (dayNight == 1) {
                devModelEye.setTag("auto");
                devModelEye.setRightText(getString(R.string.set_auto));
            } else if (dayNight == 3) {
                devModelEye.setTag("on");
                devModelEye.setRightText(getString(R.string.set_open));
            }
            // The else-if tests the opposite condition, so one of the top or down labels is always
            // shown.
            if (!mirror) {
                settingLook.setRightText(getResources().getString(R.string.set_top));
            } else if (mirror) {
                settingLook.setRightText(getResources().getString(R.string.set_down));
            }

            getVideoInOptionsFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onVideoOptionsBackErr() {

            getVideoInOptionsFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetVideoOptionsBack(DevSetBaseBean bean) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        }

        @Override
        public void onSetVideoOptionsBackErr() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        @Override
        public void onNvrVideoOptionsBack(VideoOptionsNvrBean bean) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        }

        @Override
        public void onNvrVideoOptionsBackErr() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }

        @Override
        public void onSetNvrVideoOptionsBack(DevSetMoreBaseBean bean) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.settings_suc));
        }

        @Override
        public void onSetNvrVideoOptionsBackErr() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }


    /**
     * A null bean is ignored, and any code other than 2000 shows the failure text. With 2000 and
     * no latest firmware, nothing changes; otherwise the two versions are compared as dates and
     * goUpdate runs only when the current one is strictly earlier, so equal versions lead to
     * goCurrent.
     */
    @Override
    public void onSuccFirmVersion(FirmVersionBean mFirmVersionBean) {
        if (mFirmVersionBean != null) {
            int code = mFirmVersionBean.getCode();
            if (code != 2000) {
                devItemVersion.setText(getString(R.string.getfirmware_info_failed));
                return;
            } else {
                current_version = mFirmVersionBean.getCurrent_version();
                FirmVersionBean.LatestFirmwareBean latest_firmware = mFirmVersionBean.getLatest_firmware();
                if (latest_firmware != null) {
                    String version = latest_firmware.getVersion();
                    // If either version is null, the check falls back to text. A null current
                    // version with a latest version offers the update; a null latest version shows
                    // the current version.
                    if (current_version == null || version == null) {
                        if (latest_firmware.getVersion() != null && !latest_firmware.getVersion().equals(current_version)) {
                            goUpdate(latest_firmware);
                        } else {
                            goCurrent();
                        }
                        return;
                    }
                    // Each side is parsed on its own: versions containing "-" use DateUtil's
                    // default parse and the others use the DEFAULT_YOURMMDD pattern.
                    if (current_version.contains("-")) {
                        currentVersionD = DateUtil.convertString2Date(current_version);
                    } else {
                        currentVersionD = DateUtil.convertString2Date(current_version, DateUtil.DEFAULT_YOURMMDD);
                    }
                    if (version.contains("-")) {
                        currentVersionLast = DateUtil.convertString2Date(version);
                    } else {
                        currentVersionLast = DateUtil.convertString2Date(version, DateUtil.DEFAULT_YOURMMDD);
                    }
                    if (currentVersionD.before(currentVersionLast)) {
                        goUpdate(latest_firmware);
                    } else {
                        goCurrent();
                    }
                }
            }
        }
    }

    @Override
    public void onErrorFirmVersion(String msg) {

    }

    @Override
    public void onReqSetNameSuccess(BaseBean baseBean) {

    }

    @Override
    public void onReqSetMameError(String msg) {

    }

    /**
     * Offers the first entry of the firmware list as the update, and an empty list shows the
     * current version. This path makes no date comparison.
     */
    @Override
    public void GetFirmwareVerSuc(FirmwareVerBean mFirmwareVerBean, int requestType) {
        current_version = mFirmwareVerBean.getCurrentVersion();
        List<FirmwareVerBean.FirmwaresBean> firmwaresBeen = mFirmwareVerBean.getFirmwares();
        if (firmwaresBeen.size() > 0) {
            FirmwareVerBean.FirmwaresBean firmwaresBean = firmwaresBeen.get(0);
            goUpdateV3(firmwaresBean);
        } else {
            goCurrent();
        }
    }

    @Override
    public void GetFirmwareVerFailed(String msg) {

    }

    /**
     * A read reply with a result and params sets breathLamp, the tag and the image. A read with no
     * result, or an error, still marks the read finished. A confirmed set reply shows the
     * breathLamp value the click requested; a refused one keeps the old tag and image and shows a
     * retry toast.
     */
    private class LightCallBack implements DevSetInterface.NetLightCallBack {

        @Override
        public void onNetLightCallBack(NetLightCallBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                breathLamp = bean.getParams().isNetLight();
                if (breathLamp) {
                    breathingLamp.setTag("on");
                    breathingLamp.setRightImg(R.mipmap.st_switch_on);
                } else {
                    breathingLamp.setTag("off");
                    breathingLamp.setRightImg(R.mipmap.st_switch_off);
                }
            }
            getNetLightConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onNetLightCallBackErr() {
            getNetLightConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetNetLightCallBack(DevSetBaseBean bean) {
            if (bean.isResult()) {
                if (breathLamp) {
                    breathingLamp.setTag("on");
                    breathingLamp.setRightImg(R.mipmap.st_switch_on);
                } else {
                    breathingLamp.setTag("off");
                    breathingLamp.setRightImg(R.mipmap.st_switch_off);
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onSetNetLightCallBackErr() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    /**
     * Follows the same pattern for daylight saving. The read sets mDSTEnable and the new row's
     * label, and a confirmed set reply relabels from the mDSTEnable value the click requested.
     */
    private class LocalesCallBack implements DevSetInterface.LocalesConfigCallBack {

        @Override
        public void onLocalesConfigCallBack(LocalesConfigBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                mDSTEnable = bean.getParams().isDSTEnable();
                if (mDSTEnable) {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                } else {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                }

            }
            getLocalesConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onLocalesConfigBackErr() {
            getLocalesConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetLocalesConfigCallBack(DevSetBaseBean bean) {
            if (bean.isResult()) {
                if (mDSTEnable) {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_on));
                } else {
                    settingDayLightNew.setRightText(getString(R.string.dev_daylight_dialog_off));
                }
            } else {
                ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onSetLocalesConfigCallBackErr() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.MyToastBottom(getString(R.string.net_err_and_try));
        }
    }

    /**
     * Stores the device's zone index for the zone screen and labels the row with the text before
     * "|" in that entry. An index equal to or past the array length uses the entry one before it,
     * so with 40 entries index 40 shows entry 39. Set replies are ignored.
     */
    private class TimeZoneCallBack implements DevSetInterface.TimeZoneConfigCallBack {

        @Override
        public void onTimeZoneConfigCallBack(TimeZoneBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                myZone = bean.getParams().getTimeZone();
                // An empty array leaves the label unchanged.
                if(zoneCitys.length > 0) {
                    if (myZone < zoneCitys.length) {
                        String mzone = zoneCitys[myZone].split("\\|")[0];
                        setZone.setRightText(mzone);
                    } else if (myZone > 0) {
                        String mzone = zoneCitys[myZone - 1].split("\\|")[0];
                        setZone.setRightText(mzone);
                    }
                }
            }
            getTimeZoneConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onTimeZoneConfigBackErr() {
            getTimeZoneConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetTimeZoneConfigCallBack(DevSetBaseBean bean) {

        }

        @Override
        public void onSetTimeZoneConfigBackErr() {

        }
    }

    /**
     * The language read stores its value in this screen, in Constants.language and in the
     * preferences under "LANG" plus the serial, then tries the firmware check. The video standard
     * read does the same with "PAL" and Constants.pal. Errors only mark the read finished, and set
     * replies are ignored.
     */
    private class LanguageCallBack implements DevSetInterface.LanguageConfigCallBack {

        @Override
        public void onLanguageConfigCallBack(LanguageBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                _mLang = bean.getParams().getLanguage();
                Constants.language = bean.getParams().getLanguage();
                SharedPreferUtils.write("LANG", "LANG" + device.getSn(), bean.getParams().getLanguage());
                checkUpdataInfo();
            }
            getLanguageConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onLanguageConfigBackErr() {
            getLanguageConfigFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onSetLanguageConfigCallBack(DevSetBaseBean bean) {

        }

        @Override
        public void onSetLanguageConfigCallBackErr() {

        }

        @Override
        public void onStandardConfigCallBack(DevStandardBean bean) {
            if (bean.isResult() && bean.getParams() != null) {
                _mPal = bean.getParams().getVideoStandard();
                Constants.pal = bean.getParams().getVideoStandard();
                SharedPreferUtils.write("PAL", "PAL" + device.getSn(), _mPal);
                checkUpdataInfo();
            }
            getVideoStandardFinished = true;
            getViewDataFinished();
        }

        @Override
        public void onStandardConfigBackErr() {
            getVideoStandardFinished = true;
            getViewDataFinished();
        }
    }


    /**
     * One callback serves both the initial read and the reply to a switch tap, told apart by
     * isSetAlarmTip. After a tap it shows the state from setAlarmTag and clears the flag.
     * Otherwise it reads lightType and audioEnable, hides the eye mode row, shows the alarm rows
     * and labels the light type. Exceptions are logged. On error, a tap reply shows a failure
     * toast and clears the flag, while a failed read hides the white light row.
     */
    private class AlartModeCallBack implements DevSetInterface.AlartConfigCallBack {

        @Override
        public void onAlartConfigCallBack(AlartBean bean) {
            if (bean != null) {
                try {
                    if (isSetAlarmTip) {
                        if (setAlarmTag) {
                            devAlarm.setTag("on");
                            devAlarm.setRightImg(R.mipmap.st_switch_on);
                            // The tone row only appears once a tone name has arrived from the
                            // alarm audio read. With an empty name it stays hidden even while the
                            // alarm is on.
                            if (TextUtils.isEmpty(tvAlarmToneVoice.getText().toString())){
                                rlSetAlarmToneLay.setVisibility(View.GONE);
                            }else {
                                rlSetAlarmToneLay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            devAlarm.setTag("off");
                            devAlarm.setRightImg(R.mipmap.st_switch_off);
                            rlSetAlarmToneLay.setVisibility(View.GONE);
                        }
                        isSetAlarmTip = false;
                    } else {
                        lightType = bean.getParams().getLightType();
                        audioEnable = bean.getParams().isAudioEnable();
                        devModelEye.setVisibility(View.GONE);
                        whiteAlart.setVisibility(View.VISIBLE);
                        if (lightType == 0) {
                            whiteAlart.setRightText(getString(R.string.set_sw_0));
                        } else if (lightType == 1) {
                            whiteAlart.setRightText(getString(R.string.set_sw_1));
                        } else if (lightType == 2) {
                            whiteAlart.setRightText(getString(R.string.set_sw_2));
                        }
                        devAlarm.setVisibility(View.VISIBLE);
                        if (audioEnable) {
                            devAlarm.setRightImg(R.mipmap.st_switch_on);
                            devAlarm.setTag("on");
                            if (!TextUtils.isEmpty(tvAlarmToneVoice.getText().toString())){
                                rlSetAlarmToneLay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            devAlarm.setRightImg(R.mipmap.st_switch_off);
                            devAlarm.setTag("off");
                            rlSetAlarmToneLay.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i("AlartModeManager", e.getMessage());
                }
            }
        }

        @Override
        public void onAlartConfigBackErr() {
            if (isSetAlarmTip) {
                ToastUtils.MyToastC("设置失败");
                isSetAlarmTip = false;
            } else {
                whiteAlart.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A static class with a weak reference, so the manager holding it does not keep the activity
     * reachable; each use reads get() again. While isClickHumen is 1 or 2, any reply confirms that
     * request and params are ignored. At 0 the params decide, and the row becomes visible with the
     * matching tag and image. A null bean or null params changes nothing, and the error callback
     * does nothing.
     */
    public static class HumenShapeCallback implements DevSetInterface.HumenShapeBoxConfigCallBack {

        WeakReference<DevCameraSetActivity> activityWeakReference;

        public HumenShapeCallback(DevCameraSetActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onHumenShapeBoxConfigCallBack(HumenShapeBoxBean bean) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                if (bean == null) {
                    return;
                }
                HumenShapeBoxBean.ParamsBean params = bean.getParams();
                if (activityWeakReference.get().isClickHumen == 1) {
                    activityWeakReference.get().humenSet.setRightImg(R.mipmap.st_switch_on);
                    activityWeakReference.get().humenSet.setTag("on");
                    return;
                } else if (activityWeakReference.get().isClickHumen == 2) {
                    activityWeakReference.get().humenSet.setRightImg(R.mipmap.st_switch_off);
                    activityWeakReference.get().humenSet.setTag("off");
                    return;
                }
                if (params != null) {
                    if (params.isHumenShapeBox()) {
                        activityWeakReference.get().humenSet.setVisibility(View.VISIBLE);
                        activityWeakReference.get().humenSet.setRightImg(R.mipmap.st_switch_on);
                        activityWeakReference.get().humenSet.setTag("on");
                    } else {
                        activityWeakReference.get().humenSet.setVisibility(View.VISIBLE);
                        activityWeakReference.get().humenSet.setRightImg(R.mipmap.st_switch_off);
                        activityWeakReference.get().humenSet.setTag("off");
                    }
                }

            }
        }

        @Override
        public void onHumenShapeBoxConfigBackErr() {
            if (activityWeakReference != null) {
                activityWeakReference.get();
            }

        }
    }

    /**
     * isTip decides what a reply means. At 0 it stores lightEnable and lightSensitive from params,
     * shows the row and labels it. At 1 or 2 it closes the loading dialog and labels the row open
     * or closed as requested, without reading params. A null bean is ignored and the error
     * callback is empty.
     */
    public static class LightCompenCallBack implements DevSetInterface.LightCompensationConfigCallBack {
        WeakReference<DevCameraSetActivity> activityWeakReference;

        public LightCompenCallBack(DevCameraSetActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onLightCompensationConConfigCallBack(LightCompensationBean bean) {
            if (bean != null) {
                if (activityWeakReference.get() != null && activityWeakReference.get().isTip == 0) {
                    LightCompensationBean.ParamsBean params = bean.getParams();
                    boolean lightEnable = params.isLightEnable();
                    int lightSensitive = params.getLightSensitive();
                    if (activityWeakReference != null && activityWeakReference.get() != null) {
                        activityWeakReference.get().lightEnable = lightEnable;
                        activityWeakReference.get().lightSensitive = lightSensitive;
                        activityWeakReference.get().settingLightC.setVisibility(View.VISIBLE);
                        if (lightEnable) {
                            activityWeakReference.get().settingLightC.setRightText(activityWeakReference.get().getString(R.string.backlight_open));
                        } else {
                            activityWeakReference.get().settingLightC.setRightText(activityWeakReference.get().getString(R.string.backlight_close));
                        }
                    }
                } else if (activityWeakReference.get() != null && activityWeakReference.get().isTip == 1) {
                    if (activityWeakReference.get().loadingDialog != null) {
                        activityWeakReference.get().loadingDialog.dismiss();
                    }
                    activityWeakReference.get().settingLightC.setRightText(activityWeakReference.get().getString(R.string.backlight_open));
                } else if (activityWeakReference.get() != null && activityWeakReference.get().isTip == 2) {
                    if (activityWeakReference.get().loadingDialog != null) {
                        activityWeakReference.get().loadingDialog.dismiss();
                    }
                    activityWeakReference.get().settingLightC.setRightText(activityWeakReference.get().getString(R.string.backlight_close));
                }
            }
        }

        @Override
        public void onLightCompensationConfigBackErr() {
        }
    }

    /**
     * Keeps the whole bean for the tone screen and shows the name at the reported index, resetting
     * an out-of-range index to 0; with three names and index 5, the first name is shown. The tone
     * row is visible only while the alarm switch tag is "on", so whichever of this reply and the
     * alarm mode reply arrives last decides its visibility. An empty name list or a failed result
     * changes nothing, and set replies are ignored.
     */
    private class AlarmAudioConfigCbk implements DevSetInterface.AlarmAudioConfigCallBack {

        @Override
        public void onGetAlarmAudioConfigBack(AlarmAudioConfigBean alarmAudioConfigBean) {
            if (alarmAudioConfigBean != null && alarmAudioConfigBean.isResult() && alarmAudioConfigBean.getParams() != null) {
                if (alarmAudioConfigBean.getParams().getAudioName().size() > 0) {
                    mAlarmAudioConfigBean = alarmAudioConfigBean;
                    List<String> audioNames = alarmAudioConfigBean.getParams().getAudioName();
                    mVoicePosition = alarmAudioConfigBean.getParams().getIndex();
                    if (mVoicePosition >= audioNames.size()){
                        mVoicePosition = 0;
                    }
                    String voiceName = audioNames.get(mVoicePosition);
                    tvAlarmToneVoice.setText(voiceName);
                    if ("on".equals(devAlarm.getTag())){
                        rlSetAlarmToneLay.setVisibility(View.VISIBLE);
                    }else {
                        rlSetAlarmToneLay.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onSetAlarmAudioConfigBack(DevSetBaseBean devSetBaseBean) {

        }
    }
}
