/*
 * Turns push events into activity launches. The three click helpers fill a PushInfoBean with fixed
 * alarm type codes and hand it to onNotificationClicked, which starts the splash screen with the
 * bean as extra "push_info". A ringing doorbell skips the splash screen and goes straight to
 * RingActivity. Every start adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the context
 * is not an activity.
 */
package com.zenmedex.camera.push;

import android.content.Context;
import android.content.Intent;

import com.zenmedex.camera.activity.enter.SplashActivity;
import com.google.gson.Gson;
import com.zenmedex.camera.bean.PushInfoBean;
import com.zenmedex.camera.modules.ring.RingActivity;

/**
 * Opens the app where a tapped push message leads.
 */
public class PushReceiverTools {

    public static void facebookClick(Context context) {
        PushInfoBean bean = new PushInfoBean();
        bean.setAlarmType("1000");
        bean.setSubAlarmType("1");
        onNotificationClicked(context, bean);
    }

    public static void shareDevClick(Context context) {
        PushInfoBean bean = new PushInfoBean();
        bean.setAlarmType("1000");
        bean.setSubAlarmType("2");
        onNotificationClicked(context, bean);
    }

    /**
     * Unlike the two helpers above, this one also carries the device's sn and type in the bean.
     */
    public static void tfFormatClicked(Context context, String sn, String deviceType) {
        PushInfoBean bean = new PushInfoBean();
        bean.setDeviceSn(sn);
        bean.setDeviceType(deviceType);
        bean.setAlarmType("2");
        bean.setSubAlarmType("10");
        onNotificationClicked(context, bean);
    }

    /** A doorbell rings: the call screen opens with the alarm (JSON) and its time. */
    public static void onRingPushArrived(Context context, String title, String text, String sn,
                                         String alarmId, String alarmTime) {
        PushInfoBean bean = new PushInfoBean();
        bean.setDeviceSn(sn);
        bean.setDeviceType("2");
        bean.setAlarmId(alarmId);
        // alarmTime must be a decimal number string; otherwise Long.parseLong throws
        // NumberFormatException and no screen opens.
        bean.setAlarmTime(Long.parseLong(alarmTime));
        bean.setTitle(title);
        bean.setContent(text);
        Intent intent = new Intent(context, RingActivity.class);
        // Here the bean goes as JSON text, while onNotificationClicked passes the bean object
        // itself, so the two receiving screens read it in different ways.
        intent.putExtra("customContentString", new Gson().toJson(bean));
        intent.putExtra("alarmTime", bean.getAlarmTime());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void onNotificationClicked(Context context, PushInfoBean pushInfoBean) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("push_info", pushInfoBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
