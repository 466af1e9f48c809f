package unnamed;

import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

import java.util.Map;

/**
 * Listener for the capture state of a {@link MoziCapturer}.
 */
public interface CapturerListener {
    /**
     * Called when capturing starts.
     */
    void onCaptureStarted(MoziCapturer capturer, Map<String, String> params);

    /**
     * Reports statistics and parameters while capturing.
     */
    void onCaptureProgress(MoziCapturer capturer, Map<String, String> params);

    /**
     * Warns that the captured data is not usable.
     */
    void onCaptureWarning(MoziCapturer capturer, String message);

    /**
     * Called when recording has finished.
     */
    void onCaptureFinished(MoziCapturer capturer, Map<String, String> params, String err);

    /**
     * Called when recording has been stopped.
     */
    void onCaptureStopped(MoziCapturer capturer);

    /**
     * Called when recording fails.
     *
     * @param message the error message
     */
    void onCaptureFailed(MoziCapturer capturer, String message);
}
