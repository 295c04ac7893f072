/*
 * Deletes stored pre-positions by id and tells a ShakingPrePositionDelView whether the deletion
 * worked. The ids are posted as a JSON array with the credentials in headers. Only a non-null
 * response with code 2000 counts as success; a network error, a null response or any other code
 * calls delPrePositionFailed with null.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.PrePositionDelBean;
import com.zenmedex.camera.presenter.viewinface.ShakingPrePositionDelView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Description: 删除预置位presenter<br>
 */
public class ShakingPrePositionDelHelper extends BaseHelper {
    ShakingPrePositionDelView mVuew;

    /**
     * 构造函数presenter
     *
     * @param mVuew 删除预置位界面回调
     */
    public ShakingPrePositionDelHelper(ShakingPrePositionDelView mVuew) {
        this.mVuew = mVuew;
    }

    /**
     * 删除预置位数据
     *
     * @param prePositionIds 要删除预置位的ID数组
     */
    public void delShakingPrePosition(ArrayList<String> prePositionIds) {
        JSONObject b = new JSONObject();
        // The list becomes a JSON array in the body; for example, ["3","5"] gives
        // {"pre_positon_ids":["3","5"]}. An empty list sends [].
        b.put("pre_positon_ids", prePositionIds);
        String requestBody = b.toJSONString();
        OkHttpUtils.postString()
                .mediaType(jsonType)
                .url(ServerApi.DEL_PRE_POSITION)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(requestBody)
                .build()
                .execute(new GenericsCallback<PrePositionDelBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShakingPrePositionDelHelper", "onError : " + e.getMessage());
                        if (mVuew == null) {
                            return;
                        }
                        // Null is passed, so the view gets no reason; the message appears only in
                        // the log line above.
                        mVuew.delPrePositionFailed(null);
                    }

                    @Override
                    public void onResponse(PrePositionDelBean response, int id) {
                        LogUtil.i("ShakingPrePositionDelHelper", "onResponse : " + new Gson().toJson(response));
                        if (mVuew == null) {
                            return;
                        }
                        // A null response and a non-2000 code are handled alike, and the server's
                        // msg is not passed on.
                        if (response != null && response.getCode() == 2000) {
                            mVuew.delPrePositionSuc(response);
                        } else {
                            mVuew.delPrePositionFailed(null);
                        }
                    }
                });
    }


    /**
     * 释放资源
     */
    @Override
    public void onDestory() {
        // Once cleared, both callbacks return before reaching the view.
        this.mVuew = null;
    }
}
