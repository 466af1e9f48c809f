/*
 * Static wrappers that forward counters, rates, durations, stat events and registrations to the
 * Statistics artifact looked up from Doraemon under the key STATISTICS. The lookup runs on every
 * call and is not cached, so an artifact registered later is used from then on. While none exists,
 * each call is silently dropped. DurationTimer measures the elapsed time between start and commit
 * and reports it through commitStatEvent as the totalTime measure.
 */
package com.alibaba.wukong.analytics;

import android.os.SystemClock;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatisticsTools {

    /**
     * Module tag passed as the first argument of each forwarded call except commitFaultEvent,
     * which sends only an error code.
     */
    public static  final String MODULE_NAME = "WK";

    public static  final String KEY_TOTAL_TIME = "totalTime";

    /**
     * Dimension and measure maps are passed on as given; LoggerUploadTracker registers its event
     * with registerStatEvent before its first commit here.
     */
    public static  void commitStatEvent(String eventName, Map<String, String> dimensionValueMap, Map<String,
        Double> measureValueMap)
    {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commitStatEvent(MODULE_NAME, eventName, dimensionValueMap, measureValueMap);
        }
    }

    public static  void commitCountEvent(String eventName, double delta)
    {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commitCountEvent(MODULE_NAME, eventName, delta);
        }

    }

    public static  void commitSubCountEvent(String eventName, String subEventName, double delta)
    {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commitCountEvent(MODULE_NAME, eventName, subEventName, delta);
        }
    }

    public static  void commitValue(String eventName, double value) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commit(MODULE_NAME, eventName, value);
        }
    }


    public static  void commitFaultEvent(int errorCode) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commitFaultEvent(errorCode);
        }
    }

    public static  void commitRateFailure(String eventName, String errorCode, String errorMsg) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commitRateFail(MODULE_NAME, eventName, errorCode, errorMsg);
        }
    }


    public static  void commitRateFailureDetail(String eventName, String errorCode,
                                                         String errorMsg, String errorDetail) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commitRateFail(MODULE_NAME, eventName, errorCode, errorMsg, errorDetail);
        }
    }

    public static  void commitRateSuccess(String eventName) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commitRateSuccess(MODULE_NAME, eventName);
        }

    }

    public static  void commitRateSuccessDetail(String eventName, String durationStr) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.commitRateSuccess(MODULE_NAME, eventName, durationStr);
        }
    }

    public static  void endDurationStatistics(String eventName, String durationStr) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.endDurationStatistics(MODULE_NAME, eventName, durationStr);
        }
    }

    /**
     * A timer is returned whether or not the artifact exists; its commit looks the artifact up
     * again, so it records only if one is present at commit time.
     */
    public static DurationTimer createDurationTimer(String eventName)
    {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if(statistics!=null)
        {
            return new DurationTimer(eventName);
        }else{
            return new DurationTimer(eventName);
        }

    }


    public static void registerMeasure(String eventName, String measureKeyName) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.registerMeasure(MODULE_NAME, eventName, measureKeyName);
        }
    }


    public static  void registerStatEvent(String eventName, Set<String> dimensions, Set<String> measures)
    {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.registerStatEvent(MODULE_NAME, eventName, dimensions, measures);
        }
    }

    /**
     * Begins a duration identified by module, event and durationStr; endDurationStatistics takes
     * the same arguments.
     */
    public static  void startDurationStatistics(String eventName, String durationStr) {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics != null) {
            statistics.startDurationStatistics(MODULE_NAME, eventName, durationStr);
        }
    }


    /**
     * 简单计时工具.
     *
     */
    public static class DurationTimer
    {
        public String eventName;

        /**
         * Zero until start is called; commit subtracts it from the current elapsedRealtime, so
         * start must come first for totalTime to be a duration.
         */
        public long startTime;

        public DurationTimer(String eventName)
        {
            this.eventName = eventName;
        }

        public void commit()
        {
            HashMap<String, Double> measureValues = new HashMap<String, Double>();
            // elapsedRealtime counts milliseconds since boot, including deep sleep, and is
            // unaffected by wall-clock changes; with start at 10000 and commit at 10250, totalTime
            // is 250.0.
            long totalTime = SystemClock.elapsedRealtime() - startTime;
            measureValues.put(KEY_TOTAL_TIME, (double)totalTime);

            // No dimensions are sent here; commitWithExtras is the variant that attaches them.
            commitStatEvent(eventName, null, measureValues);
        }

        public void start()
        {
            // Calling start again resets the origin, so one timer can be reused for several
            // commits.
            startTime = SystemClock.elapsedRealtime();
        }

        public void commitWithExtras(Map<String, String> dimensionValues)
        {
            HashMap<String, Double> measureValues = new HashMap<String, Double>();
            long totalTime = SystemClock.elapsedRealtime() - startTime;
            measureValues.put(KEY_TOTAL_TIME, (double)totalTime);

            commitStatEvent(eventName, dimensionValues, measureValues);
        }
    }

}
