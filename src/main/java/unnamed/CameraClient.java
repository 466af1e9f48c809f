/*
 * Wraps one camera implementation behind CameraController, and most controller calls are forwarded
 * to it unchanged. The constructor picks Camera1Impl or Camera2Controller from the hardware level
 * the devices report. Events from the implementation come back through a CallbackRelay, which
 * routes them into the notify methods and onReady; these call the optional CameraListener only
 * when one is set. When preview starts, onReady fires the ready callback and listener, then uses
 * the stored RecordingConfig, PictureStrategy and orientation to choose preview and picture sizes
 * from the camera's stream configuration. Those three must be set before preview starts to affect
 * that choice.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.function.Consumer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.taobao.taopai.camera.CameraImpl;
import com.taobao.taopai.camera.v1.Camera1Impl;
import com.taobao.taopai.media.ImageDescription;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.tixel.android.camera.StreamConfigurationMapCompat;
import com.taobao.tixel.api.android.camera.PictureStrategy;
import com.taobao.tixel.api.media.ImageCaptureObserver;
import com.taobao.tixel.logging.Log;

import java.util.List;
import androidx.annotation.RequiresApi;

public final class CameraClient implements CameraController
{
    public static final String TAG = "CameraClient";

    public final Context context;

    /**
     * Shared tracker from Trackers; it is only handed to Camera2Controller.
     */
    public final Tracker tracker = Trackers.tracker;

    /**
     * Chooses the preview size in onReady from the SurfaceTexture output sizes; null skips that
     * step.
     */
    public RecordingConfig frameProcessor;

    /**
     * Chooses the JPEG picture size in onReady from the high-resolution sizes; null skips that
     * step.
     */
    public PictureStrategy pictureStrategy;

    public CameraImpl camera;

    /**
     * Last value given to setOrientation, kept so onReady can pass it to the picture strategy;
     * starts at 0.
     */
    public int orientation = 0;

    /**
     * Optional receiver of lifecycle events; each notify method checks it for null, so it may stay
     * unset.
     */
    public CameraListener listener;

    /**
     * Gates start(): while false the camera is not started. It starts true and is written only by
     * setHdrEnabled.
     */
    public boolean autoStart = true;

    /**
     * Called from onReady on each preview start, before the listener; may be null.
     */
    public final Consumer<? super CameraClient> readyCallback;

    public CameraClient(Context context, @NonNull Handler handler, boolean allowLegacyHwLevel, @Nullable Consumer<? super CameraClient> readyCallback) {
        this.context = context;
        this.readyCallback = readyCallback;

        // Camera1Impl is used when useCamera2 is false (some camera reports the legacy level, or
        // the level could not be read) or when allowLegacyHwLevel is true. Only otherwise is the
        // camera2 path built. The hardware check runs in both cases because it is evaluated first.
        // Each branch gets a CallbackRelay so the implementation's events reach this client.
        if (!this.useCamera2(this.context) || allowLegacyHwLevel) {
            this.camera = new Camera1Impl(new CallbackRelay(), handler);
        } else {
            // The camera2 path needs the system CameraManager plus the shared tracker.
            CameraManager cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
            CallbackRelay callbackDispatch = new CallbackRelay();
            this.camera = new Camera2Controller(cameraManager, callbackDispatch, handler, this.tracker);
        }

        Log.verbose(TAG, "Camera = " + this.camera.toString());
    }

    @Override
    public void setStateListener(FrameConsumer previewListener)
    {
        camera.setStateListener(previewListener);
    }

    @Override
    public void setVideoListener(DetectionResult cameraVideoListener)
    {
        camera.setVideoListener(cameraVideoListener);
    }

    @Override
    public ImageDescription getPhotoDescription()
    {
        return camera.getPhotoDescription();
    }

    @Override
    public void setPictureStrategy(PictureStrategy pictureStrategy) {
        this.pictureStrategy = pictureStrategy;
    }

    @Override
    public JpegQualityControl getCapabilities()
    {
        return camera.getCapabilities();
    }

    @Override
    public void setImageCaptureObserver(ImageCaptureObserver listener) {
        camera.setImageCaptureObserver(listener);
    }

    @Override
    public void setFlashMode(int flashMode) {
        camera.setFlashMode(flashMode);
    }

    @Nullable
    @Override
    public CaptureParameters getFocusArea() {
        return camera.getFocusArea();
    }

    public final boolean isDebuggable(Context context) {
        // False when the application info is null; otherwise true only if the FLAG_DEBUGGABLE bit
        // is set in its flags.
        return context.getApplicationInfo() != null && ((ApplicationInfo.FLAG_DEBUGGABLE & context.getApplicationInfo().flags) != 0);
    }

    /**
     * Returns true if any camera reports the legacy hardware level,
     * or if the hardware level cannot be read.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public final boolean hasLegacyHardware(Context context) {
        try {
            Object service = context.getSystemService(Context.CAMERA_SERVICE);
            CameraManager manager = (CameraManager)service;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);

                // The characteristic is unboxed into an int, so a missing value throws; the catch
                // below then treats the hardware as legacy.
                int level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                Log.verbose(TAG, "HardwareLevel = " + level);

                // Returns on the first legacy camera; other levels move on to the next id, and an
                // empty id list falls through to false.
                switch (level) {
                    case CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY:
                        return true;
                }
            }
        } catch (Throwable tr){
            Log.error(TAG, "unable to read hardware level", tr);
            return true;
        }

        return false;
    }

    public final boolean useCamera2(Context context) {
        // XOR with true negates, so camera2 is chosen only when no camera is legacy and every
        // level was readable.
        return this.hasLegacyHardware(context) ^ true;
    }

    public final void notifyClosed() {
        if (listener != null) {
            listener.onClosed(this);
        }
    }

    public final void notifyError(int errorCode, Exception e) {
        if (listener != null) {
            listener.onError2(this, errorCode, e);
        }
    }

    /**
     * Runs on each preview start via CallbackRelay. The ready callback and listener are notified
     * before the sizes below are chosen.
     */
    public final void onReady() {
        if (readyCallback != null) {
            readyCallback.accept(this);
        }
        if (listener != null) {
            listener.onPreviewStarted(this);
        }

        // Sizes chosen below are written into this object through its setters.
        CaptureParameters captureParameters = camera.getFocusArea();
        // key 5 holds the stream configuration map
        StreamConfigurationMapCompat map = (StreamConfigurationMapCompat) camera.getVideoRecorder().get(5);

        if (frameProcessor != null) {
            Class<SurfaceTexture> format = SurfaceTexture.class;
            // A null size list or a null selection leaves the preview size unchanged.
            int[][] outputSize = map.getOutputSizesForClass(format);
            if (outputSize != null) {
                int[] invoke = frameProcessor.select(outputSize);
                if (invoke != null) {
                    captureParameters.setPreviewSize(invoke);
                }
            }
        }

        // Runs after the preview step, so the strategy sees the preview size just chosen along
        // with the stored orientation; a null size list skips it.
        if (pictureStrategy != null) {
            int imageFormat = ImageFormat.JPEG;
            int[][] outputSize = map.getHighResOutputSizes(imageFormat);
            if (outputSize != null) {
                int[] pictureSize = pictureStrategy.selectPalette(outputSize, captureParameters.getPreviewSize(), orientation);
                captureParameters.setPictureSize(pictureSize);
            }
        }

    }

    public final void notifyStarted() {
        if (listener != null) {
            listener.onOpened(this);
        }
    }

    public final void notifyStopped() {
        if (listener != null) {
            listener.onPreviewStopped(this);
        }
    }

    @Override
    public List<Integer> getZoomSteps()
    {
        return camera.getZoomSteps();
    }

    @Override
    public void setAutoFocus(boolean autoFocus)
    {
        camera.setAutoFocus(autoFocus);
    }

    @Override
    public boolean isPreviewing()
    {
        return camera.isPreviewing();
    }

    @Override
    public boolean isOpened()
    {
        return camera.isOpened();
    }

    @Override
    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
        // Stored before forwarding so the next onReady passes the same orientation to the picture
        // strategy.
        camera.setOrientation(orientation);
    }

    @Override
    public void focusAt(float x, float y, float regionSize, FocusCallback callback) {
        camera.focusAt(x, y, regionSize, callback);
    }

    @Override
    public int getCameraId() {
        return camera.getCameraId();
    }

    @Override
    public int getFacing()
    {
        ImageDescription imageDescription = camera.getPhotoDescription();
        if (imageDescription != null) {
            return imageDescription.getWidth();

        }
        return 0;
    }

    @Override
    public boolean isFlashOn() {
        return camera.isFlashOn();
    }

    @Override
    public void setMirrored(boolean mirrored)
    {
        camera.setMirrored(mirrored);
    }

    @Override
    public void setPreviewDisplay(SurfaceHolder holder)
    {
        camera.setPreviewDisplay(holder);
    }

    @Override
    public void setListener(CameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void setZoom(int zoom) {
        camera.setZoom(zoom);
    }

    @Override
    public ImageDescription getVideoDescription() {
        return camera.getVideoDescription();
    }

    @Override
    public boolean isZoomSupported() {
        CameraDescriptor muxingDescriptor = camera.getVideoRecorder();
        // A null descriptor counts as no zoom support; otherwise the answer is whether the
        // descriptor has entry 1.
        return muxingDescriptor != null ? muxingDescriptor.has(1) : false;
    }

    @Override
    public void setPreviewListener(FrameConsumer frameListener) {
        // Same effect as setStateListener: both hand the consumer to the camera's
        // setStateListener.
        setStateListener(frameListener);
    }

    @Override
    public void setRecordConfig(RecordingConfig frameProcessor) {
        this.frameProcessor = frameProcessor;
    }

    @Override
    public void reset()
    {
        camera.reset();
    }

    @Override
    public void setHdrEnabled(boolean autoStart)
    {
        this.autoStart = autoStart;
    }

    @Override
    public void start()
    {
        // Skipped entirely while autoStart is false, whereas stop and release always reach the
        // camera.
        if (autoStart) {
            camera.start();
        }
    }


    @Override
    public void stop()
    {
        camera.stop();
    }

    @Override
    public int getMaxZoom() {
        ImageDescription imageDescription = camera.getPhotoDescription();
        if (imageDescription != null) {
            return imageDescription.getHeight();
        }
        return 0;
    }

    @Override
    public void setAutoWhiteBalance(boolean enable) {
        camera.setAutoWhiteBalance(enable);
    }

    @Override
    public void setVideoStabilization(boolean enable) {
        camera.setVideoStabilization(enable);
    }

    @Override
    public void unlockFocus()
    {
        camera.unlockFocus();
    }

    @Override
    public void setPreviewSize(int width, int height) {
        camera.setPreviewSize(width, height);
    }

    @Override
    public CameraDescriptor getVideoRecorder() {
        return camera.getVideoRecorder();
    }

    @Override
    public void release() {
        camera.release();
    }

    /**
     * Listener handed to the camera implementation. Each callback ignores the controller argument
     * and calls this client's matching method, with onPreviewStarted leading to onReady.
     */
    public class CallbackRelay implements CameraListener {
        @Override
        public void onClosed(CameraController cameraController) {
            notifyClosed();
        }

        @Override
        public void onError2(CameraController cameraController, int i, Exception exception) {
            notifyError(i, exception);
        }

        @Override
        public void onOpened(CameraController cameraController) {
            notifyStarted();
        }

        @Override
        public void onPreviewStarted(CameraController cameraController) {
            onReady();
        }

        @Override
        public void onPreviewStopped(CameraController cameraController) {
            notifyStopped();
        }
    }

}
