/*
 * Sends usability and metric events through the tbrest SendService. getInstance lazily builds one
 * shared instance, whose constructor initialises SendService with the app key, a key derived from
 * it, the app version, the ttid and the stored user id. Every commit therefore goes out under the
 * identity read from the first Context passed in. Each commit helper fills a UsabilityDetailObject
 * with the page as module, the action as key, a result code and any step, error, dimension,
 * extension or measure data. commitDetail flattens it into string dimensions plus result and
 * measure values, and commitMetrics wraps those in JSON and sends it under event id 65503.
 */
package com.alibaba.android.dingtalkbase.stat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.utils.UserTrackTools;
import com.alibaba.doraemon.usability.UsabilityDetailObject;
import com.alibaba.motu.tbrest.SendService;
import com.alibaba.motu.tbrest.data.RestOrangeConfigure;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger2;
import android.annotation.NonNull;
import unnamed.StringUtils4;

public class SafeStatistic {
    /**
     * Used as both module and tag when commitMetrics traces each sent payload.
     */
    public static final String LOG_TAG = "SafeStat";

    /**
     * KEY_STAT_DATA names the single request field carrying the whole serialized payload; the keys
     * below it name the parts of the JSON that buildStatJson builds.
     */
    public static final String KEY_STAT_DATA = "statData";
    public static final String KEY_DATA = "data";
    public static final String KEY_PAGE = "page";
    public static final String KEY_BEGIN = "begin";
    public static final String KEY_END = "end";
    public static final String KEY_IS_COMMIT_DETAIL = "isCommitDetail";
    public static final String KEY_MONITOR_POINT = "monitorPoint";
    public static final String KEY_VALUES = "values";
    public static final String KEY_DIMENSIONS = "dimensions";
    public static final String KEY_MEASURES = "measures";
    public static final String KEY_COUNT = "count";
    public static final String KEY_VALUE = "value";
    public static final String KEY_OFFSET = "offset";

    /**
     * Event id passed to SendService.sendRequest for every commit.
     */
    public static final int DEFAULT_EVENT_ID = 65503;

    /**
     * Written as 0 beside count 1 in each values entry of the payload.
     */
    public static final String KEY_NOISE = "noise";

    /**
     * Each commit method picks one of these, and it is sent as the result measure. commitEvent
     * reuses the warning code, and commitFailure and the step-failure methods use the abnormal
     * code rather than failure.
     */
    public static final double ACTION_RESULT_SUCCESS = 1.0; // 成功
    public static final double ACTION_RESULT_FAILURE = 0.0; // 失败
    public static final double ACTION_RESULT_WARNING = -1.0; // 警告
    public static final double ACTION_RESULT_ABNORMAL = -2.0; // 异常
    public static final double ACTION_RESULT_MEASURE_ONLY = -3.0; // 只上报measure

    /**
     * Keys of the string dimension map that commitDetail builds from a UsabilityDetailObject; the
     * result and measure keys go into the numeric measure map instead.
     */
    public static final String KEY_RESULT = "result";
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_ERROR_MSG = "errorMsg";
    public static final String KEY_STEP_KEY = "stepKey";
    public static final String KEY_UA = "ua";
    public static final String KEY_Z_U_T = "z_u_t";
    public static final String KEY_EXTENSION = "extension";
    public static final String KEY_MEASURE = "measure";
    public static final String KEY_DIMENSION = "dimension";

    public static final String KEY_MULTIPLE_MEASURE = "multipleMeasure";

    public static final String KEY_REPORT_TIME = "reportTime";


    /**
     * Runs once per process through getInstance. Sets the tbrest message count to 1 before
     * initialising SendService. The user id passed is whatever is stored at construction time, or
     * -2 if nothing is.
     */
    public SafeStatistic(Context context) {
        RestOrangeConfigure.instance().setMessageCount(1);
        String appKey = UserTrackTools.getAppkey(context);
        String configSecret = StringUtils4.appendSuffix(appKey, "@android");
        String version = getAppVersion(context);
        String ttid = UserTrackTools.getTTID(context); // 渠道信息
        long userId = getUserId(context);
        SendService.getInstance().init(context, configSecret, appKey, version, ttid, String.valueOf(userId));
    }

    /**
     * Reads pref_user_id from the private PreferenceUtils preferences. Returns -2 when nothing is
     * stored, which the constructor then sends as the string "-2".
     */
    public static long getUserId(Context context) {
        return context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getLong("pref_user_id", -2);
    }

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    public static volatile SafeStatistic instance;

    /**
     * Only the Context from the call that builds the instance is used, and later calls ignore
     * their argument. A null Context on that first call throws during construction, at the latest
     * in getUserId.
     */
    public static SafeStatistic getInstance(Context context) {
        if (instance == null) {
            synchronized (SafeStatistic.class) {
                if (instance == null) {
                    instance = new SafeStatistic(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns this package's versionName, or an empty string when context is null or the package
     * lookup throws. The exception is swallowed.
     */
    public static String getAppVersion(final Context context) {
        String version = "";
        if (context != null) {
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (final Exception e) {
            }
        }
        return version;
    }

    /**
     * 只有一个步骤，且仅用于记录成功：
     *
     * @param pageName             页面名称
     * @param actionName           动作名称
     * @param stepName             步骤名称
     */
    public void commitSuccessWithStep(String pageName,
                                      String actionName,
                                      String stepName) {
        // Same as commitSuccessWithStepDimensions with no dimension or extension, so the success
        // code 1.0 is sent with only the step key added.
        commitSuccessWithStepDimensions(pageName, actionName, stepName, null, null);
    }

    /**
     * Success with a step and an extension but no dimension map.
     */
    public void commitSuccessWithStepExtension(String pageName,
                                               String actionName,
                                               String stepName,
                                               Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setStepKey(stepName)
                .setActionResult(ACTION_RESULT_SUCCESS)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    public void commitSuccessWithStepDimensions(String pageName,
                                                String actionName,
                                                String stepName,
                                                Map<String, String> dimension,
                                                Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setStepKey(stepName)
                .setActionResult(ACTION_RESULT_SUCCESS)
                .setDimension(dimension)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    /**
     * Sends the success code with no step, dimension or extension.
     */
    public void commitSuccess(String pageName,
                              String actionName) {
        commitSuccessWithDimensions(pageName, actionName, null, null);
    }

    /**
     * Success without step or dimension, carrying only the extension map.
     */
    public void commitSuccessWithExtension(String pageName,
                                           String actionName,
                                           Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_SUCCESS)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    public void commitSuccessWithDimensions(String pageName,
                                            String actionName,
                                            Map<String, String> dimension,
                                            Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_SUCCESS)
                .setDimension(dimension)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    /**
     * 单次提交, 支持维度和度量分类
     * @param pageName 页面
     * @param actionName 动作
     * @param dimension 维度
     * @param measure 度量
     */
    public final void commitMetrics(String pageName, String actionName, Map<String, String> dimension, Map<String, Double> measure) {
        // One timestamp feeds both the millisecond send time and the seconds stamp in the JSON, so
        // the two always agree; e.g. 1700000123456 ms gives begin and end 1700000123. The map
        // holds a single entry, the serialized payload.
        HashMap<String, String> map = new HashMap<>(1);
        long currentTime = System.currentTimeMillis();
        String json = buildStatJson(pageName, actionName, dimension, measure, currentTime / 1000);// 秒数
        map.put(KEY_STAT_DATA, json);
        // Page and action also go to sendRequest as separate arguments, beside their copies inside
        // the payload.
        SendService.getInstance().sendRequest("h-adashx.ut.dingtalk.com", currentTime, null, DEFAULT_EVENT_ID,
                pageName, actionName, null, map);
        // Tracing is wrapped so that a failure there cannot escape after the request has already
        // been sent; the payload then goes to ErrorLogger2 instead.
        try {
            TraceUtils.trace(LOG_TAG, LOG_TAG, "commit " + json);
        } catch (Exception e) {
            ErrorLogger2.log("commit ", json, LOG_TAG);
        }
    }

    /**
     * Builds
     * {"data":[{"values":[{"dimensions":{...},"measures":[{...}],"count":1,"noise":0}],"page","monitorPoint","begin","end","isCommitDetail":"false"}]},
     * always with exactly one data entry and one values entry. Null or empty maps give empty
     * objects. Returns an empty string on JSONException, and commitMetrics still sends that.
     */
    @NonNull
    public final String buildStatJson(String pageName, String actionName, Map<String, String> dimension, Map<String, Double> measure, long currentTimeSec) {
        try {
            JSONObject stat = new JSONObject();
            JSONObject dimensionObj = new JSONObject();
            if (dimension != null && !dimension.isEmpty()) {
                for (Map.Entry<String, String> entry : dimension.entrySet()) {
                    // org.json's put with a null value removes the key, so any dimension whose
                    // value is null, such as one passed by commitDetail, is left out of the JSON.
                    dimensionObj.put(entry.getKey(), entry.getValue());
                }
            }

            JSONObject superMeasure = new JSONObject();
            if (measure != null && !measure.isEmpty()) {
                for (Map.Entry<String, Double> entry : measure.entrySet()) {
                    // Each measure becomes its own object with offset 0; e.g. {result=1.0,
                    // measure=5.0} gives
                    // {"result":{"offset":0,"value":1.0},"measure":{"offset":0,"value":5.0}}. A
                    // NaN or infinite value makes put throw, which ends in the empty-string
                    // return.
                    JSONObject measureJsonObj = new JSONObject();
                    measureJsonObj.put(KEY_OFFSET, 0);
                    measureJsonObj.put(KEY_VALUE, entry.getValue());
                    superMeasure.put(entry.getKey(), measureJsonObj);
                }
            }

            JSONArray measures = new JSONArray();
            // All measures share one object, wrapped in a one-element array.
            measures.put(superMeasure);

            JSONObject valuesObj = new JSONObject();
            valuesObj.put(KEY_DIMENSIONS, dimensionObj);
            valuesObj.put(KEY_MEASURES, measures);
            valuesObj.put(KEY_COUNT, 1);
            valuesObj.put(KEY_NOISE, 0);

            JSONArray values = new JSONArray();
            values.put(valuesObj);

            JSONObject data = new JSONObject();
            data.put(KEY_VALUES, values);
            data.put(KEY_PAGE, pageName);
            data.put(KEY_MONITOR_POINT, actionName);
            // begin and end carry the same seconds value, marking a single point in time.
            data.put(KEY_BEGIN, currentTimeSec);
            data.put(KEY_END, currentTimeSec);
            // Sent as the string "false", not as a JSON boolean.
            data.put(KEY_IS_COMMIT_DETAIL, "false");

            JSONArray dataArr = new JSONArray();
            dataArr.put(data);

            stat.put(KEY_DATA, dataArr);
            return stat.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public void commitFailure(String pageName,
                              String actionName) {
        // Delegates with no dimension or extension. Like commitFailureWithDimensions it sends the
        // abnormal code -2.0, not the failure code 0.0 used by the commitError methods.
        commitFailureWithDimensions(pageName, actionName, null, null);
    }

    public void commitFailureWithDimensions(String pageName,
                                            String actionName,
                                            Map<String, String> dimension,
                                            Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_ABNORMAL)
                .setDimension(dimension)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    /**
     * Sends one measure value under the measure-only code -3.0, with no dimension or extension.
     */
    public void commitMeasure(String pageName,
                              String actionName,
                              double measure) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_MEASURE_ONLY)
                .setMeasureValue(measure).build();
        commitDetail(detailObject);
    }

    public void commitMeasureWithDimensions(String pageName,
                                            String actionName,
                                            double measure,
                                            Map<String, String> dimension,
                                            Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_MEASURE_ONLY)
                .setMeasureValue(measure)
                .setDimension(dimension)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    /**
     * Sends the failure code 0.0 with error code and message and no dimension or extension.
     */
    public void commitError(String pageName,
                            String actionName,
                            String errorCode,
                            String errorMsg) {
        commitErrorWithDimensions(pageName, actionName, errorCode, errorMsg, null, null);
    }

    /**
     * @param extension          额外维度信息，格式为 {"key1":"value1","key2":"value2"...}
     */
    public void commitErrorWithExtension(String pageName,
                                         String actionName,
                                         String errorCode,
                                         String errorMsg,
                                         Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_FAILURE)
                .setErrorCode(errorCode)
                .setErrorMsg(errorMsg)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    public void commitErrorWithDimensions(String pageName,
                                          String actionName,
                                          String errorCode,
                                          String errorMsg,
                                          Map<String, String> dimension,
                                          Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_FAILURE)
                .setErrorCode(errorCode)
                .setErrorMsg(errorMsg)
                .setDimension(dimension)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    /**
     * The map is handed to UsabilityDetailObject, and commitDetail sends it as a JSON string in
     * the multipleMeasure dimension, not as numeric measures.
     */
    public void commitMultipleMeasures(String pageName, String actionName, Map<String, Double> multipleMeasure) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_MEASURE_ONLY)
                .setMultipleMeasureValue(multipleMeasure).build();
        commitDetail(detailObject);
    }

    public void commitMultipleMeasuresWithDimensions(String pageName,
                                                     String actionName,
                                                     Map<String, Double> multipleMeasure,
                                                     Map<String, String> dimension, Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_MEASURE_ONLY)
                .setMultipleMeasureValue(multipleMeasure)
                .setDimension(dimension)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    /**
     * Every commit helper ends here. Everything except the result and the single measure value is
     * sent as a string dimension: step key, error fields, UA, the JSON strings of the dimension,
     * extension and multiple-measure maps, and the report time in decimal form. z_u_t is always
     * "true", and null values are dropped when the JSON is built.
     */
    public final void commitDetail(UsabilityDetailObject detailObject) {
        HashMap<String, String> dimensions = new HashMap<>();
        dimensions.put(KEY_STEP_KEY, detailObject.getStepKey());
        dimensions.put(KEY_ERROR_CODE, detailObject.getErrorCode());
        dimensions.put(KEY_ERROR_MSG, detailObject.getErrorMsg());
        dimensions.put(KEY_UA, detailObject.getUA());
        dimensions.put(KEY_Z_U_T, "true");
        dimensions.put(KEY_DIMENSION, detailObject.getDimensionJsonStr());
        dimensions.put(KEY_REPORT_TIME, String.valueOf(detailObject.getReportTime()));
        dimensions.put(KEY_EXTENSION, detailObject.getExtensionJsonStr());

        dimensions.put(KEY_MULTIPLE_MEASURE, detailObject.getMultipleMeasureJsonStr());

        HashMap<String, Double> measures = new HashMap<>();
        // Only these two become numeric measures in the payload.
        measures.put(KEY_RESULT, detailObject.getActionResult());
        measures.put(KEY_MEASURE, detailObject.getMeasureValue());
        commitMetrics(detailObject.getModule(), detailObject.getKey(), dimensions, measures);
    }

    /**
     * No separate event code exists, so an event is sent as a warning (-1.0) with no dimension or
     * extension.
     */
    public void commitEvent(String pageName,
                            String actionName) {
        commitWarningWithDimensions(pageName, actionName, null, null);
    }

    /**
     * The source goes into the extension map only when it is non-empty; otherwise an empty map,
     * not null, is passed on.
     */
    public void commitEventWithSource(String pageName,
                                      String actionName,
                                      String source) {
        HashMap<String, String> extension = new HashMap<>();
        if (!TextUtils.isEmpty(source)) {
            extension.put("source", source);
        }
        commitWarningWithDimensions(pageName, actionName, null, extension);
    }

    /**
     * Warning with an extension map but no dimension or step.
     */
    public void commitWarning(String pageName,
                              String actionName,
                              Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_WARNING)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    public void commitWarningWithDimensions(String pageName,
                                            String actionName,
                                            Map<String, String> dimension,
                                            Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setActionResult(ACTION_RESULT_WARNING)
                .setDimension(dimension)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    /**
     * 记录步骤异常
     *
     * @param pageName             页面名称
     * @param actionName           动作名称
     * @param stepName             步骤名称
     */
    public void commitStepFailure(String pageName,
                                  String actionName,
                                  String stepName) {
        // Delegates with no dimension or extension, so a step failure is sent with the abnormal
        // code -2.0.
        commitStepFailureWithDimensions(pageName, actionName, stepName, null, null);
    }

    /**
     * 记录步骤异常（带额外信息）
     *
     * @param pageName             页面名称
     * @param actionName           动作名称
     * @param stepName             步骤名称
     * @param dimension            额外维度信息，格式为 {"key1":"value1","key2":"value2"...}
     */
    public void commitStepFailureWithDimensions(String pageName,
                                                String actionName,
                                                String stepName,
                                                Map<String, String> dimension,
                                                Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setStepKey(stepName)
                .setActionResult(ACTION_RESULT_ABNORMAL)
                .setDimension(dimension)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    /**
     * 记录报错
     *
     * @param pageName             页面名称
     * @param actionName           动作名称
     * @param stepName             步骤名称
     * @param errorCode            错误代码
     * @param errorMsg             错误信息
     */
    public void commitErrorWithStep(String pageName,
                                    String actionName,
                                    String stepName,
                                    String errorCode,
                                    String errorMsg) {
        // Delegates with no dimension or extension, sending the failure code 0.0 plus the step and
        // error fields.
        commitErrorWithStepDimensions(pageName, actionName, stepName, errorCode, errorMsg, null, null);
    }

    /**
     * Same as commitErrorWithStepDimensions but without a dimension map.
     */
    public void commitErrorWithStepExtension(String pageName,
                                             String actionName,
                                             String stepName,
                                             String errorCode,
                                             String errorMsg,
                                             Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setStepKey(stepName)
                .setErrorCode(errorCode)
                .setErrorMsg(errorMsg)
                .setActionResult(ACTION_RESULT_FAILURE)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    /**
     * 记录报错（带额外信息）
     *
     * @param pageName             页面名称
     * @param actionName           动作名称
     * @param stepName             步骤名称
     * @param errorCode            错误代码
     * @param errorMsg             错误信息
     * @param dimension            额外维度信息，格式为 {"key1":"value1","key2":"value2"...}
     */
    public void commitErrorWithStepDimensions(String pageName,
                                              String actionName,
                                              String stepName,
                                              String errorCode,
                                              String errorMsg,
                                              Map<String, String> dimension,
                                              Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setStepKey(stepName)
                .setErrorCode(errorCode)
                .setErrorMsg(errorMsg)
                .setDimension(dimension)
                .setActionResult(ACTION_RESULT_FAILURE)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }

    /**
     * 记录警告
     *
     * @param pageName             页面名称
     * @param actionName           动作名称
     * @param stepName             步骤名称
     */
    public void commitWarningWithStep(String pageName,
                                      String actionName,
                                      String stepName) {
        // Warning with a step only; no dimension or extension is set.
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setStepKey(stepName)
                .setActionResult(ACTION_RESULT_WARNING)
                .build();
        commitDetail(detailObject);
    }

    /**
     * 记录警告（带额外信息）
     *
     * @param pageName             页面名称
     * @param actionName           动作名称
     * @param stepName             步骤名称
     * @param dimension            额外维度信息，格式为 {"key1":"value1","key2":"value2"...}
     */
    public void commitWarningWithStepDimensions(String pageName,
                                                String actionName,
                                                String stepName,
                                                Map<String, String> dimension,
                                                Map<String, String> extension) {
        UsabilityDetailObject detailObject = new UsabilityDetailObject.Builder()
                .setModule(pageName)
                .setKey(actionName)
                .setStepKey(stepName)
                .setActionResult(ACTION_RESULT_WARNING)
                .setDimension(dimension)
                .setExtension(extension).build();
        commitDetail(detailObject);
    }
}
