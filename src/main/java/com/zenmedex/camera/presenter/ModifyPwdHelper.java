/*
 * Sends a password change and returns the server's reply to a ModifyPwdView. The app key, the
 * secret and the current access token go inside the JSON body rather than in headers. onDestory
 * clears the view. Both callbacks return early when the view is null, so after destroy nothing
 * runs, not even getReLoginData.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.ModifyPwdView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class ModifyPwdHelper extends BaseHelper {

    /**
     * Null once onDestory has run.
     */
    ModifyPwdView modifyPwdView;

    public ModifyPwdHelper(ModifyPwdView modifyPwdView) {
        this.modifyPwdView = modifyPwdView;
    }

    //修改密码
    public void setPwdData(String oldPwd, String newPwd) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret","YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("old_password",oldPwd);
        jsonObject.put("new_password",newPwd);
        String jsonData=jsonObject.toJSONString();
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.PWD_CHANGE_URL)
                .content(jsonData)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The null check comes before logging, so errors after destroy are not
                        // logged either.
                        if (modifyPwdView == null)
                            return;
                        LogUtil.i("ModifyPwdHelper",e.getMessage());
                        // The view receives null instead of the exception message.
                        modifyPwdView.OnError(null);
                    }

                    @Override
                    public void onResponse(BaseBean bean, int id) {
                        if (modifyPwdView == null)
                            return;
                        // Code 3000 calls getReLoginData first, and the bean still goes to OnSucc
                        // afterwards, so the view receives every reply whatever its code.
                        if (bean.getCode() ==3000){
                            getReLoginData();
                        }
                        LogUtil.i("ModifyPwdHelper",new Gson().toJson(bean));
                        modifyPwdView.OnSucc(bean);
                    }
                });
    }

    @Override
    public void onDestory() {
        modifyPwdView = null;
    }
}
