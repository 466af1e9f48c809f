/*
 * Records each playback's outcome. The static block registers the four dimensions once, when the
 * class loads. start schedules a success ("Y") commit one second later, stop cancels it, and
 * commitError cancels it and commits a failure ("N") at once. The one shared state is the pending
 * future, read and written under the class lock.
 */
package com.alibaba.doraemon.impl.audio.track;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.threadpool.TaskRunnerFactory;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The first playback tracker, reported beside AudioPlayerTrackV2 as dimension-only records to
 * "Audio"/"AudioPlay": a playback that runs a second after start counts as a success ("Y"), an
 * error before that as a failure ("N") with its code and message.
 */
public class AudioPlayerTrack {
    /**
     * A playback stopped or failed within this many milliseconds of start never reports success.
     */
    private static final long DELAY_FOR_TASK = 1000L;

    private static final String MODULE = "Audio";
    private static final String MODULE_POINT = "AudioPlay";

    private static final String TYPE = "type";
    private static final String RESULT = "res";
    private static final String ERR_CODE = "errCode";
    private static final String ERR_MSG = "errMsg";

    /**
     * The pending success commit, or null when none is scheduled; only the synchronized start and
     * stop touch it.
     */
    private static Future<?> sCommitFuture;

    static {
        // Registration runs once, at class load; if the statistics artifact is missing then, it is
        // skipped and not retried.
        register();
    }

    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact(Statistics.STATISTICS_ARTIFACT);
        if (statistics == null) {
            return;
        }
        try {
            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(TYPE);
            dimensionSet.addDimension(RESULT);
            dimensionSet.addDimension(ERR_CODE);
            dimensionSet.addDimension(ERR_MSG);
            // An empty measure set: each record carries only its dimensions.
            statistics.register(MODULE, MODULE_POINT, dimensionSet, MeasureSet.create());
        } catch (Throwable e) {
        }
    }

    private static void commit(HashMap<String, String> values) {
        try {
            // A missing statistics artifact ends in an exception caught below, so the record is
            // dropped without notice.
            Statistics statistics = (Statistics) Doraemon.getArtifact(Statistics.STATISTICS_ARTIFACT);
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setMap(values);
            statistics.commit(MODULE, MODULE_POINT, dimensionValueSet, MeasureValueSet.create());
        } catch (Exception e) {
        }
    }

    public static synchronized void start(final String type) {
        // Cancelling first makes a second start replace the earlier pending success instead of
        // adding another.
        stop();
        try {
            sCommitFuture = TaskRunnerFactory.getRunner().schedule(() -> {
                HashMap<String, String> values = new HashMap<>();
                values.put(TYPE, type);
                values.put(RESULT, "Y");
                commit(values);
            }, DELAY_FOR_TASK, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
    }

    public static synchronized void stop() {
        if (sCommitFuture != null) {
            // A commit that already ran stays recorded; cancelling only stops one still waiting or
            // running.
            sCommitFuture.cancel(true);
            sCommitFuture = null;
        }
    }

    public static void commitError(String type, int errorCode, String errMsg) {
        // Stops a pending success so a playback that fails within the delay reports only "N"; a
        // failure after the delay adds "N" beside the "Y" already sent.
        stop();
        HashMap<String, String> values = new HashMap<>();
        values.put(TYPE, type);
        values.put(RESULT, "N");
        values.put(ERR_CODE, String.valueOf(errorCode));
        values.put(ERR_MSG, errMsg);
        commit(values);
    }
}
