/*
 * Two public requests, an invitation and a rights change, share one private post. That post adds
 * the access_token, parses a ShareInviteBean and reports to the same two view callbacks. The view
 * therefore cannot tell from the callback which request answered. Failures are passed as an int
 * code, not a message: 0 when no answer arrived, otherwise the server's code. A 3000 answer calls
 * getReLoginData and tells the view nothing.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.ShareInviteBean;
import com.zenmedex.camera.presenter.viewinface.ShareInviteView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * The owner shares a device: an invitation for an account (phone number or e-mail address), or
 * one for a QR code that anyone may scan; or changes a shared user's rights.
 */
public class ShareInviteHelper extends BaseHelper {

    /**
     * Nulled by onDestory; answers after that reach no view.
     */
    private ShareInviteView mView;

    public ShareInviteHelper(ShareInviteView view) {
        mView = view;
    }

    /** account null: an invitation for a QR code */
    public void invite(String deviceId, String account, int permission) {
        // A null account is left out of the body by fastjson's default serialization. The
        // permission goes out under the key authority.
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId);
        body.put("account", account);
        body.put("authority", permission);
        post(ServerApi.SHARE_INVITE, body);
    }

    /**
     * Sends the same authority key as invite, but for a user already listed against deviceId.
     */
    public void setPermission(String deviceId, String userId, int permission) {
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId);
        body.put("user_id", userId);
        body.put("authority", permission);
        post(ServerApi.SHARE_PERMISSION, body);
    }

    /**
     * Shared by invite and setPermission; only the URL and body differ.
     */
    private void post(String url, JSONObject body) {
        OkHttpUtils.postString().mediaType(jsonType).url(url)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<ShareInviteBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // 0 stands in for a code when no answer arrived at all.
                            mView.onShareInviteFailed(0);
                        }
                    }

                    @Override
                    public void onResponse(ShareInviteBean response, int id) {
                        // Returns here so that a 3000 answer never reaches the view.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onShareInviteSuc(response);
                        } else {
                            // The view gets the numeric code, not msg, and maps it to text itself.
                            mView.onShareInviteFailed(response.getCode());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
