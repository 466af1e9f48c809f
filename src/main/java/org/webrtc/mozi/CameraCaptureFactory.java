/*
 * Builds camera capture objects for a conference session and picks which implementation to use.
 * createMultiProcess checks sources in a fixed order: first the multi-camera providers registered
 * through addCameraVideoCaptureProvider, then the deprecated CaptureProvider, then a Camera2
 * capturer when a session flag allows it, and finally the multi-process capturer. Both provider
 * fields are static, so registering or removing a provider changes the result of every later
 * createMultiProcess call in the process. The Camera2 path lists the camera devices, either
 * directly or on a worker thread that is abandoned after 3000 ms.
 */
package org.webrtc.mozi;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import owt.base.OwtSessionConfig;
import owt.base.log.OwtLog;
import owt.base.utils.CollectionUtils;
import owt.base.utils.Filter;
import owt.base.utils.GrayUtil;
import owt.conference.api.ICameraVideoCapture;

import androidx.annotation.RequiresApi;

public class CameraCaptureFactory {

    private static final String TAG = CameraCaptureFactory.class.getSimpleName();
    /**
     * Legacy provider set through setCaptureProvider. It is null until set and is consulted only
     * when no multi-camera provider is registered.
     */
    private static CaptureProvider sProvider;

    /**
     * Created eagerly and shared by all callers. Its hasProvider result decides whether
     * createMultiProcess returns a bridge or falls through to the other sources.
     */
    private static MultipleCameraVideoCaptureProvider sCameraVideoCaptureProvider = new MultipleCameraVideoCaptureProvider();


    /**
     * Registered multi-camera providers take precedence over sProvider, even when both are set.
     */
    @RequiresApi(21)
    public static
    ICameraVideoCapture createMultiProcess(Context context, ICameraVideoCapture.CameraOptions options, CameraVideoCapturer.CameraEventsHandler eventsHandler, OwtSessionConfig sessionConfig) {

        if (sCameraVideoCaptureProvider != null && sCameraVideoCaptureProvider.hasProvider()) {
            return new OwtVideoCaptureBridge(sCameraVideoCaptureProvider, context, options, eventsHandler, sessionConfig);
        } else {
            if (sProvider != null) {
                return sProvider.generalCapture(context, options, eventsHandler, sessionConfig);
            } else {
                // A per-session flag selects between Camera2 and the default multi-process
                // capturer.
                if (GrayUtil.isCamera2Enable(sessionConfig)) {
                    return createCamera2VideoCapture(context, options, eventsHandler, sessionConfig);
                } else {
                    // 普通的CameraVideoCapturer
                    return OwtVideoCapturerMultiProcess.create(context, options, eventsHandler, sessionConfig);
                }
            }
        }
    }


    /**
     * Registers your own capture provider.
     * This provider is ignored while a provider added through {@link #addCameraVideoCaptureProvider} is present.
     *
     * @deprecated use {@link #addCameraVideoCaptureProvider(ICameraVideoCaptureProvider)} instead
     */
    @Deprecated
    public static void setCaptureProvider(CaptureProvider provider) {
        // Replaces any earlier provider. Passing null restores the built-in fallback chain.
        sProvider = provider;
    }


    /**
     * Add your own provider for multi camera capture.
     *
     * @see #createMultiProcess(Context, ICameraVideoCapture.CameraOptions, CameraVideoCapturer.CameraEventsHandler, OwtSessionConfig)
     * @see MultipleCameraVideoCaptureProvider
     */
    public static void addCameraVideoCaptureProvider(ICameraVideoCaptureProvider provider) {
        sCameraVideoCaptureProvider.addCameraVideoCaptureProvider(provider);
    }

    /**
     * Remove your own provider
     *
     * @see #addCameraVideoCaptureProvider(ICameraVideoCaptureProvider)
     */
    public static void removeCameraVideoCaptureProvider(ICameraVideoCaptureProvider provider) {
        sCameraVideoCaptureProvider.removeCameraVideoCaptureProvider(provider);
    }


    /**
     * Callback for the deprecated setCaptureProvider path. Its result is returned to the caller of
     * createMultiProcess unchanged.
     */
    public interface CaptureProvider {
        ICameraVideoCapture generalCapture(Context context, ICameraVideoCapture.CameraOptions options, CameraVideoCapturer.CameraEventsHandler eventsHandler, OwtSessionConfig owtSessionConfig);
    }


    /**
     * Returns null instead of a capture when the device query yields no devices, so callers of
     * this method and of createMultiProcess must handle a null result.
     */
    @RequiresApi(api = 21)
    public static ICameraVideoCapture createCamera2VideoCapture(Context context,
                                                                ICameraVideoCapture.CameraOptions options,
                                                                CameraVideoCapturer.CameraEventsHandler eventsHandler,
                                                                OwtSessionConfig sessionConfig) {
        List<CameraUtils.VideoHWDevice> devices;
        CameraUtils.VideoHWDevice device;
        CameraConfig cameraConfig = null;
        // When this flag is on, the camera list is queried with a timeout, so a hung camera
        // service costs at most about 3 s rather than blocking indefinitely.
        if (GrayUtil.fixGetCameraListAnr(sessionConfig)) {
            devices = getCameraDevices(context);
        } else {
            devices = CameraUtils.getVideoDevicesFromCameraApi(context);
        }
        if (CollectionUtils.isEmpty(devices)) {
            return null;
        }
        // Selects a device by type. With stabilization on it looks for "front", otherwise for
        // "rail". For example, stabilization=false on a list containing only "front" matches
        // nothing, so the first device is used instead.
        device = CollectionUtils.filter(devices, new Filter<CameraUtils.VideoHWDevice>() {
            @Override
            public boolean filter(CameraUtils.VideoHWDevice device) {
                if (options.stabilization) {
                    return device.type.equals("front");
                } else {
                    return device.type.equals("rail");
                }
            }
        });
        // Fallback when no device has the wanted type.
        if (device == null) {
            device = devices.get(0);
        }
        // The same CameraConfig instance goes to both OwtCameraCapture and the Camera2 delegate,
        // so both see identical flags. noFrameRotation follows previewFrameListening.
        cameraConfig = new CameraConfig();
        cameraConfig.isFixCameraNumberAnr = true;
        cameraConfig.isFixSwitchCamera = true;
        cameraConfig.isFixCameraDispose = true;
        cameraConfig.noFrameRotation = options.previewFrameListening;
        return OwtCameraCapture.create(context,
                options,
                eventsHandler,
                sessionConfig,
                cameraConfig,
                new OwtCamera2Delegate(device.cameraId, true, cameraConfig));
    }

    /**
     * Queries the camera list on a worker thread, giving up after 3000ms.
     */
    private static List<CameraUtils.VideoHWDevice> getCameraDevices(Context context) {
        ExecutorService executor = null;
        Future<List<CameraUtils.VideoHWDevice>> future = null;
        List<CameraUtils.VideoHWDevice> devices = null;
        long t1 = System.currentTimeMillis();
        try {
            // A fresh single-thread executor is made for each call and always shut down in
            // finally, so no thread outlives the query.
            executor = Executors.newSingleThreadExecutor();
            future = executor.submit(new Callable<List<CameraUtils.VideoHWDevice>>() {
                @Override
                public List<CameraUtils.VideoHWDevice> call() throws Exception {
                    return CameraUtils.getVideoDevicesFromCameraApi(context);
                }
            });
            // Blocks the calling thread for up to 3000 ms waiting for the worker.
            devices = future.get(3*1000, TimeUnit.MILLISECONDS);
            OwtLog.i(TAG, "Camera capture created successfully in " + (System.currentTimeMillis() - t1) + "ms");
        } catch (TimeoutException e) {
            // cancel(true) interrupts the worker. shutdownNow in finally interrupts it again if it
            // is still running.
            future.cancel(true);
            OwtLog.e(TAG, "Camera initialization timeout after 3000ms: " + Log.getStackTraceString(e));
        } catch (Exception e) {
            OwtLog.e(TAG, "Unexpected error during camera initialization: " + Log.getStackTraceString(e));
        } finally {
            // The executor is null only if creating it threw, in which case there is nothing to
            // shut down and the timing log is skipped.
            if (executor != null) {
                executor.shutdownNow();
                OwtLog.d(TAG, "Camera initialization completed in " + (System.currentTimeMillis() - t1)
                        + "ms, capture " + (devices != null ? "successful" : "failed"));
            }
        }
        return devices;
    }

    /**
     * Overload for a camera id the caller already knows. It skips the device lookup and builds the
     * delegate without a CameraConfig.
     */
    @RequiresApi(api = 21)
    public static ICameraVideoCapture createCamera2VideoCapture(String cameraId, Context context, ICameraVideoCapture.CameraOptions options, CameraVideoCapturer.CameraEventsHandler eventsHandler, OwtSessionConfig sessionConfig) {

        return OwtCameraCapture.create(context, options, eventsHandler, sessionConfig,
                new OwtCamera2Delegate(cameraId));
    }
}
