/*
 * Reads and writes a device channel's push-notification settings over HTTP and reports each
 * outcome to a DevPushconfigView. getV3DevPushConfig sends a GET with sn and channel_no in the
 * query string. It derives an alarm-type option value from the returned pushenable and push_list
 * and hands the config to the view. setDevPushV3Config builds a JSON body from the alarm options
 * and sleep settings and posts it. Both requests send the key, the secret and the shared
 * Constants.access_token as headers, and their callbacks read mView when the reply arrives, so
 * once onDestory clears it, late results are dropped.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.base.MnKitAlarmType;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.DevpushConfigBean;
import com.zenmedex.camera.presenter.viewinface.DevPushconfigView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Extends BaseHelper, whose getReLoginData is called here when the server answers code 3000.
 */
public class DevPushconfigHelper extends BaseHelper{

    /**
     * Receives every outcome; it is set by the constructor and cleared only by onDestory, after
     * which the callbacks return without touching it.
     */
    DevPushconfigView mView;

    public DevPushconfigHelper(DevPushconfigView mView){
        this.mView = mView;
    }

    //获取设备推送配置  V3
    public void getV3DevPushConfig(String sn, int channel) {
        // The request is a GET, so sn and channel_no go in the query string; for sn ABC and
        // channel 0 the URL ends in ?sn=ABC&channel_no=0.
        String getUrl = ServerApi.DEV_PUSH_CONFIG_GET + "?sn="+sn+"&channel_no="+channel;
        LogUtil.i("DevPushconfigHelper", "getV3DevPushConfig | "+getUrl);
        OkHttpUtils.get()
                .url(getUrl)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<DevpushConfigBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("DevPushconfigHelper", "getV3DevPushConfig error"+ e.getMessage());
                        // Transport and parse errors pass a null message, so the view gets no
                        // error text.
                        mView.onGetDevCfgFailed(null);
                    }

                    @Override
                    public void onResponse(DevpushConfigBean bean, int id) {
                        if (mView == null) {
                            return;
                        }
                        LogUtil.i("DevPushconfigHelper", "getV3DevPushConfig succ"+new Gson().toJson(bean));
                        // Only code 2000 can reach onGetDevCfgV3Suc; every other code, 3000
                        // included, ends in onGetDevCfgFailed(null).
                        switch (bean.getCode()){
                            case 2000:
                                // If pushconfig is null on 2000, it is reported as a failure
                                // with a null message.
                                if(bean.getCode() == 2000 && bean.getPushconfig() != null) {
                                    DevpushConfigBean.PushconfigBean config = bean.getPushconfig();
                                    // Alarm options are derived: pushenable 0 gives 0, and
                                    // pushenable 1 with a null or empty push_list gives
                                    // AllAlarm_Detection. Any other case, such as pushenable 1
                                    // with two entries or pushenable 2, is mapped from the list by
                                    // getAlarmOptionByPushList. The value is written into the
                                    // returned config object itself before that object is passed
                                    // to the view.
                                    config.setAlarmTypeOptions(bean.getPushconfig().getPushenable() == 0 ?
                                            0 : (bean.getPushconfig().getPushenable() == 1 &&
                                            (bean.getPushconfig().getPush_list() == null || bean.getPushconfig().getPush_list().size() == 0)) ?
                                            MnKitAlarmType.AllAlarm_Detection :
                                            MnKitAlarmType.getAlarmOptionByPushList(bean.getPushconfig().getPush_list()));
                                    mView.onGetDevCfgV3Suc(config);
                                } else {
                                    mView.onGetDevCfgFailed(null);
                                }
                                break;
                            case 3000:
                                getReLoginData();
                                // falls through: a login failure is also reported as a failed request
                            default:
                                mView.onGetDevCfgFailed(null);
                                break;
                        }
                    }
                });
    }
    //设置设备推送配置   V3
    public void setDevPushV3Config(String sn, int channel, int alarm_level, int pushenable, int sleepenable, ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleeptimerange) {
        // The pushenable that is sent comes from alarm_level (the alarm options): a null or empty
        // push list sends 0, and any non-empty list sends 1.
        List<DevpushConfigBean.PushconfigBean.PushListBean> alarm_config = MnKitAlarmType.getAlarmPushconfig(alarm_level);
        int pushenable1 = alarm_config == null?0:1;
        if(alarm_config != null && alarm_config.size() == 0){
            pushenable1 = 0;
        }
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        json.put("pushenable", pushenable1);
        json.put("sleepenable", sleepenable);
        // sleep_time_range and push_list are put in as Java objects and are turned into JSON by
        // fastjson only when toJSONString runs below.
        json.put("sleep_time_range", sleeptimerange);
        json.put("push_list", alarm_config);
        // The pushenable argument is the alarm level (1 high, 2 medium, 3 low).
        json.put("level", pushenable);
        json.put("channel_no", channel);

        String str = json.toJSONString();
        LogUtil.i("setDevPushV3Config", "setDevPushV3Config : "+str);
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.DEV_PUSH_CONFIG_SET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(str)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) {
                            return;
                        }
                        mView.onSetDevCfgFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean bean, int id) {
                        if (mView == null) {
                            return;
                        }
                        // Any code other than 2000, 3000 included, counts as a failure; unlike the
                        // GET, this path never calls getReLoginData.
                        if (bean.getCode() != 2000) {
                            mView.onSetDevCfgFailed(null);
                            return;
                        }
                        mView.onSetDevCfgSuc();
                    }
                });
    }


    @Override
    public void onDestory() {
        // Detaches the view; requests already sent still complete, but their callbacks then return
        // early.
        mView = null;
    }
}
