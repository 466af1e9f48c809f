package com.taobao.tixel.vision;

/**
 * A vision detector as its observers see it: each detection run on a frame is bracketed by a
 * start and an end call, with the frame's timestamp (FaceDetectCollector and the session's
 * PerformanceMonitor time them; FaceDetectionWorker calls them around each detect).
 */
public interface VisionDetector {

    interface Callback {
        void onDetectStart(long timestamp);

        void onDetectEnd(long timestamp);
    }
}
