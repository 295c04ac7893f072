/*
 * Replacement for LitePal (org.litepal), which no registry serves: the members the app calls,
 * over Android's SQLite. Written from the app's calls, not LitePal's code.
 */
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
