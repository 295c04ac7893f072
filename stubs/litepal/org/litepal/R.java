/*
 * Replacement for LitePal's resources (org.litepal.R): the app reads its app name from here.
 */
package org.litepal;

public final class R {

    public static final class string {
        public static final int app_name = com.zenmedex.camera.R.string.app_name;
    }
}
