package com.zenmedex.camera.utils;

import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;

/**
 * The TF card's state as a word: "Normal", "NeedFormat", "AutoFormat", "NULL" (no card),
 * "Reinsert", or "EtsNotOnline" when the camera did not answer.
 */
public class TFCardUtils {

    public static String getTFCardState(TFStateConfigBean bean) {
        return bean == null || bean.getParams() == null ? "EtsNotOnline" : bean.getParams().getState();
    }

    public static String getTFCardState(TFStateBean bean) {
        return bean == null || bean.getParams() == null ? "EtsNotOnline" : bean.getParams().getState();
    }
}
