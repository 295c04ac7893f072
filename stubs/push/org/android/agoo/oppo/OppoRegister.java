/*
 * Plain stand-in for the Umeng vendor push channel (OppoRegister), which no registry serves. It
 * registers nothing and never reaches a network.
 */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
