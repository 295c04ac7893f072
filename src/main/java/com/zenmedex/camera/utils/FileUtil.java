package com.zenmedex.camera.utils;

import java.io.File;

public class FileUtil {

    /**
     * Deletes the files in the folder that were last changed more than the given number of days ago.
     */
    public static void checkFileByTime(String dirPath, int days) {
        deleteExpiredFile(dirPath, days * 24L * 60 * 60 * 1000);
    }

    /** Deletes the file at the path, if there is one. */
    public static void deleteSeletect(String path) {
        if (path != null && !path.isEmpty()) {
            new File(path).delete();
        }
    }

    /**
     * Deletes the files in the folder that were last changed more than maxAge milliseconds ago.
     */
    public static void deleteExpiredFile(String dirPath, long maxAge) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (file.isFile() && now - file.lastModified() > maxAge) {
                file.delete();
            }
        }
    }

    /**
     * Deletes what an interrupted time-lapse download left in the folder: empty files and files
     * that are not finished .mp4 files.
     */
    public static void delTimeMachineTempFile(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && (file.length() == 0 || !file.getName().endsWith(".mp4"))) {
                file.delete();
            }
        }
    }
}
