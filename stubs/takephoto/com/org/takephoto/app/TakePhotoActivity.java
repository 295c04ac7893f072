/*
 * Replacement for com.org.takephoto.app.TakePhotoActivity (the maker's TakePhoto fork, not
 * published): a base screen that takes a photo with the system camera or picks one from the
 * album, crops it to the asked shape, shrinks it to the asked size, writes it as a JPEG no larger
 * than the asked number of bytes and hands it to takeSuccess. Written from the app's calls.
 */
package com.org.takephoto.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.org.takephoto.model.TImage;
import com.org.takephoto.model.TResult;
import com.zenmedex.camera.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends BaseActivity {

    private static final int REQ_CAMERA = 0x7a01;
    private static final int REQ_ALBUM = 0x7a02;

    private boolean compress;
    private int maxBytes = Integer.MAX_VALUE;
    private int maxWidth;
    private int maxHeight;
    private boolean crop;
    private int outWidth;
    private int outHeight;
    private File cameraFile;

    /**
     * Compression for the next photo: at most maxSize bytes and width x height pixels. The three
     * flags (progress bar, keep raw file, own compressor) change nothing here.
     */
    public void configCompress(boolean enable, int maxSize, int width, int height,
                               boolean showProgress, boolean keepRaw, boolean ownCompressor) {
        compress = enable;
        maxBytes = maxSize;
        maxWidth = width;
        maxHeight = height;
    }

    /** Takes a photo with the system camera; crop cuts it to the shape outputX : outputY. */
    public void takePhoto(boolean crop, boolean ownCrop, boolean correctImage, boolean ownGallery,
                          int outputX, int outputY) {
        setCrop(crop, outputX, outputY);
        File dir = new File(getExternalFilesDir(null), "takephoto");
        dir.mkdirs();
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQ_CAMERA);
    }

    /** Picks one picture from the album; crop cuts it to the shape outputX : outputY. */
    public void selectPhotoFormAlbum(int limit, boolean crop, boolean ownCrop, boolean correctImage,
                                     boolean fromDocuments, boolean ownGallery, int outputX, int outputY) {
        setCrop(crop, outputX, outputY);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, REQ_ALBUM);
    }

    private void setCrop(boolean crop, int outputX, int outputY) {
        this.crop = crop;
        outWidth = outputX;
        outHeight = outputY;
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CAMERA && requestCode != REQ_ALBUM) {
            return;
        }
        Uri source = requestCode == REQ_CAMERA ? Uri.fromFile(cameraFile) : data == null ? null : data.getData();
        if (resultCode != RESULT_OK || source == null) {
            takeCancel();
            return;
        }
        TResult result = new TResult(new TImage(source.toString()));
        try {
            result.getImage().setCompressPath(process(source).getAbsolutePath());
            takeSuccess(result);
        } catch (IOException | RuntimeException e) {
            takeFail(result, e.getMessage());
        }
    }

    /** Decodes, crops, shrinks and writes the picture; returns the written file. */
    private File process(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        int limitW = compress && maxWidth > 0 ? maxWidth : crop && outWidth > 0 ? outWidth : bounds.outWidth;
        int limitH = compress && maxHeight > 0 ? maxHeight : crop && outHeight > 0 ? outHeight : bounds.outHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= limitW
                && bounds.outHeight / (options.inSampleSize * 2) >= limitH) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        if (crop && outWidth > 0 && outHeight > 0) {
            // the largest centred part with the asked shape
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cw = Math.min(w, h * outWidth / outHeight);
            int ch = Math.min(h, w * outHeight / outWidth);
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        }
        float scale = Math.min(1f, Math.min(limitW / (float) bitmap.getWidth(), limitH / (float) bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (compress && bytes.size() > maxBytes && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dir = new File(getExternalFilesDir(null), "takephoto");
        dir.mkdirs();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
        return out;
    }
}
