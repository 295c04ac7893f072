/*
 * Replacement for the maker's camera helper module (com.customize.takephoto, not published): one
 * camera (android.hardware.Camera) previewing on the MaskSurfaceView's surface; a capture writes a
 * JPEG to the app's files folder and reports its path.
 */
package com.customize.takephoto.camrea;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("deprecation")
public class CameraHelper {

    private static CameraHelper instance;

    private Camera camera;
    private SurfaceHolder holder;
    private File dir;
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    public static synchronized CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    /** The surface to preview on is ready: open the camera there. */
    public void openCamera(Context context, SurfaceHolder holder) {
        this.holder = holder;
        dir = new File(context.getExternalFilesDir(null), "takephoto");
        open();
    }

    /** The surface is gone: let the camera go. */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        holder = null;
    }

    private void open() {
        if (holder == null) {
            return;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        try {
            camera = Camera.open(cameraId(facing));
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            camera = null;
        }
    }

    private static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        } else {
            open();
        }
    }

    /** Front to back camera and back again. */
    public void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        open();
    }

    public void tackPicture(OnCaptureCallback callback) {
        if (camera == null) {
            callback.onCapture(false, null);
            return;
        }
        camera.takePicture(null, null, (data, cam) -> {
            dir.mkdirs();
            File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                callback.onCapture(true, file.getPath());
            } catch (IOException | NullPointerException e) {
                callback.onCapture(false, null);
            }
        });
    }
}
