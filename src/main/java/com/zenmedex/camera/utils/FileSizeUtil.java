package com.zenmedex.camera.utils;

import java.io.File;
import java.util.Locale;

/**
 * File sizes for people.
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** bytes; 0 for a missing file */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /** bytes in the unit (SIZETYPE_*), rounded to two decimals, e.g. 1536 in KB gives 1.5 */
    public static double FormetFileSize(long bytes, int sizeType) {
        double value = bytes / Math.pow(1024, sizeType - 1);
        return Math.round(value * 100) / 100.0;
    }

    /** kilobytes as text: "512KB", "1.50MB", "2.00GB" */
    public static String convertKBSize(long kb) {
        if (kb < 1024) {
            return kb + "KB";
        }
        if (kb < 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", kb / 1024.0);
        }
        return String.format(Locale.US, "%.2fGB", kb / (1024.0 * 1024));
    }
}
