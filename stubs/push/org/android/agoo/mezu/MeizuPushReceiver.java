/*
 * Plain stand-in for the Umeng Meizu push channel's receiver, which no registry serves. Meizu's
 * push service never calls it here.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onRegister(Context context, String pushId) {
    }
}
