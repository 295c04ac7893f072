/*
 * Sends requests to link a QQ or WeChat account to the signed-in account, or to unlink one. Both
 * go through one private post that adds the app key and secret headers, the session's access_token
 * and the JSON body. The answer goes to the view held in mView. Link answers reach onBindSucc with
 * any code other than 3000. Unlink answers reach onunBindDSucc only on 2000 and onError otherwise.
 * Code 3000 from either request calls getReLoginData from BaseHelper instead. onDestory clears
 * mView so that later answers are dropped.
 */
package com.zenmedex.camera.presenter.threelogin.helper;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.BaseHelper;
import com.zenmedex.camera.presenter.threelogin.viewinface.PlatFormView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Links a QQ / WeChat account (by its authorisation) to the signed-in account, or unlinks it.
 * platform: "QQ" or "WeChat".
 */
public class MeDoPlatformPresenter extends BaseHelper {

    /**
     * Set by the constructor and cleared by onDestory; each view call below checks it for null
     * first.
     */
    private PlatFormView mView;

    public MeDoPlatformPresenter(PlatFormView view) {
        mView = view;
    }

    /**
     * token goes out as third_code. Constants.access_token is read when the request is built, so
     * the link is made to whichever session is current at that moment.
     */
    public void ThoughBindPlatformPresenter(String token, String platform) {
        JSONObject body = new JSONObject();
        body.put("third_code", token);
        body.put("third_party_type", platform);
        post(ServerApi.THIRD_LINK, body, true);
    }

    /**
     * Only the platform name is sent; the account to unlink from is known only through the
     * access_token header.
     */
    public void unVBindPlatFormData(String platform) {
        JSONObject body = new JSONObject();
        body.put("third_party_type", platform);
        post(ServerApi.THIRD_UNLINK, body, false);
    }

    /**
     * Sends the request asynchronously. link decides how an answer other than 3000 is routed, and
     * the anonymous callback captures it.
     */
    private void post(String url, JSONObject body, boolean link) {
        OkHttpUtils.postString().mediaType(jsonType).url(url)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Code 3000 is checked before mView, so getReLoginData still runs after
                        // onDestory, and the view is never told of it.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        // A link answer reaches onBindSucc with any code, such as 3003, so the
                        // view must read the code. For an unlink, 2000 goes to onunBindDSucc, and
                        // an answer such as 5000 goes to onError with the cloud's msg.
                        if (link) {
                            mView.onBindSucc(response);
                        } else if (response.getCode() == 2000) {
                            mView.onunBindDSucc(response);
                        } else {
                            mView.onError(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
