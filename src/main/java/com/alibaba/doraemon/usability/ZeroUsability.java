/*
 * Reports usability events for a module and key to the Statistics artifact. Each event carries a
 * numeric result code (start, success, fail, count or custom measure) plus an optional step, error
 * details, and string-encoded dimension, extension and multi-measure maps. Every public report
 * method builds a UsabilityDetailObject and hands it to reportObject. Until
 * DoraemonUT.sHasInitMotu is true, events are stamped with a report time and queued in
 * notReportList, and reportCache later replays that queue. After that, events go through
 * reportObjectSafe, which swallows any error, to reportObjectInner, which registers the metric and
 * commits one dimension/measure record.
 */
package com.alibaba.doraemon.usability;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DimensionSetUtil;

/**
 * 无埋点可用性监控
 */
public class ZeroUsability {
    private static final String TAG = "ZeroUsability";

    /* 监控维度：开始*/
    private static final String DIMENSION_KEY_STEP = "stepKey";
    /**
     * These are the fixed dimensions registered for every module/key pair in reportObjectInner;
     * each one is filled from the matching getter of the event.
     */
    private static final String DIMENSION_KEY_ERROR_CODE = "errorCode";
    private static final String DIMENSION_KEY_ERROR_MSG = "errorMsg";
    private static final String DIMENSION_KEY_UA = "ua";
    private static final String DIMENSION_KEY_TIME = "reportTime";
    /**
     * 监控维度：结束
     */

    /* 监控指标：开始*/
    private static final String MEASURE_KEY_RESULT = "result";
    /**
     * Two measures are registered per event: result holds the result code, and measure holds the
     * single value from setMeasureValue.
     */
    private static final String MEASURE_KEY_CUSTOM = "measure";
    /**
     * 监控指标：结束
     */

    public static final String DIMENSION_KEY_TAG = "z_u_t";
    public static final String DIMENSION_KEY_TAG_MIGRATE = "z_u_t_m";

    /* 通用扩展字段：开始*/
    private static final String DIMENSION_KEY_CUSTOM = "dimension";
    /**
     * The custom dimension map, the multi-measure map and the extension map are each sent as one
     * string value, taken from the event's matching JsonStr getter, rather than as separate
     * dimensions.
     */
    private static final String DIMENSION_KEY_MULTIPLE_MEASURE = "multipleMeasure";
    private static final String DIMENSION_KEY_EXTENSION = "extension";
    /**
     * 通用扩展字段：结束
     */

    /* 通用结果代码，开始*/
    private static final double RESULT_VALUE_START = -1;
    /**
     * reportCount and reportStepCount send AWAY (-2); reportCustomMeasure and
     * reportMultipleMeasure send MEASURE (-3); the start, success and fail families send -1, 1 and
     * 0.
     */
    private static final double RESULT_VALUE_AWAY = -2;
    private static final double RESULT_VALUE_FAIL = 0;

    // 直接为自定义测量值时使用
    private static final double RESULT_VALUE_MEASURE = -3;
    private static final double RESULT_VALUE_SUCCESS = 1;
    /* 通用结果代码，结束*/

    private static CopyOnWriteArrayList<UsabilityDetailObject> notReportList = null;

    /**
     * Count events carry result -2 with no step, dimension or extension.
     */
    public static void reportCount(String module, String key) {
        reportCount(module, key, null, null);
    }

    public static void reportCount(String module, String key, Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_AWAY)
                .setDimension(dimension).setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    /**
     * Only the single measure value is set here; the result measure is -3, and the value goes to
     * the measure key.
     */
    public static void reportCustomMeasure(String module, String key, double measure) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_MEASURE)
                .setMeasureValue(measure).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportCustomMeasure(String module, String key, double measure, Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_MEASURE)
                .setMeasureValue(measure).setDimension(dimension).setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    /**
     * The whole map is sent as one multipleMeasure dimension string; no single measure value is
     * set here, so the measure key gets whatever getMeasureValue returns by default.
     */
    public static void reportMultipleMeasure(String module, String key, Map<String, Double> multipleMeasureValueMap) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_MEASURE)
                .setMultipleMeasureValue(multipleMeasureValueMap).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportMultipleMeasure(String module, String key, Map<String, Double> multipleMeasureValueMap, Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_MEASURE)
                .setMultipleMeasureValue(multipleMeasureValueMap).setDimension(dimension).setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportFail(String module, String key, String errorCode, String errorMsg) {
        reportFail(module, key, errorCode, errorMsg, null, null);
    }

    /**
     * Same as the six-argument reportFail, but no dimension is set.
     */
    public static void reportFail(String module, String key, String errorCode, String errorMsg, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_FAIL)
                .setErrorCode(errorCode).setErrorMsg(errorMsg)
                .setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportFail(String module, String key, String errorCode, String errorMsg, Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_FAIL)
                .setErrorCode(errorCode).setErrorMsg(errorMsg).setDimension(dimension)
                .setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportStart(String module, String key) {
        reportStart(module, key, null, null);
    }

    public static void reportStart(String module, String key, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_START)
                .setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }


    public static void reportStart(String module, String key, Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_START).setDimension(dimension)
                .setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    /**
     * 可用性上报-上报开始流程开始使用
     *
     * @param module
     * @param key
     * @param source 来源，以 key "source" 放入扩展字段
     */
    public static void reportStart(String module, String key, String source) {
        // The map is created even when source is empty, so an empty extension is passed instead of
        // null; for example, source "" gives {} and source "push" gives {source=push}.
        Map<String, String> extension = new HashMap<String, String>();
        if (!TextUtils.isEmpty(source)) {
            extension.put("source", source);
        }
        // The dimension is null here; only the extension carries the source.
        reportStart(module, key, null, extension);
    }

    /**
     * Step variants set stepKey, which fills the stepKey dimension; non-step variants leave it
     * unset.
     */
    public static void reportStepStart(String module, String key, String step) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setStepKey(step).setActionResult(RESULT_VALUE_START)
                .build();
        reportObject(usabilityDetailObject);
    }

    public static void reportStepStart(String module, String key, String step, Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setStepKey(step).setActionResult(RESULT_VALUE_START)
                .setDimension(dimension).setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportSuccess(String module, String key) {
        reportSuccess(module, key, null, null);
    }

    /**
     * Same as the four-argument reportSuccess, but no dimension is set.
     */
    public static void reportSuccess(String module, String key, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_SUCCESS)
                .setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportSuccess(String module, String key, Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setActionResult(RESULT_VALUE_SUCCESS)
                .setDimension(dimension).setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportStepSuccess(String module, String key, String step) {
        reportStepSuccess(module, key, step, null, null);
    }

    public static void reportStepSuccess(String module, String key, String step, Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setStepKey(step).setActionResult(RESULT_VALUE_SUCCESS)
                .setDimension(dimension).setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportStepSuccess(String module, String key, String step, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setStepKey(step).setActionResult(RESULT_VALUE_SUCCESS)
                .setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportStepFail(String module, String key, String step, String errorCode, String errorMsg) {
        reportStepFail(module, key, step, errorCode, errorMsg, null, null);
    }

    public static void reportStepFail(String module, String key, String step, String errorCode, String errorMsg, Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setStepKey(step).setErrorCode(errorCode)
                .setErrorMsg(errorMsg).setDimension(dimension).setActionResult(RESULT_VALUE_FAIL)
                .setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportStepFail(String module, String key, String step, String errorCode, String errorMsg, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setStepKey(step).setErrorCode(errorCode)
                .setErrorMsg(errorMsg).setActionResult(RESULT_VALUE_FAIL)
                .setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    public static void reportStepCount(String module, String key, String step) {
        reportStepCount(module, key, step, null, null);
    }

    /**
     * Uses the same -2 code as reportCount, scoped to one step.
     */
    public static void reportStepCount(String module, String key, String step, Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject usabilityDetailObject = new UsabilityDetailObject.Builder()
                .setModule(module).setKey(key).setStepKey(step).setActionResult(RESULT_VALUE_AWAY)
                .setDimension(dimension).setExtension(extension).build();
        reportObject(usabilityDetailObject);
    }

    @Deprecated
    public static void reportStepAway(String module, String key, String step) {
        // Kept under the old name; behaves exactly like reportStepCount with no dimension or
        // extension.
        reportStepCount(module, key, step, null, null);
    }

    @Deprecated
    public static void reportStepAway(String module, String key, String step, Map<String, String> dimension) {
        // Forwards to reportStepCount with a null dimension and the given map as the extension, so
        // its entries are sent under the extension dimension.
        reportStepCount(module, key, step, null, dimension);
    }

    /**
     * Chooses between queueing and sending under the class lock; the send runs after the
     * synchronized block, so the commit is not made while holding that lock.
     */
    private static void reportObject(UsabilityDetailObject object) {
        synchronized (ZeroUsability.class) {
        // An event that finds the flag true is sent at once, so it can reach Statistics before
        // events that are still queued, until reportCache runs.
        if (!DoraemonUT.sHasInitMotu) {
            if (Doraemon.getRunningMode() == 1) {
                Log.v(TAG, "motu is not init");
            }

            // Created lazily on the first report before init. Queueing and reportCache share
            // the class lock, so no event is added while the list is being flushed.
            if (null == notReportList) {
                notReportList = new CopyOnWriteArrayList<UsabilityDetailObject>();
            }

            // The time is stamped when the event is queued, so a replayed event keeps its queue
            // time rather than the flush time; in this class only this path calls initReportTime.
            object.initReportTime();
            notReportList.add(object);

            return;
        }
        }

        // Reached only once init is done; the event goes straight to reportObjectSafe and is never
        // queued.
        reportObjectSafe(object);
    }

    /**
     * Replays queued events in insertion order, then empties the list. Call this only once
     * sHasInitMotu is true: reportObjectInner returns early while the flag is false, and the list
     * is cleared either way. Each event goes through reportObjectSafe, so one failing event does
     * not stop the rest.
     */
    public static synchronized void reportCache() {
        if (null != notReportList && !notReportList.isEmpty()) {
            for (UsabilityDetailObject object : notReportList) {
                reportObjectSafe(object);
            }

            notReportList.clear();
        }
    }

    /**
     * Catches every Throwable, including Errors, so a reporting failure never reaches the caller;
     * the error is printed and logged instead.
     */
    private static void reportObjectSafe(UsabilityDetailObject object) {
        try {
            reportObjectInner(object);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.v(TAG, "report error");
        }
    }

    /**
     * Builds and commits one record. It does nothing if the init flag is false, the object is
     * null, module or key is empty, or there is no STATISTICS artifact.
     */
    private static void reportObjectInner(UsabilityDetailObject object) {
        /*
            MO(module)
            OP(key)
            步骤(step) 可选
            结果码(actionResult)
              成功 1
              失败 0
              未完成 -1
              中途走开 -2
              自定义测量值 -3
            错误码(errorCode) 可选
            错误消息(errorMsg) 可选
            user agent(ua)
            自定义维度 dimension 可选
            自定义扩展 extension 可选 { "source" = "xxx" }
        */
        if (!DoraemonUT.sHasInitMotu) {
            return;
        }

        // Module and key are the identifiers passed to both register and commit, so an event
        // missing either one is dropped with no log.
        if (null == object || TextUtils.isEmpty(object.getModule()) || TextUtils.isEmpty(object.getKey())) {
            return;
        }

        // If the artifact is absent, the event is dropped with no log.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (null != statistics) {
            // Both sets are rebuilt and registered on every commit, and the names registered here
            // are the same keys that are filled on the value sets below.
            MeasureSet measureSet = MeasureSet.create();
            measureSet.addMeasure(MEASURE_KEY_RESULT);
            measureSet.addMeasure(MEASURE_KEY_CUSTOM);

            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension(DIMENSION_KEY_STEP);
            dimensionSet.addDimension(DIMENSION_KEY_ERROR_CODE);
            dimensionSet.addDimension(DIMENSION_KEY_ERROR_MSG);
            dimensionSet.addDimension(DIMENSION_KEY_UA);
            dimensionSet.addDimension(DIMENSION_KEY_EXTENSION);
            // The tag, custom dimension, report time and multi-measure keys are added through
            // DimensionSetUtil.addDimensions instead of one call each.
            DimensionSetUtil.addDimensions(dimensionSet, DIMENSION_KEY_TAG, DIMENSION_KEY_CUSTOM, DIMENSION_KEY_TIME, DIMENSION_KEY_MULTIPLE_MEASURE);

            statistics.register(object.getModule(), object.getKey(), dimensionSet, measureSet, true);

            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue(DIMENSION_KEY_STEP, object.getStepKey());
            dimensionValueSet.setValue(DIMENSION_KEY_ERROR_CODE, object.getErrorCode());
            dimensionValueSet.setValue(DIMENSION_KEY_ERROR_MSG, object.getErrorMsg());
            dimensionValueSet.setValue(DIMENSION_KEY_UA, object.getUA());
            // The tag dimension is always the string "true" for events sent from this class.
            dimensionValueSet.setValue(DIMENSION_KEY_TAG, "true");
            dimensionValueSet.setValue(DIMENSION_KEY_CUSTOM, object.getDimensionJsonStr());
            dimensionValueSet.setValue(DIMENSION_KEY_TIME, String.valueOf(object.getReportTime()));
            dimensionValueSet.setValue(DIMENSION_KEY_EXTENSION, object.getExtensionJsonStr());
            dimensionValueSet.setValue(DIMENSION_KEY_MULTIPLE_MEASURE, object.getMultipleMeasureJsonStr());

            MeasureValueSet measureValueSet = MeasureValueSet.create();
            // The result code is sent as a numeric measure, not a dimension; for example, a
            // reportStepFail call commits result 0, with its step, error code and message as
            // dimensions.
            measureValueSet.setValue(MEASURE_KEY_RESULT, object.getActionResult());
            measureValueSet.setValue(MEASURE_KEY_CUSTOM, object.getMeasureValue());

            statistics.commit(object.getModule(), object.getKey(), dimensionValueSet, measureValueSet);

            // The full event is logged only when Doraemon's running mode is 1.
            if (Doraemon.getRunningMode() == 1) {
                Log.v(TAG, object.toString());
            }
        }
    }
}
