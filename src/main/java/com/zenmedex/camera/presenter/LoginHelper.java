/*
 * Sends password logins and push-token registrations to the server as JSON POSTs, and hands login
 * results to a LoginView. getLogin builds its request from the arguments, device build info and a
 * saved area code. On a reply with code 2000 it writes the returned tokens and user id into static
 * fields of Constants and into the "Info_Login" preferences, then notifies the view.
 * rigisterPushBaidu is static and sends whatever Constants.access_token holds when it is called,
 * which getLogin sets on success. onDestory drops the view, after which callbacks skip it.
 */
package com.zenmedex.camera.presenter;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.bean.LoginBeanInfo;
import com.zenmedex.camera.presenter.viewinface.LoginView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;
import com.zenmedex.camera.utils.SharedPreferUtils;

import okhttp3.Call;

public class LoginHelper extends BaseHelper {

    /**
     * View that receives login outcomes. It is null after the no-argument constructor or after
     * onDestory, so every callback checks it before use.
     */
    LoginView loginView;

    /**
     * Leaves loginView null, so getLogin still sends its request and stores tokens but reports to
     * no one; the static push method needs no instance at all.
     */
    public LoginHelper() {

    }

    public LoginHelper(LoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * Combines the given credentials with fixed app fields and the device's OS release and model;
     * the call returns at once and the outcome arrives later in a callback.
     */
    public void getLogin(String phoneName, String pwd) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("username", phoneName);
        jsonObject.put("password", pwd);
        jsonObject.put("app_type","Android");
        jsonObject.put("app_version","2.0.3");
        jsonObject.put("system_version", Build.VERSION.RELEASE);
        jsonObject.put("model",Build.MODEL);
        // The area code comes from the login preferences file and defaults to "US" when nothing
        // has been saved.
        String loincode= SharedPreferUtils.read(Constants.LOGINFILENAME,"logincode","US");
        jsonObject.put("area_code",loincode);

        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.userSignin)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<LoginBeanInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Logs the error, then passes the exception message to the view; that
                        // message may be null.
                        LogUtil.i("LoginHelper", "err"+e.getMessage());
                        if (null != loginView) {
                            loginView.onErrorLogin(e.getMessage());
                        }
                        LogUtil.WriteLog(LoginHelper.class.getSimpleName(),"","----  用户登录失败 ---- onError ： "+e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(LoginBeanInfo bean, int id) {
                        // A null bean reaches the view as onErrorLogin with an empty message. A
                        // non-null bean always reaches onSucc, even when its code is not 2000, so
                        // the view must check the code itself.
                        if (bean != null) {
                            LogUtil.i("LoginHelpess", new Gson().toJson(bean));
                            LogUtil.WriteLog(LoginHelper.class.getSimpleName(),"","----  用户登录 ---- onResponse ： code="+bean.getCode());
                            // Only code 2000 changes shared session state; any other code leaves
                            // earlier tokens in Constants and in preferences untouched.
                            if (bean.getCode()==2000){
                                String mAccessToken = bean.getAccess_token();
                                String user_id = bean.getUser_id();
                                Constants.access_token = mAccessToken;
                                Constants.idm_token = bean.getIdm_token();
                                // The same user id goes into both USER_ID and userid, and under
                                // two keys in preferences, so readers of either name see the new
                                // value.
                                Constants.USER_ID = user_id;
                                Constants.userid = user_id;
                                //开始记录登录配置信息
                                SharedPreferences.Editor editor = SharedPreferUtils.getEditor("Info_Login");
                                editor.putString("idm_token", bean.getIdm_token());
                                editor.putString("access_token", mAccessToken);
                                editor.putString("user_id", user_id);
                                editor.putString("USER_ID", user_id);
                                // commit writes synchronously, so the tokens are saved before the
                                // view hears of success.
                                editor.commit();
                            }
                            if (null != loginView) {
                                loginView.onSucc(bean);
                            }
                        } else {
                            if (null != loginView) {
                                loginView.onErrorLogin("");
                            }
                        }

                    }
                });
    }

    /**
     * Static so it runs without a helper instance; it reads the push token and its type from
     * "push_token_file" and sends them together with the current Constants.access_token.
     */
    public static void rigisterPushBaidu() {
        String pushToken = SharedPreferUtils.read("push_token_file", "token", "");
        int push_type = SharedPreferUtils.read_int("push_token_file", "token_type", 0);
        String system_language = SharedPreferUtils.read("Info_Login", "system_language", Constants.system_language);
        // Sends nothing when no token is stored or the type is still the default 0; both branches
        // log the same values.
        if (TextUtils.isEmpty(pushToken) || push_type == 0){
            LogUtil.i("uiijij", "dadad"+pushToken+",,,,,"+push_type);
            return;
        }else {
            LogUtil.i("uiijij", "dadad"+pushToken+",,,,,"+push_type);
        }
        //通知服务器注册百度云
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key","YOUR_APP_KEY");
        jsonObject.put("app_secret","YOUR_APP_SECRET");
        jsonObject.put("access_token",Constants.access_token);
        jsonObject.put("push_token", pushToken);
        jsonObject.put("push_type",push_type);
        jsonObject.put("app_type", 0);
        // The locale comes from the "Info_Login" preferences and falls back to
        // Constants.system_language.
        jsonObject.put("locale", system_language);
        jsonObject.put("app_version", "2.0.3");
        LogUtil.WriteLog(LoginHelper.class.getSimpleName(),"","----  注册推送服务 ---- Data ： push_type="+push_type);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.PUSH_REGISTER_URL)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("rigisterPushBaidu", e.getMessage());
                        LogUtil.WriteLog(LoginHelper.class.getSimpleName(),"","----  注册推送服务失败 ---- onError ： "+e.getLocalizedMessage());
                    }
                    @Override
                    public void onResponse(BaseBean bean, int id) {
                        if (bean!=null){
                            LogUtil.WriteLog(LoginHelper.class.getSimpleName(),"","----  注册推送服务 ---- onResponse ： "+new Gson().toJson(bean));
                            LogUtil.i("UMConfigure", "rigisterPushBaidu"+new Gson().toJson(bean));
                            int code = bean.getCode();
                            // Code 2000 stops here. Code 5001 resends the same body once and
                            // ignores that result. Any other code is only logged.
                            switch (code){
                                case 2000:
                                    //成功
                                    break;
                                case 5001:
                                    //注册错误尝试再次注册
                                    OkHttpUtils.postString()
                                            .mediaType(ServerApi.jsonType)
                                            .url(ServerApi.PUSH_REGISTER_URL)
                                            .content(jsonObject.toJSONString())
                                            .build()
                                            .execute(new GenericsCallback(new JsonGenericsSerializator()) {
                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                }

                                                @Override
                                                public void onResponse(Object response, int id) {

                                                }
                                            });
                                    break;
                            }
                        }
                    }

                 });
    }

    @Override
    public void onDestory() {
        // Clears the view so later responses are not delivered to a destroyed screen; requests
        // already sent still complete.
        loginView = null;
    }

}
