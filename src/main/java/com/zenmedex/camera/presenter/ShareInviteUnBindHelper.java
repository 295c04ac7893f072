/*
 * Two public requests, leaving or removing a user and withdrawing an invitation, share one private
 * post. It adds the access_token, parses a BaseBean and reports to the same view callbacks, so the
 * view gets the same callbacks for both. Code 2000 gives onGetShareInviteUnBindSuc with no data.
 * Other codes give the server's msg, and a network error gives null. Code 3000 also calls
 * getReLoginData, even after onDestory.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.ShareInviteUnBindView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Ends a sharing: a user leaves a device shared with them (or its owner removes the user), or the
 * owner withdraws an invitation that was not accepted yet.
 */
public class ShareInviteUnBindHelper extends BaseHelper {

    /**
     * Set by the constructor and cleared by onDestory.
     */
    private ShareInviteUnBindView mView;

    public ShareInviteUnBindHelper(ShareInviteUnBindView view) {
        mView = view;
    }

    /**
     * userId is the user being detached from deviceId; the same call serves a user leaving and the
     * owner removing someone.
     */
    public void shareUnBind(String deviceId, String userId) {
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId);
        body.put("user_id", userId);
        post(ServerApi.SHARE_UNBIND, body);
    }

    /** id: the sharing's id in the device's list of shared users; phone/email: whom it was for */
    public void cancelSharing(String deviceId, String id, String phone, String email) {
        // Whichever of phone or email is null is left out of the body by fastjson's default
        // serialization.
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId);
        body.put("id", id);
        body.put("phone", phone);
        body.put("email", email);
        post(ServerApi.SHARE_CANCEL, body);
    }

    /**
     * Builds and sends the request for both public calls.
     */
    private void post(String url, JSONObject body) {
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(url)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Null means no answer arrived.
                            mView.onGetShareInviteUnBindFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // There is no return after getReLoginData. If the view is still set, a
                        // 3000 answer also reaches onGetShareInviteUnBindFailed with its msg.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView == null) {
                            return;
                        }
                        // Success carries no data, so the view must refresh its list itself.
                        if (response.getCode() == 2000) {
                            mView.onGetShareInviteUnBindSuc();
                        } else {
                            mView.onGetShareInviteUnBindFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
