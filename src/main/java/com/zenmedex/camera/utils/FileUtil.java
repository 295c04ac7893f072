package com.zenmedex.camera.utils;

import java.io.File;

public class FileUtil {

    /**
     * Deletes a file the user selected (in the album).
     */
    public static void deleteSeletect(String path) {
        deleteFile(path);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child.getPath());
            }
        }
        file.delete();
    }

    /**
     * Writes the text (UTF-8) to the file, making its folder; false when it could not be written.
     */
    public static boolean saveFile(String content, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "UTF-8")) {
            out.write(content);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * Deletes the files in the folder that were last changed more than the given number of days ago.
     */
    public static void checkFileByTime(String dirPath, int days) {
        deleteExpiredFile(dirPath, days * 24L * 60 * 60 * 1000);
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
