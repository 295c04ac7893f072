/*
 * Changes the type and subtype of an alarm on the server and tells a ModifyRingAlarmTypeView
 * whether the change worked. The request carries the app credentials and Constants.access_token as
 * headers, and a JSON body with the alarm id and both type values. Code 2000 counts as success and
 * anything else as failure. Code 3000 also triggers getReLoginData after the view has been told.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.ModifyRingAlarmTypeView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class ModifyRingAlarmTypeHelper extends BaseHelper {

    /**
     * Log tag for the outgoing body; the callbacks log under a different fixed tag.
     */
    private String TAG = ModifyRingAlarmTypeHelper.class.getSimpleName();

    /**
     * Cleared by onDestory; the callbacks return early when it is null, which also skips
     * getReLoginData.
     */
    ModifyRingAlarmTypeView modifyRingAlarmTypeView;

    public ModifyRingAlarmTypeHelper(ModifyRingAlarmTypeView modifyRingAlarmTypeView) {
        this.modifyRingAlarmTypeView = modifyRingAlarmTypeView;
    }

    //修改报警类型
    public void modifyAlarmType(String alarmId, int alarmType, int subAlarmType) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("alarmId", alarmId);
        jsonObject.put("alarmType", alarmType);
        jsonObject.put("subAlarmType",subAlarmType);
        String stringJson = jsonObject.toJSONString();
        LogUtil.i(TAG, "stringJson = " + stringJson);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .addHeader("app_key","YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .url(ServerApi.MODYFY_DEV_ALARM_TYPE)
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (modifyRingAlarmTypeView == null)
                            return;
                        LogUtil.i("ModifyPwdHelper",e.getMessage());
                        // Failure carries null rather than the exception message, the same as the
                        // failure path for a code other than 2000.
                        modifyRingAlarmTypeView.OnModifyRingAlarmTypeFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (modifyRingAlarmTypeView == null)
                            return;
                        LogUtil.i("ModifyPwdHelper",new Gson().toJson(response));
                        if (response.getCode() == 2000) {
                            modifyRingAlarmTypeView.OnModifyRingAlarmTypeSuc(response);
                        } else {
                            modifyRingAlarmTypeView.OnModifyRingAlarmTypeFailed(null);
                        }
                        // Runs after the failure callback, so the view is notified before
                        // getReLoginData runs.
                        if (response.getCode() ==3000){
                            getReLoginData();
                        }

                    }
                });
    }

    @Override
    public void onDestory() {
        modifyRingAlarmTypeView = null;
    }
}
