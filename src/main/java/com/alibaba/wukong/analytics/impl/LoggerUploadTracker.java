/*
 * Reports trace and log upload outcomes as the loggerUpload stat event through StatisticsTools.
 * reportWithMeasures registers the event's dimension and measure names once before committing.
 * DimensionMapBuilder assembles the dimension map, defaulting to a successful trace upload by a
 * logged-in user. The trace handlers use it with result miss for an empty file, success, or
 * uploadFail with the error code and reason.
 */
package com.alibaba.wukong.analytics.impl;

import com.alibaba.doraemon.utils.AppUtil;
import com.alibaba.wukong.analytics.StatisticsTools;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoggerUploadTracker {
    public static final String TAG = "LoggerUploadTracker";

    public static final String EVENT_LOGGER_UPLOAD = "loggerUpload";
    public static final String KEY_LOGGER_TYPE = "loggerType";// value为trace&holmes
    public static final String KEY_RESULT = "result";// value为success&miss&uploadFail
    public static final String KEY_ERROR_CODE = "errorCode";// 失败时传入
    public static final String KEY_ERROR_DESC = "errorDesc";// 失败时传入
    public static final String VALUE_BACKGROUND = "background";
    public static final String VALUE_LOGIN = "login";
    public static final String KEY_FILE_SIZE = "fileSize";
    public static final String VALUE_TRACE = "trace";
    public static final String VALUE_HOLMES = "holmes";
    public static final String VALUE_SUCCESS = "success";
    public static final String VALUE_MISS = "miss";
    public static final String VALUE_UPLOAD_FAIL = "uploadFail";

    /**
     * Set by the first registerDimensions call so the registration runs only once.
     */
    public static final AtomicBoolean registered = new AtomicBoolean(false);

    public static void registerDimensions() {
        // compareAndSet lets exactly one caller win even under concurrent reports; all later calls
        // skip registration.
        if (registered.compareAndSet(false, true)) {
            Set<String> dimensions = new HashSet<String>();
            dimensions.add(KEY_LOGGER_TYPE);
            dimensions.add(KEY_RESULT);
            dimensions.add(KEY_ERROR_CODE);
            dimensions.add(KEY_ERROR_DESC);
            // The background and login keys are the strings named by VALUE_BACKGROUND and
            // VALUE_LOGIN, matching the keys build puts in the map.
            dimensions.add(VALUE_BACKGROUND);
            dimensions.add(VALUE_LOGIN);
            Set<String> measures = new HashSet<String>();
            measures.add(KEY_FILE_SIZE);
            StatisticsTools.registerStatEvent(EVENT_LOGGER_UPLOAD, dimensions, measures);
        }
    }

    public static void reportFileSize(Map<String, String> dimensions, long fileSize) {
        Map<String, Double> measures = new HashMap<String, Double>();
        // The byte count becomes a double because measures are doubles; a miss is reported with 0.
        measures.put(KEY_FILE_SIZE, (double) fileSize);
        reportWithMeasures(dimensions, measures);
    }

    public static void reportWithMeasures(Map<String, String> dimensions, Map<String, Double> measures) {
        registerDimensions();
        StatisticsTools.commitStatEvent(EVENT_LOGGER_UPLOAD, dimensions, measures);
    }

    public static class DimensionMapBuilder {

        public String mLoggerType = VALUE_TRACE;
        public String mResult = VALUE_SUCCESS;
        /**
         * Written as its decimal string, so an unset code appears as 0.
         */
        public int mErrorCode = 0;
        public String mErrorDesc = "";
        public boolean mIsLogin = true;

        public Map<String, String> build() {

            Map<String, String> map = new HashMap<String, String>();
            map.put(KEY_LOGGER_TYPE, mLoggerType);
            map.put(KEY_RESULT, mResult);
            map.put(KEY_ERROR_CODE, String.valueOf(mErrorCode));
            map.put(KEY_ERROR_DESC, mErrorDesc);
            // Background state is sampled when build runs, not when the builder is created.
            map.put(VALUE_BACKGROUND, String.valueOf(AppUtil.isAppBackgroundCompat()));
            map.put(VALUE_LOGIN, String.valueOf(mIsLogin));
            return map;
        }

        /**
         * Setters return this so calls can be chained, as in
         * setResult(...).setErrorCode(...).build() in the handlers.
         */
        public DimensionMapBuilder setErrorCode(int errorCode) {
            this.mErrorCode = errorCode;
            return this;
        }

        public DimensionMapBuilder setErrorDesc(String errorDesc) {
            this.mErrorDesc = errorDesc;
            return this;
        }

        public DimensionMapBuilder setLoggerType(String loggerType) {
            this.mLoggerType = loggerType;
            return this;
        }

        public DimensionMapBuilder setLogin(boolean isLogin) {
            this.mIsLogin = isLogin;
            return this;
        }

        public DimensionMapBuilder setResult(String result) {
            this.mResult = result;
            return this;
        }

    }

}
