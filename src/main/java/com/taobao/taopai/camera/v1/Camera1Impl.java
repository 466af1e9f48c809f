/*
 * Drives one camera through the Camera1 API. start() marks the object started, and once a valid
 * camera id is set, a DeviceLoaderListener asks CameraManager1 to open that camera. onDeviceOpened
 * then snapshots the camera's parameters, creates a CameraConfig.Builder, applies the requested
 * parameters and opens a capture session once the surface is ready. Device and session callbacks
 * arrive through listener objects that carry a cancelled flag, so callbacks from a superseded
 * loader or session are dropped or their resources released. The started, surfaceReady, device,
 * deviceLoader and sessionListener fields gate openDeviceIfReady and startSession, so both can be
 * called repeatedly. Setters change the shared builder and push it to the live session, and
 * changing an output target tears the session down and rebuilds it.
 */
package com.taobao.taopai.camera.v1;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.taobao.taopai.camera.CameraImpl;
import com.taobao.taopai.camera.CameraUtil;
import com.taobao.taopai.media.ImageDescription;
import com.taobao.taopai.util.ArrayUtil;
import com.taobao.tixel.android.quirk.QuirkPolicy;
import com.taobao.tixel.android.view.SurfaceSupport;
import com.taobao.tixel.api.media.ImageCaptureObserver;
import com.taobao.tixel.logging.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoFocusDispatcher;
import unnamed.CameraDescriptor;
import unnamed.CameraController;
import unnamed.CameraParamsSnapshot;
import unnamed.CaptureParameters;
import unnamed.DetectionResult;
import unnamed.FrameConsumer;
import unnamed.JpegQualityControl;
import unnamed.MathUtils4;

/**
 * Implements SurfaceHolder.Callback so that creating and destroying the preview surface starts and
 * tears down the capture session.
 */
public class Camera1Impl extends CameraImpl implements SurfaceHolder.Callback {

    static private final String LOG_TAG = "a";

    private final CameraController.CameraListener listener;
    /**
     * Filled by applyParameters through CameraUtil.applyInverseMatrix from the picture size,
     * sensor orientation, facing and display rotation; the same Matrix instance is reused on every
     * call.
     */
    private final Matrix sensorMatrix = new Matrix();

    private Handler handler;

    SurfaceHolder surfaceHolder;

    private final CameraManager1 cameraManager = new CameraManager1();
    /**
     * Non-null while an open request is in flight; cleared on open success, on error or on close,
     * and compared against each callback's loader so callbacks from an older loader are rejected.
     */
    DeviceLoaderListener deviceLoader;
    private CameraDevice2 device;
    private CameraParamsSnapshot cameraInfo;

    boolean started;
    /**
     * surfaceReady follows the SurfaceHolder callbacks and must be true before startSession will
     * open a session.
     */
    boolean surfaceReady;

    /**
     * Starts invalid, so openDeviceIfReady only logs until setOrientation has selected a camera.
     */
    private int cameraId = CameraManager1.INVALID_CAMERA_ID;

    /**
     * Created from the opened device; it stays null until the first device opens, which is why
     * several getters check it first.
     */
    private CameraConfig.Builder settings;

    private SessionListener sessionListener;
    private CaptureSession session;
    /**
     * capturing is set by the first configuration of each session and triggers onOpened once;
     * previewing is set on every configuration and cleared whenever a new request is submitted.
     */
    private boolean capturing;
    private boolean previewing;

    private int rotation;

    private boolean mirrored;

    private ImageDescription captureDescription = new ImageDescription();
    private ImageDescription previewDescription = new ImageDescription();

    FrameConsumer sink;
    DetectionResult outputConfig;
    ImageCaptureObserver captureObserver;

    /**
     * Degrees converted by setFlashMode; read by applyParameters and computeFocusRect for their
     * rotation math.
     */
    int displayRotation;

    public Camera1Impl(final CameraController.CameraListener listener, final Handler handler)
    {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public String toString()
    {
        return "Camera1";
    }

    private boolean isCameraIdValid()
    {
        // Valid ids lie in [0, camera count), so the initial -1 always fails.
        return 0 <= cameraId && cameraId < cameraManager.getCameraCount();
    }

    /**
     * Starts at most one asynchronous open. It does nothing while a load is pending, while a
     * device is held, or before start(); a valid id then creates a loader whose callbacks come
     * back on handler.
     */
    void openDeviceIfReady() {
        if (null != deviceLoader) {
            return;
        }

        if (null != device) {
            return;
        }

        if (!started) {
            return;
        }

        final boolean valid = isCameraIdValid();
        final int id = cameraId;

        if (!valid)
        {
            Log.errorFormat(LOG_TAG, "invalid camera id: %d", id);
            return;
        }


        deviceLoader = new DeviceLoaderListener(id);
        deviceLoader.startLoading();
    }

    private void notifyFocusResult(final CameraController.FocusCallback focusCallback, boolean result , Camera camera)
    {
        focusCallback.onFocusResult(result, this);
    }

    @Override
    public List<Integer> getZoomSteps() {
        final ArrayList<Integer> ret = new ArrayList<Integer>();
        int cameraCount = cameraManager.getCameraCount();
        for (int i = 0; i < cameraCount; ++i) {
            CameraParamsSnapshot item;
            try {
                item = cameraManager.getCamera(i);
            }
            catch (Exception e) {
                Log.error(LOG_TAG, "camera service may have died", e);
                continue;
            }
            final int facing = item.facing;
            if (!ret.contains(facing)) {
                ret.add(facing);
            }
        }
        return ret;
    }

    @Override
    public void setZoom(final int zoom) {
        if (null == this.session) {
            Log.error(LOG_TAG, "no active session");
            return;
        }
        final CameraConfig.Builder settings = this.settings;
        settings.setExposureStep(zoom);
        this.session.applyRequest(settings.build());
    }

    @Override
    public void setPreviewDisplay(final SurfaceHolder holder)
    {
        // clear old holder
        if (null != this.surfaceHolder) {
            this.surfaceHolder.removeCallback(this);
            this.surfaceReady = false;
        }

        this.surfaceHolder = holder;

        // set new holder
        if (null != this.surfaceHolder) {
            this.surfaceHolder.addCallback(this);
        }

    }

    @Override
    public void setAutoWhiteBalance(boolean enable) {
        if (isPictureReady()) {
            final CameraConfig.Builder settings = this.settings;
            int step = enable ? 1 : (-1);
            int currentStep = settings.getFlashMode();
            int maxStep = getMaxZoom();
            int targetStep = MathUtils4.clamp(currentStep + step, 0, maxStep);
            settings.setFlashMode(targetStep);
            if (isPreviewReady()) {
                refreshRequest();
            }
        }
    }

    @Override
    public void reset()
    {
    }

    @Override
    public boolean isPreviewing()
    {
        // Returns true as soon as any readable camera faces back, whatever the session state.
        int cameraCount = cameraManager.getCameraCount();
        for (int id = 0; id < cameraCount; ++id) {
            CameraParamsSnapshot cameraInfo;
            try {
                cameraInfo = cameraManager.getCamera(id);
            }
            catch (Exception e) {
                Log.error(LOG_TAG, "camera service may have died", e);
                continue;
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVideoStabilization(boolean enable)
    {
        // When enabled, passes 2, 5 and MODE_3 as candidates with 0 last to
        // CameraUtil.firstSupported over the device's focusModes; when disabled, the value is 0.
        // The result goes into the builder's bitrate slot and is resubmitted.
        if ( null == session ) {
            return;
        }
        final int[] modes = device.getCapabilities().focusModes;
        int mode = 0;
        if ( enable ) {
            mode =  CameraUtil.firstSupported(modes, 2, 5,   CameraMetadata1.MODE_3,  0);
        }
        settings.setBitrate(mode);
        refreshRequest();
    }

    @Override
    public boolean isFlashOn()
    {
        // Reads the bitrate slot that setVideoStabilization and setPreviewSize write. Values 2, 3
        // and 5 count as on; any other value, or having no builder yet, counts as off.
        final CameraConfig.Builder settings = this.settings;
        if (null != settings) {
            final int mode = settings.getBitrate();
            return 3 == mode || 5 == mode || 2 == mode;
        }
        return false;
    }

    @Override
    public void setOrientation(final int facing)
    {
        // The loop keeps overwriting, so the highest id with a matching facing wins. For example,
        // with back cameras at ids 0 and 2, asking for the back facing selects 2. With no match,
        // the current id stays and setCameraId returns early.
        int cameraId = this.cameraId;
        int cameraCount = cameraManager.getCameraCount();
        for (int id = 0; id < cameraCount; ++id) {
            CameraParamsSnapshot cameraInfo;
            try {
                cameraInfo = cameraManager.getCamera(id);
            }
            catch (Exception e) {
                Log.error(LOG_TAG, "camera service may have died", e);
                continue;
            }
            if (cameraInfo.facing == facing)
            {
                cameraId = id;
            }
        }

        setCameraId(cameraId);
    }

    @Override
    public boolean isOpened()
    {
        // True only with a session whose builder quality slot holds 1, MODE_3 or MODE_4;
        // applyParameters writes the chosen focus mode into that slot.
        if (null != session) {
            final CameraConfig.Builder settings = this.settings;
            final int quality = settings.getQuality();

            if (quality == 1 ||
                quality == CameraMetadata1.MODE_3 ||
                quality == CameraMetadata1.MODE_4) {
                    return true;
            }
        }

        return false;
    }

    @Override
    public void start() {
        started = true;
        openDeviceIfReady();
    }

    @Override
    public void stop() {
        // started is cleared first so that device-close callbacks, which call openDeviceIfReady,
        // do not reopen the camera after shutdown.
        started = false;
        shutdown();
    }

    public int getMaxZoom(){
        // Returns 0 before any device has opened. Otherwise it finds the builder's current size
        // array within cameraInfo.previewSizes through ArrayUtil.indexOfObject and returns the
        // previewSizeCounts entry at that index.
        if (cameraInfo == null) {
            return 0;
        }
        final int[] supportedSizes = settings.getSupportedSizes();
        final int currentEffectSelection = ArrayUtil.indexOfObject(cameraInfo.previewSizes, supportedSizes);
        final int maxZoom = cameraInfo.previewSizeCounts[currentEffectSelection];
        return maxZoom;
    }

    @Override
    public void release()
    {
    }

    @Override
    public void setFlashMode(int flashMode) {
        // Only stores the converted display rotation; it takes effect at the next applyParameters
        // or focusAt.
        displayRotation = SurfaceSupport.toDegrees(flashMode);

    }

    /**
     * Maps a normalized touch point into the camera's [-1000, 1000] area space. The point is
     * mirrored horizontally for facing 0, rotated back by the display rotation about the centre,
     * then scaled. With width 1 the square side is 300, so a centre touch (0.5, 0.5) gives (-150,
     * -150, 150, 150); near an edge the sides are clamped, so the square shrinks rather than
     * shifting. This needs cameraInfo to be non-null.
     */
    private Rect computeFocusRect(float x, float y, float width)
    {
        // intValue truncates toward zero; for example, width 1.25 gives 375.
        final int sideLength = Float.valueOf(300 * width).intValue();

        final float[] points = {x, y};
        {
            final CameraParamsSnapshot cameraInfo = this.cameraInfo;
            final int displayRotation = CameraUtil.computeDisplayRotation(cameraInfo.orientation, cameraInfo.facing, this.displayRotation);
            final Matrix inverse = new Matrix();
            // A -1 scale about 0.5 turns x into 1 - x. postRotate appends, so the mirror is
            // applied before the rotation.
            inverse.setScale(0 == this.cameraInfo.facing ? -1.0f : 1.0f, 1.0f, 0.5f, 0.5f);
            inverse.postRotate(-displayRotation, 0.5f, 0.5f);
            inverse.mapPoints(points);
        }
        // Scales [0, 1] to [-1000, 1000]; for example, 0.25 becomes -500.
        final int iconCenterX = (int)(points[0] * 2000.0f - 1000.0f);
        final int iconCenterY = (int)(points[1] * 2000.0f - 1000.0f);
        final int iconLeft   = clamp(iconCenterX - sideLength / 2, -1000, 1000);
        final int iconTop      = clamp(iconCenterY - sideLength / 2, -1000, 1000);
        final int iconRight  = clamp(iconCenterX + sideLength / 2, -1000, 1000);
        final int iconBottom = clamp(iconCenterY + sideLength / 2, -1000, 1000);

        final RectF rect = new RectF(iconLeft, iconTop, iconRight, iconBottom);

        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    private static int clamp(int x, int min, int max)
    {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    private void startFocus(Rect touchRect, int weight, CameraController.FocusCallback callback) {
        // Without a session the callback is answered with false at once; otherwise refocus gets
        // the weighted area together with an AutoFocusDispatcher that wraps the callback.
        if (null == this.session) {
            callback.onFocusResult(false, this);
            return;
        }

        Camera.Area focusArea = new Camera.Area(touchRect, weight);
        this.session.refocus(focusArea, new AutoFocusDispatcher(this, callback));
    }

    @Override
    public void focusAt(final float x, final float y, final float scale, final CameraController.FocusCallback focusCallback)
    {
        // The coordinate mapping needs cameraInfo, so this fails fast before any device has
        // opened.
        if (null == cameraInfo) {
            focusCallback.onFocusResult(false, this);
            return;
        }
        final Rect touchRect = computeFocusRect(x, y, scale);
        startFocus(touchRect, 1000, focusCallback);
    }

    @Override
    public int getFacing()
    {
        // Falls back to 0 both for an invalid id and for a failed lookup.
        if (!isCameraIdValid()) {
            Log.warnFormat(LOG_TAG, "invalid camera id: %d", cameraId);
            return 0;
        }
        CameraParamsSnapshot item;
        try {
            item = cameraManager.getCamera(cameraId);
        }
        catch (Exception e) {
            Log.error(LOG_TAG, "camera service may have died", e);
            return 0;
        }
        return item.facing;
    }

    private final ParametersHolder parametersHolder = new ParametersHolder();

    /**
     * Stores requested preview and picture sizes and the auto-focus flag for applyParameters to
     * read; setWhiteBalance and setFlashMode store nothing. Values take effect only through commit
     * or the next device open.
     */
    private class ParametersHolder implements CaptureParameters {
        /**
         * Defaults to true; both setRecordingHint and the outer setAutoFocus write it.
         */
        boolean autoEnabled = true;

        int[] previewSize;

        int[] pictureSize;

        @Override
        public void setPreviewSize(int[] previewSize) {
            this.previewSize = previewSize;
        }

        @Override
        public int[] getPreviewSize() {
            return this.previewSize;
        }

        @Override
        public void setWhiteBalance(int wb) {

        }

        @Override
        public void setFlashMode(int flashMode) {

        }

        @Override
        public void setPictureSize(int[] pictureSize) {
            this.pictureSize = pictureSize;
        }

        @Override
        public int[] getPictureSize() {
            return this.pictureSize;
        }

        @Override
        public void setRecordingHint(boolean autoFocus) {
            this.autoEnabled = autoFocus;
        }

        @Override
        public void commit() {
            // Skipped until a device has produced a builder. Otherwise it closes the session,
            // recomputes the builder and descriptions, and requests a new session, which still
            // waits for a ready surface.
            if (null != settings) {
                releaseSession();
                applyParameters();
                startSession();
            }
        }
    }

    @Override
    public CaptureParameters getFocusArea()
    {
        return parametersHolder;
    }

    @Override
    public void setAutoFocus(boolean enable)
    {
        parametersHolder.autoEnabled = enable;
    }

    @Override
    public ImageDescription getPhotoDescription() {
        return this.captureDescription;
    }

    @Override
    public ImageDescription getVideoDescription() {
        return this.previewDescription;
    }

    @Override
    public CameraDescriptor getVideoRecorder() {
        return cameraInfo;
    }

    /**
     * Exposes builder fields by integer key. Only key 0, the builder's orientation, is mapped;
     * other keys read 0 and refuse writes, and a missing builder reads 0 and refuses writes too.
     */
    private class SettingsAccessor implements JpegQualityControl {

        @Override
        public int get(final int key)
        {
            final CameraConfig.Builder settings = Camera1Impl.this.settings;
            if (null == settings) {
                return 0;
            }

            switch (key) {
            case 0:
                return settings.orientation;
            }

            return 0;
        }

        @Override
        public boolean set(final int key, final int value)
        {
            final CameraConfig.Builder settings = Camera1Impl.this.settings;
            if (null == settings) {
                return false;
            }

            switch (key) {
            case 0:
                settings.setOrientation(value);
                // Without a session refreshRequest does nothing, but the value stays in the
                // builder for the next session.
                refreshRequest();
                return true;
            }

            return false;
        }
    }

    private final SettingsAccessor settingsAccessor = new SettingsAccessor();

    @Override
    public JpegQualityControl getCapabilities()
    {
        return settingsAccessor;
    }

    /**
     * Copies requested state into the builder, recomputes the rotation, the sensor matrix and both
     * image descriptions, then calls listener.onClosed. It reads settings and cameraInfo without
     * checks, so it must run only after a device has opened. Returns true when the auto-focus flag
     * or the picture size changed.
     */
    private boolean applyParameters()
    {
        // Auto focus is forced off whenever QuirkPolicy.isHmNote1SModel returns true.
        final boolean autoFocus = parametersHolder.autoEnabled && !((QuirkPolicy.isHmNote1SModel()));

        CameraConfig.Builder settings = this.settings;
        boolean reopen = false;

        if (settings.isAutoFocus() != autoFocus)
        {
            settings.setAutoFocus(autoFocus);
            reopen = true;
        }

        // pick focus mode
        final int requestFocusMode;
        // Passes MODE_3 then MODE_4 as preferences when auto focus is on, and the reverse order
        // when it is off, with the camera's current focusMode as the last argument.
        if (autoFocus) {
            requestFocusMode = com.taobao.taopai.camera.CameraUtil.firstSupported(cameraInfo.focusModes, CameraMetadata1.MODE_3, CameraMetadata1.MODE_4, cameraInfo.focusMode);
        } else {
            requestFocusMode = com.taobao.taopai.camera.CameraUtil.firstSupported(cameraInfo.focusModes, CameraMetadata1.MODE_4, CameraMetadata1.MODE_3, cameraInfo.focusMode);
        }
        settings.setQuality(requestFocusMode);
        // The mirrored flag is kept in the builder's continuous slot.
        settings.setContinuous(mirrored);

        // pictureSize, when set, supplies the [width, height] used for capture.
        int[] pictureSize = null != parametersHolder.pictureSize ? parametersHolder.pictureSize : settings.getSupportedSizes();

        // A changed picture size is written to the builder and sets reopen.
        if (com.taobao.taopai.camera.CameraUtil.isDifferent(settings.getSupportedSizes(), pictureSize)) {
            settings.setSupportedSizes(pictureSize);
            reopen = true;
        }

        int[] previewSize = parametersHolder.previewSize;
        if (null != previewSize) {
            // The requested preview size goes into the builder's zoom-ratio slot, and only when
            // one was requested.
            settings.setZoomRatios(previewSize);
        }

        // rotation
        final CameraParamsSnapshot cameraInfo = this.cameraInfo;
        final int rotation =
            com.taobao.taopai.camera.CameraUtil.computeDisplayRotation(
                cameraInfo.orientation,
                cameraInfo.facing,
                displayRotation);

        // The same rotation is stored in the builder's exposure-compensation slot and in
        // this.rotation.
        settings.setExposureCompensation(rotation);
        this.rotation = rotation;

        // pictureSize must hold at least two entries here, taken either from the request or from
        // the builder.
        final int width = pictureSize[0];
        final int height = pictureSize[1];

        final Matrix inverse = this.sensorMatrix;

        com.taobao.taopai.camera.CameraUtil.applyInverseMatrix(
            inverse,
            width,
            height,
            cameraInfo.orientation,
            cameraInfo.facing,
            this.displayRotation);

        // Computed once and shared by the capture and preview descriptions.
        final int orientation = com.taobao.taopai.camera.CameraUtil.getOrientationDegrees(this.cameraInfo.facing, rotation);

        // A fresh object replaces the old description instead of changing it, so objects already
        // returned by getPhotoDescription keep their earlier values.
        final ImageDescription captureDescription = new ImageDescription();
        // The builder keeps the picture format in its 'rotation' slot (CameraDevice2 passes it to
        // setPictureFormat).
        captureDescription.pixelFormat = settings.rotation;
        captureDescription.width = width;
        captureDescription.height = height;
        captureDescription.orientation = orientation;
        // The turn is carried in orientation, so the display rotation stays 0.
        captureDescription.displayRotation = 0;

        this.captureDescription = captureDescription;

        // apply settings to preview
        {
            final ImageDescription previewDescription = new ImageDescription();
            // Without a preview size the preview description keeps its default fields.
            if (null != previewSize) {
                previewDescription.orientation = orientation;
                previewDescription.width = previewSize[0];
                previewDescription.height = previewSize[1];
            } else {
                Log.info(LOG_TAG, "picture output disabled");
            }

            this.previewDescription = previewDescription;
        }

        final CameraController.CameraListener listener = this.listener;
        // Fires after every parameter application, including the one right after onPreviewStarted
        // when a device opens.
        listener.onClosed(this);

        return reopen;
    }

    @Override
    public void setMirrored(boolean mirrored) {
        // Stored for the next applyParameters and written into the builder at once, but not
        // resubmitted to the session.
        this.mirrored = mirrored;
        if (null != this.settings) {
            this.settings.setContinuous(mirrored);
        }
    }

    private void releaseSession()
    {
        // Resets both ready flags and closes the current session. It also cancels the pending
        // listener, so a session that finishes opening later is closed on arrival instead of
        // installed. The device stays open.
        previewing = false;
        capturing = false;

        if (null != this.session) {
            this.session.close();
            this.session = null;
        }

        if (null != this.sessionListener) {
            this.sessionListener.cancel();
            this.sessionListener = null;
        }
    }

    private void shutdown()
    {
        // Besides the session, this cancels any pending loader so that a device opened late is
        // released, and asks the held device to release. The device and loader fields are cleared
        // later by the close callbacks, not here.
        releaseSession();

        if (null != deviceLoader) {
            deviceLoader.cancel();
        }

        if (null != device) {
            device.requestRelease();
        }
    }

    private void resumePreview()
    {
        // Runs once a session is installed. It submits the current builder through reconfigure,
        // and previewing stays false until markCaptureReady sets it again.
        if (null == this.session) {
            return;
        }

        previewing = false;

        final CameraConfig.Builder settings = this.settings;
        this.session.reconfigure(settings.build());
    }

    private void refreshRequest() {
        // Used after builder changes that need the session reconfigured; it does nothing without a
        // session.
        if (null == this.session) {
            return;
        }

        previewing = false;

        this.session.reconfigure(this.settings.build());
    }

    private boolean isPictureReady()
    {
        // capturing lasts until releaseSession, while previewing is cleared by every reconfigure.
        return null != this.session && capturing;
    }

    private boolean isPreviewReady()
    {
        return null != this.session && previewing;
    }

    private void markCaptureReady()
    {
        previewing = true;

        // Because releaseSession resets capturing, onOpened fires once for the first configuration
        // after each release.
        if (!capturing) {
            capturing = true;

            final CameraController.CameraListener listener = this.listener;
            listener.onOpened(this);
        }
    }

    private void onDeviceError(final DeviceLoaderListener loader, final CameraDevice2 device, final int errorCode, final Exception cause)
    {
        // Errors from a loader other than the current one are logged and dropped. The current
        // loader is cleared before the listener is told, so a later trigger can call
        // openDeviceIfReady and try again.
        if (deviceLoader != loader) {
            Log.error(LOG_TAG, "unexpected device loader, device error ignored");
            return;
        }

        deviceLoader = null;
        listener.onError2(this, errorCode, cause);
    }

    private void onDeviceLost(final CameraDevice2 device)
    {
        // Ignores devices other than the held one. Otherwise it drops the device state, reports
        // that the preview stopped and opens again if still started; after a camera switch, this
        // opens the new id.
        if (this.device != device) {
            return;
        }

        this.device = null;
        this.cameraInfo = null;

        listener.onPreviewStopped(this);
        openDeviceIfReady();
    }

    private void onDeviceOpened(final DeviceLoaderListener loader, final CameraDevice2 device)
    {
        // A failed parameter lookup is reported as error code 0 while deviceLoader still points at
        // this loader, and then the device is released.
        try {
            this.cameraInfo = cameraManager.getCamera(device.cameraId);
        } catch (Exception e) {
            onDeviceError(loader, device, 0, e);
            device.requestRelease();
            return;
        }

        // Order matters: device, builder and cameraInfo must be set before applyParameters, which
        // reads them, and before startSession, which needs the device.
        this.device = device;
        this.deviceLoader = null;
        this.settings = device.createBuilder();

        listener.onPreviewStarted(this);

        applyParameters();
        startSession();
    }

    private void onDeviceClosed(final DeviceLoaderListener loader)
    {
        // Reached when a cancelled loader's open failed, or when the device of the pending loader
        // closed. Clearing the loader unblocks openDeviceIfReady for the currently selected id.
        if (loader != deviceLoader) {
            return;
        }

        deviceLoader = null;
        openDeviceIfReady();
    }

    private void setCameraId(int cameraId)
    {
        // The same id does nothing. Otherwise the current device is shut down, and the new id
        // opens at once only if nothing is still pending; if something is pending, the close
        // callbacks trigger the open.
        if (this.cameraId == cameraId) {
            return;
        }
        shutdown();
        this.cameraId = cameraId;
        openDeviceIfReady();
    }

    private void onSessionCreated(final CaptureSession session)
    {
        this.session = session;
        resumePreview();
    }

    void startSession()
    {
        // A session opens only with a device, with no session pending or open (sessionListener
        // stays set until releaseSession), and with a ready surface.
        if (null == device) {
            return;
        }

        if (sessionListener != null) {
            return;
        }

        if (!surfaceReady) {
            return;
        }

        sessionListener = new SessionListener();

        // The sink, capture observer and output config are fixed at this call, so changing any of
        // them needs a release and a restart.
        device.openSession(surfaceHolder, sink, captureObserver, outputConfig, sessionListener, handler);
    }

    /**
     * One instance per openSession call. Once cancel is called, a started session is closed and a
     * configuration callback is ignored; error and opened callbacks do nothing.
     */
    class SessionListener implements CaptureSession.SessionListener {

        private boolean cancelled;

        public void cancel()
        {
            cancelled = true;
        }

        @Override
        public void onSessionError(final CaptureSession session, final Exception cause) {
        }

        @Override
        public void onSessionOpened(final CaptureSession session) {
        }

        @Override
        public void onSessionConfigured(final CaptureSession session)
        {
            if (cancelled) {
                return;
            }

            markCaptureReady();
        }

        @Override
        public void onSessionStarted(final CaptureSession session)
        {
            if (cancelled) {
                session.close();
                return;
            }

            onSessionCreated(session);
        }
    }

    /**
     * Carries one open request. An error on a cancelled loader is treated as a close. A close goes
     * to onDeviceClosed while this is still the pending loader; otherwise it means the opened
     * device went away. An open that arrives after cancel releases the device.
     */
    private class DeviceLoaderListener implements CameraDevice2.DeviceListener2 {

        private boolean cancelled;
        private final int cameraId;

        DeviceLoaderListener(final int payload)
        {
            this.cameraId = payload;
        }

        public void cancel()
        {
            cancelled = true;
        }

        void startLoading()
        {
            cameraManager.openCamera(cameraId, this, handler);
        }

        @Override
        public void onDeviceError(final CameraDevice2 d, int error, Exception e) {
            if (cancelled) {
                Camera1Impl.this.onDeviceClosed(this);
            } else {
                Camera1Impl.this.onDeviceError(this, d, error, e);
            }
        }

        @Override
        public void onDeviceClosed(final CameraDevice2 d) {
            if (this == deviceLoader) {
                Camera1Impl.this.onDeviceClosed(this);
            } else {
                onDeviceLost(d);
            }
        }

        @Override
        public void onDeviceOpened(final CameraDevice2 d)
        {
            if (cancelled) {
                d.requestRelease();
                return;
            }

            Camera1Impl.this.onDeviceOpened(this, d);
        }
    }

    @Override
    public void setVideoListener(final DetectionResult listener) {
        // Identity-equal values are ignored; a new value rebuilds the session so that openSession
        // picks it up.
        if (this.outputConfig == listener) {
            return;
        }

        this.outputConfig = listener;
        releaseSession();
        startSession();
    }

    @Override
    public void setStateListener(final FrameConsumer sink) {
        // Same rule as setVideoListener: only a different sink forces a session rebuild.
        if (this.sink == sink) {
            return;
        }

        this.sink = sink;
        releaseSession();
        startSession();
    }

    @Override
    public void setImageCaptureObserver(final ImageCaptureObserver observer) {
        // Same rule: a different observer forces a session rebuild.
        if (this.captureObserver == observer) {
            return;
        }

        this.captureObserver = observer;

        releaseSession();
        startSession();
    }

    @Override
    public void setPreviewSize(final int family, final int variant) {
        // Maps family to a preference order over the device's focusModes, always with 0 last.
        // Family 2 prefers MODE_4, 4 prefers 5 and 3 prefers MODE_3; other families choose only
        // when variant is 2, preferring 2, and otherwise stay 0. The result goes into the bitrate
        // slot that isFlashOn reads.
        if (null == session) {
            return;
        }
        final int[] modes = device.getCapabilities().focusModes;

        int mode = 0;
        switch (family) {
            case 2:
                mode = com.taobao.taopai.camera.CameraUtil.firstSupported(modes, CameraMetadata1.MODE_4, 5, CameraMetadata1.MODE_3, 2, 0);
                break;

            case 4:
                mode = com.taobao.taopai.camera.CameraUtil.firstSupported(modes, 5, CameraMetadata1.MODE_4, CameraMetadata1.MODE_3, 2, 0);
                break;

            case 3:
                mode = com.taobao.taopai.camera.CameraUtil.firstSupported(modes, CameraMetadata1.MODE_3, 2, 5, CameraMetadata1.MODE_4, 0);
                break;

            default:
                if (variant == 2) {
                    mode = com.taobao.taopai.camera.CameraUtil.firstSupported(modes, 2, CameraMetadata1.MODE_3, 5, CameraMetadata1.MODE_4, 0);
                }
                break;
        }

        settings.setBitrate(mode);
        refreshRequest();
    }

    // SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // resume preview
        surfaceReady = true;

        // Both calls are needed: without a device this starts the open, and with a device already
        // open this starts the session directly.
        openDeviceIfReady();
        startSession();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // suspend preview
        surfaceReady = false;

        // Only the session closes; the device stays open so that the next surfaceCreated can start
        // a new session quickly.
        releaseSession();
    }

    @Override
    public void unlockFocus()
    {
        // Resets the exposure-step slot that setZoom writes back to 0 and applies it to the
        // session.
        if ( null == session) {
            Log.error(LOG_TAG, "no active session");
            return;
        }
        final CameraConfig.Builder settings = this.settings;
        settings.setExposureStep(0);
        this.session.applyRequest(settings.build());
    }

}
