/*
 * Holds one report of a user-facing metric: module and key, step key, error code and message,
 * action result, measure values, dimension and extension maps, report time and user agent.
 * Instances come only from the nested Builder, which fills a single object field by field and
 * hands that same object out from build(). Readers then take values through getters. The three
 * maps come out as fastjson strings, while the report time and user agent are filled lazily on
 * first read.
 */
package com.alibaba.doraemon.usability;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSON;

import java.util.Map;

import android.annotation.NonNull;

/**
 * 用户可感知指标的一次上报的信息
 * 一次性使用对象，实例不可复用
 */
public class UsabilityDetailObject {
    /** 指标所在模块 */
    private String module;
    /** 指标的Key */
    private String key;
    /** 指标步骤阶段的key */
    private String stepKey;
    /** 错误码 */
    private String errorCode;
    /** 错误描述 */
    private String errorMsg;
    /** 操作结果 */
    private double actionResult;
    /** 指标的值 */
    private double measureValue;
    /** 指标使用的维度 */
    private Map<String, String> dimension;
    /** 额外信息 */
    private Map<String, String> extension;
    /** 多个measure值 */
    private Map<String, Double> multipleMeasureValue;
    /** 客户端时间 */
    private long reportTime;

    /**
     * The Builder does not set this; getUA fills and caches it on first read.
     */
    private String ua;

    public double getActionResult() {
        return actionResult;
    }

    /**
     * Returns null, not "{}", when the map is null or empty. The extension and multiple-measure
     * getters follow the same rule.
     */
    public String getDimensionJsonStr() {
        String jsonStr = null;
        if (dimension != null && !dimension.isEmpty()) {
            jsonStr = JSON.toJSONString(dimension);
        }
        return jsonStr;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExtensionJsonStr() {
        String jsonStr = null;
        if (extension != null && !extension.isEmpty()) {
            jsonStr = JSON.toJSONString(extension);
        }
        return jsonStr;
    }

    public String getKey() {
        return key;
    }

    public double getMeasureValue() {
        return measureValue;
    }

    public String getModule() {
        return module;
    }

    public String getMultipleMeasureJsonStr() {
        String jsonStr = null;
        if (multipleMeasureValue != null && !multipleMeasureValue.isEmpty()) {
            jsonStr = JSON.toJSONString(multipleMeasureValue);
        }
        return jsonStr;
    }

    /**
     * Calls initReportTime first, so the first read fixes the time to now if none was set, and
     * later reads return that same value.
     */
    public long getReportTime() {
        initReportTime();
        return reportTime;
    }

    public String getStepKey() {
        return stepKey;
    }

    /**
     * Caches the fetched user agent. If Doraemon has no fetcher, or the fetcher returns null, this
     * returns null and tries again on the next call.
     */
    public String getUA() {
        if (null == ua) {
            if (null != Doraemon.getUserAgentFetcher()) {
                ua = Doraemon.getUserAgentFetcher().getUserAgent();
            }
        }

        return ua;
    }

    /**
     * Zero marks an unset time. Because the Builder has no setter for it, the first call of this
     * method or of getReportTime decides the time.
     */
    public void initReportTime() {
        if (reportTime == 0) {
            reportTime = System.currentTimeMillis();
        }
    }

    /**
     * Module, key and action are always shown; for example, module "im", key "send" and action 1
     * give ZeroDetail im_send,action=1.0. The step key and the error pair are added only when
     * non-empty, the measure value only when above zero, and the measure count only when that map
     * has entries.
     */
    @NonNull
    @Override
    public String toString() {
        String s = "ZeroDetail " + module + "_" + key + ",action=" + actionResult;
        if (!TextUtils.isEmpty(stepKey)) {
            s = s + ", stepKey=" + stepKey;
        }
        if (!TextUtils.isEmpty(errorCode)) {
            s = s + ", errorCode=" + errorCode + ",errorMsg=" + errorMsg;
        }
        if (measureValue > 0) {
            s = s + ", measureValue=" + measureValue;
        }
        if (multipleMeasureValue != null && !multipleMeasureValue.isEmpty()) {
            s = s + ", measure size=" + multipleMeasureValue.size();
        }
        return s;
    }

    /**
     * 禁止实例化
     */
    private UsabilityDetailObject() {

    }

    public static class Builder {
        /**
         * Each Builder owns exactly one object, and build() returns it without copying. Setters
         * called after build therefore change the object already handed out, and two build() calls
         * return the same instance.
         */
        private UsabilityDetailObject object = new UsabilityDetailObject();

        public Builder() {
        }

        public UsabilityDetailObject build() {
            return object;
        }

        public Builder setActionResult(double actionResult) {
            object.actionResult = actionResult;
            return this;
        }

        /**
         * The map is stored by reference, so later changes made by the caller show up in
         * getDimensionJsonStr. The extension and measure maps work the same way.
         */
        public Builder setDimension(Map<String, String> dimension) {
            object.dimension = dimension;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            object.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            object.errorMsg = errorMsg;
            return this;
        }

        public Builder setExtension(Map<String, String> extension) {
            object.extension = extension;
            return this;
        }

        public Builder setKey(String key) {
            object.key = key;
            return this;
        }

        public Builder setMeasureValue(double measureValue) {
            object.measureValue = measureValue;
            return this;
        }

        public Builder setModule(String module) {
            object.module = module;
            return this;
        }

        public Builder setMultipleMeasureValue(Map<String, Double> multipleMeasureValue) {
            object.multipleMeasureValue = multipleMeasureValue;
            return this;
        }

        public Builder setStepKey(String stepKey) {
            object.stepKey = stepKey;
            return this;
        }

    }
}
