package com.zenmedex.camera.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    /** Copies a file; false if it could not be read or written. */
    public static boolean copyFile(String from, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the bytes to the file (making its folder); false if it could not be written. */
    public static boolean createFilePathWithByte(byte[] data, File file) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves a picture a camera sent for an alarm (name = the alarm's id) in the alarm-picture
     * folder, and remembers where under preference "ddeye"/name.
     */
    public static void createFileWithByte(byte[] data, String name) {
        File file = new File(Constants.alarmsnapPath, name + ".jpg");
        if (createFilePathWithByte(data, file)) {
            SharedPreferUtils.write("ddeye", name, file.getPath());
        }
    }

    /** The whole file, or null if it cannot be read. */
    public static byte[] readFile(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** The file name without its extension ("a/b.png" gives "b"). */
    public static String getFileNameNoEx(String name) {
        String base = new File(name).getName();
        int dot = base.lastIndexOf('.');
        return dot > 0 ? base.substring(0, dot) : base;
    }

    public static void deleteFolder(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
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
