package com.zenmedex.camera.utils;

import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;

/**
 * The TF card state that the screens act on, from the SDK's answer: "TimeOut" when the camera did
 * not answer, else one of "NULL" (no card), "Reinsert", "Normal", "AutoFormat", "NeedFormat";
 * any other card state is "UnSupported".
 */
public class TFCardUtils {

    private static final String[] KNOWN = {"NULL", "Reinsert", "Normal", "AutoFormat", "NeedFormat", "UnSupported"};

    public static String getTFCardState(TFStateConfigBean bean) {
        return map(bean == null || !bean.isResult() || bean.getParams() == null ? null : bean.getParams().getState());
    }

    public static String getTFCardState(TFStateBean bean) {
        return map(bean == null || !bean.isResult() || bean.getParams() == null ? null : bean.getParams().getState());
    }

    private static String map(String state) {
        if (state == null || "EtsNotOnline".equals(state)) {
            return "TimeOut";
        }
        for (String known : KNOWN) {
            if (known.equals(state)) {
                return known;
            }
        }
        return "UnSupported";
    }
}
