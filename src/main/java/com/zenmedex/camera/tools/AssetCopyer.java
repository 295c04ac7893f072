/*
 * Copies files on a new background thread and reports the outcome on the main thread. Callers set
 * a callback on the shared instance, then call copyResToDoc. It copies either a single file or
 * every file directly inside a folder into the destination folder. Any IOException stops the copy
 * and goes to onFailed with its message; files copied before the failure stay where they are.
 */
package com.zenmedex.camera.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file, or the files of a folder, into a folder on a background thread and tells the
 * callback on the main thread.
 */
public class AssetCopyer {

    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private static AssetCopyer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FileOperateCallback callback;

    private AssetCopyer() {
    }

    public static synchronized AssetCopyer getInstance(Context context) {
        if (instance == null) {
            instance = new AssetCopyer();
        }
        return instance;
    }

    public AssetCopyer setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
        return this;
    }

    /** src: a file or a folder (its files are copied, not its subfolders); dstDir: the folder. */
    public void copyResToDoc(String src, String dstDir) {
        // The callback is read once here, so a later setFileOperateCallback does not change where
        // this copy reports.
        FileOperateCallback cb = callback;
        new Thread(() -> {
            try {
                File from = new File(src);
                File to = new File(dstDir);
                // The result of mkdirs is ignored; if the folder cannot be made, the first copy
                // fails with an IOException instead.
                to.mkdirs();
                File[] files = from.isDirectory() ? from.listFiles() : new File[]{from};
                // For a missing src, isDirectory is false, so files holds src itself; the exists
                // check is what turns that case into a failure.
                if (files == null || !from.exists()) {
                    throw new IOException("no such file: " + src);
                }
                for (File file : files) {
                    if (file.isFile()) {
                        copy(file, new File(to, file.getName()));
                    }
                }
                if (cb != null) {
                    handler.post(cb::onSuccess);
                }
            } catch (IOException e) {
                if (cb != null) {
                    handler.post(() -> cb.onFailed(e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * Streams in 8 KB chunks and overwrites an existing target; both streams close even when a
     * read or write fails.
     */
    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
