package org.webrtc.mozi;

import java.util.List;

/**
 * Stand-in for the WebRTC (mozi) engine's camera format types (no registry serves the engine): a
 * capture format's frame-rate range (in thousandths of fps) and the delegate that picks the range
 * a capture uses.
 */
public class CameraEnumerationAndroid {

    /** Picks, among the camera's ranges, the one closest to a target rate in whole fps. */
    public interface FrameRateDelegate {
        CaptureFormat.FramerateRange getClosestSupportedFramerateRange(List<CaptureFormat.FramerateRange> supportedFramerates,
                                                                       int targetFps);
    }

    public static class CaptureFormat {
        public static class FramerateRange {
            public int min;
            public int max;

            public FramerateRange(int min, int max) {
                this.min = min;
                this.max = max;
            }

            @Override
            public String toString() {
                return "[" + (min / 1000.0f) + ":" + (max / 1000.0f) + "]";
            }
        }
    }
}
