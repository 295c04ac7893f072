/*
 * Plain stand-in for the Umeng vendor push channel (MeizuRegister), which no registry serves. It
 * registers nothing and never reaches a network.
 */
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
