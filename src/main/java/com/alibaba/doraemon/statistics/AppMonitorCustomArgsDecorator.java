package com.alibaba.doraemon.statistics;

import com.alibaba.doraemon.GrayUtil;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppMonitorCustomArgsDecorator {

    // 用户自己打标的Fetcher
    public static AppMonitorCustomArgsFetcher sAppMonitorCustomArgsFetcher;

    // 追加自定义维度，及灰度标记
    private static DimensionValueSet appendDimensionValues(DimensionValueSet dataDimensionValueSet, Map<String, String> originDimensionArgs){
        Map<String, String> dimensionArgs = originDimensionArgs;
        if(dimensionArgs == null) {
            dimensionArgs = new HashMap<String, String>();
        }

        // 用户自定义打标
        AppMonitorCustomArgsFetcher tmpAppMonitorCustomArgsFetcher = sAppMonitorCustomArgsFetcher;
        if(tmpAppMonitorCustomArgsFetcher != null ) {
            Map<String, String> customParams = tmpAppMonitorCustomArgsFetcher.getCustomDimensionArgs();
            if(customParams != null && customParams.size() > 0) {
                dimensionArgs.putAll(customParams);
            }
        }

        if(dimensionArgs.isEmpty()) {
            return dataDimensionValueSet;
        }

        DimensionValueSet result = dataDimensionValueSet;
        if(result == null) {
            result = DimensionValueSet.create();
        }

        for(String key: dimensionArgs.keySet()) {
            if(result.containValue(key)) {
                continue;
            }
            result.setValue(key, dimensionArgs.get(key));
        }
        return result;
    }

    // 配订自定义维度
    private static DimensionSet appendDimensionsSet(DimensionSet defineDimensionSet, Set<String> dimensions) {
        Set<String> dimensionsSet = dimensions;
        if(dimensionsSet == null) {
            dimensionsSet = new HashSet<String>();
        }

        // 用户自定义配订
        AppMonitorCustomArgsFetcher tmpAppMonitorCustomArgsFetcher = sAppMonitorCustomArgsFetcher;
        if(tmpAppMonitorCustomArgsFetcher != null) {
            Map<String, String> customParams = tmpAppMonitorCustomArgsFetcher.getCustomDimensionArgs();
            if(customParams != null && customParams.size() > 0) {
                dimensionsSet.addAll(customParams.keySet());
            }
        }

        if(dimensionsSet.isEmpty()){
            return  defineDimensionSet;
        }

        DimensionSet result = defineDimensionSet;
        if(result==null) {
            result = DimensionSet.create();
        }

        for(String key: dimensionsSet) {
            if(result.getDimension(key) != null) {
                continue;
            }
            result.addDimension(key);
        }

        return result;
    }

    /**
     * 开关 AppMonitor 模块的详细日志输出。
     * @param enableLog 是否开启AppMonitor模块的详细日志输出。
     */
    public static void enableLog(boolean enableLog) {
        AppMonitor.enableLog(enableLog);
    }

    /**
     * 设置 AppMonitor 的采样率。
     * @param sampling 采样率
     */
    public static void setSampling(int sampling) {
        AppMonitor.setSampling(sampling);
    }

    /**
     * 设置 AppMonitor 的统计周期。
     * @param statisticsInterval 统计周期
     */
    public static void setStatisticsInterval(int statisticsInterval) {
        AppMonitor.setStatisticsInterval(statisticsInterval);
    }

    // 灰度策略，打标扩充字段
    private static DimensionSet getCustomDimensionSet(String module, String monitorPoint, DimensionSet defineDimensionSet){
        Set<String> dimensions = null;
        if(GrayUtil.enableZeroMigrate(module,  monitorPoint, defineDimensionSet)) {
            dimensions = new HashSet<String>();
            dimensions.add("z_u_t_m");
        }
        return appendDimensionsSet(defineDimensionSet, dimensions);
    }

    /**
     * 注册自定义监控点
     * @param module 监控点所属的监控模块名
     * @param monitorPoint 监控点名称
     * @param measureSet 事件度量值集合
     */
    public static void register(String module, String monitorPoint, MeasureSet measureSet) {
        AppMonitor.register(module, monitorPoint, measureSet, getCustomDimensionSet(module, monitorPoint, null));
    }

    /**
     * 注册自定义监控点
     * @param module 监控点所属的监控模块名
     * @param monitorPoint 监控点名称
     * @param measureSet 事件度量值集合
     * @param dimensionSet 事件维度集合
     */
    public static void register(String module, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet) {
        AppMonitor.register(module, monitorPoint, measureSet, getCustomDimensionSet(module, monitorPoint, dimensionSet));
    }

    /**
     * 注册自定义监控点
     * @param module 监控点所属的监控模块名
     * @param monitorPoint 监控点名称
     * @param measureSet 事件度量值集合
     * @param dimensionSet 事件维度集合
     * @param isCommitDetail 是否记录原始数值。
     */
    public static void register(String module, String monitorPoint, MeasureSet measureSet, DimensionSet dimensionSet, boolean isCommitDetail) {
        AppMonitor.register(module, monitorPoint, measureSet, getCustomDimensionSet(module, monitorPoint, dimensionSet), isCommitDetail);
    }

    /**
     * This is used to submit statistical information in AppMonitor. <br>
     * 用于提交AppMonitor的统计信息。
     */
    public static class Counter{

        /**
         * 提交统计信息
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         * @param value 值
         */
        public static void commit(String module, String monitorPoint, double value){
            AppMonitor.Counter.commit(module, monitorPoint, value);
        }

        /**
         * 提交统计信息
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         * @param dimension 维度名
         * @param value 值
         */
        public static void commit(String module, String monitorPoint, String dimension, double value){
            AppMonitor.Counter.commit(module, monitorPoint, dimension, value);
        }

        /**
         * 设置 AppMonitor.Counter 的采样率。
         * @param sampling 采样率
         */
        public static void setSampling(int sampling){
            AppMonitor.Counter.setSampling(sampling);
        }

        /**
         * 设置 AppMonitor.Counter 的统计周期。
         * @param statisticsInterval 统计周期
         */
        public static void setStatisticsInterval(int statisticsInterval){
            AppMonitor.Counter.setStatisticsInterval(statisticsInterval);
        }

    }

    /**
     * 用于统计模块在AppMonitor的表现。
     */
    public static class Stat{

        /**
         * 开始对某一性能点进行检测
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         * @param arg 自定义监控点中的属性字段
         */
        public static void begin(String module, String monitorPoint, String arg)  {
            AppMonitor.Stat.begin(module, monitorPoint, arg);
        }

        /**
         * 结束对某一性能点的检测
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         * @param arg 自定义监控点中的属性字段
         */
        public static void end(String module, String monitorPoint, String arg)  {
            AppMonitor.Stat.end(module, monitorPoint, arg);
        }

        /**
         * 获取采样结果
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         */
        public static boolean checkSampled(String module, String monitorPoint){
            return AppMonitor.Stat.checkSampled(module, monitorPoint);
        }

        /**
         * 建立transaction
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         * @param arg 自定义监控点中的属性字段
         */
        public static Transaction createTransaction(String module, String monitorPoint) {
            return AppMonitor.Stat.createTransaction(module, monitorPoint);
        }

        public static Transaction createTransaction(String module, String monitorPoint, String arg){
            return AppMonitor.Stat.createTransaction(module, monitorPoint, arg);
        }

        public static Transaction createTransaction(String module, String monitorPoint, DimensionValueSet dimensionValueSet) {
            return AppMonitor.Stat.createTransaction(module, monitorPoint, dimensionValueSet);
        }

        /**
         * 提交自定义性能点
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         * @param aggregation 本次样本聚合的样本数目
         */
        public static void commit(String module, String monitorPoint, double aggregation){
            commit(module, monitorPoint, null, aggregation);
        }

        /**
         *  通过自定义dimension commit
         * @param module  监控模块名
         * @param monitorPoint  监控点名称
         * @param dimensionValues  自定的dimension轴
         * @param aggregation  样本数
         */
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensionValues, double aggregation) {
            AppMonitor.Stat.commit(module, monitorPoint, getCustomDimensionSet(module, monitorPoint, dimensionValues) , aggregation);
        }

        /**
         *  通过自定义dimension commit
         * @param module  监控模块名
         * @param monitorPoint  监控点名称
         * @param dimensionValues  自定的dimension轴
         * @param measureValues  测量点
         */
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensionValues, MeasureValueSet measureValues) {
            AppMonitor.Stat.commit(module, monitorPoint, getCustomDimensionSet(module, monitorPoint, dimensionValues), measureValues);
        }

        // 灰度策略，打标扩充字段
        private static DimensionValueSet getCustomDimensionSet(String module, String monitorPoint, DimensionValueSet dataDimensionValueSet) {
            Map<String, String> dimensionArgs = null;
            if(GrayUtil.enableZeroMigrateByValues(module,  monitorPoint, dataDimensionValueSet)) {
                dimensionArgs = new HashMap<String, String>();
                dimensionArgs.put("z_u_t_m", "true");
            }
            return appendDimensionValues(dataDimensionValueSet, dimensionArgs);
        }

        /**
         * 设置 AppMonitor.Stat 的采样率。
         * @param sampling 采样率
         */
        public static void setSampling(int sampling){
            AppMonitor.Stat.setSampling(sampling);
        }

        /**
         * 设置 AppMonitor.Stat 的统计周期。
         * @param statisticsInterval 统计周期
         */
        public static void setStatisticsInterval(int statisticsInterval){
            AppMonitor.Stat.setStatisticsInterval(statisticsInterval);
        }

    }


    /**
     * This is used to submit event in AppMonitor.
     */
    public static class Alarm{
        /**
         * 当监控事件返回成功时，调用
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         */
        public static void commitSuccess(String module, String monitorPoint){
            AppMonitor.Alarm.commitSuccess(module, monitorPoint);
        }

        /**
         * 当监控事件返回成功时，调用
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         * @param arg 自定义监控点中的属性字段
         */
        public static void commitSuccess(String module, String monitorPoint, String arg){
            AppMonitor.Alarm.commitSuccess(module, monitorPoint, arg);
        }

        /**
         * 当监控事件返回失败时，调用
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg){
            AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg);
        }

        /**
         * 当监控事件返回失败时，调用
         * @param module 监控点所属的监控模块名
         * @param monitorPoint 监控点名称
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         * @param arg 自定义监控点中的属性字段
         */
        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg, String arg){
            AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg, arg);
        }

        /**
         * 设置 AppMonitor.Alarm 的采样率。
         * @param sampling 采样率
         */
        public static void setSampling(int sampling){
            AppMonitor.Alarm.setSampling(sampling);
        }

        /**
         * 设置 AppMonitor.Alarm 的统计周期。
         * @param statisticsInterval 统计周期
         */
        public static void setStatisticsInterval(int statisticsInterval){
            AppMonitor.Alarm.setStatisticsInterval(statisticsInterval);
        }

    }

}
