package com.zenmedex.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures on disk: snapshots from live view (BMP bytes from the SDK) saved as JPEG, the device
 * covers of the device list ("cutoPic" preference per serial, or serial + channel for an NVR),
 * scaled loading and base64 for uploads.
 */
public class BitmapUtils {

    /** Writes the bytes as they are to path. */
    public static void getFileByBytes(byte[] bytes, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        } catch (IOException e) {
            LogUtil.e("BitmapUtils", "getFileByBytes " + e);
        }
    }

    /** The picture at path, shrunk by powers of two while it stays at least width x height. */
    public static Bitmap getSmallBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as JPEG to path (whatever its name ends with). */
    public static void saveBitmaptoFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.e("BitmapUtils", "saveBitmaptoFile " + e);
        }
    }

    /** The current frame of a channel as a JPEG file (replaced by the next one); null on failure. */
    public static File saveByteToFile(byte[] bmp, String sn, int channel) {
        File file = new File(Constants.cutoPicPath, sn + "_" + channel + "_frame.jpg");
        return saveJpeg(bmp, file) ? file : null;
    }

    /** The cover of an NVR channel in the device list. */
    public static void savebytetoFileTwo(byte[] bmp, String sn, int channel) {
        saveCover(bmp, sn + channel);
    }

    /** The cover of a device in the device list. */
    public static void savebytetoFileTwo(byte[] bmp, String sn) {
        saveCover(bmp, sn);
    }

    /** The cover of a device in the device list, taken on leaving live view. */
    public static void saveDevPic(byte[] bmp, String sn) {
        saveCover(bmp, sn);
    }

    private static void saveCover(byte[] bmp, String key) {
        File file = new File(Constants.cutoPicPath, key + ".jpg");
        if (saveJpeg(bmp, file)) {
            SharedPreferUtils.write("cutoPic", key, file.getAbsolutePath());
        }
    }

    private static boolean saveJpeg(byte[] bmp, File file) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bmp, 0, bmp.length);
        if (bitmap == null) {
            return false;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.e("BitmapUtils", "saveJpeg " + e);
            return false;
        }
    }

    /** The file's bytes in base64 (no line breaks); null when it cannot be read. */
    public static String imageToBase64(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes a picture made only for an upload. */
    public static void clearCache(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
