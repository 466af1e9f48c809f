/*
 * Drives a camera2 still capture as a chain of steps: AF trigger, AE precapture, the still
 * request, then an AF trigger cancel. Each step is a CaptureStep passed as the callback of its own
 * request and stored in currentStep. The manager, returned by getCaptureCallback, receives
 * completed results, checks the current step's deadline and forwards either the result or a
 * timeout; the step's handler then starts the next stage. Stages are skipped when AF or AE is off
 * or when sending a request throws. Separately, the first settled AF state is handed once to the
 * pending callback on callbackHandler.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.MediaActionSound;
import android.os.Handler;
import android.os.SystemClock;

import com.taobao.taopai.camera.Camera2Support;
import com.taobao.taopai.tracking.Tracker;
import com.taobao.tixel.logging.Log;

import java.util.concurrent.Callable;
import androidx.annotation.RequiresApi;

/**
 * Runs the AF trigger, AE precapture and capture steps of a still capture.
 */
@RequiresApi(21)
public class CameraCaptureManager extends CameraCaptureSession.CaptureCallback {
    public static final String TAG = "CameraCaptureManager2";

    /**
     * A timeout for each step.
     */
    public static final long STEP_TIMEOUT_MS = 1000L;

    /**
     * Called on callbackHandler with the result that carried a settled AF state, plus the focus
     * callback given to setPendingCallback.
     */
    public interface ResultListener {
        void onResult(CameraCaptureSession session, CaptureRequest request, CaptureResult result, CameraController.FocusCallback callback);
    }

    /**
     * Shared builder for trigger requests. runStep sets a trigger key on it only while building
     * one request, so it otherwise holds the idle value. It is also what decides whether AF and AE
     * are enabled.
     */
    public CaptureRequest.Builder requestBuilder;
    /**
     * Used only by captureFrame, which takes a fresh builder from it for each still request
     * instead of using the trigger builder.
     */
    public Callable<CaptureRequest.Builder> requestBuilderFactory;
    public CameraCaptureSession captureSession;

    /**
     * At most one is held; it is replaced by setPendingCallback and cleared after delivery or
     * release.
     */
    public PendingCallback pendingCallback;
    public Handler callbackHandler;
    /**
     * Capture callbacks for every step and shutter sound playback run on this handler.
     */
    public Handler cameraHandler;
    /**
     * Created lazily on the first playShutterSound call made while sound is enabled.
     */
    public MediaActionSound shutterSound;
    /**
     * Should we play a shutter sound?
     */
    public boolean soundEnabled;

    /**
     * The current stage of image capture process, {@code null} is no process is running.
     */
    public CaptureStep currentStep;

    /**
     * Receives exceptions that are caught when a step's request fails, before the chain moves on.
     */
    public final Tracker tracker;

    // -1 until the first AF state has been seen
    public int lastAfState = -1;

    /**
     * Only stores its arguments; no request is sent until start.
     */
    public CameraCaptureManager(CaptureRequest.Builder requestBuilder, Callable<CaptureRequest.Builder> requestBuilderFactory, CameraCaptureSession captureSession, Handler callbackHandler, Handler cameraHandler, Tracker tracker) {
        this.requestBuilder = requestBuilder;
        this.requestBuilderFactory = requestBuilderFactory;
        this.captureSession = captureSession;
        this.callbackHandler = callbackHandler;
        this.cameraHandler = cameraHandler;
        this.tracker = tracker;
    }

    /**
     * Returns the manager itself, so that one object sees every completed result and can check
     * step deadlines and AF state.
     */
    public CameraCaptureSession.CaptureCallback getCaptureCallback() {
        return this;
    }

    /**
     * The old callback is cancelled first, which reports focus failure to its focus callback
     * before the new one takes its place.
     */
    public void setPendingCallback(CameraController controller, CameraController.FocusCallback focusCallback, ResultListener resultListener) {
        if (null != pendingCallback) {
            pendingCallback.cancel();
            pendingCallback = null;
        }
        pendingCallback = new PendingCallback(controller, focusCallback, resultListener);
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * The sound is posted before the AF trigger request goes out; every later stage runs from step
     * callbacks, not from this call.
     */
    public void start() {
        // trigger sound right away
        playShutterSound();
        runAfTrigger();
    }

    /**
     * Cancelling reports focus failure to any focus callback still waiting for a result.
     */
    public void release() {
        if (null != pendingCallback) {
            pendingCallback.cancel();
            pendingCallback = null;
        }
        if (null != shutterSound) {
            shutterSound.release();
        }
    }

    /**
     * Does nothing when sound is disabled; playback itself runs on cameraHandler.
     */
    public final void playShutterSound() {
        if (!soundEnabled) {
            return;
        }

        if (null == shutterSound) {
            shutterSound = new MediaActionSound();
        }

        cameraHandler.post(() ->
            shutterSound.play(MediaActionSound.SHUTTER_CLICK)
        );
    }

    /**
     * Runs up normal capture sequence.
     */
    public final void runAfTrigger() {
        // If AF is off or the trigger request throws, the chain goes straight to AE precapture, so
        // a still is still taken.
        if (Camera2Support.isAutoFocusEnabled(requestBuilder)) {
            try {
                runStep(new AfTriggerStep(), CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            } catch (Exception ex) {
                tracker.reportThrowable(ex);
                runAePrecapture();
            }
        } else {
            runAePrecapture();
        }
    }

    /**
     * Cancels the AF trigger.
     */
    public final void resetAfTrigger() {
        try {
            // The null step makes runStep set currentStep to null. This ends the sequence:
            // onCaptureCompleted then returns early for every later result.
            runStep(null, CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        } catch (Exception ex) {
            tracker.reportThrowable(ex);
        }
    }

    public final void runAePrecapture() {
        // If AE is off or the precapture request throws, the chain goes straight to the still
        // capture.
        if (Camera2Support.isAutoExposureEnabled(requestBuilder)) {
            try {
                runStep(new AePrecaptureStep(), CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            } catch (Exception ex) {
                tracker.reportThrowable(ex);
                captureFrame();
            }
        } else {
            captureFrame();
        }
    }

    public final void captureFrame() {
        try {
            // If this throws, the chain ends with the AF cancel and no still is taken.
            CaptureRequest.Builder builder = this.requestBuilderFactory.call();
            // this should deliver the call back
            CaptureStep step = new ResetCaptureStep();
            // No deadline is set on this step, so it stays 0. The manager's onCaptureCompleted
            // therefore takes the timeout branch, whose hook does nothing here, and the reset
            // comes from the step's own onCaptureCompleted or onCaptureFailed.
            captureSession.capture(builder.build(), step, cameraHandler);
            this.currentStep = step;
        } catch (Exception ex) {
            tracker.reportThrowable(ex);
            resetAfTrigger();
        }
    }

    /**
     * Pairs a focus callback with a result listener; once the cancelled flag is set, deliver does
     * nothing.
     */
    public class PendingCallback {
        public final CameraController controller;
        public final CameraController.FocusCallback focusCallback;
        public final ResultListener listener;

        public boolean cancelled;

        public PendingCallback(CameraController controller, CameraController.FocusCallback focusCallback, ResultListener callback) {
            this.controller = controller;
            this.focusCallback = focusCallback;
            this.listener = callback;
        }

        /**
         * Marks the callback cancelled and, if a focus callback exists, tells it focusing failed.
         */
        public void cancel() {
            this.cancelled = true;
            if (null != this.focusCallback) {
                // send focus error message
                this.focusCallback.onFocusResult(false, this.controller);
            }
        }

        /**
         * Does nothing after cancel or when there is no listener; the focus callback is passed
         * through to the listener.
         */
        public final void deliver(CameraCaptureSession session, CaptureRequest request, CaptureResult result) {
            if (!this.cancelled && null != listener) {
                listener.onResult(session, request, result, this.focusCallback);
            }
        }
    }

    /**
     * Called for every completed result, whether or not a step is running. Repeats of the last
     * seen AF state are ignored. For example, ACTIVE_SCAN, ACTIVE_SCAN, FOCUSED_LOCKED: the second
     * result is skipped and the third posts a delivery.
     */
    public final void onAfStateChanged(CameraCaptureSession session, CaptureRequest request, CaptureResult result) {
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);

        // A result with no AF state changes nothing, including lastAfState.
        if (null == afState || afState == lastAfState) {
            return;
        }
        lastAfState = afState;

        switch (afState) {
            case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED:
            case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
            case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED:
            case CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                // The callback should be delivered only once.
                callbackHandler.post(() -> {
                    if(pendingCallback != null) {
                        pendingCallback.deliver(session, request, result);
                        pendingCallback = null;
                    }
                });
                break;
        }
    }

    /**
     * Sends a capture request to the camera.
     */
    public final void runStep(CaptureStep step, CaptureRequest.Key<Integer> type, int value, int restore) throws Exception {
        // A null step, as sent by resetAfTrigger, shows up as "null" in this log line.
        Log.info(TAG, "capture step: " + step);

        try {
            // The trigger value is fixed into the built request. The finally block puts the idle
            // value back even when capture throws, so the next request built from this builder
            // does not carry the trigger.
            requestBuilder.set(type, value);
            captureSession.capture(requestBuilder.build(), step, cameraHandler);
            // currentStep changes only after capture returns. If capture throws, the previous step
            // stays current and the caller's catch moves the chain on.
            currentStep = step;
            if (null != step) {
                // For example, an uptime of 5000 ms gives a deadline of 6000 ms.
                step.setDeadline(SystemClock.uptimeMillis() + STEP_TIMEOUT_MS);
            }
        } finally {
            // restore the trigger state
            requestBuilder.set(type, restore);
        }
    }

    /**
     * Results that arrive before the step's request has started are ignored. Results past the
     * deadline call onTimeout instead. With a deadline of 6000, a result at 5800 goes to onResult
     * and one at 6100 to onTimeout.
     */
    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        // handle AF update
        onAfStateChanged(session, request, result);

        if (null == currentStep) {
            return;
        }
        long currentTime = SystemClock.uptimeMillis();
        if (currentTime < currentStep.getDeadline()) {
            if (currentStep.isStarted()) {
                currentStep.onResult(request, result);
            }
        } else {
            Log.warn(TAG, "capture step deadline reached: " + currentStep);
            currentStep.onTimeout();
        }
    }

    /**
     * A generic capture run step.
     */
    public class CaptureStep extends CameraCaptureSession.CaptureCallback {
        /**
         * started is set only by the start callback for the step's own request; deadline is in
         * uptime milliseconds.
         */
        public boolean started;
        public long deadline;

        /**
         * Lets a step ignore its callbacks once a newer step or a reset has replaced it.
         */
        public boolean isCurrent() {
            return this.started && this == currentStep;
        }

        public boolean isStarted() {
            return started;
        }

        public void setDeadline(long deadline) {
            this.deadline = deadline;
        }

        public long getDeadline() {
            return deadline;
        }

        /**
         * No-op defaults; each subclass decides whether a result or a timeout advances the chain.
         */
        public void onTimeout() {
        }

        public void onResult(CaptureRequest request, CaptureResult result) {

        }

        /**
         * Fires because the step is the callback of its own request.
         */
        @Override
        public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
            started = true;
        }
    }

    /**
     * AF trigger processing.
     */
    public class AfTriggerStep extends CaptureStep {

        /**
         * Only a locked AF state moves on to precapture. Other states, including a missing value
         * that reads as INACTIVE, wait for a later result or the deadline.
         */
        @Override
        public void onResult(CaptureRequest request, CaptureResult result) {
            int state = Camera2Support.getResultInt(result, CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_INACTIVE);
            if (state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED || state == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                proceedToPrecapture();
            }
        }

        /**
         * Without a lock before the deadline, precapture runs anyway.
         */
        @Override
        public void onTimeout() {
            proceedToPrecapture();
        }

        private void proceedToPrecapture() {
            runAePrecapture();
        }
    }

    public class AePrecaptureStep extends CaptureStep {

        /**
         * Moves to the still capture only when AE has converged or needs flash. Any other state,
         * including a missing one read as INACTIVE, waits. The AE mode is only logged.
         */
        @Override
        public void onResult(CaptureRequest request, CaptureResult result) {
            int r1 = Camera2Support.getResultInt(result, CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_INACTIVE);
            int r2 = Camera2Support.getResultInt(result, CaptureResult.CONTROL_AE_MODE, CaptureResult.CONTROL_AE_MODE_OFF);
            Log.infoFormat(TAG, "AE step: aeState=%d aeMode=%d", new Object[]{r1, r2});

            switch (r1) {
                case CaptureResult.CONTROL_AE_STATE_CONVERGED:
                case CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED:
                    break;

                default:
                    return;
            }

            proceedToCapture();
        }

        /**
         * A failed precapture request goes on to the still capture, but only while this step is
         * still current.
         */
        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            if (this.isCurrent()) {
                proceedToCapture();
            }
        }

        @Override
        public void onTimeout() {
            // Past the deadline, the still is taken without converged exposure.
            proceedToCapture();
        }

        public final void proceedToCapture() {
            captureFrame();
        }
    }

    /**
     * Once the still request completes or fails, this step cancels the AF trigger, provided it is
     * still current.
     */
    public class ResetCaptureStep extends CaptureStep {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            resetIfCurrent();
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            resetIfCurrent();
        }

        public final void resetIfCurrent() {
            // isCurrent also requires that this request has started, so a completion or failure
            // with no start callback triggers no reset.
            if(this.isCurrent()) {
                resetAfTrigger();
            }
        }
    }
}
