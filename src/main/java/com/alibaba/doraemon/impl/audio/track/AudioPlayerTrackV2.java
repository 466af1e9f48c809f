/*
 * Tracks audio playback as a series of events committed to the "Audio"/"AudioPlay_v2" statistics
 * point. Each event is a map of string dimensions whose "res" key names the stage: download,
 * download_success, S, Y, N or E. start schedules a task that commits "Y" one second later unless
 * stop or commitError cancels it first. A playback that fails within that second therefore reports
 * only "N". The pending task and its future are static and guarded by the class lock in start and
 * stop, so only one success report is pending at a time across all callers.
 */
package com.alibaba.doraemon.impl.audio.track;

import android.text.TextUtils;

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

public class AudioPlayerTrackV2 {
    /**
     * Delay in milliseconds between start and the automatic success commit.
     */
    private static final long DELAY_FOR_TASK = 1000L;

    private static final String ERR_CODE = "errCode";
    private static final String ERR_EXT = "ext";
    private static final String ERR_MSG = "errMsg";
    private static final String ERR_STATUS_CODE = "statusCodeV2";

    private static final String MODULE = "Audio";
    private static final String MODULE_POINT = "AudioPlay_v2";

    private static final String RESULT = "res";
    private static final String SAMPLE = "sample";
    private static final String STREAM_TYPE = "streamType";
    private static final String TYPE = "type";
    private static final String URL = "url";

    /**
     * Handle of the scheduled success task, used to cancel it. It is null when nothing is pending.
     */
    private static Future<?> mCommitFuture = null;

    /**
     * Task that commits "Y". It is kept across start calls until stop clears it.
     */
    private static TimerTask mCommitTask = null;

    static {
        register();
    }

    /**
     * Commits the map as dimensions with an empty measure set, matching register. Any exception is
     * swallowed, including the one thrown when the artifact lookup returns null, so tracking
     * errors never reach callers.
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

    public static void commitDownloadBegin(String type, int streamType, String url, Map<String, String> ext) {
        HashMap<String, String> commitMap = MapHelper.singletonMap(RESULT, "download");
        // Download events carry sample -1.
        setCommonDimensionValue(commitMap, type, streamType, -1, url, ext);
        commit(commitMap);
    }

    public static void commitDownloadSuccess(String type, int streamType, String url, Map<String, String> ext) {
        HashMap<String, String> commitMap = MapHelper.singletonMap(RESULT, "download_success");
        setCommonDimensionValue(commitMap, type, streamType, -1, url, ext);
        commit(commitMap);
    }

    public static void commitEnd(String type, int streamType, int sample, String url, Map<String, String> ext) {
        HashMap<String, String> commitMap = MapHelper.singletonMap(RESULT, "E");
        setCommonDimensionValue(commitMap, type, streamType, sample, url, ext);
        commit(commitMap);
    }

    /**
     * Cancels the pending success task first, so a "Y" cannot be committed after this "N".
     */
    public static void commitError(String type, int streamType, int sample, String url, int errorCode, String errMsg, String funCode, Map<String, String> ext) {
        stop();

        HashMap<String, String> commitMap = new HashMap<String, String>();
        commitMap.put(RESULT, "N");
        setCommonDimensionValue(commitMap, type, streamType, sample, url, ext);
        commitMap.put(ERR_CODE, String.valueOf(errorCode));
        commitMap.put(ERR_MSG, errMsg);
        // funCode is added only when non-empty. The shorter overloads pass null, which leaves
        // statusCodeV2 absent.
        if (!TextUtils.isEmpty(funCode)) {
            commitMap.put(ERR_STATUS_CODE, funCode);
        }
        commit(commitMap);
        // The alarm receives the same map, including errCode, errMsg and ext.
        AudioAlarm.alarmAudioPlayError(commitMap);
    }

    public static void commitStart(String type, int streamType, int sample, String url, Map<String, String> ext) {
        HashMap<String, String> commitMap = MapHelper.singletonMap(RESULT, "S");
        setCommonDimensionValue(commitMap, type, streamType, sample, url, ext);
        commit(commitMap);
    }

    /**
     * Runs from the scheduled task. Calling stop clears the task fields, so a later start builds a
     * fresh task.
     */
    private static void commitSuccess(String type, int streamType, int sample, String url, Map<String, String> ext) {
        stop();

        HashMap<String, String> commitMap = new HashMap<String, String>();
        commitMap.put(RESULT, "Y");
        setCommonDimensionValue(commitMap, type, streamType, sample, url, ext);
        commit(commitMap);
    }

    /**
     * Registers nine dimensions and no measures, so all event data travels as dimension strings.
     * Registration is skipped silently when the artifact is unavailable.
     */
    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");

        if (statistics != null) {
            try {
                MeasureSet measureSet = MeasureSet.create();

                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension(TYPE);
                dimensionSet.addDimension(RESULT);
                dimensionSet.addDimension(STREAM_TYPE);
                dimensionSet.addDimension(SAMPLE);
                dimensionSet.addDimension(URL);
                dimensionSet.addDimension(ERR_CODE);
                dimensionSet.addDimension(ERR_MSG);
                dimensionSet.addDimension(ERR_STATUS_CODE);
                dimensionSet.addDimension(ERR_EXT);

                statistics.register(MODULE, MODULE_POINT, dimensionSet, measureSet);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Fills the fields shared by every event, converting numbers to strings. ext is serialized to
     * a single JSON string under "ext". If serialization throws, that key is left out and the rest
     * of the event is still committed.
     */
    private static void setCommonDimensionValue(Map<String, String> commitMap, String type, int streamType, int sample, String url, Map<String, String> ext) {
        commitMap.put(TYPE, type);
        commitMap.put(STREAM_TYPE, "" + streamType);
        commitMap.put(SAMPLE, "" + sample);
        commitMap.put(URL, url);

        if (ext != null) {
            try {
                JSONObject extJson = new JSONObject(ext);
                commitMap.put(ERR_EXT, extJson.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Cancels any pending future and reschedules. A task is created only when none exists. When
     * start is called twice without stop, the task from the first call is rescheduled, so its
     * captured arguments are the ones reported.
     */
    public static synchronized void start(final String type, final int streamType, final int sample, final String url, final Map<String, String> ext) {
        try {
            if (mCommitFuture != null) {
                mCommitFuture.cancel(true);
            }
            if (null == mCommitTask) {
                mCommitTask = new TimerTask() {
                    @Override
                    public void run() {
                        commitSuccess(type, streamType, sample, url, ext);
                    }
                };
            }
            mCommitFuture = TaskRunnerFactory.getRunner().schedule(mCommitTask, DELAY_FOR_TASK, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
    }

    /**
     * Cancels both the future and the task and sets them to null. It does nothing when nothing is
     * pending.
     */
    public static synchronized void stop() {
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

    /**
     * The overloads below fill sample with -1 and funCode with null.
     */
    public static void commitEnd(String type, int streamType, String url, Map<String, String> ext) {
        commitEnd(type, streamType, -1, url, ext);
    }

    public static void start(String type, int streamType, String url, Map<String, String> ext) {
        start(type, streamType, -1, url, ext);
    }

    public static void commitError(String type, int streamType, String url, int errorCode, String errMsg, Map<String, String> ext) {
        commitError(type, streamType, -1, url, errorCode, errMsg, null, ext);
    }

    public static void commitError(String type, int streamType, int sample, String url, int errorCode, String errMsg, Map<String, String> ext) {
        commitError(type, streamType, sample, url, errorCode, errMsg, null, ext);
    }
}
