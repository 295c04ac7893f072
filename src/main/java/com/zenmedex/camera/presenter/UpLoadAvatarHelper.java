/*
 * Reads the image file fully into memory, encodes it as Base64 under "avatar" and posts it with
 * key, secret and token headers. A read failure stops before any request and reports failure.
 * Otherwise the answer code decides: 2000 is success, 3000 calls getReLoginData without telling
 * the view, and any other code or a transport error reports failure.
 */
package com.zenmedex.camera.presenter;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.UpLoadAvatarView;
import com.zenmedex.camera.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;

/**
 * Uploads a new head image (a JPEG, sent as base64 in the JSON body).
 */
public class UpLoadAvatarHelper extends BaseHelper {

    private UpLoadAvatarView mView;

    public UpLoadAvatarHelper(UpLoadAvatarView view) {
        mView = view;
    }

    public void uploadAvatar(File file) {
        byte[] bytes;
        // Try-with-resources closes both streams even when read throws. The 8192-byte buffer only
        // sets the chunk size, not a limit on the file size.
        try (InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            if (mView != null) {
                mView.UpLoadAvatarFailed();
            }
            return;
        }
        JSONObject body = new JSONObject();
        // NO_WRAP keeps the text on one line, with no newlines inside the JSON string. Base64
        // grows the data by a third, so a 300000-byte image becomes 400000 characters.
        body.put("avatar", Base64.encodeToString(bytes, Base64.NO_WRAP));
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.USER_AVATAR)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.UpLoadAvatarFailed();
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Returning here means the view gets neither callback for a 3000 answer.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                            return;
                        }
                        // Checked only after the re-login case, which needs no view.
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.UpLoadAvatarSuc();
                        } else {
                            mView.UpLoadAvatarFailed();
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Late answers are dropped once the view is cleared; the upload itself still runs.
        mView = null;
    }
}
