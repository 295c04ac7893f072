/*
 * Lets the user pick a light mode for one camera and sends the choice to it over the message
 * tunnel. onCreate reads the device serial and capability flags from the launching Intent,
 * registers for tunnel replies and queues a query on cachedThreadPool. Each click queues a set
 * request the same way. Every reply comes back through OnEtsTunnel, which splits multicall replies
 * and passes each part to refreshUi. refreshUi switches on the reply id and updates check marks
 * and alert switches on the UI thread. typeWhite, isOne, iswo and isThree carry a choice from the
 * click to its reply handler; typeWhite is also returned to the caller when the screen closes.
 */
package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.ToastUtils;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SettingItemSwitch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own tunnel callback and back-click handler. The register call in onCreate and the
 * unregister call in onDestroy bound the period in which OnEtsTunnel can be called.
 */
public class Old_DevWhiteActivity extends BaseActivity implements IMNEtsTunnelFace, BaseActivity.OnBackClickListener {

    /**
     * The bound fields are filled by the matching ViewBinder. At most one ivSelect check mark is
     * meant to be visible, and it marks the row for the current typeWhite.
     */
    @Bind(R.id.iv_select_1)
    ImageView ivSelect1;
    @Bind(R.id.rlLay1)
    RelativeLayout rlLay1;
    @Bind(R.id.iv_select_2)
    ImageView ivSelect2;
    @Bind(R.id.rlLay2)
    RelativeLayout rlLay2;
    @Bind(R.id.iv_select_4)
    ImageView ivSelect4;
    @Bind(R.id.rlLay4)
    RelativeLayout rlLay4;
    @Bind(R.id.iv_select_3)
    ImageView ivSelect3;
    @Bind(R.id.rlLay3)
    RelativeLayout rlLay3;
    @Bind(R.id.iv_left_icon)
    ImageView ivLeftIcon;
    @Bind(R.id.t1)
    TextView t1;
    @Bind(R.id.t_t1)
    TextView tT1;
    @Bind(R.id.iv_left_icon2)
    ImageView ivLeftIcon2;
    @Bind(R.id.t2)
    TextView t2;
    @Bind(R.id.t_t2)
    TextView tT2;
    @Bind(R.id.iv_left_icon4)
    ImageView ivLeftIcon4;
    @Bind(R.id.t3)
    TextView t3;
    @Bind(R.id.t_t3)
    TextView tT3;
    @Bind(R.id.iv_left_icon3)
    ImageView ivLeftIcon3;
    @Bind(R.id.t4)
    TextView t4;
    @Bind(R.id.t_t4)
    TextView tT4;
    @Bind(R.id.iv_left_icon5)
    ImageView ivLeftIcon5;
    @Bind(R.id.t5)
    TextView t5;
    @Bind(R.id.t_t5)
    TextView tT5;
    @Bind(R.id.iv_select_5)
    ImageView ivSelect5;
    @Bind(R.id.rlLay5)
    RelativeLayout rlLay5;
    @Bind(R.id.arert_one)
    SettingItemSwitch arertOne;
    @Bind(R.id.arert_three)
    SettingItemSwitch arertThree;
    @Bind(R.id.arert_two)
    SettingItemSwitch arertTwo;
    @Bind(R.id.dev_support_action)
    LinearLayout devSupportAction;



    /**
     * Empty until onCreate reads the "DevSn" extra; it is null if that extra is absent. Every
     * request on this screen is addressed to this serial.
     */
    String devSn = "";
    /**
     * Every tunnel request runs on this pool rather than the UI thread. Each click or query
     * submits one short task.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    /**
     * -1 means no mode is known yet. Values 0 to 4 match rlLay1, rlLay2, rlLay3, rlLay4 and rlLay5
     * in that order. It is only changed by a click or by a 3333 reply, not by the Intent.
     */
    int typeWhite = -1;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the base class's layout and title helpers. The bound view fields are used straight
        // after this, so setView must come before any view access.
        setView(R.layout.activity_devwhite);
        setTvTitle(getString(R.string.white_name));
        // Registered before the first request is queued, so that the reply can reach OnEtsTunnel.
        MNEtsTtunelProcessor.getInstance().register(this);

        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        devSn = intent.getStringExtra("DevSn");

        // "haveChepai" controls whether rlLay4 is shown. "haveWhite" chooses between the
        // white-light mode list and the day/night fallback below.
        boolean isCarFean = intent.getBooleanExtra("haveChepai", false);
        boolean isHaveWhite = intent.getBooleanExtra("haveWhite", false);

        //是否支持报警
        isSupportAlarm = getIntent().getBooleanExtra("isSupportAlarm", false);

        // With white light, rows 1 to 4 keep their layout labels and may show an initial check
        // mark. The query in runnable then refreshes that mark from the device.
        if (isHaveWhite) {
            if (!isCarFean) {
                rlLay4.setVisibility(View.GONE);
            }

            if (isSupportAlarm) {
                rlLay5.setVisibility(View.VISIBLE);
            }

            // The caller's cached mode n checks the row whose typeWhite is n, for example 2 shows
            // ivSelect3. The default -1, or any value above 3, leaves every mark as the layout set
            // it until a reply arrives.
            int backlightmodel = intent.getIntExtra("isWhitteState", -1);
            if (backlightmodel == 0) {
                ivSelect1.setVisibility(View.VISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
            } else if (backlightmodel == 1) {
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.VISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
            } else if (backlightmodel == 2) {
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.VISIBLE);
                ivSelect4.setVisibility(View.INVISIBLE);
            } else if (backlightmodel == 3) {
                ivSelect1.setVisibility(View.INVISIBLE);
                ivSelect2.setVisibility(View.INVISIBLE);
                ivSelect3.setVisibility(View.INVISIBLE);
                ivSelect4.setVisibility(View.VISIBLE);
            }

            // Queues the mode query, which also fetches the police light setting when alarms are
            // supported.
            cachedThreadPool.execute(runnable);
        } else {
            //不支持车牌则隐藏
            if (!isCarFean) {
                rlLay4.setVisibility(View.GONE);
            }

            // Without white light, rows 1 to 3 are relabeled as auto, on and off night modes.
            // Clicks on them are turned into day/night colour requests by sendNightMode.
            ivLeftIcon.setImageResource(R.mipmap.home_set_night_auto);
            ivLeftIcon2.setImageResource(R.mipmap.home_set_night_on);
            ivLeftIcon3.setImageResource(R.mipmap.home_set_night_off);

            t1.setText(getText(R.string.night_autos));
            t2.setText(getText(R.string.night_open));
            t3.setText(getText(R.string.night_close));

            tT1.setText(R.string.dev_light_1);
            tT2.setText(R.string.dev_light_2);
            tT3.setText(R.string.dev_light_3);


            // Asks the device for its current day/night colour setting. The reply, like every
            // other, is dispatched by id in OnEtsTunnel.
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(devSn, DevApi.getDayNightColor);
                }
            });
        }

        // Clicks on the base class's back control go to onBackClick, so the chosen mode is
        // returned on that path too.
        setBackClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the dialog makes the null check in OnEtsTunnel skip dismissing it for any reply
        // that arrives later.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Stops reply delivery to this activity; without it the processor would keep a reference
        // to the destroyed screen.
        MNEtsTtunelProcessor.getInstance().unregister(this);
    }

    @Override
    public void onBackClick() {
        // The caller receives result code 10 with "Whitetip" set to typeWhite. That is -1 when no
        // mode was chosen and none was read back.
        Intent i = new Intent();
        i.putExtra("Whitetip", typeWhite);
        setResult(10, i);
        finish();
    }

    //是否支持报警
    boolean isSupportAlarm = false;

    //获取白光灯模式，支持报警时同时获取警灯配置
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            LogUtil.i("hjz", "runnable");
            // Both requests are sent in one tunnel message. OnEtsTunnel later splits the reply by
            // each part's own id.
            if (isSupportAlarm) {
                //多个请求合并为 system.multicall
                String alarmCmd = DevApi.getVw + "," + DevApi.getPoliceLight;
                // Produces {"id":20000,"method":"system.multicall","params":[
                // getVw,getPoliceLight]} with the two request strings inserted. Id 20000 is the
                // value OnEtsTunnel checks to unpack the reply.
                String sendString = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + alarmCmd + "]}";
                MNJni.RequestWithMsgTunnel(devSn, sendString);
            } else {
                MNJni.RequestWithMsgTunnel(devSn, DevApi.getVw);
            }

        }
    };


    /**
     * Wired by the ViewBinder's listeners. typeWhite is set before the request is queued, because
     * the 3334 case in refreshUi reads the chosen row from it rather than from the reply.
     */
    @OnClick({R.id.rlLay1, R.id.rlLay2, R.id.rlLay4, R.id.rlLay3,R.id.arert_one,
            R.id.rlLay5, R.id.arert_two, R.id.arert_three})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlLay1:
                typeWhite = 0;
                loadingDialog.show();
                // When the device has no white light, rlLay1 sends day/night value 1 instead of
                // setVw0 and the case ends here.
                if (sendNightMode(1)) {
                    break;
                }

                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw0);
                    }
                });

                break;
            case R.id.rlLay2:
                typeWhite = 1;
                loadingDialog.show();
                // rlLay2 maps to day/night value 3, which the 300 handler shows as ivSelect2.
                if (sendNightMode(3)) {
                    break;
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw1);

                    }
                });
                break;
            // rlLay4 has no day/night fallback and always sends the white-light request. In the
            // no-white-light layout it is hidden unless "haveChepai" is set.
            case R.id.rlLay4:
                typeWhite = 3;
                loadingDialog.show();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw3);
                    }
                });
                break;
            case R.id.rlLay3:
                typeWhite = 2;
                loadingDialog.show();
                // rlLay3 maps to day/night value 0, which the 300 handler shows as ivSelect3.
                if (sendNightMode(0)) {
                    break;
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw2);
                    }
                });

                break;

            case R.id.rlLay5:
                // typeWhite 4 is the only mode that shows devSupportAction once its result
                // arrives.
                typeWhite = 4;
                loadingDialog.show();
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        MNJni.RequestWithMsgTunnel(devSn, DevApi.setVw4);

                    }
                });
                break;

            //白光灯
            case R.id.arert_one: {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }

                // The tag holds the switch's current state as set by refreshUi. "off" sends 1 to
                // turn the feature on, and anything else sends 0, including a null tag before any
                // 3333 reply. Example: tag "off" sets isOne to 1, which sends table 1, and the
                // 3336 reply then shows the switch as on.
                if ("off".equals(arertOne.getTag())) {
                    isOne = 1;
                } else {
                    isOne = 0;
                }
                // isOne is a field because this task reads it later on a pool thread, and the 3336
                // case reads it again to draw the new state.
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // With isOne 1 this sends
                        // {"method":"configManager.setConfig","params":{"name":"AcoustoopticMode.AlertLink.WhiteLightFlash","table":1},"id":3336}.
                        // The id selects the 3336 case in refreshUi.
                        String sendString = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink.WhiteLightFlash\",\"table\":" + isOne + "},\"id\":3336}";
                        MNJni.RequestWithMsgTunnel(devSn, sendString);
                    }
                });
            }
            break;

            //警灯
            case R.id.arert_two: {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }

                // Same toggle rule as arertOne, stored in iswo and confirmed by the 3337 case.
                if ("off".equals(arertTwo.getTag())) {
                    iswo = 1;
                } else {
                    iswo = 0;
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String sendString = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink.PoliceLight\",\"table\":" + iswo + "},\"id\":3337}";
                        MNJni.RequestWithMsgTunnel(devSn, sendString);
                    }
                });
            }
            break;

            //警笛
            case R.id.arert_three: {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }

                // Same toggle rule, stored in isThree and confirmed by the 3338 case.
                if ("off".equals(arertThree.getTag())) {
                    isThree = 1;
                } else {
                    isThree = 0;
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String sendString = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink.Siren\",\"table\":" + isThree + "},\"id\":3338}";
                        MNJni.RequestWithMsgTunnel(devSn, sendString);
                    }
                });
            }
            break;
        }
    }


    /**
     * Each holds the last value sent for its switch, 1 for on and 0 for off. They stay 0 until the
     * matching switch is clicked.
     */
    int iswo;
    int isOne;
    int isThree;


    @Override
    public void OnEtsTunnel(String devSn, String dataInfo, int len) {
        LogUtil.i("DevWhiteActivity", devSn + ",," + dataInfo);

        // The loading dialog is closed for any reply, before parsing, so it also closes when the
        // reply cannot be parsed or has an id no case handles.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        try {
            JSONObject jsonObject = new JSONObject(dataInfo);
            // A reply without an integer "id" throws here, and the catch below logs it without
            // changing the UI.
            int id = jsonObject.getInt("id");
            // A multicall reply carries its results in "params". Each element is handled as if it
            // had arrived on its own.
            if (id == 20000) {
                LogUtil.i("Old_DevWhiteActivity", "20000,," + dataInfo);
                JSONArray param = jsonObject.getJSONArray("params");
                //逐个按 id 分发结果
                for (int i = 0; i < param.length(); i++) {
                    // Each element is read as a string and parsed again, so an element that is not
                    // valid JSON throws and the rest of the array is skipped.
                    String object = param.getString(i);
                    JSONObject jsonObjectParam = new JSONObject(object);
                    int id1 = jsonObjectParam.getInt("id");
                    refreshUi(id1, jsonObjectParam);
                }

            } else {
                refreshUi(id, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stores the same result as onBackClick for the hardware back key, then lets the
        // superclass handle the key and close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            i.putExtra("Whitetip", typeWhite);
            setResult(10, i);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Called from the tunnel callback, possibly off the main thread. All parsing happens inside
     * the posted task, so any JSON error is caught there and leaves the remaining views unchanged.
     */
    public void refreshUi(int id, JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    switch (id) {
                        // Reads the day/night value. Here 1 checks row 1, 3 checks row 2 and 0
                        // checks row 3, the reverse of the values sendNightMode sends. Other
                        // values change nothing.
                        case 300: {        //红外
                            LogUtil.i("Old_DevWhiteActivity", "300 红外");
                            String params = jsonObject.getString("params");
                            // This local shadows the method's jsonObject for the rest of the case
                            // block.
                            JSONObject jsonObject = new JSONObject(params);
                            int table = jsonObject.getInt("table");
                            if (table == 0) {
                                ivSelect1.setVisibility(View.INVISIBLE);
                                ivSelect2.setVisibility(View.INVISIBLE);
                                ivSelect3.setVisibility(View.VISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                            } else if (table == 1) {
                                ivSelect1.setVisibility(View.VISIBLE);
                                ivSelect2.setVisibility(View.INVISIBLE);
                                ivSelect3.setVisibility(View.INVISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                            } else if (table == 3) {
                                ivSelect1.setVisibility(View.INVISIBLE);
                                ivSelect2.setVisibility(View.VISIBLE);
                                ivSelect3.setVisibility(View.INVISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                            }
                            break;
                        }

                        case 3334: {
                            // The reply body is not read; typeWhite, set by the click, decides
                            // which mark to show. Example: after a click on rlLay4, typeWhite is
                            // 3, so only ivSelect4 is shown and devSupportAction is hidden.
                            if (typeWhite == 0) {
                                ivSelect1.setVisibility(View.VISIBLE);
                                ivSelect2.setVisibility(View.INVISIBLE);
                                ivSelect3.setVisibility(View.INVISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                                ivSelect5.setVisibility(View.INVISIBLE);
                                devSupportAction.setVisibility(View.GONE);
                            } else if (typeWhite == 1) {
                                ivSelect1.setVisibility(View.INVISIBLE);
                                ivSelect2.setVisibility(View.VISIBLE);
                                ivSelect3.setVisibility(View.INVISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                                ivSelect5.setVisibility(View.INVISIBLE);
                                devSupportAction.setVisibility(View.GONE);

                            } else if (typeWhite == 2) {
                                ivSelect1.setVisibility(View.INVISIBLE);
                                ivSelect2.setVisibility(View.INVISIBLE);
                                ivSelect3.setVisibility(View.VISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                                ivSelect5.setVisibility(View.INVISIBLE);
                                devSupportAction.setVisibility(View.GONE);
                            } else if (typeWhite == 3) {
                                ivSelect1.setVisibility(View.INVISIBLE);
                                ivSelect2.setVisibility(View.INVISIBLE);
                                ivSelect3.setVisibility(View.INVISIBLE);
                                ivSelect4.setVisibility(View.VISIBLE);
                                ivSelect5.setVisibility(View.INVISIBLE);
                                devSupportAction.setVisibility(View.GONE);
                            } else if (typeWhite == 4) {
                                ivSelect1.setVisibility(View.INVISIBLE);
                                ivSelect2.setVisibility(View.INVISIBLE);
                                ivSelect3.setVisibility(View.INVISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                                ivSelect5.setVisibility(View.VISIBLE);
                                devSupportAction.setVisibility(View.VISIBLE);
                            }

                            // The success toast is shown even when typeWhite matches no branch.
                            ToastUtils.MyToast(getString(R.string.set_camera_succ));
                            break;
                        }

                        //是否支持红蓝灯能力
                        case 618: {
                            LogUtil.i("Old_DevWhiteActivity", "是否具备红蓝灯能力 618：：：" + String.valueOf(jsonObject));

                            // A missing "params" throws to the outer catch. A missing or
                            // non-boolean "definition" is caught just below and hides the police
                            // light switch.
                            String params = jsonObject.getString("params");
                            JSONObject jsonObject1 = new JSONObject(params);
                            try {
                                boolean blueRed = jsonObject1.getBoolean("definition");
                                if (blueRed) {
                                    //支持警灯
                                    arertTwo.setVisibility(View.VISIBLE);
                                } else {
                                    arertTwo.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                arertTwo.setVisibility(View.GONE);
                            }
                        }

                        break;

                        //声光设置获取
                        case 3333: {
                            // Reads the white-light mode, and when alarms are supported also the
                            // three alert switches, from params.table.
                            LogUtil.i("Old_DevWhiteActivity", "声光设置获取3333" + String.valueOf(jsonObject));
                            String params = jsonObject.getString("params");
                            JSONObject jsonObject1 = new JSONObject(params);
                            // "table" is read as a string and parsed again, so it can hold a
                            // nested object.
                            String table = jsonObject1.getString("table");
                            JSONObject jsonObjectTable = new JSONObject(table);
                            // When alarms are not supported, the alert switches keep their layout
                            // state and only Mode is applied.
                            if (isSupportAlarm) {
                                try {
                                    String alertLink = jsonObjectTable.getString("AlertLink");
                                    JSONObject jsonObjectAlertLink = new JSONObject(alertLink);
                                    int policeLight = 0;
                                    // A missing PoliceLight hides arertTwo but leaves policeLight
                                    // at 0, so the code below still sets that switch to off.
                                    try {
                                        policeLight = jsonObjectAlertLink.getInt("PoliceLight");
                                    } catch (Exception e) {
                                        arertTwo.setVisibility(View.GONE);
                                    }
                                    // A missing WhiteLightFlash or Siren jumps to the inner catch,
                                    // which leaves all three switches unchanged, while Mode below
                                    // is still applied.
                                    int whiteLightFlash = jsonObjectAlertLink.getInt("WhiteLightFlash");
                                    int siren = jsonObjectAlertLink.getInt("Siren");

                                    if (whiteLightFlash == 1) {
                                        arertOne.setRightImg(R.mipmap.st_switch_on);
                                        arertOne.setTag("on");
                                    } else {
                                        arertOne.setRightImg(R.mipmap.st_switch_off);
                                        arertOne.setTag("off");
                                    }

                                    if (policeLight == 1) {
                                        arertTwo.setVisibility(View.VISIBLE);
                                        arertTwo.setRightImg(R.mipmap.st_switch_on);
                                        arertTwo.setTag("on");
                                    } else {
                                        arertTwo.setRightImg(R.mipmap.st_switch_off);
                                        arertTwo.setTag("off");
                                    }

                                    if (siren == 1) {
                                        arertThree.setRightImg(R.mipmap.st_switch_on);
                                        arertThree.setTag("on");
                                    } else {
                                        arertThree.setRightImg(R.mipmap.st_switch_off);
                                        arertThree.setTag("off");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            // Mode 0 to 4 sets typeWhite and the matching check mark, the same
                            // mapping as the click cases. Any other value changes nothing, and a
                            // missing Mode throws to the outer catch.
                            int mode = jsonObjectTable.getInt("Mode");
                            if (mode == 0) {
                                typeWhite = 0;
                                ivSelect1.setVisibility(View.VISIBLE);
                                ivSelect2.setVisibility(View.INVISIBLE);
                                ivSelect3.setVisibility(View.INVISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                                ivSelect5.setVisibility(View.INVISIBLE);
                            } else if (mode == 1) {

                                typeWhite = 1;
                                ivSelect1.setVisibility(View.INVISIBLE);
                                ivSelect2.setVisibility(View.VISIBLE);
                                ivSelect3.setVisibility(View.INVISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                                ivSelect5.setVisibility(View.INVISIBLE);
                            } else if (mode == 2) {
                                typeWhite = 2;
                                ivSelect1.setVisibility(View.INVISIBLE);
                                ivSelect2.setVisibility(View.INVISIBLE);
                                ivSelect3.setVisibility(View.VISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                                ivSelect5.setVisibility(View.INVISIBLE);
                            } else if (mode == 3) {
                                typeWhite = 3;
                                ivSelect1.setVisibility(View.INVISIBLE);
                                ivSelect2.setVisibility(View.INVISIBLE);
                                ivSelect3.setVisibility(View.INVISIBLE);
                                ivSelect4.setVisibility(View.VISIBLE);
                                ivSelect5.setVisibility(View.INVISIBLE);
                            } else if (mode == 4) {
                                typeWhite = 4;
                                ivSelect1.setVisibility(View.INVISIBLE);
                                ivSelect2.setVisibility(View.INVISIBLE);
                                ivSelect3.setVisibility(View.INVISIBLE);
                                ivSelect4.setVisibility(View.INVISIBLE);
                                ivSelect5.setVisibility(View.VISIBLE);
                                // Only mode 4 changes devSupportAction here; the other modes leave
                                // it as it was.
                                devSupportAction.setVisibility(View.VISIBLE);
                            }
                            break;
                        }

                        //白光灯设置结果
                        case 3336: {
                            LogUtil.i("Old_DevWhiteActivity", "白光灯 3336：：：" + String.valueOf(jsonObject));
                            // Draws the value that was sent, not a value from the reply, so any
                            // reply with id 3336 shows that state.
                            if (isOne == 1) {
                                arertOne.setRightImg(R.mipmap.st_switch_on);
                                arertOne.setTag("on");
                            } else {
                                arertOne.setRightImg(R.mipmap.st_switch_off);
                                arertOne.setTag("off");
                            }
                            //设置声光成功
                            ToastUtils.MyToast(getString(R.string.set_camera_succ));


                            break;
                        }

                        case 3337: {

                            LogUtil.i("Old_DevWhiteActivity", "警灯 3337：：：" + String.valueOf(jsonObject));
                            // Same as 3336, using iswo for the police light switch.
                            if (iswo == 1) {
                                arertTwo.setRightImg(R.mipmap.st_switch_on);
                                arertTwo.setTag("on");
                            } else {
                                arertTwo.setRightImg(R.mipmap.st_switch_off);
                                arertTwo.setTag("off");
                            }

                            //设置声光成功
                            ToastUtils.MyToast(getString(R.string.set_camera_succ));
                            break;
                        }

                        case 3338: {

                            LogUtil.i("Old_DevWhiteActivity", "警笛 3338：：：" + String.valueOf(jsonObject));
                            // Same as 3336, using isThree for the siren switch.
                            if (isThree == 1) {
                                arertThree.setRightImg(R.mipmap.st_switch_on);
                                arertThree.setTag("on");
                            } else {
                                arertThree.setRightImg(R.mipmap.st_switch_off);
                                arertThree.setTag("off");
                            }

                            //设置声光成功
                            ToastUtils.MyToast(getString(R.string.set_camera_succ));
                            break;
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //设置日夜彩色模式
    public void setDayNightColor(String devSn, int value) {
        // Example: value 3 yields ...,"name":"VideoInOptions[0].DayNightColor","table":3}}, on
        // channel 0 with id 301. It sends on the calling thread, which is a pool thread when
        // called from sendNightMode.
        String getContent = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + value + "}}";
        MNJni.RequestWithMsgTunnel(devSn, getContent);
    }

    // Without white light, rows 1 to 3 set the day/night colour, using the same values as the 300 handler.
    private boolean sendNightMode(final int value) {
        // Returns false when the device has white light, so the caller goes on to queue its own
        // white-light request. Otherwise it queues the day/night request and returns true, and the
        // caller stops.
        if (getIntent().getBooleanExtra("haveWhite", false)) {
            return false;
        }
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                setDayNightColor(devSn, value);
            }
        });
        return true;
    }


}
