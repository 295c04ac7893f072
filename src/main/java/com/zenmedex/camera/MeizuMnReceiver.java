/*
 * Receives Meizu push callbacks through the Agoo MeizuPushReceiver and forwards the registration
 * result unchanged to its superclass.
 */
package com.zenmedex.camera;

import android.content.Context;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuMnReceiver extends MeizuPushReceiver {
    @Override
    public void onRegister(Context context, String pushId) {
        // 调用PushManager.register(context)方法后，会在此回调注册状态
        // 返回参数:context上下文, pushid魅族push平台生成的该应用唯一标识
        super.onRegister(context, pushId);
    }
}
