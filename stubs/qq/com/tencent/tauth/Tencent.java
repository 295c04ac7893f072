/*
 * Plain stand-in for the QQ open SDK's sign-in (com.tencent.tauth.Tencent), which no registry
 * serves: this build offers no QQ sign-in (AppConfig.ShowOtherLogin is false), so there is no QQ
 * app to hand a sign-in to. It reports QQ as absent and a sign-in as failed. Not Tencent's code.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ sign-in is not available"));
        return -1;
    }

    /** No sign-in was handed on, so no answer is read; false: the result is not QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String token, String expires) {
    }

    public void setOpenId(String openId) {
    }
}
