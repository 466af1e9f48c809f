/*
 * Runs a camera2 session for code scanning. start creates a worker HandlerThread and waits for the
 * TextureView surface if needed; openCamera, createSession and applyRepeating then follow through
 * camera callbacks. Device callbacks run on the main thread, while session and image callbacks run
 * on the worker. Frames reach onImage on the worker, where the luminance is copied and decoded one
 * frame at a time, and results and errors are posted back to the main thread. stop tears
 * everything down so a later start can reopen the camera; destroy also closes the decoder.
 */
package com.obtaren.qwnote.webview.scan

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.TextureView
import com.obtaren.qwnote.webview.scan.QNScanCameraKt.calculateZoomCropRegion
import com.obtaren.qwnote.webview.scan.QNScanCameraKt.copyLuminancePlane
import com.obtaren.qwnote.webview.utils.QNWebViewTrace

/**
 * The scan page's back camera (camera2): a preview on [textureView] and a YUV stream whose
 * luminance is decoded frame by frame until a code is found ([onCodeDecoded], once per start).
 * Zoom crops the sensor region; [onError] reports a camera that cannot be opened or fails.
 * The caller holds the camera permission before [start].
 */
internal class QNScanCamera(
    private val activity: Activity,
    private val textureView: TextureView,
    private val onCodeDecoded: (String) -> Unit,
    private val onError: () -> Unit,
    private val decoder: QNScanFrameDecoder = QNScanDecoder(),
) {
    /**
     * Target for the device callbacks and for both client callbacks, so onCodeDecoded and onError
     * run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * thread and handler are set by start and cleared by stop. openCamera compares handler
     * identity to notice a stop or restart that happened while the camera was opening.
     */
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var reader: ImageReader? = null
    private var requestBuilder: CaptureRequest.Builder? = null
    /**
     * The sensor's full active rectangle, from which the zoom crop is computed. When it is null,
     * no crop region is set.
     */
    private var activeArray: Rect? = null
    /**
     * Set to the camera's maximum digital zoom, at least 1, once openCamera reads the
     * characteristics; until then scaleZoom clamps to 1.
     */
    private var maxZoom = 1f
    private var zoom = 1f
    private var sensorOrientation = 0

    /**
     * Set and read on the worker thread so that only one frame is decoded at a time.
     */
    @Volatile
    private var decoding = false

    /**
     * Reset by start and set once a code is posted, so later frames are dropped until the next
     * start.
     */
    @Volatile
    private var delivered = false

    /**
     * Returns at once while a camera or worker thread exists, so a second start without stop is
     * ignored.
     */
    fun start() {
        if (device != null || thread != null) return
        delivered = false
        val worker = HandlerThread(THREAD_NAME).also { it.start() }
        thread = worker
        handler = Handler(worker.looper)
        if (textureView.isAvailable) {
            openCamera()
        } else {
            // The listener opens the camera once the surface appears. Returning true from
            // onSurfaceTextureDestroyed lets the view release the texture.
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
            }
        }
    }

    /**
     * Closes the session, then the device, then the reader, then quits the worker; quitSafely lets
     * already queued worker messages finish. Clearing handler makes an onOpened still in flight
     * close the camera it receives.
     */
    fun stop() {
        session?.close()
        session = null
        device?.close()
        device = null
        reader?.close()
        reader = null
        requestBuilder = null
        thread?.quitSafely()
        thread = null
        handler = null
    }

    fun destroy() {
        stop()
        decoder.close()
    }

    /** Pinch: multiplies the zoom, kept between 1 and the sensor's maximum. */
    fun scaleZoom(factor: Float) {
        // With zoom 2, factor 1.5 and maxZoom 4, the result is 3; a factor of 3 would give 6,
        // clamped to 4.
        zoom = (zoom * factor).coerceIn(1f, maxZoom)
        applyRepeating()
    }

    /**
     * Sends a single capture with AF_TRIGGER_START, then resets the builder to IDLE so later
     * repeating requests do not retrigger focus. Does nothing before the session exists.
     */
    fun requestAutoFocus() {
        val builder = requestBuilder ?: return
        val current = session ?: return
        try {
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START)
            current.capture(builder.build(), null, handler)
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
        } catch (error: CameraAccessException) {
            QNWebViewTrace.w(TAG, "auto focus failed ${error.message}")
        } catch (error: IllegalStateException) {
            QNWebViewTrace.w(TAG, "auto focus after close ${error.message}")
        }
    }

    /** Double tap: toggles between the fitted view and a closer zoom for small or distant codes. */
    fun zoomForDistantCode() {
        // With maxZoom 4, zoom 1 becomes 2.5, and the next tap returns it to 1.
        zoom = if (zoom < DISTANT_CODE_ZOOM) DISTANT_CODE_ZOOM.coerceAtMost(maxZoom) else 1f
        applyRepeating()
        requestAutoFocus()
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // A null handler means the camera was stopped, so nothing is opened.
        val workerHandler = handler ?: return
        val manager = activity.getSystemService(CameraManager::class.java) ?: return fail(null)
        try {
            // Takes the first back-facing camera, falling back to the first listed camera of any
            // facing; with no cameras at all, an error is reported.
            val cameraId = manager.cameraIdList.firstOrNull { id ->
                manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
            } ?: manager.cameraIdList.firstOrNull() ?: return fail(null)
            val characteristics = manager.getCameraCharacteristics(cameraId)
            activeArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
            maxZoom = (characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f).coerceAtLeast(1f)
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            // Picks the largest YUV size within 1920x1080 by pixel count: between 1920x1080 and
            // 1280x960 it picks 1920x1080. With no map or no fitting size it uses 1280x720.
            val size = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.YUV_420_888)
                ?.filter { it.width <= MAX_FRAME_WIDTH && it.height <= MAX_FRAME_HEIGHT }
                ?.maxByOrNull { it.width * it.height }
                ?: Size(DEFAULT_FRAME_WIDTH, DEFAULT_FRAME_HEIGHT)
            manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    // A different or null handler means stop or a new start happened while
                    // opening, so this camera is closed instead of kept.
                    if (handler !== workerHandler) return camera.close()
                    device = camera
                    createSession(camera, size)
                }

                // A disconnection only clears the device; onError is not called.
                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    if (device === camera) device = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    if (device === camera) device = null
                    fail(null)
                }
            }, mainHandler)
        } catch (error: CameraAccessException) {
            fail(error)
        } catch (error: SecurityException) {
            fail(error)
        }
    }

    private fun createSession(camera: CameraDevice, size: Size) {
        // Without a surface texture an error is reported and no session is built.
        val texture = textureView.surfaceTexture ?: return fail(null)
        // The preview buffer uses the same size as the analysis stream.
        texture.setDefaultBufferSize(size.width, size.height)
        val previewSurface = Surface(texture)
        // A capacity of 2, combined with acquireLatestImage in onImage, drops stale frames instead
        // of queueing them.
        val imageReader = ImageReader.newInstance(size.width, size.height, ImageFormat.YUV_420_888, 2)
        imageReader.setOnImageAvailableListener(::onImage, handler)
        reader = imageReader
        try {
            val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                addTarget(previewSurface)
                addTarget(imageReader.surface)
                set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            }
            requestBuilder = builder
            @Suppress("DEPRECATION")
            camera.createCaptureSession(listOf(previewSurface, imageReader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(captureSession: CameraCaptureSession) {
                    // A session configured after stop, or for a replaced device, is closed rather
                    // than stored.
                    if (device !== camera) return captureSession.close()
                    session = captureSession
                    applyRepeating()
                }

                override fun onConfigureFailed(captureSession: CameraCaptureSession) = fail(null)
            }, handler)
        } catch (error: CameraAccessException) {
            fail(error)
        }
    }

    /**
     * Rebuilds the repeating request so zoom changes take effect. Before the session is configured
     * it does nothing; the current zoom is applied when onConfigured calls it.
     */
    private fun applyRepeating() {
        val builder = requestBuilder ?: return
        val current = session ?: return
        activeArray?.let { builder.set(CaptureRequest.SCALER_CROP_REGION, calculateZoomCropRegion(it, zoom)) }
        try {
            current.setRepeatingRequest(builder.build(), null, handler)
        } catch (error: CameraAccessException) {
            fail(error)
        } catch (error: IllegalStateException) {
            QNWebViewTrace.w(TAG, "repeating request after close ${error.message}")
        }
    }

    private fun onImage(imageReader: ImageReader) {
        // acquireLatestImage discards older buffered frames, and each acquired image is closed on
        // every path below.
        val image = imageReader.acquireLatestImage() ?: return
        // Frames arriving while another frame is decoding, or after a code was delivered, are
        // dropped.
        if (decoding || delivered) {
            image.close()
            return
        }
        decoding = true
        val width = image.width
        val height = image.height
        // The luminance is copied out first so the image can go back to the reader while decoding
        // runs.
        val luminance = try {
            val plane = image.planes[0]
            copyLuminancePlane(plane.buffer, plane.rowStride, plane.pixelStride, width, height)
        } finally {
            image.close()
        }
        val code = try {
            // sensorOrientation is passed to the decoder with the frame. The finally block clears
            // decoding even if decode throws.
            decoder.decode(luminance, width, height, sensorOrientation)
        } finally {
            decoding = false
        }
        // delivered is checked again here, and only non-empty text is reported.
        if (!code.isNullOrEmpty() && !delivered) {
            delivered = true
            mainHandler.post { onCodeDecoded(code) }
        }
    }

    /**
     * Logs the cause and posts onError; it does not close the camera or stop the worker.
     */
    private fun fail(error: Exception?) {
        QNWebViewTrace.w(TAG, "camera unavailable ${error?.message.orEmpty()}")
        mainHandler.post { onError() }
    }

    private companion object {
        const val TAG = "QNScanCamera"
        const val THREAD_NAME = "qn-scan-camera"
        const val MAX_FRAME_WIDTH = 1920
        const val MAX_FRAME_HEIGHT = 1080
        const val DEFAULT_FRAME_WIDTH = 1280
        const val DEFAULT_FRAME_HEIGHT = 720
        const val DISTANT_CODE_ZOOM = 2.5f
    }
}
