/*
 * Chooses the camera frame-rate range for a requested fps. Ranges are in fps times 1000, so a 30
 * fps request is compared as 30000. Two rules run side by side: a filter rule that keeps ranges
 * with max of at least the request and min no higher than 10 fps and takes the lowest max, then
 * the lowest min, and the scored selectBestRange. The two picks are compared and reported as a
 * statistic event. The filter pick is returned when both exist and differ, otherwise the scored
 * pick. Events are throttled through a static field shared by all instances.
 */
package com.alibaba.android.mozisdk.mozi.client.capture;

import com.alibaba.android.mozisdk.mozi.client.ClientOptions;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.webrtc.mozi.CameraEnumerationAndroid;

import owt.base.statistics.McsStatistic;
import owt.base.statistics.StatisticEvent;

import unnamed.FpsMath;

public class MoziFrameRateSelector implements CameraEnumerationAndroid.FrameRateDelegate {
    public static final String TAG = "MoziFrameRateSelector";
    public ClientOptions options;
    /**
     * 10 fps in the ×1000 units used by the ranges.
     */
    public static final int MAX_MIN_FRAMERATE = 10 * 1000;
    /**
     * Static, so all instances share it; -1 matches no target, so the first report is always sent.
     */
    public static int lastReportedRate = -1;

    public MoziFrameRateSelector(ClientOptions options) {
        this.options = options;
    }

    @Override
    public CameraEnumerationAndroid.CaptureFormat.FramerateRange getClosestSupportedFramerateRange(
            List<CameraEnumerationAndroid.CaptureFormat.FramerateRange> supportedFramerates, int requestedFps) {
        // A null list returns null without any report.
        if(supportedFramerates == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        CameraEnumerationAndroid.CaptureFormat.FramerateRange range = null;
        for (CameraEnumerationAndroid.CaptureFormat.FramerateRange item : supportedFramerates) {
            // Every range is appended, rejected ones included, so the report lists the whole
            // supported set. Entries are joined with no separator.
            builder.append(item.toString());
            // 1. supported range.max >= requested fps
            if(item.max < requestedFps * 1000) {
                continue;
            }
            // 2. supported range.min <= MAX_MIN_FRAMERATE
            if(item.min > MAX_MIN_FRAMERATE) {
                continue;
            }
            // 3. Select the lowest max, then the lowest min
            if(range == null
                    || range.max > item.max || (range.max == item.max && range.min > item.min)) {
                range = item;
            }
        }
        // Scoring runs over the full list, not the filtered candidates. On an empty list
        // Collections.min throws NoSuchElementException.
        CameraEnumerationAndroid.CaptureFormat.FramerateRange newRange = selectBestRange(supportedFramerates, requestedFps);

        if(range == null && newRange == null) {
            reportSelection(FrameRateStatisticEvent.TYPE_ERROR, builder.toString(), "-", "-", requestedFps);
            return newRange;
        }

        if(range == null) {
            // The filter rule found nothing, so the scored pick is returned.
            reportSelection(FrameRateStatisticEvent.TYPE_NEW_NONE, builder.toString(), "-", newRange.toString(), requestedFps);
        } else if(range.equals(newRange)) {
            reportSelection(FrameRateStatisticEvent.TYPE_SAME, builder.toString(), range.toString(), newRange.toString(), requestedFps);
        } else {
            reportSelection(FrameRateStatisticEvent.TYPE_NEW, builder.toString(), range.toString(), newRange.toString(), requestedFps);
            // use old range
            return range;
        }

        return newRange;
    }

    public static void reportSelection(
            String selectType,
            String supportedList,
            String oldRange,
            String newRange,
            int targetFps) {
        DDLog.info(TAG, String.format("selectType:%s, supportedList:%s, newRange:%s, oldRange:%s",
                selectType, supportedList, oldRange, newRange));

        // Throttling depends only on targetFps: a repeat with the same target is logged but sends
        // no event, even if the selection type changed.
        if(lastReportedRate == targetFps) {
            return;
        } else {
            lastReportedRate = targetFps;
        }

        FrameRateStatisticEvent event = new FrameRateStatisticEvent();
        event.selectType = selectType;
        event.supportedList = supportedList;
        event.oldRange = oldRange;
        event.newRange = newRange;
        event.fps = targetFps;
        McsStatistic.onEvent(event);
    }

    public static abstract class FrameRateScorer<T> implements Comparator<T> {
        @Override
        public int compare(T rangeA, T rangeB) {
            // A lower score sorts first, so Collections.min returns the lowest-scoring range.
            return score(rangeA) - score(rangeB);
        }
        public abstract int score(T range);
    }

    public static CameraEnumerationAndroid.CaptureFormat.FramerateRange selectBestRange(
            List<CameraEnumerationAndroid.CaptureFormat.FramerateRange> supportedFramerates, int requestedFps) {

        final Comparator<CameraEnumerationAndroid.CaptureFormat.FramerateRange> setting =
                new FrameRateScorer<CameraEnumerationAndroid.CaptureFormat.FramerateRange>() {
                    public static final int MAX_DIFF_THRESHOLD = 5000;
                    public static final int MAX_DIFF_LOW_WEIGHT = 1;
                    public static final int MAX_DIFF_HIGH_WEIGHT = 3;
                    public static final int MIN_FPS_THRESHOLD = 8000;
                    public static final int MIN_LOW_WEIGHT = 1;
                    public static final int MIN_HIGH_WEIGHT = 4;

                    // Below the threshold the score is value times weightLow. At or above it,
                    // FpsMath.scoreAbove gets threshold times weightLow, the score the lower
                    // branch would reach at the threshold.
                    public final int weightedScore(int value, int threshold, int weightLow, int weightHigh) {
                        if (value < threshold) {
                            return value * weightLow;
                        }
                        return FpsMath.scoreAbove(value, threshold,
                                    weightHigh, threshold * weightLow);
                    }

                    @Override
                    public int score(CameraEnumerationAndroid.CaptureFormat.FramerateRange range) {
                        // Prefer a low minimum fps
                        int minPoint = weightedScore(
                                range.min,
                                MIN_FPS_THRESHOLD,
                                MIN_LOW_WEIGHT, MIN_HIGH_WEIGHT);

                        // Minimize the deviation to requestedFps
                        int maxPoint = weightedScore(
                                Math.abs(requestedFps * 1000 - range.max),
                                MAX_DIFF_THRESHOLD,
                                MAX_DIFF_LOW_WEIGHT, MAX_DIFF_HIGH_WEIGHT);
                        return minPoint + maxPoint;
                    }
                };
        return Collections.min(supportedFramerates, setting);
    }

    public static class FrameRateStatisticEvent extends StatisticEvent {
        /**
         * Event name passed to the StatisticEvent constructor; the TYPE_* values below are the
         * selectType labels.
         */
        public static final String TYPE_FRAME_RATE = "frame_rate";
        public static final String TYPE_ERROR = "error";
        public static final String TYPE_NEW_NONE = "new_none";
        public static final String TYPE_SAME = "same";
        public static final String TYPE_NEW = "new";

        public String selectType;
        public String supportedList;
        public int fps;
        public String oldRange;
        public String newRange;

        public FrameRateStatisticEvent() {
            super(TYPE_FRAME_RATE);
        }
    }
}
