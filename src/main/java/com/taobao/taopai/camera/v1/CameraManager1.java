/*
 * Caches a parameter snapshot per camera and opens Camera1 devices off the caller's thread. Each
 * openCamera starts a dedicated HandlerThread named after the id and runs Camera.open there. It
 * then fills in the flattened parameters once if the cached snapshot lacks them and posts
 * onDeviceOpened or onDeviceError to the caller's handler. The cache array is sized once from
 * CameraUtil.getUsableCameraCount and guarded by the instance lock; a successful open passes its
 * thread to CameraDevice2, while a failed open quits it.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.taobao.taopai.camera.CameraUtil;
import com.taobao.tixel.logging.Log;

import unnamed.CameraParamsSnapshot;

public class CameraManager1 {

    static private final String LOG_TAG = com.taobao.taopai.camera.v1.CameraManager1.class.getSimpleName();

    static public final int INVALID_CAMERA_ID = -1;

    /**
     * Filled lazily by getCamera; CameraOpenTask replaces a slot once it has read the flattened
     * parameters.
     */
    private final CameraParamsSnapshot[] cameras = new CameraParamsSnapshot[ CameraUtil.getUsableCameraCount()];

    public int getCameraCount() {
        return cameras.length;
    }

    public synchronized CameraParamsSnapshot getCamera(final int cameraId) throws Exception
    {
        if (null == this.cameras[cameraId]) {
            final Camera.CameraInfo ci = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, ci);
            this.cameras[cameraId] = new CameraParamsSnapshot(cameraId, ci);
        }

        return this.cameras[cameraId];
    }

    private synchronized void setCamera(final int cameraId, final CameraParamsSnapshot camera){
        this.cameras[cameraId] = camera;
    }

    public void openCamera(
        final int cameraId,
        final CameraDevice2.DeviceListener2 listener,
        final Handler handler)
    {
        final CameraOpenTask task = new CameraOpenTask(cameraId, listener, handler);
        task.start();
    }

    private class CameraOpenTask implements Runnable {

        private final int cameraId;
        private final CameraDevice2.DeviceListener2 listener;
        private final Handler handler;

        private final HandlerThread thread;

        CameraOpenTask(
            final int cameraId,
            final CameraDevice2.DeviceListener2 listener,
            final Handler handler)
        {
            this.cameraId = cameraId;
            this.listener = listener;
            this.handler = handler;

            // One thread per open request, named for example "Camera1" for id 1.
            this.thread = new HandlerThread("Camera" + cameraId);
        }

        private void notifyError(final int errorCode, final Exception cause)
        {
            // The thread is quit because no device will own it, and the error is reported with a
            // null device on the caller's handler.
            thread.quitSafely();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDeviceError(null, errorCode, cause);
                }
            });
        }

        public void start()
        {
            thread.start();
            // Camera.open then runs on the new thread, which has a Looper, so the Camera's own
            // callbacks are delivered on that thread.
            new Handler(thread.getLooper()).post(this);
        }

        public void run()
        {
            Camera cam = null;
            CameraParamsSnapshot params = null;

            try {
                cam = Camera.open(this.cameraId);
                params = getCamera(this.cameraId);
                // Flattened parameters are read once per camera and cached in place of the basic
                // snapshot.
                if (params.hasNoFlattenedParams())
                {
                    Camera.Parameters flatten =  cam.getParameters();
                    params = new CameraParamsSnapshot(params, flatten);
                    setCamera(this.cameraId, params);

                }
            }
            catch (Exception e) {
                Log.error(LOG_TAG, "camera open failed", e);
                // A camera opened before a later step failed is released here.
                if (null != cam) {
                    cam.release();
                }
                notifyError(0, e);
                return;
            }

            if (null == cam) {
                Log.error(LOG_TAG, "unexpected null value returned by Camera.open(int)");
                notifyError(0, new NullPointerException());
                return;
            }

            // The camera and the thread now belong to CameraDevice2, and the callback is posted so
            // the listener runs on the caller's handler.
            final CameraDevice2 device = new CameraDevice2(cameraId, cam, params, thread, listener, handler);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDeviceOpened(device);
                }
            });
        }
    }
}
