/*
 * Supplies the frame-rate delegate that picks which camera fps range to use for a requested fps.
 * Ranges are in thousandths of a frame per second, so the target is scaled by 1000 before
 * comparison. A comparator scores each range by how its minimum sits against preferred and
 * required minimum thresholds and how its maximum sits against the target, and Collections.min
 * returns the lowest score.
 */
package org.webrtc.mozi;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import owt.base.log.OwtLog;
import owt.base.utils.CollectionUtils;

import unnamed.FpsMath;

public class OwtCameraHelper {
    private static final String TAG = "OwtCameraHelper";

    public static CameraEnumerationAndroid.FrameRateDelegate createFrameRateDelegate() {
        return new CameraEnumerationAndroid.FrameRateDelegate() {
            @Override
            public CameraEnumerationAndroid.CaptureFormat.FramerateRange getClosestSupportedFramerateRange(
                    List<CameraEnumerationAndroid.CaptureFormat.FramerateRange> supportedFramerates, int targetFps
            ) {
                if (CollectionUtils.isEmpty(supportedFramerates)) {
                    // An empty list yields null, so callers must handle no selection.
                    return null;
                }

                OwtLog.i(TAG, "target camera fps: " + targetFps);
                OwtLog.i(TAG, "Available camera fps ranges: " + supportedFramerates);
                final int targetFpsUnitFactor = 1000;
                // Example: target 30 becomes 30000 to match the range units.
                final int actualTargetFps = targetFps * targetFpsUnitFactor;
                CameraEnumerationAndroid.CaptureFormat.FramerateRange minFpsRange = Collections.min(supportedFramerates, new Comparator<CameraEnumerationAndroid.CaptureFormat.FramerateRange>() {
                    private final int PREFER_MIN_FPS_THRESHOLD = 10 * targetFpsUnitFactor;
                    private final int REQUIRE_MIN_FPS_THRESHOLD = 15 * targetFpsUnitFactor;

                    @Override
                    public int compare(CameraEnumerationAndroid.CaptureFormat.FramerateRange left, CameraEnumerationAndroid.CaptureFormat.FramerateRange right) {
                        int diffLeft = diff(left);
                        int diffRight = diff(right);
                        return diffLeft - diffRight;
                    }

                    // Weighted distance of a range from the preferred minimum fps and the target fps
                    public int diff(CameraEnumerationAndroid.CaptureFormat.FramerateRange fpsRange) {
                        int minFpsDiff;
                        // A low minimum is scored by its distance below 10000; minimums between
                        // 10000 and 15000 are penalized at double rate; higher ones use
                        // FpsMath.penalty.
                        if (fpsRange.min <= PREFER_MIN_FPS_THRESHOLD) {
                            minFpsDiff = PREFER_MIN_FPS_THRESHOLD - fpsRange.min;
                        } else if (fpsRange.min <= REQUIRE_MIN_FPS_THRESHOLD) {
                            minFpsDiff = (fpsRange.min - PREFER_MIN_FPS_THRESHOLD) * 2;
                        } else {
                            minFpsDiff = FpsMath.penalty(fpsRange.min, REQUIRE_MIN_FPS_THRESHOLD, 4, PREFER_MIN_FPS_THRESHOLD);
                        }

                        int maxFpsDiff;
                        // A maximum below target costs four times the gap, above target twice:
                        // with target 30000, a max of 24000 scores 24000 and 60000 scores 60000.
                        // So with target 30, range [7000,30000] scores 3000 and beats
                        // [15000,30000], which scores 10000.
                        if (fpsRange.max <= actualTargetFps) {
                            maxFpsDiff = (actualTargetFps - fpsRange.max) * 4;
                        } else {
                            maxFpsDiff = (fpsRange.max - actualTargetFps) * 2;
                        }

                        return minFpsDiff + maxFpsDiff;
                    }
                });
                OwtLog.i(TAG, "closest camera fps range: " + minFpsRange);
                return minFpsRange;
            }
        };
    }
}
