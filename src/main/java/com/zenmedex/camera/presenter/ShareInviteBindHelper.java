/*
 * Posts the user id and the owner's invite code, with the access_token header, to
 * ServerApi.SHARE_INVITE_BIND and parses the answer as a BaseBean. On success the view learns only
 * that the device was accepted, with no data. Failures carry the server's msg, or null when no
 * answer arrived.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.BaseBean;
import com.zenmedex.camera.presenter.viewinface.ShareInviteBindView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * Accepts a device shared with the user, by the invite code the owner gave (typed or scanned).
 */
public class ShareInviteBindHelper extends BaseHelper {

    /**
     * Nulled by onDestory; the callbacks test it before each view call.
     */
    private ShareInviteBindView mView;

    public ShareInviteBindHelper(ShareInviteBindView view) {
        mView = view;
    }

    /**
     * Both values are put as given; a null one is left out of the body by fastjson's default
     * serialization.
     */
    public void shareInviteBindUser(String userId, String inviteCode) {
        JSONObject body = new JSONObject();
        body.put("user_id", userId);
        body.put("invite_code", inviteCode);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.SHARE_INVITE_BIND)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // Null marks a network error rather than a server message.
                            mView.onGetShareInviteBindFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // The three branches are exclusive. A 3000 answer only calls
                        // getReLoginData, and the view hears nothing. A 2000 answer gives
                        // onGetShareInviteBindSuc. Any other code gives the server's msg. A null
                        // view skips the last two branches.
                        if (response.getCode() == 3000) {
                            getReLoginData();
                        } else if (mView != null && response.getCode() == 2000) {
                            mView.onGetShareInviteBindSuc();
                        } else if (mView != null) {
                            mView.onGetShareInviteBindFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
