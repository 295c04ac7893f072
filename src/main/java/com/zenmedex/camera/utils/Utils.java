package com.zenmedex.camera.utils;

import android.os.SystemClock;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers of the screens: double-tap guards, and reading a device's QR code. A camera's QR
 * code holds its serial number and verification code as "sn=..." and "vn=..." (in a web address's
 * query or separated by ';', ',' or spaces), or is the bare serial number (8 to 32 letters and
 * digits).
 */
public class Utils {

    private static final Pattern SN = Pattern.compile("(?i)(?:^|[?&;,\\s])sn=([A-Za-z0-9]+)");
    private static final Pattern VN = Pattern.compile("(?i)(?:^|[?&;,\\s])vn=([A-Za-z0-9]+)");
    private static final Pattern BARE_SN = Pattern.compile("[A-Za-z0-9]{8,32}");

    private static long lastClick = -100000;

    /** True for a second tap within a second of the last one (which is then ignored). */
    public static boolean isFastClick() {
        return fast(1000);
    }

    /** The same within two seconds. */
    public static boolean isFastClick2000() {
        return fast(2000);
    }

    private static synchronized boolean fast(long window) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < window;
        if (!fast) {
            lastClick = now;
        }
        return fast;
    }

    /** The serial number in a device's QR code, or null. */
    public static String getSn(String qr) {
        if (qr == null) {
            return null;
        }
        Matcher m = SN.matcher(qr.trim());
        if (m.find()) {
            return m.group(1);
        }
        return BARE_SN.matcher(qr.trim()).matches() ? qr.trim() : null;
    }

    /** The verification code in a device's QR code, or null. */
    public static String getVn(String qr) {
        Matcher m = qr == null ? null : VN.matcher(qr);
        return m != null && m.find() ? m.group(1) : null;
    }
}
