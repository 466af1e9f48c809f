/*
 * Drives one preview and capture cycle on a CameraDevice2. Its work methods run on the device's
 * handler thread, where the device posts start, stop, configure, takePicture, applyFocus and the
 * frame and picture dispatches. start attaches the surface; configure applies settings, queues up
 * to MAX_BUFFERS preview buffers and starts preview; stop tears it down. Preview frames pass
 * through onFrameAvailable to frameSink, and buffers returned to the pool trigger a device refill
 * that tops the camera back up. Picture data is wrapped and sent to captureObserver, and preview
 * is then restarted.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.taobao.taopai.camera.CameraUtil;
import com.taobao.taopai.media.ImageDescription;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.tixel.api.android.camera.Face;
import com.taobao.tixel.api.media.ImageCaptureObserver;
import com.taobao.tixel.logging.Log;

import com.taobao.tixel.graphics.OrientationSupport;

import java.nio.ByteBuffer;

import unnamed.BufferPool;
import unnamed.CameraFrame;
import unnamed.CameraParamsSnapshot;
import unnamed.NoOpSessionListener;
import unnamed.DetectionResult;
import unnamed.FrameConsumer;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RefCounted2;

public class CaptureSession
implements Camera.FaceDetectionListener
{
	public static final String LOG_TAG = "CameraCaptureSession1";

	public static final int MAX_BUFFERS = 3;

	public final CameraDevice2 device;

	public final SessionListener listener;

	public final Handler handler;

	public final SurfaceHolder surfaceHolder;

	public FrameConsumer frameSink;

	public ImageCaptureObserver captureObserver;

	public DetectionResult faceListener;

	/**
	 * Created by allocateBuffers and dropped by releaseBuffers. While it is null, the next
	 * configure with a frame sink allocates a fresh pool.
	 */
	public BufferPool<ByteBuffer, CameraFrame<ByteBuffer>> frameBufferPool;

	public ImageDescription previewDescription;

	public ImageDescription pictureDescription;

	/**
	 * Set in applyRequest and used to orient captured pictures in onPictureData.
	 */
	public int deviceRotation;

	/**
	 * Pending refocus callback. It is non-null while a focus is in flight, which blocks a second
	 * refocus.
	 */
	public Camera.AutoFocusCallback autoFocusCallback;

	/**
	 * Set by stop so that a late picture result does not restart preview.
	 */
	public boolean stopped;

	public final Tracker tracker;

	/**
	 * Pool buffers queued in the camera but not yet delivered; fillPreviewBuffers keeps this at
	 * most MAX_BUFFERS.
	 */
	public int pendingBuffers = 0;

	public CaptureSession(
			@NonNull CameraDevice2 device,
			@NonNull SurfaceHolder handle,
			@Nullable FrameConsumer frameSink,
			@Nullable ImageCaptureObserver captureObserver,
			@Nullable DetectionResult faceListener,
			@NonNull SessionListener listener,
			@NonNull Handler handler,
			@NonNull Tracker tracker) {
		this.device = device;
		this.listener = listener;
		this.handler = handler;
		this.surfaceHolder = handle;
		this.frameSink = frameSink;
		this.captureObserver = captureObserver;
		this.faceListener = faceListener;
		this.tracker = tracker;
	}

	public interface SessionListener {

		void onSessionOpened(CaptureSession token);

		void onSessionStarted(CaptureSession token);

		void onSessionConfigured(CaptureSession token);

		void onSessionError(CaptureSession token, Exception exception);

	}

	/**
	 * The rotation is stored before the capture is posted, so onPictureData sees it when the JPEG
	 * arrives.
	 */
	public void applyRequest(CameraConfig request) {
		deviceRotation = request.exposureStep;
		device.requestTakePicture(this, request);
	}

	/**
	 * Handled on the device thread by clearSession, which stops this session only if it is still
	 * current.
	 */
	public void close() {
		device.requestSession(this);
	}

	public void notifyFocusResult(boolean success) {
		// The callback is cleared before it runs, so it fires once and may start a new refocus;
		// its camera argument is null.
		Camera.AutoFocusCallback callback = autoFocusCallback;
		if (null == callback) {
			return;
		}
		autoFocusCallback = null;
		callback.onAutoFocus(success, null);
	}

	/**
	 * apply settings to the camera
	 */
	public void configure(CameraConfig request) {
		// A changed preview size, or a first configure, stops face detection and preview and frees
		// the buffers, because they are sized for the old preview. Failures while stopping are
		// ignored.
		boolean dirty = device.isPreviewSizeChanged(request);
		if (dirty) {
			try {
				if (null != faceListener) {
					device.stopFaceDetection();
				}
			}
			catch (Exception ex) {
				/* do nothing */
			}
			try {
				device.stopPreview();
			}
			catch (Exception ex) {
				/* do nothing */
			}
			releaseBuffers();
		}
		final int pendingZoom;
		try {
			// With dirty true the zoom is set directly; otherwise a changed zoom comes back as a
			// pending smooth zoom.
			pendingZoom = device.applySettings(request, dirty);
		}
		catch (Exception ex) {
			notifyError(ex);
			return;
		}
		final int degreeRotated = CameraUtil.getOrientationDegrees(device.getCapabilities().facing, request.exposureCompensation);
		if (frameSink != null) {
			// Buffers are allocated and queued before preview starts, and only when no pool
			// exists. A configure without a size change therefore keeps the current pool and
			// preview description.
			if (frameBufferPool == null) {
				allocateBuffers(request);
				fillPreviewBuffers();
				ImageDescription description = new ImageDescription();
				description.pixelFormat = request.height;
				description.width = request.supportedSizes[0];
				description.height = request.supportedSizes[1];
				description.orientation = OrientationSupport.degreesToOrientation(degreeRotated);
				previewDescription = description;
			}
		}
		if (captureObserver != null) {
			ImageDescription description = new ImageDescription();
			description.width = request.zoomRatios[0];
			description.height = request.zoomRatios[1];
			description.orientation = OrientationSupport.degreesToOrientation(degreeRotated);
			pictureDescription = description;
		}
		try {
			device.startPreview();
		}
		catch (Exception ex) {
			notifyError(ex);
			return;
		}
		// The pending zoom and face detection follow startPreview, since the platform runs face
		// detection only on a running preview.
		try {
			device.applyPendingZoom(pendingZoom);
		}
		catch (Exception ex) {
			notifyError(ex);
			return;
		}
		try {
			if (null != faceListener) {
				device.setFaceDetectionListener(this);
				device.startFaceDetection();
			}
		}
		catch (Exception ex) {
			notifyError(ex);
			return;
		}
		// Reached only when every step succeeded; each failure calls notifyError and returns
		// early.
		notifyReady();
	}

	/**
	 * Called from setSession on the device thread. It attaches the surface and posts
	 * onSessionStarted, leaving preview to configure.
	 */
	public void start() {
		try {
			device.setPreviewDisplay(surfaceHolder);
		}
		catch (Exception ex) {
			notifyError(ex);
			return;
		}
		notifyConfigured();
	}

	/**
	 * Unlike configure, failures here do not stop the teardown. A pending focus callback is
	 * completed with false, and stopped blocks the preview restart in onPictureData.
	 */
	public void stop() {
		try {
			if (null != faceListener) {
				device.stopFaceDetection();
			}
		}
		catch (Exception ex) {
			notifyError(ex);
		}
		try {
			device.stopPreview();
		}
		catch (Exception ex) {
			notifyError(ex);
		}
		releaseBuffers();
		notifyFocusResult(false);
		stopped = true;
		notifyStopped();
	}

	public void refillBuffers() {
		if (null == frameBufferPool) {
			return;
		}
		fillPreviewBuffers();
	}

	/**
	 * Can be called on whatever thread returns a buffer, because the refill itself is posted to
	 * the device thread.
	 */
	public final void onBuffersReturned(BufferPool<?, ?> pool) {
		device.requestRefill();
	}

	public void onClosed() {

	}

	/**
	 * Each delivered frame lowers the in-flight count and gets a nanosecond elapsed-realtime
	 * timestamp and the preview description before it goes to frameSink. The fill afterwards tops
	 * the camera back up to MAX_BUFFERS from whatever the pool has free.
	 */
	public void onFrameAvailable(@NonNull CameraFrame<ByteBuffer> frame) {
		--pendingBuffers;

		frame.timestamp = SystemClock.elapsedRealtimeNanos();
		Log.debugFormat(LOG_TAG, "preview frame %d", frame.timestamp);
		if (null != frameSink) {
			ImageDescription description = previewDescription;
			if (description != null) {
				frame.setDescription(description);
			}
			frameSink.accept(frame);
		}
		fillPreviewBuffers();
	}


	/**
	 * The picture frame wraps the delivered array and uses NoOpSessionListener as owner, so it
	 * never joins the preview pool. A null array is reported to the tracker instead.
	 */
	public void onPictureData(@Nullable byte[] data, Object extension) {
		Log.info(LOG_TAG, "camera1 doCodedPicture");
		if (null != captureObserver) {
			if (data != null) {
				CameraFrame<ByteBuffer> frame = new CameraFrame<ByteBuffer>(ByteBuffer.wrap(data), NoOpSessionListener.INSTANCE);
				if (pictureDescription != null) {
					Log.info(LOG_TAG, "image configure orientation: image description=" + pictureDescription.orientation + ",device=" + deviceRotation, null);
					frame.configureOrientation(pictureDescription, deviceRotation);
				}
				Log.info(LOG_TAG, "onImageCaptured,rotation=" + frame.rotation + ",width=" + frame.width + ",height=" + frame.height, null);
				captureObserver.onCaptureResult(frame, extension);
			}
			else {
				tracker.reportErrorMessage("CAMERA1_NULL_PICTURE");
			}
		}
		/* restart the preview. */
		if (!stopped) {
			try {
				device.startPreview();
			}
			catch (Exception ex) {
				notifyError(ex);
			}
			try {
				device.setFaceDetectionListener(this);
				device.startFaceDetection();
			}
			catch (Exception ex) {
				notifyError(ex);
			}
		}
	}

	/**
	 * Only one focus may be pending; a second call while a callback is held is logged and dropped.
	 */
	public void refocus(Camera.Area focusArea, Camera.AutoFocusCallback callback) {
		if (autoFocusCallback != null) {
			Log.error(LOG_TAG, "auto focus already started");
			return;
		}
		autoFocusCallback = callback;
		device.requestAutoFocus(this, focusArea);
	}

	/**
	 * Areas are set only when the capabilities allow at least one. Without auto focus, the result
	 * is reported as false at once.
	 */
	public void applyFocus(Camera.Area focusArea) {
		try {
			CameraParamsSnapshot caps = device.getCapabilities();
			if (0 < caps.maxFocusAreas) {
				device.setFocusAreas(focusArea);
			}
			if (0 < caps.maxMeteringAreas) {
				device.setMeteringAreas(focusArea);
			}
			if (device.supportsAutoFocus()) {
				device.autoFocus();
			}
			else {
				notifyFocusResult(false);
			}
		}
		catch (Exception ex) {
			this.notifyError(ex);
		}
	}

	public void takePicture(CameraConfig config) {
		try {
			this.device.takePicture(config);
		}
		catch (final Exception ex) {
			notifyError(ex);
		}
	}


	/**
	 * Stops at MAX_BUFFERS, when the pool has nothing free, or when the camera rejects a buffer.
	 * frameBufferPool must be set; refillBuffers checks this before calling.
	 */
	public final void fillPreviewBuffers() {
		while (pendingBuffers < MAX_BUFFERS) {
			CameraFrame<ByteBuffer> buffer = this.frameBufferPool.acquire();
			if (null == buffer) {
				break;
			}
			if (!device.queueBuffer(buffer)) {
				break;
			}
			++pendingBuffers;
		}
	}

	public final void allocateBuffers(CameraConfig config) {
		/* room for a YUV 4:2:0 frame with padded dimensions */
		final int ALIGNMENT = 16;
		// The multiplication runs before the division, so for 1280x720 this gives 1296 * 736 * 3 /
		// 2 = 1,430,784 bytes per buffer.
		final int byteCount = (ALIGNMENT + config.supportedSizes[0]) * (ALIGNMENT + config.supportedSizes[1]) * 3 / 2;

		frameBufferPool = new BufferPool<ByteBuffer, CameraFrame<ByteBuffer>>(
				MAX_BUFFERS,
				owner -> new CameraFrame<ByteBuffer>(ByteBuffer.allocate(byteCount), owner),
				this::onBuffersReturned);

		// A new pool has no buffers in the camera yet.
		pendingBuffers = 0;
	}

	public final void releaseBuffers() {
		// Frames still queued in the camera are released through the device as well, so the count
		// restarts at zero.
		pendingBuffers = 0;
		device.releaseBuffers();
		frameBufferPool = null;
	}

	public final void releasePool(BufferPool pool) {
		onBuffersReturned(pool);
	}

	public static final void discard(RefCounted2 reference, int pendingCount) {

	}

	/**
	 * notify the session is ready for preview
	 */
	public final void notifyReady() {
		// Posted to the caller's handler, so the listener runs there and not on the camera thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onSessionConfigured(CaptureSession.this);
			}
		});
	}

	public final void notifyStopped() {
		handler.post(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public final void notifyConfigured() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSessionStarted(CaptureSession.this);
			}
		});
	}

	public final void notifyError(Exception exception) {
		handler.post(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public void reconfigure(CameraConfig settings) {

		device.requestConfigure(this, settings);

	}

	@Override
	public void onFaceDetection(Camera.Face[] faces, Camera camera) {
		// Copies the id, score, rect and landmark points of each platform face into the API's
		// Face. Nothing is sent when there is no listener or the array is null.
		if (faceListener == null || faces == null) {
			return;
		}
		Face[] detectedFaces = new Face[faces.length];
		for (int i = 0; i < faces.length; i++) {
			Face face = new Face();
			detectedFaces[i] = face;
			face.id = faces[i].id;
			face.score = faces[i].score;
			face.rect = faces[i].rect;
			face.leftEye = faces[i].leftEye;
			face.rightEye = faces[i].rightEye;
			face.mouth = faces[i].mouth;
		}
		faceListener.onFacesDetected(detectedFaces);
	}

}
