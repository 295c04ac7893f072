/*
 * Replacement for the maker's scanner module (com.mining.zxing, not published), on the served
 * zxing core: a screen that shows the back camera's picture in a SurfaceView and reads codes from
 * its preview frames (NV21) one frame at a time. A read code pauses the scan until
 * restartScanCode(). Written from the app's calls.
 */
package com.mining.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.mining.zxing.decoding.RcodeType;
import com.mining.zxing.view.ViewfinderView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** The camera the scan screen has open (CodeUtils.isLightEnable switches its torch). */
    static Camera camera;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private SurfaceHolder holder;
    private boolean hasSurface;
    private volatile boolean scanning;
    private RcodeType rcodeType = RcodeType.QR_CODE;

    public abstract void onInitCameraSuccess();

    public abstract void onInitCameraFailed(Exception e);

    /** A code was read; the bitmap is null for camera frames. */
    public abstract void onQrAnalyzeSuccess(Result result, Bitmap bitmap);

    /** A code is in the picture but cannot be read. */
    public abstract void onQrAnalyzeFailed();

    /** The camera picture goes to the view once its surface exists. */
    public void initCameraPerview(SurfaceView surfaceView, ViewfinderView viewfinderView) {
        holder = surfaceView.getHolder();
        holder.addCallback(this);
    }

    public void setRcodeType(RcodeType type) {
        rcodeType = type;
    }

    public void restartScanCode() {
        scanning = true;
        nextFrame();
    }

    public void playBeepSoundAndVibrate() {
        try {
            new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        } catch (RuntimeException e) {
            // no sound or vibration on this phone
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        scanning = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        decoder.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            onInitCameraFailed(new SecurityException("no camera permission"));
            return;
        }
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            if (camera != null) {
                camera.release();
                camera = null;
            }
            onInitCameraFailed(e);
            return;
        }
        onInitCameraSuccess();
        restartScanCode();
    }

    private void nextFrame() {
        if (camera != null && scanning) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (!scanning || data == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        RcodeType type = rcodeType;
        decoder.execute(() -> {
            Result result = null;
            boolean unreadable = false;
            try {
                result = CodeUtils.read(new PlanarYUVLuminanceSource(data, w, h, 0, 0, w, h, false), type);
            } catch (NotFoundException e) {
                // no code in this frame
            } catch (ReaderException e) {
                unreadable = true;
            }
            Result found = result;
            boolean failed = unreadable;
            main.post(() -> {
                if (!scanning) {
                    return;
                }
                if (found != null) {
                    scanning = false;
                    playBeepSoundAndVibrate();
                    onQrAnalyzeSuccess(found, null);
                } else if (failed) {
                    scanning = false;
                    onQrAnalyzeFailed();
                } else {
                    nextFrame();
                }
            });
        });
    }
}
