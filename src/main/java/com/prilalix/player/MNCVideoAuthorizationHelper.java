/*
 * Posts {video_url, cloud_type} as JSON to ServerApi.CLOUD_VIDEO_AUTH with key and token headers.
 * It then sorts the VedioData reply by its code into a success or a failure call on the view, made
 * on the main thread.
 */
package com.prilalix.player;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.presenter.BaseHelper;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Asks the cloud for a signed address of a cloud clip (an alarm video), which the SDK's cloud task
 * then plays or saves. Answers after clean() go nowhere.
 */
public class MNCVideoAuthorizationHelper extends BaseHelper {

    /**
     * Set to null by onDestory; the callbacks check it before each use.
     */
    private CVideoAuthorizationInterface mView;

    public MNCVideoAuthorizationHelper(CVideoAuthorizationInterface view) {
        mView = view;
    }

    public void getCVideoAuthorization(String videoUrl, int cloudType) {
        JSONObject body = new JSONObject();
        body.put("video_url", videoUrl);
        body.put("cloud_type", cloudType);
        // cloudType is captured by the callback and passed back unchanged with a successful reply.
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.CLOUD_VIDEO_AUTH)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<VedioData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport errors, non-2xx statuses and parse errors all arrive here as
                        // e.
                        if (mView != null) {
                            mView.onCVideoAuthorizationFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(VedioData response, int id) {
                        // Code 3000 calls getReLoginData even when the view is already gone,
                        // because this check comes before the mView test.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Only 2000 counts as success; every other code passes the reply's msg to
                        // the failure call.
                        if (response.getCode() == 2000) {
                            mView.onCVideoAuthorizationSuc(response, cloudType);
                        } else {
                            mView.onCVideoAuthorizationFailed(response.getMsg());
                        }
                    }
                });
    }

    public void clean() {
        onDestory();
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
