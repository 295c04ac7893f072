/*
 * Binds a device channel to a face group by posting the group id, device id and channel to
 * FACE_BIND_DEVICE through FaceRequest. Every answer is logged first with the device, group and
 * code, including answers that arrive after onDestory. There are three outcomes: 2000 leads to
 * onFaceBindDeviceSuc, 5000 leads to onFaceBindDeviceAlready, and any other code leads to
 * onFaceBindDeviceFailed with the server message. 3000 also calls getReLoginData.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.FaceBindDeviceView;
import com.zenmedex.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Binds a device channel to a face group, so the device recognises the group's members. The view
 * may be null (the caller does not wait for the answer).
 */
public class FaceBindDeviceHelper extends BaseHelper {

    /**
     * Can be null from the start as well as after onDestory. In both cases only the logging and
     * the 3000 handling take place.
     */
    private FaceBindDeviceView mView;

    public FaceBindDeviceHelper(FaceBindDeviceView view) {
        mView = view;
    }

    public void faceBindDevice(String groupId, String deviceId, int channel) {
        JSONObject body = FaceRequest.body();
        body.put("group_id", groupId);
        body.put("device_id", deviceId);
        // channel is sent as a JSON number.
        body.put("channel", channel);
        FaceRequest.post(ServerApi.FACE_BIND_DEVICE, body)
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            mView.onFaceBindDeviceFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Example log line: "D1 -> G7: 2000". It is written before any check, so
                        // every answer is recorded.
                        LogUtil.i("FaceBindDeviceHelper", deviceId + " -> " + groupId + ": " + response.getCode());
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onFaceBindDeviceSuc();
                        } else if (response.getCode() == 5000) {
                            // 5000 has its own callback, separate from the failure path, so a
                            // repeated bind does not reach onFaceBindDeviceFailed.
                            mView.onFaceBindDeviceAlready();
                        } else {
                            mView.onFaceBindDeviceFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
