/*
 * Updates a person's name and tag on the face server and reports the outcome to a
 * FaceUpdataInfoView. The view is set in the constructor and cleared by onDestory, and each
 * callback checks it first, so a request still in flight after onDestory finishes without touching
 * the screen. Code 2000 passes the whole BaseBean to the view, code 3000 runs the relogin routine
 * inherited from BaseHelper, and every other outcome, network errors included, reports a null
 * failure.
 */
package com.zenmedex.camera.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.FaceUpdataInfoView;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

public class FaceUpdataInfoHelper extends BaseHelper
{

    FaceUpdataInfoView mView;

    public FaceUpdataInfoHelper(FaceUpdataInfoView faceUpdataInfoView)
    {
        mView = faceUpdataInfoView;
    }

    /**
     * Sends person_id, tag, and name under the key person_name in one JSON POST; the result is
     * delivered asynchronously through mView.
     */
    public void upDataPerson(String person_id, String name, String tag, int type, String remark, String alias, String jsonStrAlias)
    {
        // 更新人脸信息
        JSONObject parmas_update_info = new JSONObject();
        parmas_update_info.put("app_key", "YOUR_APP_KEY");
        parmas_update_info.put("app_secret", "YOUR_APP_SECRET");
        parmas_update_info.put("access_token", Constants.access_token);
        parmas_update_info.put("person_id", person_id);
        parmas_update_info.put("tag", tag);
        parmas_update_info.put("person_name", name);

        String params = parmas_update_info.toJSONString();
        Log.i("FaceUpdataInfoHelper", "person_id = " + person_id);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.FACE_SET_INFO).content(params).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator())
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        // The null check comes before logging, so once onDestory has run, a late
                        // error is dropped without being logged.
                        if (mView == null) return;
                        LogUtil.i("FaceUpdataInfoHelper : ", e.getMessage());
                        mView.onUpdataInfoFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id)
                    {
                        if (mView == null) return;
                        LogUtil.i("FaceUpdataInfoHelper : ", new Gson().toJson(response));
                        switch (response.getCode()) {
                            case 2000:
                                mView.onUpdataInfoSuc(response);
                                break;
                            // On 3000 the relogin routine runs first and the view still receives a
                            // failure, so the screen is not left waiting for an answer.
                            case 3000:
                                getReLoginData();
                                mView.onUpdataInfoFailed(null);
                                break;
                            default:
                                mView.onUpdataInfoFailed(null);
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestory()
    {
        // Clearing the view here is what makes both callbacks above return early for responses
        // that arrive after the screen is gone.
        mView = null;
    }
}
