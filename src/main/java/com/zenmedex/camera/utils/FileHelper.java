/*
 * Copies a folder tree out of the app's assets onto storage by walking the asset listings
 * recursively: an entry with children is a folder to recurse into, any other entry is streamed to
 * a file of the same name.
 */
package com.zenmedex.camera.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    /**
     * Copies the asset folder assetDir, with its subfolders, into the folder dest.
     */
    public static boolean copyFolderFromAssets(Context context, String assetDir, String dest) {
        try {
            String[] names = context.getAssets().list(assetDir);
            File destDir = new File(dest);
            // An existing target folder is reused, and files already in it with the same names are
            // overwritten.
            if (!destDir.exists() && !destDir.mkdirs()) {
                return false;
            }
            for (String name : names) {
                String asset = assetDir + "/" + name;
                String[] children = context.getAssets().list(asset);
                if (children != null && children.length > 0) {
                    // The nested call catches its own errors and its result is not checked, so
                    // this level goes on with the next name.
                    copyFolderFromAssets(context, asset, new File(destDir, name).getPath());
                } else {
                    try (InputStream in = context.getAssets().open(asset);
                         OutputStream out = new FileOutputStream(new File(destDir, name))) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // Copies in 8 KB chunks until read returns -1; a 20000-byte asset takes
                        // reads of 8192, 8192 and 3616 bytes.
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil.e("FileHelper", "copyFolderFromAssets: " + e.getMessage());
            return false;
        }
    }
}
