/*
 * Drives a camera2 device for the on-screen preview, for per-frame YUV delivery to registered
 * consumers and for JPEG stills, all behind the CameraImpl interface. start() begins a background
 * HandlerThread and opens the camera chosen by setOrientation. Device and session callbacks arrive
 * on that thread and are reposted to the caller's callbackHandler. There, handleDeviceOpened runs
 * configureOutputs, which sizes the preview, builds the readers and starts a capture session once
 * the surface is ready. configureSession then wraps the session in a CameraCaptureManager and
 * applies focus, flash/AE and fps to the shared requestBuilder, which later focus, zoom and torch
 * calls change and resend. stop() tears this down, and cancel flags make late device or session
 * callbacks close what they deliver.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import java.util.function.Consumer;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Range;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.taobao.taopai.camera.Camera2Support;
import com.taobao.taopai.camera.CameraImpl;
import com.taobao.taopai.camera.CameraUtil;
import com.taobao.taopai.graphics.SurfaceTextureHolder;
import com.taobao.taopai.media.ImageDescription;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.tixel.android.view.SurfaceSupport;
import com.taobao.tixel.api.android.camera.PictureStrategy;
import com.taobao.tixel.api.media.ImageCaptureObserver;
import com.taobao.tixel.logging.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Controller extends CameraImpl implements SurfaceHolder.Callback, Handler.Callback
{
    private static final String TAG = "Camera2";

    /**
     * Message codes handled by handleMessage on the background thread: the primary code carries
     * the preview description into frameDescription, the secondary code carries the picture
     * description into orientationDescription.
     */
    private static final int MSG_PRIMARY_SIZE = 1;
    private static final int MSG_SECONDARY_SIZE = 2;

    private final Tracker tracker;
    private final CameraController.CameraListener listener;
    /**
     * Caller-supplied handler; every device and session state change is reposted here, so the
     * handle* methods run on this thread rather than on the camera thread.
     */
    private Handler callbackHandler;
    /**
     * Background handler built by startBackgroundThread; openCamera, createCaptureSession, the
     * capture requests and both ImageReader listeners run on its looper, and it is null whenever
     * the thread is stopped.
     */
    private Handler handler;
    private HandlerThread handlerThread;

    private CameraManager cameraManager;
    private CameraDevice cameraDevice;
    private String cameraId;
    private CameraInfo cameraInfo;
    private boolean surfaceReady = false;

    private CameraCaptureSession captureSession;
    private CaptureRequest.Builder requestBuilder;
    /**
     * Non-null only while an openCamera call is waiting for its result; openCamera refuses to open
     * again while it is set, and stop cancels it so a late onOpened closes the device instead of
     * using it.
     */
    private DeviceCallback deviceCallback;
    private SessionCallback sessionCallback;
    private CameraCaptureManager requestController;

    /**
     * Frame consumers in registration order; configureFrameReader creates no YUV reader while this
     * list is empty, so consumers must be registered before outputs are configured to receive
     * frames.
     */
    private List<FrameConsumer> consumers = new ArrayList<>();

    @NonNull
    private ImageDescription previewDescription = new ImageDescription();

    private ImageDescription pictureDescription = new ImageDescription();

    /**
     * Set only on the background thread through MSG_PRIMARY_SIZE, so dispatchFrame, which runs on
     * that same thread, reads it without any extra locking.
     */
    private ImageDescription frameDescription;

    /**
     * Picture description delivered through MSG_SECONDARY_SIZE on the background thread; the JPEG
     * listener uses it to set each still's orientation.
     */
    private ImageDescription orientationDescription;

    private final JpegQualitySettings jpegControl = new JpegQualitySettings();

    private final CaptureParams captureParams = new CaptureParams();

    private PictureStrategy pictureStrategy;

    private boolean mirrored;
    private int aeMode = CaptureRequest.CONTROL_AE_MODE_ON;
    private int flashMode = CaptureRequest.FLASH_MODE_OFF;
    /**
     * Zero leaves JPEG_QUALITY at the template default; createStillCaptureBuilder applies this
     * value only when it is positive.
     */
    private byte jpegQuality = 0;

    /**
     * Set by setZoom and cleared by unlockFocus, then passed with orientationDescription to
     * configureOrientation for each captured still.
     */
    private int deviceOrientation;
    /**
     * Stored in degrees by setFlashMode; applyPreviewSize uses it for the orientation and stores
     * its negation in the preview description.
     */
    private int displayRotation;

    private ImageReaderSource frameReader;
    private ImageReaderSource jpegReader;

    private ImageCaptureObserver captureObserver;

    /**
     * Current digital zoom factor, kept between 1.0 and the sensor's maximum by
     * setAutoWhiteBalance and reset to 1.0 by stop.
     */
    private float zoomRatio = 1.0f;
    /**
     * Created once on first use and reused; releaseResources removes any pending run of it from
     * callbackHandler.
     */
    private Runnable focusResetTask;
    private SurfaceHolder surfaceHolder;
    /**
     * Surface this class creates for a SurfaceTextureHolder; it is released here on recreation and
     * in stop, whereas a plain holder's own surface is never released by this class.
     */
    private Surface previewSurface;

    /**
     * Only stores its collaborators; no thread starts and no device opens until start().
     */
    public Camera2Controller(CameraManager cameraManager, final CameraController.CameraListener listener, Handler handler, Tracker tracker) {
        this.listener = listener;
        this.cameraManager = cameraManager;
        this.callbackHandler = handler;
        this.tracker = tracker;
    }

    /**
     * Tears down the session layer but leaves the device open. The session callback is cancelled
     * first, so a session still being configured is closed when it arrives rather than adopted.
     */
    private void releaseResources() {
        if (null != focusResetTask) {
            callbackHandler.removeCallbacks(focusResetTask);
        }
        if (sessionCallback != null) {
            sessionCallback.cancel();
            sessionCallback = null;
        }
        if (null != captureSession) {
            captureSession.close();
            captureSession = null;
        }
        if (null != requestController) {
            requestController.release();
            requestController = null;
        }
    }

    /**
     * Adds the consumer only once, so registering the same instance twice still delivers each
     * frame to it only once.
     */
    @Override
    public void setStateListener(FrameConsumer stateListener) {
        if (!consumers.contains(stateListener)) {
            consumers.add(stateListener);
        } else {
            return;
        }
    }


    /**
     * Runs on the background handler. It drains every image queued in the reader in one call,
     * because the reader holds only two images and an undrained one would stall later frames.
     */
    private void onFrameAvailable(final ImageReader imageReader) {
        // drain every pending image
        for (;;) {
            CameraFrame<Image> image = null;

            try {
                image = frameReader.acquireImage();
            }
            catch (Exception e) {
                android.util.Log.e(TAG, "", e);
                // nothing to acquire
            }

            if (null == image) {
                break;
            }

            dispatchFrame(image);
        }
    }

    @Override
    public void setVideoListener(DetectionResult videoListener) {

    }

    /**
     * Posts to callbackHandler so the listener always sees errors on the caller's thread, using
     * error code 1.
     */
    private void reportError(Exception e) {
        callbackHandler.post(() -> listener.onError2(Camera2Controller.this, 1, e));
    }

    @Override
    public ImageDescription getPhotoDescription() {
        return previewDescription;
    }


    /**
     * Rebuilds the YUV reader at the current preview size; it must run after applyPreviewSize so
     * previewDescription already holds the new width and height.
     */
    private void configureFrameReader() {
        if (consumers.isEmpty()) {
            return;
        }

        if (null != frameReader) {
            frameReader.release();
            frameReader = null;
        }

        ImageDescription description = previewDescription;
        // A queue of two YUV_420_888 images lets one frame be processed while the next one is
        // filled.
        ImageReader reader = ImageReader.newInstance(description.width, description.height, ImageFormat.YUV_420_888, 2);
        reader.setOnImageAvailableListener(this::onFrameAvailable, handler);
        frameReader = new ImageReaderSource(reader);
    }

    @Override
    public void setPictureStrategy(PictureStrategy strategy) {
        pictureStrategy = strategy;
    }

    /**
     * Rebuilds the JPEG reader at the picture size. When applyPreviewSize had no picture sizes,
     * the description keeps the size of a fresh ImageDescription and no reader is created unless
     * both sides are positive.
     */
    private void configureCaptureReader() {
        if (null != jpegReader) {
            jpegReader.release();
            jpegReader = null;
        }

        ImageDescription description = pictureDescription;
        int width = description.width;
        int height = description.height;

        // Without a JPEG reader, createStillCaptureBuilder returns null and startCaptureSession
        // leaves the JPEG surface out of the session.
        if (width > 0 && height > 0) {
            ImageReader reader = ImageReader.newInstance(width, height, ImageFormat.JPEG, 1);
            reader.setOnImageAvailableListener(jpegAvailableListener, handler);
            jpegReader = new ImageReaderSource(reader);
        }
    }

    @Override
    public JpegQualityControl getCapabilities() {
        return jpegControl;
    }

    /**
     * Stamps the latest preview description onto the frame, then hands the same frame object to
     * each consumer in turn.
     */
    private void dispatchFrame(@NonNull CameraFrame<Image> frame)
    {
        ImageDescription description = frameDescription;

        if (null != description) {
            frame.setDescription(description);
        }

        // One retain per consumer, so each consumer holds its own reference, and the release after
        // the loop gives back the reference taken at acquire.
        for (FrameConsumer consumer : consumers) {
            frame.retain();
            consumer.consume(frame);
        }

        // must have!
        frame.release();
    }

    @Override
    public void setImageCaptureObserver(ImageCaptureObserver observer) {
        if (captureObserver == observer) {
            return;
        }
        captureObserver = observer;

    }

    /**
     * The handler is given this class as its Handler.Callback, so the size messages sent to it
     * land in handleMessage on the new thread.
     */
    private void startBackgroundThread() {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    /**
     * The argument is a surface rotation that SurfaceSupport.toDegrees converts to degrees; an
     * unchanged value is ignored, and listeners are only re-notified while a session exists.
     */
    @Override
    public void setFlashMode(int rotation) {
        rotation = SurfaceSupport.toDegrees(rotation);
        if (displayRotation != rotation) {
            displayRotation = rotation;
            if (captureSession != null) {
                notifyDescriptionChanged();
            }
        }
    }

    /**
     * Any failure is reported both to the tracker and to the listener, and the controller stays as
     * it was.
     */
    public void startPreview()
    {
        try {
            startCaptureSession();
        }
        catch (Exception e) {
            tracker.reportThrowable(e);
            reportError(e);
        }
    }

    @Nullable
    @Override
    public CaptureParameters getFocusArea() {
        return captureParams;
    }

    /**
     * Does nothing until setOrientation has chosen a camera id, or while an earlier open is still
     * pending.
     */
    private void openCamera() throws Exception, SecurityException
    {
        if (null == deviceCallback && null != cameraId) {
            deviceCallback = new DeviceCallback();
            cameraManager.openCamera(cameraId, deviceCallback, handler);
        }
    }

    /**
     * quitSafely lets messages already queued be handled before the looper stops; the fields are
     * cleared at once so no new work is sent to it.
     */
    private void stopBackgroundThread() {
        HandlerThread thread = handlerThread;

        if (null == thread) {
            return;
        }

        thread.quitSafely();

        handlerThread = null;
        handler = null;
    }

    /**
     * chooseFpsRange returns null when no usable range exists, and that null is written into the
     * request as is.
     */
    private void applyFpsRange()
    {
        requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, chooseFpsRange());
    }


    /**
     * When the camera supports some autofocus mode, the continuous-video candidate is put first
     * when aeLockFlag is set and continuous-picture first otherwise, then AUTO, then OFF; a camera
     * with no autofocus gets AF OFF.
     */
    public void applyFocusMode()
    {
        if (isOpened()) {
            int focusMode = Camera2Support.chooseSupportedValue(cameraInfo, CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES,
                captureParams.aeLockFlag ? CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO : CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE,
                captureParams.aeLockFlag ? CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE : CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO,
                CameraMetadata.CONTROL_AF_MODE_AUTO,
                CameraMetadata.CONTROL_AF_MODE_OFF);

            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, focusMode);
        } else {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF);
        }
    }

    public void applyFlashAndAeMode()
    {
        // With the device closed or no request built yet the modes stay in the fields, and
        // configureSession applies them later.
        if (!isCameraOpen() || null == requestBuilder) {
            return;
        }
        this.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, this.aeMode);
        this.requestBuilder.set(CaptureRequest.FLASH_MODE, this.flashMode);
    }

    /**
     * Resends the repeating request with the capture callback of the current CameraCaptureManager,
     * and does nothing before configureSession has created one.
     */
    private void updateRepeatingRequest()
    {
        CameraCaptureManager requestController = this.requestController;
        if (null == requestController) {
            return;
        }

        startRepeating(requestController.getCaptureCallback());
    }

    /**
     * Quietly skips when the device, session or builder is missing, so setters may call it at any
     * time; they keep their values in fields for configureSession to apply later.
     */
    private void startRepeating(CameraCaptureSession.CaptureCallback listener)
    {
        if (!this.isCameraOpen() || null == this.captureSession || null == requestBuilder) {

            return;
        }

        // CONTROL_MODE is forced to AUTO on every resend, so the AE, AF and AWB settings in the
        // builder take effect.
        requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), listener, handler);
        }
        catch (Exception e) {
            android.util.Log.e(TAG, "Failed to start camera preview because it couldn't access camera", e);
        }
    }

    /**
     * Handed to CameraCaptureManager as its still-request source; a null return means a still
     * cannot be taken right now.
     */
    private CaptureRequest.Builder createStillRequest() throws CameraAccessException
    {
        CaptureRequest.Builder builder = createStillCaptureBuilder();

        if (null == builder) {
            return null;
        }
        return builder;
    }

    /**
     * Collects the distinct LENS_FACING values over all cameras in list order, skipping cameras
     * that report none. For example, two back cameras listed before one front camera give
     * [LENS_FACING_BACK, LENS_FACING_FRONT]; a failed query returns what was gathered so far.
     */
    @Override
    public List<Integer> getZoomSteps() {
        ArrayList<Integer> zoomSteps = new ArrayList<Integer>();
        try {
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length == 0)
                return zoomSteps;

            for (String id : ids) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if(facing == null || zoomSteps.contains(facing)) {
                    continue;
                }
                zoomSteps.add(facing);
            }
        } catch(Throwable error){
            android.util.Log.e(TAG, "", error);
        }

        return zoomSteps;
    }

    /**
     * The flag chooses TEMPLATE_RECORD for the next session and changes which continuous focus
     * mode applyFocusMode prefers.
     */
    @Override
    public void setAutoFocus(boolean refocusAfterZoom) {
        captureParams.aeLockFlag = refocusAfterZoom;
    }

    /**
     * Builds the preview and picture descriptions from captureParams and the chosen camera. It
     * returns false only when no preview size was set, which makes configureOutputs stop before
     * any reader or session is made.
     */
    private boolean applyPreviewSize() throws Exception {
        // This local holds the lens facing, not a camera id string; CameraUtil takes it together
        // with the sensor orientation and display rotation.
        int cameraId = cameraInfo.get(CameraCharacteristics.LENS_FACING);
        int[] previewSizes = captureParams.previewSizes;
        int[] pictureSizes = captureParams.pictureSizes;

        if (null == previewSizes) {
            android.util.Log.e(TAG, "no preview size");
            return false;
        }

        int sensorRotation = cameraInfo.get(CameraCharacteristics.SENSOR_ORIENTATION);
        sensorRotation = CameraUtil.computeDisplayRotation(sensorRotation, cameraId, displayRotation);
        int orientation = CameraUtil.getOrientationDegrees(cameraId, sensorRotation);

        // The size array is read as width at index 0 and height at index 1.
        int width = previewSizes[0];
        int height = previewSizes[1];

        ImageDescription previewDescription = new ImageDescription();
        previewDescription.width = width;
        previewDescription.height = height;
        previewDescription.orientation = orientation;
        previewDescription.displayRotation = -displayRotation;

        this.previewDescription = previewDescription;

        Range<Integer>[] rangeSets = cameraInfo.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

        ImageDescription pictureDescription = new ImageDescription();

        // Both descriptions share the computed orientation, so stills and preview frames are
        // rotated alike.
        if (null != pictureSizes) {
            pictureDescription.orientation = orientation;
            pictureDescription.width = pictureSizes[0];
            pictureDescription.height = pictureSizes[1];
        }
        else {
            android.util.Log.e(TAG, "picture output disabled");
        }

        this.pictureDescription = pictureDescription;

        final Handler handler = this.handler;
        if (null != handler) {
            // The picture description reaches orientationDescription only through the background
            // thread, where the JPEG listener reads it.
            handler.obtainMessage(MSG_SECONDARY_SIZE, pictureDescription).sendToTarget();
        }

        return true;
    }

    /**
     * Scans cameras in list order and answers true at the first front-facing one; a camera
     * reporting no facing before that, an empty list or a failed query all give false.
     */
    @Override
    public boolean isPreviewing() {
        try {
            String[] ids = cameraManager.getCameraIdList();
            if (ids.length == 0)
                return false;

            for (String id : ids) {

                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing == null) {
                    return false;
                }

                if (facing == CameraMetadata.LENS_FACING_FRONT) {
                    return true;
                }
            }
        } catch(Throwable error){
            android.util.Log.e(TAG, "", error);
        }

        return false;
    }

    /**
     * Builds a one-shot JPEG request aimed only at the JPEG reader's surface, and returns null
     * when the device, reader, its surface or the preview builder is missing.
     */
    private CaptureRequest.Builder createStillCaptureBuilder() throws CameraAccessException
    {
        if (null == cameraDevice || null == jpegReader || null == requestBuilder) {

            return null;
        }

        ImageReader captureImageReader = jpegReader.value;

        if (null == captureImageReader) {
            return null;
        }

        Surface outputSurface = captureImageReader.getSurface();

        if (null == outputSurface) {
            android.util.Log.e(TAG, "no still capture output surface");
            return null;
        }

        CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
        captureBuilder.addTarget(outputSurface);
        captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

        // With the torch on, the still keeps FLASH_MODE_TORCH and plain AE_MODE_ON so the light
        // stays lit; otherwise the still uses the stored aeMode.
        if (flashMode != CaptureRequest.FLASH_MODE_TORCH) {
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
        }
        else {
            captureBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
        }

        // Copies the preview crop region, so a still is taken at the same digital zoom that
        // setAutoWhiteBalance applied to the preview.
        Rect cropRegion = requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);

        if (null != cropRegion) {
            captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        }

        if (jpegQuality > 0) {
            captureBuilder.set(CaptureRequest.JPEG_QUALITY, jpegQuality);
        }

        return captureBuilder;
    }

    /**
     * Reports whether the chosen camera has any autofocus: AF modes {OFF} alone, an empty list or
     * none at all give false, while {OFF, AUTO, CONTINUOUS_PICTURE} gives true.
     */
    @Override
    public boolean isOpened() {
        if (null == cameraInfo) {
            return false;
        }

        int[] modes = cameraInfo.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);

        return null != modes
            && 0 != modes.length
            && !(modes.length == 1 && modes[0] == CameraMetadata.CONTROL_AF_MODE_OFF);
    }

    /**
     * Called through the CameraCaptureManager once the AF trigger has completed. It returns the
     * trigger to idle, and after 1.5 seconds puts back the continuous focus mode that focusAt
     * replaced with AUTO.
     */
    private void onAutoFocusCaptured(CameraCaptureSession session, CaptureRequest request, CaptureResult result, CameraController.FocusCallback listener)
    {

        // The callback is told of success before the session check, so it still hears back when
        // the session was replaced in the meantime.
        listener.onFocusResult(true, Camera2Controller.this);

        if (captureSession != session) {
            return;
        }

        // one AF cycle has finished; return the trigger to idle and restore the focus mode later
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        updateRepeatingRequest();

        Runnable resetTask = this.focusResetTask;
        if (null == resetTask) {
            resetTask = () -> {
                applyFocusMode();
                updateRepeatingRequest();
            };
            this.focusResetTask = resetTask;
        }

        // Posting on callbackHandler ties the restore to the caller's thread, and releaseResources
        // can cancel it before the session goes away.
        callbackHandler.postDelayed(resetTask, 1500);
    }

    /**
     * The argument is a lens facing. The method switches to the first camera with that facing and
     * returns at once when the current camera already reports that value through getInt(3).
     */
    @Override
    public void setOrientation(int facing) {
        CameraInfo cameraInfo = this.cameraInfo;

        if (null != cameraInfo && cameraInfo.getInt(3) == facing) {
            return;
        }

        String newCameraId = findCameraIdByFacing(facing);

        if (null == newCameraId) {
            return;
        }

        CameraCharacteristics characteristics;

        try {
            characteristics = cameraManager.getCameraCharacteristics(newCameraId);
        }
        catch (Exception e) {
            this.tracker.reportThrowable(e);

            return;
        }

        if (null == characteristics) {
            return;
        }

        // The new id and info are stored even when the device is closed, so the next start() opens
        // this camera.
        cameraId = newCameraId;
        this.cameraInfo = new CameraInfo(newCameraId, characteristics);

        // An open device is restarted with stop then start, which closes the old device, thread
        // and readers before opening the new camera.
        if (isCameraOpen()) {
            stop();

            try {
                start();
            }
            catch (Exception e) {
                android.util.Log.e(TAG, "", e);
            }
        }
    }

    /**
     * Events from a device other than the current one are ignored, so an older device closing
     * cannot clear a newer one.
     */
    private void handleDeviceClosed(CameraDevice device) {
        if (cameraDevice != device) {
            android.util.Log.w(TAG, "device close event ignored");
            return;
        }

        deviceCallback = null;
        cameraDevice = null;
        listener.onPreviewStopped(Camera2Controller.this);
    }

    /**
     * Takes a normalized point and meters and focuses on a 300 by 300 region around it; the
     * callback gets false at once when there is no session or the camera has no autofocus.
     */
    @Override
    public void focusAt(float x, float y, float cameraOrientation, CameraController.FocusCallback callback)
    {
        if (!this.isCameraOpen() || null == captureSession) {
            if (callback != null) {
                callback.onFocusResult(false, this);
            }
            return;
        }

        MeteringRectangle[] regions = new MeteringRectangle[1];

        Rect maxRegion = cameraInfo.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        // View x maps to the sensor's vertical axis reversed and view y to its horizontal axis.
        // With a 4000x3000 active array, x=0.25 and y=0.5 give fy=2250 and fx=2000.
        int fy = (int) ((1.0f - x) * maxRegion.height()); //计算出sensor的裁剪区域
        int fx = (int) (y * maxRegion.width());

        // The corner is clamped at zero but the size stays 300, so from the example the region is
        // left 1850, top 2100, 300 wide and tall, at maximum weight 1000.
        regions[0] = new MeteringRectangle(Math.max(fx - 150, 0), Math.max(fy - 150, 0), 300, 300, 1000);

        if (supportsAeRegions(cameraInfo.characteristics)) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, regions);
        }

        boolean shouldTriggerAf = isOpened();

        if (shouldTriggerAf) {
            // The repeating request first switches to AUTO focus with an idle trigger and the new
            // regions, so the one-shot START below acts on that setup.
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);

            if (supportsAfRegions(cameraInfo.characteristics)) {
                requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, regions);
            }
        }

        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), requestController.getCaptureCallback(), handler);
        }
        catch (Exception e) {
            android.util.Log.e(TAG, "", e);
        }

        if (shouldTriggerAf) {
            // START is sent once through capture rather than the repeating request;
            // onAutoFocusCaptured sets the builder back to IDLE so later resends do not start
            // focus again.
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            requestController.setPendingCallback(this, callback, this::onAutoFocusCaptured);

            try {
                captureSession.capture(requestBuilder.build(), null, handler);
            }
            catch (Exception e) {
                android.util.Log.e(TAG, "", e);
            }
        }
        else {
            if (callback != null) {
                callback.onFocusResult(false, this);
            }
        }
    }

    /**
     * Runs when the device opens and when CaptureParams.commit applies new sizes. Sizing must come
     * first because both readers and the session read the new descriptions; any failure is only
     * logged and reported.
     */
    private void configureOutputs() {
        try {
            if (!applyPreviewSize()) {
                return;
            }
            configureFrameReader();
            configureCaptureReader();
            this.notifyDescriptionChanged();
            this.startPreview();
        }
        catch (Exception e) {
            android.util.Log.e(TAG, "", e);
            tracker.reportThrowable(e);
        }
    }


    /**
     * Gives the chosen camera's getInt(3) value, or LENS_FACING_BACK before any camera has been
     * chosen.
     */
    @Override
    public int getCameraId() {

        CameraInfo cameraInfo = this.cameraInfo;

        return null == cameraInfo ? CameraMetadata.LENS_FACING_BACK : cameraInfo.getInt(3);
    }


    /**
     * A disconnect of the current device tears everything down through stop, including the
     * background thread.
     */
    private void handleDeviceDisconnected(CameraDevice device) {
        if (cameraDevice != device) {
            return;
        }

        stop();
    }


    /**
     * Runs on the background thread and handles only the two size messages; other codes return
     * false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_PRIMARY_SIZE:
        case MSG_SECONDARY_SIZE:
            storeDescription(msg.what, (ImageDescription) msg.obj);
            return true;
        default:
            return false;
        }
    }

    /**
     * Only errors from the current device reach the listener, together with the camera2 error
     * code.
     */
    private void handleDeviceError(CameraDevice device, int error) {
        if (cameraDevice != device) {
            android.util.Log.w(TAG, "device error event ignored");
            return;
        }

        listener.onError2(Camera2Controller.this, error, new Exception());
    }

    /**
     * True only while the torch mode set by setVideoStabilization or setPreviewSize is active.
     */
    @Override
    public boolean isFlashOn() {
        return flashMode == CaptureRequest.FLASH_MODE_TORCH;
    }

    private void handleDeviceOpened(CameraDevice device) {
        // Clearing the pending callback lets a later openCamera run again after this device is
        // closed.
        deviceCallback = null;
        cameraDevice = device;

        listener.onPreviewStarted(this);

        configureOutputs();
    }

    /**
     * The flag is kept here and copied into each new CameraCaptureManager in configureSession, so
     * it outlives a session rebuild.
     */
    @Override
    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;

        CameraCaptureManager requestController = this.requestController;
        if (null != requestController) {
            requestController.setSoundEnabled(mirrored);
        }
    }


    /**
     * Sends the preview description both to the holder's description consumer, when the holder
     * supplies one, and to the background thread, where it becomes frameDescription.
     */
    private void notifyDescriptionChanged() {
        final SurfaceHolder surfaceHolder = this.surfaceHolder;

        if (surfaceHolder instanceof DescribableSurfaceHolder) {
            Consumer<ImageDescription> descriptionReporter = ((DescribableSurfaceHolder) surfaceHolder).getDescriptionSource();

            if (null != descriptionReporter) {
                descriptionReporter.accept(previewDescription);
            }
        }

        final Handler handler = this.handler;

        if (null != handler) {
            handler.obtainMessage(MSG_PRIMARY_SIZE, previewDescription).sendToTarget();
        }
    }

    /**
     * The old holder is detached and the surface marked not ready, so no session starts until the
     * new holder reports surfaceCreated.
     */
    @Override
    public void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        SurfaceHolder oldHolder = this.surfaceHolder;
        if (null != oldHolder) {
            oldHolder.removeCallback(this);
            surfaceReady = false;
        }

        this.surfaceHolder = surfaceHolder;
        surfaceHolder.addCallback(this);
    }

    /**
     * Only the closing of the current session releases the session layer; the device stays open.
     */
    private void handleSessionClosed(CameraCaptureSession session) {
        if (captureSession != session) {
            return;
        }

        tracker.reportErrorMessage("CAMERA2_SESSION_CLOSE");

        releaseResources();
    }

    /**
     * Reports code 0 to the listener and leaves the device open, with no session.
     */
    private void handleConfigureFailed(CameraCaptureSession session) {
        sessionCallback = null;

        listener.onError2(this, 0, new Exception());
    }

    /**
     * The argument is stored as the device orientation used for stills, and the current
     * CameraCaptureManager, if there is one, is started again.
     */
    @Override
    public void setZoom(int orientation) {
        this.deviceOrientation = orientation;

        CameraCaptureManager requestController = this.requestController;
        if (null != requestController) {
            requestController.start();
        }

    }

    /**
     * Any error while setting up the session goes to the tracker and is not passed on, so the
     * listener gets no opened event in that case.
     */
    private void handleConfigured(CameraCaptureSession session) {
        try {
            configureSession(session);
        }
        catch (Throwable e) {
            tracker.reportStack(0, e);
        }
    }

    /**
     * Returns the picture (still) description, not the preview one.
     */
    @Override
    public ImageDescription getVideoDescription() {
        ImageDescription desc = pictureDescription;

        return desc;
    }


    /**
     * Runs on the background thread only, keeping both description fields owned by that thread.
     */
    private void storeDescription(int msgType, ImageDescription description) {
        switch (msgType) {
        case MSG_PRIMARY_SIZE:
            frameDescription = description;
            break;
        case MSG_SECONDARY_SIZE:
            orientationDescription = description;
            break;
        }
    }

    /**
     * Returns the id of the first camera whose facing matches; an empty list is reported to the
     * tracker, and any failure gives null.
     */
    private String findCameraIdByFacing(int facing) {
        try {
            String[] ids = cameraManager.getCameraIdList();
            if (null == ids || 0 == ids.length) {
                tracker.reportErrorMessage("CAMERA2_EMPTY_CAMERA_LIST");

                return null;
            }

            for (String id : ids) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

                if (lensFacing == facing) {
                    return id;
                }
            }
        }
        catch (Throwable e) {
            android.util.Log.e(TAG, "", e);
            tracker.reportThrowable(e);
        }

        return null;
    }


    /**
     * Picks a target fps range from the camera's list, or returns null when none is reported, none
     * fits or the query fails.
     */
    private Range<Integer> chooseFpsRange()
    {
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            Range<Integer>[] rangeSets = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

            // no ranges reported
            if (null == rangeSets || rangeSets.length == 0) {
                android.util.Log.e(TAG, "Failed to get FPS ranges.");
                return null;
            }
            Range<Integer> optimalRange = null;

            // Prefer the range with the highest upper bound and the widest span, capped at 30 fps.
            for (Range<Integer> rangeSet: rangeSets) {
                int min = rangeSet.getLower();
                int max = rangeSet.getUpper();

                // Ranges written in thousandths are scaled down, so [15000, 30000] is treated as
                // [15, 30].
                if (max > 1000) {
                    android.util.Log.w(TAG, "Device uses FPS range in a 1000 scale. Normalizing.");
                    min /= 1000;
                    max /= 1000;
                }

                if (min == max) {
                    continue;
                }

                if (min < 0) {
                    continue;
                }

                if (max > 30) {
                    continue;
                }

                // Fixed ranges and ranges above 30 are skipped; a candidate replaces the best one
                // only if its top and its span are both at least as large. From [15,15], [7,30],
                // [15,30], [24,60], the result is [7,30].
                if (optimalRange == null || (max >= optimalRange.getUpper()
                        && max - min >= optimalRange.getUpper() - optimalRange.getLower())) {
                    optimalRange = Range.create(min, max);
                }
            }

            return optimalRange;
        }
        catch (Exception e) {
            android.util.Log.e(TAG, "", e);

            return null;
        }
    }

    /**
     * Resends the current builder as the repeating request; it does nothing without a session.
     */
    @Override
    public void reset() {
        CameraCaptureSession session = this.captureSession;

        if (null == session) {
            return;
        }

        try {
            session.setRepeatingRequest(requestBuilder.build(), requestController.getCaptureCallback(), handler);
        }
        catch (Exception e) {
            android.util.Log.w(TAG, "", e);
            tracker.reportThrowable(e);
        }

    }

    /**
     * Adopts the configured session. The request manager must exist before updateRepeatingRequest,
     * which does nothing without it, and the modes must be in the builder before the first
     * repeating request is sent.
     */
    private void configureSession(CameraCaptureSession session) throws Throwable {
        sessionCallback = null;

        this.captureSession = session;

        CameraCaptureManager requestController = new CameraCaptureManager(
            requestBuilder,
            this::createStillRequest,
            captureSession,
            callbackHandler,
            handler,
            tracker);

        this.requestController = requestController;
        // Carries the flag from setMirrored into the new manager, since the old one was released
        // with the previous session.
        requestController.soundEnabled = mirrored;

        applyFocusMode();
        applyFlashAndAeMode();
        applyFpsRange();

        // This first repeating request is what starts frames flowing to the preview and YUV
        // surfaces.
        updateRepeatingRequest();

        listener.onClosed(this);

        notifyDescriptionChanged();

        listener.onOpened(this);

    }

    /**
     * Each call starts a new HandlerThread, so it must be paired with stop(); failures are logged
     * and reported to the listener.
     */
    @Override
    public void start() {
        try {
            startBackgroundThread();
            openCamera();
        }
        catch (Exception e) {
            android.util.Log.e(TAG, "", e);
            reportError(e);
        }
    }

    /**
     * Tears down in dependency order: session layer, pending open, device, readers, preview
     * surface, and last the thread their callbacks ran on.
     */
    @Override
    public void stop() {
        releaseResources();

        // A cancelled callback closes a device whose open completes after this point.
        DeviceCallback deviceCallback = this.deviceCallback;

        if (null != deviceCallback) {
            deviceCallback.cancel();
            this.deviceCallback = null;
        }

        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }

        if (null != frameReader) {
            frameReader.release();
            frameReader = null;
        }

        if (null != jpegReader) {
            jpegReader.release();
            jpegReader = null;
        }
        if (null != previewSurface) {
            previewSurface.release();
            previewSurface = null;
        }
        // Zoom restarts at 1.0 because the next session begins with an uncropped request.
        zoomRatio = 1.0f;

        stopBackgroundThread();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        android.util.Log.i(TAG, "surfaceChanged  width = " + width + "  height = " + height);
        this.notifyDescriptionChanged();
    }

    /**
     * A session starts on whichever happens last, the device opening or the surface appearing,
     * since both paths call startPreview and the early one returns at once.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    /**
     * Only blocks future session starts; a session already running is not stopped here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * Builds the preview request and starts session creation. It needs an open device, a ready
     * surface and a holder, and the result arrives later in SessionCallback.
     */
    private void startCaptureSession() throws Exception
    {
        if (!isCameraOpen() || !surfaceReady) {
            return;
        }

        SurfaceHolder surfaceHolder = this.surfaceHolder;

        if (null == surfaceHolder) {
            return;
        }

        Surface surface;

        // A SurfaceTextureHolder gets a new Surface with its buffer size set to the preview size;
        // other holders give their own surface as is.
        if (surfaceHolder instanceof SurfaceTextureHolder) {
            SurfaceTexture st = ((SurfaceTextureHolder) surfaceHolder).getSurfaceTexture();

            if (st == null) {
                Log.verbose(TAG, "texture is null");
                return;
            }
            ImageDescription description = previewDescription;
            st.setDefaultBufferSize(description.width, description.height);

            // The previous texture surface is released before being replaced, so a rebuild does
            // not keep the old one alive.
            if (null != previewSurface) {
                previewSurface.release();
            }
            surface = new Surface(st);
            previewSurface = surface;
        }
        else {
            surface = surfaceHolder.getSurface();
        }

        // aeLockFlag picks the record template; otherwise the preview template is used.
        int captureTemplate = this.captureParams.aeLockFlag ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW;

        try {
            String cameraDeviceId = cameraDevice.getId();
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraDeviceId);
            requestBuilder = cameraDevice.createCaptureRequest(captureTemplate);

            requestBuilder.addTarget(surface);

            // The repeating request targets the preview and YUV surfaces only; the JPEG surface is
            // added to the session but is used only by still requests.
            ImageReaderSource frameReader = this.frameReader;
            if (null != frameReader) {
                requestBuilder.addTarget(frameReader.value.getSurface());
            }

            if (Camera2Support.hasOpticalStabilization(characteristics)) {
                requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
            }

            sessionCallback = new SessionCallback();

            // The session's output list must include every surface any request will target, so
            // each of the four reader combinations gets its own list.
            if (frameReader == null || jpegReader == null) {
                if (jpegReader != null) {
                    cameraDevice.createCaptureSession(Arrays.asList(surface, jpegReader.value.getSurface()), sessionCallback, handler);
                }
                else if (frameReader != null) {
                    cameraDevice.createCaptureSession(Arrays.asList(surface, frameReader.value.getSurface()), sessionCallback, handler);
                }
                else {
                    cameraDevice.createCaptureSession(Arrays.asList(surface), sessionCallback, handler);
                }
            }
            else {
                cameraDevice.createCaptureSession(Arrays.asList(surface,
                    frameReader.value.getSurface(),
                    jpegReader.value.getSurface()
                    ), sessionCallback, handler);
            }
        }
        catch (Exception e) {
            android.util.Log.w(TAG, "", e);
            // Rethrown so startPreview can report it to the tracker and the listener.
            throw e;
        }
    }

    @Override
    public String toString() {
        return TAG;
    }

    /**
     * Runs on the background thread each time a JPEG lands. The image is taken and passed on only
     * while an observer is set, with its orientation fixed from the picture description and the
     * stored device orientation.
     */
    ImageReader.OnImageAvailableListener jpegAvailableListener = new ImageReader.OnImageAvailableListener()
    {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Log.debug("Camera2", "camera2 onImageAvailable");
            if (captureObserver != null) {
                CameraFrame<Image> image = jpegReader.acquireImage();
                if (null != image) {
                    ImageDescription description = orientationDescription;

                    if (null != description) {
                        android.util.Log.i("Camera2","image configure orientation: image description=" + description.orientation + ",device=" + deviceOrientation);

                        image.configureOrientation(description, deviceOrientation);
                    }

                    Log.info(TAG, "onImageCaptured, rotation=" + image.rotation + ",width=" + image.width + ",height=" + image.height, null);
                    captureObserver.onCaptureResult(image, null);
                }
            }
        }
    };

    /**
     * Changes digital zoom by one 0.05 step, in for true and out for false, clamped to between 1.0
     * and the sensor maximum, then resends the preview with a centred crop.
     */
    @Override
    public void setAutoWhiteBalance(boolean whiteBalance) {
        if (!isCameraOpen() || cameraInfo == null) {
            return;
        }
        float maxZoom = cameraInfo.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        android.util.Log.d("Camera2", "maxZoom = " + maxZoom);
        Rect activeSize = cameraInfo.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (activeSize == null) {
            return;
        }

        if (whiteBalance) {
            // The step is cut short at the maximum: with a maximum of 4.0 and a ratio of 3.98, the
            // ratio goes up by 0.02.
            zoomRatio += maxZoom - zoomRatio > 0.05f ? 0.05f : maxZoom - zoomRatio;
        } else {
            // Zooming out never drops below 1.0: a ratio of 1.03 goes down by 0.03 to 1.0.
            zoomRatio -= zoomRatio - 0.05f < 1.0f ? zoomRatio - 1.0f : 0.05f;
        }

        /**
         * 百分比缩放
         */
        float cropWidthPercent = 1 / zoomRatio;
        float cropHeightPercent = 1 / zoomRatio;
        // Crop out the same fraction from each axis.
        int cropWidth = activeSize.width() - Math.round(activeSize.width() * cropWidthPercent);//左边和右边切多少
        int cropHeight = activeSize.height() - Math.round(activeSize.height() * cropHeightPercent);
        // Round down to a multiple of 8 so that half of it stays even.
        cropWidth = cropWidth - (cropWidth & 7);
        cropHeight = cropHeight - (cropHeight & 7);
        // Center the cropped rect.
        int left = cropWidth / 2;
        int top = cropHeight / 2;
        int right = activeSize.width() - left;
        int bottom = activeSize.height() - top;

        // The rounding below then makes these 184 and 136, giving Rect(92, 68, 3908, 2932).
        Rect zoomRect = new Rect(left, top, right, bottom);

        android.util.Log.d("Camera2", "ZOOM = " + zoomRect);
        requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
        updateRepeatingRequest();

    }

    /**
     * Only the device is checked; a session may still be missing when this is true.
     */
    private boolean isCameraOpen() {
        return cameraDevice != null;
    }

    /**
     * Turns the torch on or off, with auto-exposure on.
     */
    @Override
    public void setVideoStabilization(boolean stabilization) {
        this.aeMode = CameraMetadata.CONTROL_AE_MODE_ON;
        if (stabilization) {
            this.flashMode = CameraMetadata.FLASH_MODE_TORCH;
        } else {
            this.flashMode = CameraMetadata.FLASH_MODE_OFF;
        }
        // The fields are always updated, and applyFlashAndAeMode and updateRepeatingRequest skip
        // their work when no session exists.
        applyFlashAndAeMode();
        updateRepeatingRequest();

    }

    /**
     * True when the camera accepts at least one AE metering region.
     */
    private boolean supportsAeRegions(CameraCharacteristics characteristics) {
        int max = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);

        return max >= 1;
    }

    /**
     * Sets the device orientation for stills back to 0 and starts the current request manager
     * again, if there is one.
     */
    @Override
    public void unlockFocus() {
        deviceOrientation = 0;
        CameraCaptureManager requestController = this.requestController;
        if (null != requestController) {
            requestController.start();
        }
    }


    /**
     * Receives device events on the background thread and reposts them to callbackHandler; once
     * cancelled, a late open is closed and a late close is ignored.
     */
    private class DeviceCallback extends CameraDevice.StateCallback
    {
        private boolean cancelled;

        DeviceCallback() {

        }

        void cancel() {
            cancelled = true;
        }

        private void handleClosed(CameraDevice camera) {
            if (cancelled) {
                return;
            }

            handleDeviceClosed(camera);

        }

        private void handleError(CameraDevice camera, int error) {
            handleDeviceError(camera, error);

        }

        private void handleOpened(CameraDevice camera) {
            if (cancelled) {
                // The controller stopped before the open finished, so the device is closed instead
                // of being adopted.
                camera.close();
                return;
            }

            handleDeviceOpened(camera);
        }

        @Override
        public void onClosed(CameraDevice camera) {
            //prevent from being reused
            cameraDevice = null;
            callbackHandler.post(() -> handleClosed(camera));
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            callbackHandler.post(() -> handleDeviceDisconnected(camera));
            // The disconnect is sent to the tracker right away, while its handling runs later on
            // callbackHandler.
            tracker.reportErrorMessage("CAMERA2_DEVICE_DISCONNECT");
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            // The error is logged on the camera thread with the device id before being posted for
            // handling.
            Trackers.reportFormatted("CAMERA2_DEVICE", StringConcat.concatWithInt("", error), "id=%s", camera.getId());
            android.util.Log.e(TAG, "onError: " + camera.getId() + " (" + error + ")");
            callbackHandler.post(() -> handleError(camera, error));
        }

        @Override
        public void onOpened(CameraDevice camera) {
            callbackHandler.post(() -> handleOpened(camera));
        }
    }

    /**
     * Returns the chosen camera's info, or null before any camera has been chosen.
     */
    @Override
    public CameraDescriptor getVideoRecorder()  {
        return this.cameraInfo;
    }

    /**
     * Stops the repeating request but keeps the session and device open; a later reset() or resend
     * starts frames again.
     */
    @Override
    public void release() {
        CameraCaptureSession session = this.captureSession;

        if (null == session) {
            return;
        }

        try {
            session.stopRepeating();
        }
        catch (Exception e) {
            android.util.Log.w(TAG, "", e);
            tracker.reportThrowable(e);
        }
    }

    private boolean supportsAfRegions(CameraCharacteristics characteristics) {
        int max = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);

        return max >= 1;
    }

    /**
     * Stores both modes and, when a session exists, applies them to the preview at once; still
     * requests read the same fields.
     */
    @Override
    public void setPreviewSize(int aeMode, int flashMode) {
        this.aeMode = aeMode;
        this.flashMode = flashMode;
        applyFlashAndAeMode();
        updateRepeatingRequest();
    }

    /**
     * Reposts session events to callbackHandler; after cancel, a late configured session is closed
     * and a late failure is dropped.
     */
    private class SessionCallback extends CameraCaptureSession.StateCallback
    {
        private boolean cancelled;

        SessionCallback() {

        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            callbackHandler.post(() -> this.handleConfigured(session));
        }

        @Override
        public void onClosed(@NonNull CameraCaptureSession session) {
            callbackHandler.post(()->{
                handleSessionClosed(session);
            });
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            callbackHandler.post(() -> handleConfigureFailed(session));
        }

        private void handleConfigured(CameraCaptureSession session) {
            if (cancelled) {
                // releaseResources ran after this session was requested, so it is closed instead
                // of becoming captureSession.
                session.close();
                return;
            }

            Camera2Controller.this.handleConfigured(session);
        }

        private void handleConfigureFailed(CameraCaptureSession session) {
            if (cancelled) {
                return;
            }

            Camera2Controller.this.handleConfigureFailed(session);
        }

    }

    /**
     * Exposes jpegQuality under id 0 only; any other id reads 0 and refuses writes.
     */
    private class JpegQualitySettings implements JpegQualityControl
    {

        @Override
        public int get(int id) {
            switch (id) {
            case 0:
                return jpegQuality;
            }

            return 0;
        }

        @Override
        public boolean set(int id, int value) {
            switch (id) {
            case 0:
                // The cast keeps the low 8 bits: 90 stays 90, while 200 becomes -56 and is then
                // not applied to stills.
                jpegQuality = (byte) value;
                return true;
            }

            return false;
        }
    };

    /**
     * Holds the sizes and flag that the next configureOutputs and startCaptureSession read;
     * changes take effect only through commit or a new device open.
     */
    private class CaptureParams implements CaptureParameters
    {
        private int[] previewSizes;

        private int[] pictureSizes;

        /**
         * Chooses the record template and the continuous-video-first focus order when set.
         */
        private boolean aeLockFlag;

        @Override
        public int[] getPictureSize() {
            return pictureSizes;
        }

        @Override
        public void setPictureSize(int[] sizes) {
            pictureSizes = sizes;
        }

        @Override
        public int[] getPreviewSize() {
            return previewSizes;
        }

        @Override
        public void setPreviewSize(int[] sizes) {
            previewSizes = sizes;
        }

        @Override
        public void setWhiteBalance(int mode) {
        }

        @Override
        public void setFlashMode(int level) {
        }

        @Override
        public void setRecordingHint(boolean lock) {
            aeLockFlag = lock;
        }

        /**
         * Closes the current session and rebuilds readers and the session at the new sizes on the
         * open device; commit also needs a live background thread, because the readers deliver to
         * it and the session is created on it.
         */
        @Override
        public void commit() {
            Camera2Controller.this.releaseResources();

            Camera2Controller.this.configureOutputs();
        }
    }

}
