/*
 * Encodes a picture file as Base64 and posts it, with the device serial number and type, to the
 * cover upload endpoint. The type is passed back in every callback so the view can tell which
 * upload finished. A read failure reports the exception text before any request. A 3000 answer
 * calls getReLoginData and then, like any other non-2000 code, reports the server message as a
 * failure.
 */
package com.zenmedex.camera.presenter;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.UpPicBean;
import com.zenmedex.camera.presenter.viewinface.UpPicView;
import com.zenmedex.camera.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.Call;

/**
 * Uploads a picture for a device (type 0: its cover), as Base64 in a JSON body.
 */
public class UpPicHelper extends BaseHelper {

    private UpPicView mView;

    public UpPicHelper(UpPicView view) {
        mView = view;
    }

    public void upDataPic(File file, String sn, int type) {
        JSONObject body = new JSONObject();
        try {
            // Files.readAllBytes loads the whole file at once; being part of java.nio.file, it
            // needs Android API level 26 or higher.
            body.put("image", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            if (mView != null) {
                mView.onUpDataFailed(e.getMessage(), type);
            }
            return;
        }
        body.put("sn", sn);
        body.put("type", type);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.DEV_COVER_UPLOAD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<UpPicBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onUpDataFailed(e.getMessage(), type);
                        }
                    }

                    @Override
                    public void onResponse(UpPicBean response, int id) {
                        // Unlike in UpLoadAvatarHelper, there is no return after re-login, so the
                        // view still hears onUpDataFailed with the message.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onUpDataSuc(response, type);
                        } else {
                            mView.onUpDataFailed(response.getMsg(), type);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // After this, answers to uploads still in flight reach no view.
        mView = null;
    }
}
