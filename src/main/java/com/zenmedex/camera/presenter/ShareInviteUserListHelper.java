/*
 * Posts the device id, with the access_token header, to ServerApi.SHARE_USERS and parses the
 * answer as a ShareUserListBean. Code 2000 hands the whole bean to onGetInviteUserListSuc. Other
 * codes pass the server's msg to onGetInviteUserListFailed, and a network error passes the
 * exception's message. A 3000 answer calls getReLoginData and returns before the view is told.
 */
package com.zenmedex.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.zenmedex.camera.ServerApi;
import com.zenmedex.camera.bean.ShareUserListBean;
import com.zenmedex.camera.presenter.viewinface.ShareInviteUserListView;
import com.zenmedex.camera.utils.Constants;

import okhttp3.Call;

/**
 * The users an owned device is shared with, with the invitations not accepted yet.
 */
public class ShareInviteUserListHelper extends BaseHelper {

    /**
     * Nulled by onDestory; late answers are then dropped.
     */
    private ShareInviteUserListView mView;

    public ShareInviteUserListHelper(ShareInviteUserListView view) {
        mView = view;
    }

    /**
     * Only device_id is sent; paging or filtering is not supported here.
     */
    public void getShareInviteUserList(String deviceId) {
        JSONObject body = new JSONObject();
        body.put("device_id", deviceId);
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.SHARE_USERS)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(body.toJSONString())
                .build()
                .execute(new GenericsCallback<ShareUserListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView != null) {
                            // The exception's message is passed as is and may be null.
                            mView.onGetInviteUserListFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ShareUserListBean response, int id) {
                        if (response.getCode() == 3000) {
                            // Returns at once, so the view hears nothing about a 3000 answer.
                            getReLoginData();
                            return;
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            // The view reads both shared users and pending invitations from this
                            // one bean.
                            mView.onGetInviteUserListSuc(response);
                        } else {
                            mView.onGetInviteUserListFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
