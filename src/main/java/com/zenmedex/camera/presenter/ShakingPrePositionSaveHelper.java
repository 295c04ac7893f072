/*
 * Reads the preset's screenshot file and re-encodes it as JPEG at quality 80 in memory. The bytes
 * are Base64-encoded into the JSON body next to device_id, postion_id, name and desc. The body is
 * posted with the access_token to ServerApi.SAVE_PRE_POSITION and the answer parsed as a
 * PrePositionSaveBean. Code 2000 goes to onSavePositionSuc. Other codes, a null answer and network
 * errors go to onSavePositionFailed. Code 3000 also calls getReLoginData.
 */
package com.zenmedex.camera.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.PrePositionSaveBean;
import com.zenmedex.camera.presenter.viewinface.ShakingPrePositionSaveView;
import com.zenmedex.camera.utils.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;

import okhttp3.Call;

/**
 * Saves a preset on the cloud: its camera slot, name and description, and its picture (the
 * screenshot, sent as a JPEG).
 */
public class ShakingPrePositionSaveHelper extends BaseHelper {

    /**
     * Set by the constructor and nulled by onDestory; every callback tests it.
     */
    private ShakingPrePositionSaveView mView;

    public ShakingPrePositionSaveHelper(ShakingPrePositionSaveView view) {
        mView = view;
    }

    /**
     * Decoding and compression run synchronously on the calling thread before the request is
     * built. image must not be null, since its path is read straight away.
     */
    public void saveShakingPrePosition(String name, String positionId, String deviceId, File image, String desc) {
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // BitmapFactory.decodeFile returns null for a missing or undecodable file. The stream then
        // stays empty and the request still goes out, with no picture data in image.
        if (bitmap != null) {
            // Quality 80 out of 100. The bitmap is re-encoded whatever the file's own format, so a
            // PNG file is also sent as JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        }
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId);
        body.put("postion_id", positionId);
        body.put("name", name);
        body.put("desc", desc);
        // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
        body.put("image", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.SAVE_PRE_POSITION)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<PrePositionSaveBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onSavePositionFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(PrePositionSaveBean response, int id) {
                        // The answer is null-checked before each code read. A 3000 answer calls
                        // getReLoginData even after onDestory, then falls through to
                        // onSavePositionFailed.
                        if (response != null && response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response != null && response.getCode() == 2000) {
                            mView.onSavePositionSuc(response);
                        } else {
                            // A null answer gives the view a null message, whereas a network error
                            // gives the exception's message.
                            mView.onSavePositionFailed(response == null ? null : response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
