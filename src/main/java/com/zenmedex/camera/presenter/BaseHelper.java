package com.zenmedex.camera.presenter;

import android.content.Context;
import android.content.Intent;

import com.zenmedex.camera.BaseApplication;
import com.zenmedex.camera.activity.enter.LoginActivity;
import com.zenmedex.camera.utils.Constants;
import com.zenmedex.camera.utils.SharedPreferUtils;

import okhttp3.MediaType;

/**
 * Base of the cloud helpers. A helper drops its view in onDestory so that late answers go nowhere.
 */
public abstract class BaseHelper {

    protected MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * The cloud refused the token (code 3000): the session is over, so the saved token is dropped,
     * every screen is closed and the login screen opens.
     */
    public static void getReLoginData() {
        Constants.access_token = "";
        SharedPreferUtils.write("Info_Login", "access_token", "");
        Context context = BaseApplication.getContext();
        if (BaseApplication.getInstance().mCropActivityStack != null) {
            BaseApplication.getInstance().mCropActivityStack.finishAllActivity();
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("netispoor", "relogin");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public abstract void onDestory();
}
