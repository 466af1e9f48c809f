/*
 * Wraps an opened android.hardware.Camera and runs the work on it through a Handler bound to a
 * dedicated HandlerThread. Callers post requests: open a session, configure, focus, take a
 * picture, refill or release. The handler thread runs them against the current CaptureSession,
 * which is the main state shared with that class. Camera callbacks for preview frames, JPEG data,
 * shutter and focus are turned into messages on the same handler and then dispatched to the
 * session. Preview byte arrays are lent to the camera through queueBuffer and matched back to
 * their frames in pendingBuffers. releaseCamera ends the session, releases the camera, quits the
 * thread and posts onDeviceClosed to mainHandler.
 */
package com.taobao.taopai.camera.v1;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;

import com.taobao.taopai.tracking.Tracker;
import com.taobao.taopai.tracking.Trackers;
import com.taobao.taopai.util.ArrayUtil;
import com.taobao.tixel.api.media.ImageCaptureObserver;
import com.taobao.tixel.logging.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CameraFrame;
import unnamed.CameraParamsSnapshot;
import unnamed.DetectionResult;
import unnamed.FrameConsumer;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class CameraDevice2
{
	public static final String LOG_TAG = "CameraDevice1";

	/**
	 * Last settings applied by applySettings. It is null until the first call, and while it is
	 * null both isPreviewSizeChanged and isZoomChanged report true.
	 */
	public CameraConfig settings;

	/**
	 * True between startSmoothZoom and stopSmoothZoom, so applyZoom knows to stop a running zoom
	 * before it starts another.
	 */
	public boolean zooming;

	public final Camera camera;

	public final CameraParamsSnapshot capabilities;

	/**
	 * Current session. It is replaced only through setSession, which stops the old one and starts
	 * the new one, and the dispatch methods read it on the handler thread.
	 */
	public CaptureSession session;

	public final CameraCallbacks callbacks = new CameraCallbacks();

	public final ShutterHandler shutterCallback;

	public final DeviceListener2 deviceListener;

	public final Handler mainHandler;

	/** the thread to maintain the handler, etc */
	public final HandlerThread thread;

	/** thread sensitive */
	public final Handler handler;

	/**
	 * Frames whose byte arrays have been handed to the camera with addCallbackBuffer. A delivered
	 * frame leaves a null slot that queueBuffer reuses, so the indices stay stable while
	 * findBuffer scans.
	 */
	public final ArrayList<CameraFrame<ByteBuffer>> pendingBuffers = new ArrayList<>();

	public final Tracker tracker;

	public int cameraId;


	/**
	 * construct the device with an already opened camera instance.
	 *
	 * @param camera        the system camera object
	 * @param capabilities  camera capabilities (snapshot)
	 * @param thread        the handler thread
	 * @param deviceListener the device callback
	 * @param mainHandler   the callback thread to notify the {@link #deviceListener}
	 */
	public CameraDevice2(
			int cameraId,
			Camera camera,
			CameraParamsSnapshot capabilities,
			HandlerThread thread,
			DeviceListener2 deviceListener,
			Handler mainHandler) {
		this.cameraId = cameraId;
		this.camera = camera;
		this.deviceListener = deviceListener;
		this.mainHandler = mainHandler;
		this.capabilities = capabilities;
		tracker = Trackers.tracker;
		this.thread = thread;
		// Messages for this handler run on the given thread and are handled by
		// callbacks.handleMessage.
		handler = new Handler(thread.getLooper(), callbacks);
		camera.setErrorCallback(callbacks);
		shutterCallback = new ShutterHandler();
	}

	/**
	 * APIs for upper layer
	 */

	public interface DeviceListener2
	{

		void onDeviceOpened(CameraDevice2 device);

		void onDeviceClosed(CameraDevice2 device);

		void onDeviceError(CameraDevice2 device, int error, Exception exception);

	}

	public Camera getCamera() {
		return camera;
	}

	public CameraParamsSnapshot getCapabilities() {
		return capabilities;
	}

	/**
	 * Compares supportedSizes by reference, not by contents. A new array holding the same width
	 * and height still counts as changed.
	 */
	public boolean isPreviewSizeChanged(CameraConfig settings) {
		if (this.settings == null) {
			return true;
		}
		return this.settings.supportedSizes != settings.supportedSizes;
	}

	public CameraConfig.Builder createBuilder() {
		return new CameraConfig.Builder(capabilities);
	}

	public void openSession(
			@NonNull SurfaceHolder handle,
			@Nullable FrameConsumer frameSink,
			@Nullable ImageCaptureObserver captureObserver,
			@Nullable DetectionResult faceListener,
			@NonNull CaptureSession.SessionListener observer,
			@NonNull Handler callbackHandler) {
		// The session is built and installed on the handler thread, so setSession does not race
		// the dispatch methods that read session there.
		handler.post(() -> setSession(new CaptureSession(
				this,
				handle,
				frameSink,
				captureObserver,
				faceListener,
				observer,
				callbackHandler,
				tracker)));
	}

	/**
	 * The message is handled by clearSession, which ends the given session only while it is still
	 * the current one; a stale session is ignored.
	 */
	public void requestSession(CaptureSession session) {
		handler.obtainMessage(MSG_SET_SESSION, session).sendToTarget();
	}

	public void requestRelease() {
		handler.sendEmptyMessage(MSG_RELEASE);
	}

	/**
	 * Posted when pool buffers come back, so the refill happens on the handler thread alongside
	 * frame dispatch.
	 */
	public void requestRefill() {
		handler.obtainMessage(MSG_REFILL).sendToTarget();
	}

	public void setPreviewDisplay(SurfaceHolder handle) throws Exception {
		this.camera.setPreviewDisplay(handle);
	}


	/**
	 * APIs for our session
	 */

	public int applySettings(CameraConfig settings, boolean applyZoom) throws Exception {
		// Reads the current parameters and overwrites the preview, picture, JPEG, flash, focus,
		// stabilization and recording settings from the request. It then writes them back in one
		// setParameters call. The result is a bit mask: 1 when smooth zoom is supported, applyZoom
		// is false and the zoom index differs from the previous settings, otherwise 0.
		int pendingZoom = 0;

		final Camera.Parameters params = camera.getParameters();
		camera.setDisplayOrientation(settings.exposureCompensation);
		// The shutter sound stays off for preview; takePicture turns it on only when a beep is
		// requested.
		camera.enableShutterSound(false);
		params.setPreviewSize(settings.supportedSizes[0], settings.supportedSizes[1]);
		params.setPreviewFormat(settings.height);
		// The frame-rate range is optional; without it the camera keeps its current range.
		if (null != settings.previewFpsRange) {
			params.setPreviewFpsRange(settings.previewFpsRange[0], settings.previewFpsRange[1]);
		}
		params.setPictureSize(settings.zoomRatios[0], settings.zoomRatios[1]);
		params.setPictureFormat(settings.rotation);

		params.setRotation(settings.timeout);
		params.setJpegQuality(settings.orientation);
		params.setJpegThumbnailQuality(settings.facing);
		params.setJpegThumbnailSize(settings.jpegSizes[0], settings.jpegSizes[1]);

		// A null mode is skipped, which leaves the camera's current flash mode in place.
		String flashMode = CameraCompat1.toFlashMode(settings.maxFrames, params);
		if (flashMode != null) {
			params.setFlashMode(flashMode);
		}
		String fousMode = CameraCompat1.toFocusMode(settings.burstCount);
		if (fousMode != null) {
			params.setFocusMode(fousMode);
		}
		if (capabilities.videoStabilizationSupported) {
			params.setVideoStabilization(settings.recording);
		}
		params.setRecordingHint(settings.autoFocus);

		if (capabilities.zoomSupported) {
			// The zoom index goes straight into the parameters when the caller asks for it or
			// smooth zoom is unavailable. Otherwise a changed index is deferred to
			// applyPendingZoom.
			if (applyZoom || !capabilities.smoothZoomSupported) {
				params.setZoom(settings.flashEnabled);
			}
			else {
				if (isZoomChanged(settings)) {
					pendingZoom = 1;
				}
			}
		}

		camera.setParameters(params);

		/* update current attributes */
		this.settings = settings;

		// Settings are recorded before updateZoomInfo because it reads them. A failure there is
		// only logged, so the applied settings still stand.
		try {
			updateZoomInfo();
		}
		catch (Exception ex) {
			Log.error(LOG_TAG, "doUpdateZoomInfo", ex);
		}

		return pendingZoom;
	}

	/**
	 * apply a pending zoom request.
	 */
	public void applyPendingZoom(int pendingZoom) throws Exception {
		// Only bit 0x01 is checked; any other bits are ignored.
		if (0 < (pendingZoom & 0x01)) {
			applyZoom();
		}
	}

	public final boolean isZoomChanged(CameraConfig settings) {
		if (this.settings == null) {
			return true;
		}
		return this.settings.flashEnabled != settings.flashEnabled;
	}

	public final void startSmoothZoom(int index) throws Exception {
		camera.startSmoothZoom(index);
		zooming = true;
	}

	public void startFaceDetection() throws Exception {
		this.camera.startFaceDetection();
	}

	public void stopFaceDetection() throws Exception {
		this.camera.stopFaceDetection();
	}

	public void setFaceDetectionListener(Camera.FaceDetectionListener listener) throws Exception {
		this.camera.setFaceDetectionListener(listener);
	}

	/**
	 * Every preview frame must land in a buffer added through queueBuffer, and each one is
	 * delivered to callbacks.onPreviewFrame.
	 */
	public void startPreview() throws Exception {
		this.camera.setPreviewCallbackWithBuffer(this.callbacks);
		this.camera.startPreview();
	}

	public void stopPreview() throws Exception {
		this.camera.stopPreview();
	}

	/**
	 * Switches to auto focus mode so that the next autoFocus call uses these areas. Errors are
	 * logged, not thrown.
	 */
	public void setFocusAreas(Camera.Area... areas) {
		try {
			final Camera.Parameters params = camera.getParameters();
			params.setFocusAreas(Arrays.asList(areas));
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			this.camera.setParameters(params);
		}
		catch (Exception ex) {
			Log.error(LOG_TAG, "failed to apply zoom value", ex);
		}
	}

	public void setMeteringAreas(Camera.Area... areas) {
		try {
			final Camera.Parameters params = camera.getParameters();
			params.setMeteringAreas(Arrays.asList(areas));
			camera.setParameters(params);
		}
		catch (Exception ex) {
			Log.error(LOG_TAG, "failed to apply metering area", ex);
		}
	}

	public final void stopSmoothZoom() throws Exception {
		camera.stopSmoothZoom();
		zooming = false;
	}

	/**
	 * The result arrives in callbacks.onAutoFocus, which restores continuous focus and then posts
	 * MSG_FOCUS_RESULT.
	 */
	public void autoFocus() throws Exception {
		camera.autoFocus(callbacks);
	}

	/**
	 * These request methods post work to the handler thread, so the session calls that follow them
	 * reach the camera from that thread.
	 */
	public void requestAutoFocus(CaptureSession session, Camera.Area focusArea) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				session.applyFocus(focusArea);
			}
		});
	}

	public void requestTakePicture(CaptureSession session, CameraConfig config) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				session.takePicture(config);
			}
		});
	}

	public void requestConfigure(CaptureSession session, CameraConfig request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				session.configure(request);
			}
		});
	}

	/**
	 * The shutter callback, and so MSG_SHUTTER, is registered only when settings.continuous turns
	 * the shutter sound on. Raw and postview callbacks are not requested, and the JPEG bytes come
	 * back through callbacks.onPictureTaken.
	 */
	public void takePicture(CameraConfig settings) throws Exception {
		boolean beep = settings.continuous;
		camera.enableShutterSound(beep);
		camera.takePicture(
				beep ? this.shutterCallback : null,
				null,
				null,
				this.callbacks);

	}

	/**
	 * Hands the frame's backing array to the camera and records the frame so the array can be
	 * matched back when the camera returns it. If the camera rejects the array, the frame is
	 * released and false stops the session's fill loop.
	 */
	public boolean queueBuffer(@NonNull CameraFrame<ByteBuffer> frame) {
		try {
			final byte[] bytes = frame.data.array();
			camera.addCallbackBuffer(bytes);
		}
		catch (Exception ex) {
			Log.error(LOG_TAG, "failed to add preview buffer", ex);
			frame.release();
			return false;
		}

		// The loop does not stop at the first hole, so the last null slot is reused; with no hole
		// the list grows.
		int hole = -1;
		for (int i = 0, n = pendingBuffers.size(); i < n; ++i) {
			if (pendingBuffers.get(i) == null) {
				hole = i;
			}
		}
		if (0 <= hole) {
			pendingBuffers.set(hole, frame);
		}
		else {
			pendingBuffers.add(frame);
		}
		return true;
	}

	/**
	 * Reads the parameters fresh on each call. Any failure is logged and reported as no auto
	 * focus.
	 */
	public boolean supportsAutoFocus() {
		boolean result = false;
		try {
			List<String> supportedFocusModes = camera.getParameters().getSupportedFocusModes();
			result = ((supportedFocusModes != null) && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO));
		}
		catch (Exception ex) {
			Log.error(LOG_TAG, "failed to get focus mode", ex);

		}
		return result;
	}

	/**
	 * Receives the camera callbacks and the handler messages. The preview, picture and focus
	 * callbacks only post messages, so the real work happens in handleMessage on the handler
	 * thread.
	 */
	public class CameraCallbacks
	implements Handler.Callback,
			Camera.PreviewCallback,
			Camera.ErrorCallback,
			Camera.AutoFocusCallback,
			Camera.PictureCallback {

		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			try {
				// After an area focus, the areas are cleared and continuous-video focus is
				// restored. The result is still posted if that step fails.
				camera.cancelAutoFocus();
				Camera.Parameters params = camera.getParameters();
				params.setFocusAreas(null);
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				camera.setParameters(params);
			}
			catch (Exception ex) {
				Log.error(LOG_TAG, "", ex);
			}
			// arg1 carries the success flag as 1 or 0, and handleMessage decodes it.
			handler.obtainMessage(MSG_FOCUS_RESULT, success ? 1 : 0, 0).sendToTarget();
		}

		@Override
		public void onError(int error, Camera camera) {

		}

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			handler.obtainMessage(MSG_PICTURE, data).sendToTarget();
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// MSG_PREVIEW_FRAME_ALT has the same value as MSG_PREVIEW_FRAME, so the
			// MSG_PREVIEW_FRAME case handles it.
			handler.obtainMessage(MSG_PREVIEW_FRAME_ALT, data).sendToTarget();
		}

		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
				case MSG_PREVIEW_FRAME:
					dispatchPreviewFrame((byte[]) message.obj);
					break;
				case MSG_PICTURE:
					dispatchPicture((byte[]) message.obj);
					break;
				case MSG_FOCUS_RESULT:
					dispatchFocusResult(0 != message.arg1);
					break;
				case MSG_SET_SESSION:
					clearSession((CaptureSession) message.obj);
					break;
				case MSG_RELEASE:
					releaseCamera();
					break;
				case MSG_REFILL:
					refillSessionBuffers();
					break;
				case MSG_SHUTTER:
					notifyShutter();
					break;
			}
			// Returning false lets Handler.handleMessage run as well; for a plain Handler that
			// does nothing.
			return false;
		}
	}

	public static final int MSG_PREVIEW_FRAME = 0x01;

	public static final int MSG_PREVIEW_FRAME_ALT = 0x01;

	public static final int MSG_REFILL = 0x02;

	public static final int MSG_RELEASE = 0x03;

	public static final int MSG_SET_SESSION = 0x04;

	public static final int MSG_FOCUS_RESULT = 0x05;

	public static final int MSG_SHUTTER = 0x06;

	public static final int MSG_PICTURE = 0x07;


	/**
	 * Registered only for pictures taken with the shutter sound on.
	 */
	public class ShutterHandler
			implements Camera.ShutterCallback {

		@Override
		public void onShutter() {
			handler.obtainMessage(MSG_SHUTTER).sendToTarget();
		}

	}

	public final void dispatchPicture(byte[] data) {
		final CaptureSession session = this.session;
		if (null == session) {
			return;
		}
		session.onPictureData(data, null);
	}

	/**
	 * Looks up the frame that owns this array. An array missing from pendingBuffers, for example
	 * one still queued when releaseBuffers cleared the list, is dropped. A frame that arrives with
	 * no session is released.
	 */
	public final void dispatchPreviewFrame(byte[] data) {
		CameraFrame<ByteBuffer> buffer = findBuffer(data);
		if (buffer == null) {
			Log.info(LOG_TAG, "discarding obsoleted preview frame: " + data);
			return;
		}

		final CaptureSession session = this.session;
		if (null == session) {
			Log.error(LOG_TAG, "unexpected preview buffer: " + buffer);
			buffer.release();
			return;
		}
		session.onFrameAvailable(buffer);
	}

	public final void dispatchFocusResult(boolean success) {
		final CaptureSession session = this.session;
		if (null == session) {
			return;
		}
		session.notifyFocusResult(success);
	}

	public final void notifyShutter() {
	}

	/**
	 * Stops the old session before the field changes and starts the new one last; passing null
	 * just ends the current one.
	 */
	public final void setSession(CaptureSession session) {
		CaptureSession current = this.session;
		if (null != current) {
			current.stop();
		}
		this.session = session;
		if (null != session) {
			session.start();
		}
	}

	public final void clearSession(CaptureSession session) {
		if (this.session != session) {
			return;
		}
		setSession(null);
	}

	public final void refillSessionBuffers() {
		final CaptureSession session = this.session;
		if (null == session) {
			/* just do nothing */
			return;
		}
		session.refillBuffers();
	}

	/**
	 * The order matters. The session is stopped while the camera is still usable, and the camera
	 * is released before the thread quits. The close notice goes through mainHandler because this
	 * thread is ending.
	 */
	public final void releaseCamera() {
		setSession(null);
		try {
			camera.release();
		}
		catch (Exception ex) {
			Log.error(LOG_TAG, "error releasing Camera", ex);
		}
		thread.quitSafely();
		notifyClosed();
	}

	public final void notifyClosed() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				deviceListener.onDeviceClosed(CameraDevice2.this);
			}
		});
	}

	/**
	 * Matches by array identity, not by contents. It empties the slot, so each delivery hands a
	 * frame out once.
	 */
	public final CameraFrame<ByteBuffer> findBuffer(byte[] data) {
		for (int i = 0, n = pendingBuffers.size(); i < n; ++i) {
			final CameraFrame<ByteBuffer> buffer = pendingBuffers.get(i);
			if ((null != buffer) && (data == buffer.data.array())) {
				pendingBuffers.set(i, null);
				return buffer;
			}
		}
		return null;
	}

	/**
	 * Any running smooth zoom is stopped first; settings.flashEnabled is the target index passed
	 * to startSmoothZoom.
	 */
	public final void applyZoom() {
		try {
			if (zooming) {
				stopSmoothZoom();
			}
			startSmoothZoom(settings.flashEnabled);
		}
		catch (Exception ex) {
			Log.error(LOG_TAG, "smooth zoom", ex);
		}
	}

	/**
	 * Releases each held frame, skipping empty slots, and empties the list. Arrays still queued in
	 * the camera will then find no match in findBuffer.
	 */
	public void releaseBuffers() {
		for (CameraFrame<ByteBuffer> e : pendingBuffers) {
			if (null == e) {
				/* empty slot */
				continue;
			}
			e.release();
		}
		pendingBuffers.clear();
	}

	/**
	 * Caches zoom limits per preview size. It looks up the current size in
	 * capabilities.previewSizes and, when the cached count at that index is 0, fills it from
	 * getMaxZoom and the converted zoom ratios. A size that is not found is only logged.
	 */
	public final void updateZoomInfo() throws Exception {
		if (capabilities.zoomSupported) {
			int index = ArrayUtil.indexOfObject(
					capabilities.previewSizes,
					settings.supportedSizes);
			if (index < 0) {
				Log.errorFormat(LOG_TAG,
						"unexpected current preview size: %dx%d",
						settings.supportedSizes[0],
						settings.supportedSizes[1]);
			}
			else {
				if (0 == capabilities.previewSizeCounts[index]) {
					Camera.Parameters params = camera.getParameters();
					capabilities.previewSizeCounts[index] = params.getMaxZoom();
					capabilities.previewSizeFilters[index] = CameraCompat1.toZoomRatios(params.getZoomRatios());
				}
			}
		}
	}
}
