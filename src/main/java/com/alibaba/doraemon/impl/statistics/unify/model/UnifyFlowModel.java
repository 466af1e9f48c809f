/*
 * Holds one flow's statistics, with per-step entries keyed by the arg string of a UnityFlow.ARGS
 * value. getAndCreateStep creates a step entry lazily. getStep and containsStep only look one up.
 * clear() resets the parent fields listed there and empties the step map so the same instance
 * starts over with no steps.
 */
package com.alibaba.doraemon.impl.statistics.unify.model;

import com.alibaba.doraemon.statistics.unify.UnityFlow;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.annotation.NonNull;

/**
 * 统一网关流量统计模型
 */
public class UnifyFlowModel extends UnifyStatisticsModel {

    /**
     * 父流程的错误步骤
     */
    public String errorStep = "";

    /**
     * 子流程的集合
     */
    public final Map<String, SubFlowStatisticsModel> subFlowMap = new ConcurrentHashMap<>();

    /**
     * 清空流量模型内的传输数据
     */
    public void clear() {
        version = "";
        bizType = "";
        subType = "";
        vipFlag = "";


        result = "";
        errorCode = "";
        statusCode = "";
        errorStep = "";
        cost = 0;
        rate = 0;
        totalSize = 0;
        transferSize = 0;
        startTime = 0;

        mime = "";

        // channelType is reset to null, unlike the other text fields, which become empty strings.
        channelType = null;

        background = "false";
        networkChange = "false";
        dimenRes1 = "";
        dimenRes2 = "";
        dimenRes3 = "";
        dimenRes4 = "";
        measureRes1 = 0;
        measureRes2 = 0;
        measureRes3 = 0;
        measureRes4 = 0;
        // Any step objects a caller still holds are no longer in the map after this.
        subFlowMap.clear();
    }

    public boolean containsStep(@NonNull UnityFlow.ARGS checkStep) {
        return subFlowMap.containsKey(checkStep.arg);
    }

    /**
     * Double-checked creation: a lock-free lookup first, then on a miss a re-check under the map's
     * lock, so two threads asking for the same step get the same instance.
     */
    public SubFlowStatisticsModel getAndCreateStep(@NonNull UnityFlow.ARGS step) {
        SubFlowStatisticsModel subFlowStatisticsModel = subFlowMap.get(step.arg);
        if (subFlowStatisticsModel == null) {
            synchronized (subFlowMap) {
                subFlowStatisticsModel = subFlowMap.get(step.arg);
                if (subFlowStatisticsModel == null) {
                    subFlowStatisticsModel = new SubFlowStatisticsModel(step.arg);
                    subFlowMap.put(step.arg, subFlowStatisticsModel);
                }
            }
        }
        return subFlowStatisticsModel;
    }


    /**
     * Returns null for a step that was never created, unlike getAndCreateStep.
     */
    public SubFlowStatisticsModel getStep(@NonNull UnityFlow.ARGS step) {
        return subFlowMap.get(step.arg);
    }

    /**
     * 子流程的流量统计模型
     */
    public class SubFlowStatisticsModel {
        /**
         * 子流程名称
         */
        public final String step;
        /**
         * 子流程执行结果(Y成功；N失败)
         */
        public String result = "";
        /**
         * 子流程开始时间
         */
        public long startTime;
        /**
         * 子流程执行时间
         */
        public double cost = 0;

        public String customDimension;
        /**
         * Boxed Double, so it can be null when no measure was set.
         */
        public Double customMeasure;

        public SubFlowStatisticsModel(String stepName) {
            this.step = stepName;
        }
    }
}
