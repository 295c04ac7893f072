/*
 * Sends device-rename and firmware-version requests to the server and reports the results to one
 * of two views, chosen by which constructor was used. The one-argument constructor fills
 * setMainView and leaves flag empty, so setNewDevName and getNewFirmVersion report to the settings
 * screen. The two-argument constructor fills mView and flag, so setNewDevNameSucc reports to the
 * rename screen. Both rename methods post the same JSON body to the same URL. onDestory clears
 * both views, so results that arrive after it are dropped.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.HomeActivity;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.FirmVersionBean;
import com.zenmedex.camera.presenter.viewinface.SETMainView;
import com.zenmedex.camera.presenter.viewinface.UpdateDevNameView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Description: 设置主界面presenter<br>
 */
public class SETMainHelper extends BaseHelper {

    /**
     * Only the one-argument constructor sets this field. For an instance built with the
     * two-argument constructor it stays null, and every callback that uses it returns early.
     */
    SETMainView setMainView;
    UpdateDevNameView mView;
    /**
     * Starts as "" so that the equals checks in the callbacks work for the one-argument
     * constructor. An empty value selects the settings-screen mode, and a non-empty name selects
     * the rename-screen mode.
     */
    String flag = "";

    /**
     * 设置视图界面初始化
     *
     * @param setMainView 视图界面实现类
     */
    public SETMainHelper(SETMainView setMainView) {
        this.setMainView = setMainView;
    }

    /**
     * 修改设备名界面初始化
     *
     * @param name     非空时结果回调给 callback
     * @param callback 修改设备名界面回调
     */
    public SETMainHelper(String name, UpdateDevNameView callback) {
        this.flag = name;
        this.mView = callback;
    }

    /** 设置设备新名字
     * @param deviceId	设备 id
     * @param devName 设备名
     */
    public void setNewDevName(String deviceId, String devName) {
        // The device id is concatenated directly into the path; for example, deviceId "abc" gives
        // HOST + "/api/v1/devices/abc/modify".
        String url = ServerApi.HOST + "/api/v1/devices/" + deviceId + "/modify";
        JSONObject b = new JSONObject();
        b.put("app_key", "YOUR_APP_KEY");
        b.put("app_secret", "YOUR_APP_SECRET");
        // The token is read from Constants on each call, so a token replaced later is used by the
        // next request.
        b.put("access_token", Constants.access_token);
        b.put("dev_name", devName);
        String requestBody = b.toJSONString();

        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(url)
                .content(requestBody)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors reach a view only in settings-screen mode; in rename-screen mode
                        // a failure of this request is silently ignored.
                        if (flag.equals("")) {
                            if (setMainView == null) {
                                return;
                            }
                            setMainView.onReqSetMameError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        final Gson gson = new Gson();
                        LogUtil.i("SETMainHelper", "response : " + gson.toJson(response));
                        if (flag.equals("")) {
                            if (setMainView == null) {
                                return;
                            }
                            // A null response produces no callback at all, so the view gets
                            // neither success nor error.
                            if (response != null) {
                                // Code 2000 counts as success. Before the view is told,
                                // HomeActivity is refreshed, but only if an instance currently
                                // exists.
                                if (response.getCode() == 2000) {
                                    if (HomeActivity.getInstance() != null) {
                                        HomeActivity.getInstance().refresh(0);
                                        HomeActivity.getInstance().refreshDev(true);
                                    }
                                    setMainView.onReqSetNameSuccess(response);
                                } else {
                                    // Any other code passes the server's message through the same
                                    // error callback used for network failures.
                                    setMainView.onReqSetMameError(response.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /** 更改设备名，并把服务器返回结果回调给修改设备名界面
     * @param deviceId 设备 id
     * @param devName 设备名
     */
    public void setNewDevNameSucc(String deviceId, String devName) {
        String url = ServerApi.HOST + "/api/v1/devices/" + deviceId + "/modify";
        JSONObject b = new JSONObject();
        b.put("app_key", "YOUR_APP_KEY");
        b.put("app_secret", "YOUR_APP_SECRET");
        b.put("access_token", Constants.access_token);
        b.put("dev_name", devName);
        String requestBody = b.toJSONString();

        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(url)
                .content(requestBody)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) {
                            return;
                        }
                        if (!flag.equals("")) {
                            // A network failure still goes through onReqSetNameSuccess, carrying
                            // the fixed text "网络未响应" instead of a server body, so the view tells
                            // the two cases apart by content.
                            mView.onReqSetNameSuccess("网络未响应");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("SETMainHelper", response);
                        if (!flag.equals("")) {
                            mView.onReqSetNameSuccess(response);
                        }
                    }
                });
    }

    /**
     * 检查固件版本
     *
     * @param deviceId 设备 id
     * @param Pal 制式
     * @param lang 系统语言
     **/
    public void getNewFirmVersion(String deviceId, String Pal, String lang) {
        LogUtil.i("SETMainHelper", deviceId + "," + Pal + "," + lang);
        // This is a GET; the credentials, token, pal and lang travel as query parameters rather
        // than in a body.
        String url = ServerApi.HOST + "/api/v1/devices/" + deviceId + "/firmware";
        OkHttpUtils.get()
                .url(url)
                .addParams("app_key", "YOUR_APP_KEY")
                .addParams("app_secret", "YOUR_APP_SECRET")
                .addParams("access_token", Constants.access_token)
                .addParams("pal", Pal)
                .addParams("lang", lang)
                .build()
                .execute(new GenericsCallback<FirmVersionBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("SETMainHelper", "error" + e.getMessage());
                        if (setMainView == null) {
                            return;
                        }
                        // The view is given null, so no error detail reaches it; the message only
                        // appears in the log line above.
                        setMainView.onErrorFirmVersion(null);
                    }

                    @Override
                    public void onResponse(FirmVersionBean response, int id) {
                        LogUtil.i("SETMainHelper", "versionsucc" + new Gson().toJson(response));
                        if (setMainView == null) {
                            return;
                        }
                        setMainView.onSuccFirmVersion(response);
                    }
                });


    }


    @Override
    public void onDestory() {
        // Clearing both references makes every pending callback return early, whichever
        // constructor was used.
        this.setMainView = null;
        this.mView = null;
    }
}
