/*
 * Tracks audio recording as events committed to the "Audio"/"AudioRecord_v2" statistics point. The
 * "res" dimension is S on init, Y on success, N on error and E at the end. start schedules a
 * success commit one second ahead, and stop or commitError cancels it through the synchronized
 * stopInner, so an error in that second suppresses the "Y". The scheduled task and future are
 * static, so one pending success report is shared by all recorders.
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
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.MapHelper;

public class AudioRecorderTrack {
    private static final String AUDIO_SOURCE = "audioSource";
    private static final long DELAY_FOR_TASK = 1000L;
    private static final String ERR_CODE = "errCode";
    private static final String ERR_EXT = "ext";
    private static final String ERR_MSG = "errMsg";
    private static final String LOG_TAG = "AudioRecorderTrack";
    private static final String MODULE = "Audio";
    private static final String MODULE_POINT = "AudioRecord_v2";

    private static final String RESULT = "res";
    private static final String SAMPLE = "sample";
    private static final String TYPE = "type";
    /**
     * Public values for the type dimension.
     */
    public static final String TYPE_COMMON = "common";
    public static final String TYPE_OPUS = "opus";

    private static Future<?> mCommitFuture = null;

    private static TimerTask mCommitTask = null;

    static {
        register();
    }

    /**
     * Sends the map as dimensions with empty measures. Any exception is dropped, including the one
     * from a null artifact.
     */
    private static void commit(HashMap<String, String> commitMap) {
        try {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setMap(commitMap);
            MeasureValueSet measureValueSet = MeasureValueSet.create();
            statistics.commit(MODULE, MODULE_POINT, dimensionValueSet, measureValueSet);
        } catch (Exception e) {
        }
    }

    /**
     * Only the end event records sample and audioSource; other events leave those dimensions
     * unset.
     */
    public static void commitEnd(String type, int sample, int audioSource, Map<String, String> ext) {
        HashMap<String, String> commitMap = MapHelper.singletonMap(RESULT, "E");
        setCommonDimensionValue(commitMap, type, ext);
        commitMap.put(SAMPLE, String.valueOf(sample));
        commitMap.put(AUDIO_SOURCE, String.valueOf(audioSource));
        commit(commitMap);
    }

    public static void commitError(String type, int errorCode, String errMsg, Map<String, String> ext) {
        // Cancels the pending success commit before reporting, so no "Y" follows this "N".
        stopInner();

        HashMap<String, String> commitMap = MapHelper.singletonMap(RESULT, "N");
        setCommonDimensionValue(commitMap, type, ext);
        commitMap.put(ERR_CODE, String.valueOf(errorCode));
        commitMap.put(ERR_MSG, errMsg);
        commit(commitMap);
        // The alarm gets the committed map with errCode, errMsg and any ext JSON.
        AudioAlarm.alarmAudioRecordError(commitMap);
    }

    public static void commitInit(String type, Map<String, String> ext) {
        HashMap<String, String> commitMap = MapHelper.singletonMap(RESULT, "S");
        setCommonDimensionValue(commitMap, type, ext);
        commit(commitMap);
    }

    /**
     * Runs from the scheduled task and clears the task state, so the next start creates a new task
     * with its own arguments.
     */
    private static void commitSuccess(String type, Map<String, String> ext) {
        stopInner();

        HashMap<String, String> commitMap = MapHelper.singletonMap(RESULT, "Y");
        setCommonDimensionValue(commitMap, type, ext);
        commit(commitMap);
    }

    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");

        if (statistics != null) {
            try {
                MeasureSet measureSet = MeasureSet.create();

                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(TYPE);
                dimensionSet.addDimension(RESULT);
                dimensionSet.addDimension(SAMPLE);
                dimensionSet.addDimension(AUDIO_SOURCE);
                dimensionSet.addDimension(ERR_CODE);
                dimensionSet.addDimension(ERR_MSG);
                dimensionSet.addDimension(ERR_EXT);

                statistics.register(MODULE, MODULE_POINT, dimensionSet, measureSet);
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Serializes ext to a JSON string under "ext". On failure the key is omitted and the event
     * still commits.
     */
    private static void setCommonDimensionValue(HashMap<String, String> commitMap, String type, Map<String, String> ext) {
        commitMap.put(TYPE, type);
        if (ext != null) {
            try {
                JSONObject extJson = new JSONObject(ext);
                commitMap.put(ERR_EXT, extJson.toString());
            } catch(Exception e) {
            }
        }
    }

    /**
     * Unlike stopInner, this has no try block, so a failure from the task runner reaches the
     * caller. An existing task is reused, keeping the arguments of the call that created it.
     */
    public static synchronized void start(final String type, final Map<String, String> ext) {
        if (mCommitFuture != null) {
            mCommitFuture.cancel(true);
        }
        if (null == mCommitTask) {
            mCommitTask = new TimerTask() {
                @Override
                public void run() {
                    commitSuccess(type, ext);
                }
            };
        }
        mCommitFuture = TaskRunnerFactory.getRunner().schedule(mCommitTask, DELAY_FOR_TASK, TimeUnit.MILLISECONDS);
    }

    /**
     * Public entry point that shares stopInner's locking and cleanup.
     */
    public static void stop() {
        stopInner();
    }

    private static synchronized void stopInner() {
        try {
            if (mCommitFuture != null) {
                mCommitFuture.cancel(true);
                mCommitFuture = null;
            }
            if (mCommitTask != null) {
                mCommitTask.cancel();
                mCommitTask = null;
            }
        } catch (Exception e) {
        }
    }
}
