/*
 * Plain stand-in for the Umeng vendor push channel (VivoRegister), which no registry serves. It
 * registers nothing and never reaches a network.
 */
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
