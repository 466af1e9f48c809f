package com.alibaba.selrovel.photokit.picker.edit.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.alibaba.laiwang.photokit.utils.PKLog;

import java.io.IOException;

/**
 * Opens and drives the device camera for CameraActivity: the camera id (0 back, 1 front, as the
 * activity toggles it), the preview on the activity's surface and the preview callback. camera and
 * cameraOrientation (the sensor's mounting angle) are set while a camera is open.
 */
public class CameraManager {

    public static final String TAG = "CameraManager";

    public final Context context;
    public Camera camera;
    public Integer cameraOrientation;
    public int cameraId;
    public boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** The camera the next openCamera opens: the first one facing that way, else the id itself. */
    public void setCameraId(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                return;
            }
        }
        cameraId = facing < count ? facing : 0;
    }

    /** Opens the chosen camera (closing one still open) and shows its preview on holder. */
    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        closeCamera();
        camera = Camera.open(cameraId);
        if (camera == null) {
            throw new IOException("camera " + cameraId + " can't be opened");
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        cameraOrientation = info.orientation;
        camera.setPreviewDisplay(holder);
        PKLog.info(TAG, "openCamera id=" + cameraId + " orientation=" + info.orientation);
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            cameraOrientation = null;
        }
    }
}
