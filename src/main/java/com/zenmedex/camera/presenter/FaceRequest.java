package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.request.RequestCall;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.utils.Constants;

/**
 * The face library's cloud calls: a JSON body with the app's key and the user's token.
 */
class FaceRequest {

    /** A body with the credentials, to which the call's fields are added. */
    static JSONObject body() {
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        return json;
    }

    static RequestCall post(String url, JSONObject body) {
        return OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(url).content(body.toJSONString()).build();
    }
}
