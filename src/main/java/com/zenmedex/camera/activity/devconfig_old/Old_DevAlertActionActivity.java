/*
 * Shows and changes a camera device's alert-linkage settings: white light flash, police light and
 * siren switches, plus rows to start and stop a manual alert. onCreate registers the activity as a
 * tunnel listener and, if a device serial was passed in, sends one batched system.multicall
 * request off the main thread. OnEtsTunnel takes replies for this device, splits a multicall reply
 * into its parts and hands each id and object to refreshUi, which updates the views on the UI
 * thread. Each click shows the loading dialog and sends a setConfig request, and the id of the
 * reply tells refreshUi which switch to update.
 */
package com.zenmedex.camera.activity.devconfig_old;

import MNSDK.MNEtsTtunelProcessor;
import MNSDK.MNJni;
import MNSDK.inface.IMNEtsTunnelFace;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenmedex.camera.DevApi;
import com.zenmedex.camera.R;
import com.zenmedex.camera.base.BaseActivity;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.views.LoadingDialog;
import com.zenmedex.camera.views.SettingItemSwitch;
import com.zenmedex.camera.views.SettingItemView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class Old_DevAlertActionActivity extends BaseActivity implements IMNEtsTunnelFace {


    @Bind(R.id.arert_one)
    SettingItemSwitch arertOne;
    @Bind(R.id.arert_two)
    SettingItemSwitch arertTwo;
    @Bind(R.id.arert_three)
    SettingItemSwitch arertThree;
    @Bind(R.id.arert_ttip)
    SettingItemView arertTtip;
    @Bind(R.id.arert_ttipoff)
    SettingItemView arertTtipoff;

    /**
     * Serial of the device being configured, read from the intent; OnEtsTunnel ignores replies for
     * any other serial.
     */
    String devSn;
    /**
     * Comma-joined request bodies that become the params array of the multicall below.
     */
    String sdkCmds = "";

    String multicall;

    private LoadingDialog loadingDialog;

    /**
     * Last value sent for each switch, 1 for on and 0 for off. onClick writes it before the
     * request, and refreshUi reads it back when the matching reply arrives, so the switch shows
     * what was requested, not anything in the reply.
     */
    int isOne;
    int iswo;
    int isThree;

    /**
     * Runs the native tunnel requests so they stay off the main thread; a cached pool creates
     * threads as needed.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_dev_alertaction);
        setTvTitle(getString(R.string.dev_alart));

        // Registering before any request is sent lets the reply to the multicall below reach
        // OnEtsTunnel.
        MNEtsTtunelProcessor.getInstance().register(this);
        sdkCmds = DevApi.getPoliceLight + "," + DevApi.getVw;

        // Id 20000 marks the batched reply, so OnEtsTunnel knows it must split the params array.
        multicall = "{\"id\":20000,\"method\":\"system.multicall\",\"params\":[ " + sdkCmds + "]}";

        devSn = getIntent().getStringExtra("devSn");

        loadingDialog = new LoadingDialog(this);

        // With no serial, no initial request goes out and the switches keep no tag, which onClick
        // treats as on, so a first tap sends 0.
        if (devSn != null) {
            cachedThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    MNJni.RequestWithMsgTunnel(devSn, multicall);
                }
            });
        }
    }

    @Override
    public void OnEtsTunnel(String devSn, String data, int nPrama) {
        // Replies for every registered device come through here; only those matching this
        // activity's serial are handled.
        if (devSn.equals(this.devSn)) {
            LogUtil.i("DevAlertActionActivity", "OnEtsTunnel:::" + data);
            try {
                // The dialog is dismissed as soon as any reply for this device arrives, before
                // parsing, so a malformed reply still clears it.
                checkReqFinish();
                JSONObject jsonObject = new JSONObject(data);
                LogUtil.i("DevAlertActionActivity", "命令返回" + jsonObject);
                int id = jsonObject.getInt("id");
                // A multicall reply holds each sub-reply as a JSON string in params, and each is
                // parsed and dispatched by its own id. For example, an entry with id 618 changes
                // only the police light row's visibility.
                if (id == 20000) {
                    LogUtil.i("DevAlertActionActivity", "20000,," + data);
                    JSONArray jsonArray = jsonObject.getJSONArray("params");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String vs = jsonArray.getString(i);
                        JSONObject obj = new JSONObject(vs);

                        int msgID = obj.getInt("id");
                        refreshUi(msgID, obj);
                    }
                } else {
                    refreshUi(id, jsonObject);
                }

            } catch (Exception e) {
                // An exception ends the loop, so entries after a malformed one in the batch are
                // not dispatched.
                e.printStackTrace();
            }
        }

    }

    /**
     * Posts to the UI thread because views may only be changed there; ids not listed in the switch
     * are ignored.
     */
    public void refreshUi(final int id, final JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (id) {
                        case 3333:
                            LogUtil.i("DevAlertActionActivity", "声光设置获取333" + String.valueOf(jsonObject));
                            // The 3333 reply nests JSON inside strings: params, then table, then
                            // AlertLink, each parsed again before its flags are read.
                            String params = jsonObject.getString("params");
                            JSONObject paramsObject = new JSONObject(params);
                            String table = paramsObject.getString("table");
                            JSONObject tableJson = new JSONObject(table);
                            int mode = tableJson.getInt("Mode");
                            String alertLink = tableJson.getString("AlertLink");
                            JSONObject alertLinkJosn = new JSONObject(alertLink);
                            int policeLight = 0;
                            // A missing PoliceLight key hides the police light row and leaves the
                            // value at 0, so that switch is then set off. WhiteLightFlash and
                            // Siren have no such fallback: if either is missing, the outer catch
                            // ends the case with no switch updated.
                            try {
                                policeLight = alertLinkJosn.getInt("PoliceLight");
                            } catch (Exception e) {
                                arertTwo.setVisibility(View.GONE);
                            }
                            int whiteLightFlash = alertLinkJosn.getInt("WhiteLightFlash");
                            int siren = alertLinkJosn.getInt("Siren");

                            // Each switch gets both an image and an "on" or "off" tag; onClick
                            // reads the tag, not the image, to decide what to send next.
                            if (whiteLightFlash == 1) {
                                arertOne.setRightImg(R.mipmap.st_switch_on);
                                arertOne.setTag("on");
                            } else {
                                arertOne.setRightImg(R.mipmap.st_switch_off);
                                arertOne.setTag("off");
                            }

                            if (policeLight == 1) {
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
                            break;
                        case 618:
                            LogUtil.i("DevAlertActionActivity", "是否具备红蓝灯能力 618：：：" + String.valueOf(jsonObject));
                            String parms618 = jsonObject.getString("params");
                            JSONObject json618 = new JSONObject(parms618);
                            // The row is shown only when definition is true; a missing or
                            // non-boolean value hides it.
                            try {
                                boolean redLed = json618.getBoolean("definition");
                                if (redLed) {
                                    arertTwo.setVisibility(View.VISIBLE);
                                } else {
                                    arertTwo.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                arertTwo.setVisibility(View.GONE);
                            }
                            break;
                        case 3336:
                            LogUtil.i("DevAlertActionActivity", "白光灯 3336：：：" + String.valueOf(jsonObject));
                            // The reply content is not checked here: the switch is set from isOne,
                            // the value sent in the request with id 3336.
                            if (isOne == 1) {
                                arertOne.setRightImg(R.mipmap.st_switch_on);
                                arertOne.setTag("on");
                            } else {
                                arertOne.setRightImg(R.mipmap.st_switch_off);
                                arertOne.setTag("off");
                            }
                            break;
                        case 3337:
                            LogUtil.i("DevAlertActionActivity", "警灯 3337：：：" + String.valueOf(jsonObject));
                            // Same as above for the police light, using iswo from the request with
                            // id 3337.
                            if (iswo == 1) {
                                arertTwo.setRightImg(R.mipmap.st_switch_on);
                                arertTwo.setTag("on");
                            } else {
                                arertTwo.setRightImg(R.mipmap.st_switch_off);
                                arertTwo.setTag("off");
                            }
                            break;
                        case 3338:
                            LogUtil.i("DevAlertActionActivity", "警笛 3338：：：" + String.valueOf(jsonObject));
                            // Same for the siren, using isThree from the request with id 3338.
                            if (isThree == 1) {
                                arertThree.setRightImg(R.mipmap.st_switch_on);
                                arertThree.setTag("on");
                            } else {
                                arertThree.setRightImg(R.mipmap.st_switch_off);
                                arertThree.setTag("off");
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any parse failure leaves the views as they were.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Called on every reply and again in onDestroy; the null check covers a dialog not yet
     * created.
     */
    public void checkReqFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further replies reaching this activity after destroy, and the dialog
        // is dismissed so it does not stay on screen.
        MNEtsTtunelProcessor.getInstance().unregister(this);
        checkReqFinish();

    }

    @OnClick({R.id.arert_one, R.id.arert_two, R.id.arert_three, R.id.arert_ttip, R.id.arert_ttipoff})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.arert_one:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                // A tag of "off" means the switch is off, so the request turns it on; any other
                // tag, including none, sends 0.
                if ("off".equals(arertOne.getTag())) {
                    //打开
                    isOne = 1;
                } else {
                    //关闭
                    isOne = 0;
                }

                // isOne is read when the task runs on the pool thread, not when it is queued.
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The reply carries id 3336, which refreshUi maps back to the white light
                        // switch.
                        String msg = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink.WhiteLightFlash\",\"table\":" + isOne + "},\"id\":3336}";
                        MNJni.RequestWithMsgTunnel(devSn, msg);
                    }
                });
                break;
            case R.id.arert_two:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                if ("off".equals(arertTwo.getTag())) {
                    //打开
                    iswo = 1;
                } else {
                    //关闭
                    iswo = 0;
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Id 3337 routes the reply to the police light switch in refreshUi.
                        String msg = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink.PoliceLight\",\"table\":" + iswo + "},\"id\":3337}";
                        MNJni.RequestWithMsgTunnel(devSn, msg);
                    }
                });
                break;
            case R.id.arert_three:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                if ("off".equals(arertThree.getTag())) {
                    //打开
                    isThree = 1;
                } else {
                    //关闭
                    isThree = 0;
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Id 3338 routes the reply to the siren switch in refreshUi.
                        String msg = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.AlertLink.Siren\",\"table\":" + isThree + "},\"id\":3338}";
                        MNJni.RequestWithMsgTunnel(devSn, msg);
                    }
                });
                break;
            // The manual-alert rows send a fixed true or false with no stored state. Both use
            // reply id 3400, which refreshUi does not handle, so that reply only dismisses the
            // dialog.
            case R.id.arert_ttip:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String msg = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.ManualAlert\",\"table\":true},\"id\":3400}";
                        MNJni.RequestWithMsgTunnel(devSn, msg);
                    }
                });
                break;
            case R.id.arert_ttipoff:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Same request as the row above, with false in place of true.
                        String msg = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"AcoustoopticMode.ManualAlert\",\"table\":false},\"id\":3400}";
                        MNJni.RequestWithMsgTunnel(devSn, msg);
                    }
                });
                break;
        }
    }
}
