package com.zenmedex.camera.utils;

import java.io.File;

public class FileUtil {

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
     * Writes the bytes to dir/name (making the folder) and returns the file's path, or null when it
     * could not be written.
     */
    public static String createFileWithByte(byte[] bytes, String dir, String name) {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(bytes);
            return file.getPath();
        } catch (java.io.IOException | NullPointerException e) {
            return null;
        }
    }
}
