/*
 * Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (QQ sign-in), which no registry serves.
 * Like the SDK it hands the sign-in to the QQ app (request 11101) and reads QQ's answer in
 * onActivityResultData; it never reaches a network. Not Tencent's code.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_LOGIN = 11101;

    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Asks the QQ app to sign in; its answer comes back to the activity's onActivityResult. */
    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent("com.tencent.open.agent.login").setPackage(QQ_PACKAGE)
                .putExtra("client_id", appId).putExtra("scope", scope);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
            return -1;
        }
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    /** QQ's answer: "key_response" holds {access_token, expires_in, openid}. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != 10102) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad answer from QQ", response));
        }
        return true;
    }

    public void setAccessToken(String token, String expires) {
        accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
