/*
 * Records the timing and outcome of one overall flow, plus per-step sub-flows kept in a map keyed
 * by step name. startStatistics or attachStartTime sets the overall start time. startSubFlow
 * creates or restarts a step entry, and endSubFlow stores that step's result and its cost as end
 * time minus start time. generalSuccessModel and generalFailedModel close the whole flow with
 * result "Y" or "N" and a total cost from startTime, and they return this instance so it can be
 * passed straight on.
 */
package com.alibaba.doraemon.impl.statistics.unify.model;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.annotation.NonNull;

/**
 * 统一网关流量统计模型
 */
public class FullFlowUnifyStatisticsModel extends UnifyStatisticsModel {

    /**
     * 父流程的错误步骤
     */
    public String errorStep = "";

    /**
     * 子流程的集合
     */
    public Map<String, SubFlowStatisticsModel> subFlowMap = new ConcurrentHashMap<>();

    /**
     * 绑定一个开始时间
     *
     * @param time 已知的开始时间
     */
    public void attachStartTime(long time) {
        this.startTime = time;
    }

    /**
     * 绑定UniqueKey
     */
    public void attachUniqueKey(@NonNull String unique) {
        this.unique = unique;
    }

    /**
     * 清空流量模型内的传输数据
     */
    public void clear() {
        // Resets the parent flow's transfer fields to empty strings or zero; the fields it does
        // not name here keep their values.
        version = "";
        bizType = "";
        subType = "";

        mime = "";
        startTime = 0;

        result = "";
        cost = 0;
        statusCode = "";
        errorCode = "";
        errorStep = "";
    }

    /**
     * 更新子流程的结束状态为result
     */
    public void endSubFlow(String step, String result) {
        // Uses the current clock as the end time.
        endSubFlow(step, result, System.currentTimeMillis());
    }

    /**
     * 更新子流程的结束状态(包含流量模型的更新)
     *
     * @param endTime 以某个已知结束时间为参数
     */
    public void endSubFlow(String step, String result, long endTime) {
        // A null or empty step name is ignored.
        if (TextUtils.isEmpty(step)) {
            return;
        }
        SubFlowStatisticsModel subFlowStatisticsModel = subFlowMap.get(step);
        // Ending a step that was never started does nothing; for a step started at 1000 and ended
        // at 1250, cost becomes 250.
        if (subFlowStatisticsModel != null) {
            subFlowStatisticsModel.result = result;
            subFlowStatisticsModel.cost = endTime - subFlowStatisticsModel.startTime;
        }
    }

    /**
     * 更新某一个子流程，开始执行的时间点为当前->latest
     */
    public void updateSubFlowCurTime(String step) {
        if (TextUtils.isEmpty(step)) {
            return;
        }
        SubFlowStatisticsModel subFlowStatisticsModel = subFlowMap.get(step);
        // Only an existing step has its start moved to now; an unknown step is not created.
        if (subFlowStatisticsModel != null) {
            subFlowStatisticsModel.startTime = System.currentTimeMillis();
        }
    }

    /**
     * 开启一个子流程, 当前开始时间作为参数
     */
    public void startSubFlow(String step) {
        startSubFlow(step, System.currentTimeMillis());
    }

    /**
     * 开启一个子流程，开始执行的时间点为time
     */
    public void startSubFlow(String step, long time) {
        if (TextUtils.isEmpty(step)) {
            return;
        }
        SubFlowStatisticsModel subFlowStatisticsModel = subFlowMap.get(step);
        // An existing entry is reused, so starting the same step again only moves its start time
        // and leaves its earlier result and cost until the next endSubFlow.
        if (subFlowStatisticsModel == null) {
            subFlowStatisticsModel = new SubFlowStatisticsModel(step);
            subFlowMap.put(step, subFlowStatisticsModel);
        }
        subFlowStatisticsModel.step = step;
        subFlowStatisticsModel.startTime = time;
    }

    /**
     * 将整体流程以失败结束，并将错误步骤对应的子流程结果设置为N
     *
     * @param step        错误步骤名（为空，则不记录）
     * @param errCode     错误信息
     * @param stausCode   错误码
     */
    public FullFlowUnifyStatisticsModel generalFailedModel(String step, String errCode, String stausCode) {
        result = "N";//失败
        // Cost counts from startTime, so if no start time was ever set (0), cost becomes the whole
        // current epoch time in milliseconds.
        cost = System.currentTimeMillis() - startTime;
        // Null arguments are stored as empty strings.
        this.errorStep = step == null ? "" : step;
        this.errorCode = errCode == null ? "" : errCode;
        this.statusCode = stausCode == null ? "" : stausCode;
        // Marks the failing step "N" with its cost up to now; an empty or unknown step leaves the
        // sub-flows unchanged.
        endSubFlow(step, result);
        return this;
    }

    /**
     * 将整体流程以成功结束
     */
    public FullFlowUnifyStatisticsModel generalSuccessModel() {
        result = "Y";//成功
        this.cost = System.currentTimeMillis() - startTime;
        // Rate is transferSize per millisecond of cost, e.g. 5000 over a cost of 250 gives 20.0; a
        // cost of zero or less gives 0 instead of dividing by it.
        rate = cost <= 0 ? 0 : transferSize / (double) cost;
        return this;
    }

    /**
     * 开启一个流量统计
     * 此方法会替代startTime初始化
     *
     * @param bizType 业务
     * @param version 版本
     */
    public void startStatistics(String bizType, String version) {
        // Also sets startTime to now, so this call takes the place of attachStartTime.
        this.bizType = bizType;
        this.version = version;
        startTime = System.currentTimeMillis();
    }

    /**
     * 子流程的流量统计模型
     */
    public class SubFlowStatisticsModel {
        /**
         * 子流程名称
         */
        public String step;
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
        public long cost = 0;

        /**
         * As a non-static inner class, each instance holds a reference to the model that created
         * it.
         */
        public SubFlowStatisticsModel(String stepName) {
            this.step = stepName;
        }
    }

}
