/*
 * Tracks multi-step flows by a caller-supplied unique id and reports each finished flow as one
 * record to the app-monitor statistics backend, under module "unify" and monitor point
 * "full_flow". Callers start a flow, then start and end named sub-flows, and finish with a success
 * or failure commit. The commit turns the model into dimension and measure value sets, gives a
 * summary to a per-bizType alarm hook when one is configured, logs it in debug mode, and sends it.
 * The schema of dimensions and measures is registered in the constructor, and again inside commit
 * when the static flag is still false.
 */
package com.alibaba.doraemon.impl.statistics.unify;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.IDoraemonSwitchProvider;
import com.alibaba.doraemon.impl.statistics.StatisticsImpl;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;

import unnamed.DimensionSetUtil;

/**
 * Full-flow statistics built on UnifyStatisticsImpl, which supplies sStatistics, mContext,
 * isOpenDebug() and mIsRegistered. In-flight flows are kept in a per-instance map from their
 * unique id to a model until they are committed or removed.
 */
public class FullFlowUnifyStatisticsImpl extends UnifyStatisticsImpl implements FullFlowUnifyStatistics {
    private static final String TAG = "full_flow_statistics";
    static final String MODULE = "unify";
    static final String MONITOR_POINT = "full_flow";
    /**
     * Twenty step-cost measure keys. Step N of a flow is read from the model's subFlowMap under
     * the string key "N", and its cost goes to s_c_N. Only steps "1" to "20" have a slot.
     */
    static final String MEASURE_KEY_STEP_COST_1 = "s_c_1";
    static final String MEASURE_KEY_STEP_COST_2 = "s_c_2";
    static final String MEASURE_KEY_STEP_COST_3 = "s_c_3";
    static final String MEASURE_KEY_STEP_COST_4 = "s_c_4";
    static final String MEASURE_KEY_STEP_COST_5 = "s_c_5";
    static final String MEASURE_KEY_STEP_COST_6 = "s_c_6";
    static final String MEASURE_KEY_STEP_COST_7 = "s_c_7";
    static final String MEASURE_KEY_STEP_COST_8 = "s_c_8";
    static final String MEASURE_KEY_STEP_COST_9 = "s_c_9";
    static final String MEASURE_KEY_STEP_COST_10 = "s_c_10";
    static final String MEASURE_KEY_STEP_COST_11 = "s_c_11";
    static final String MEASURE_KEY_STEP_COST_12 = "s_c_12";
    static final String MEASURE_KEY_STEP_COST_13 = "s_c_13";
    static final String MEASURE_KEY_STEP_COST_14 = "s_c_14";
    static final String MEASURE_KEY_STEP_COST_15 = "s_c_15";
    static final String MEASURE_KEY_STEP_COST_16 = "s_c_16";
    static final String MEASURE_KEY_STEP_COST_17 = "s_c_17";
    static final String MEASURE_KEY_STEP_COST_18 = "s_c_18";
    static final String MEASURE_KEY_STEP_COST_19 = "s_c_19";
    static final String MEASURE_KEY_STEP_COST_20 = "s_c_20";
    /**
     * Twenty step-result dimension keys that pair with the s_c_N measures. s_r_N carries the
     * result string of sub-flow "N".
     */
    static final String DIMENSION_KEY_STEP_RESULT_1 = "s_r_1";
    static final String DIMENSION_KEY_STEP_RESULT_2 = "s_r_2";
    static final String DIMENSION_KEY_STEP_RESULT_3 = "s_r_3";
    static final String DIMENSION_KEY_STEP_RESULT_4 = "s_r_4";
    static final String DIMENSION_KEY_STEP_RESULT_5 = "s_r_5";
    static final String DIMENSION_KEY_STEP_RESULT_6 = "s_r_6";
    static final String DIMENSION_KEY_STEP_RESULT_7 = "s_r_7";
    static final String DIMENSION_KEY_STEP_RESULT_8 = "s_r_8";
    static final String DIMENSION_KEY_STEP_RESULT_9 = "s_r_9";
    static final String DIMENSION_KEY_STEP_RESULT_10 = "s_r_10";
    static final String DIMENSION_KEY_STEP_RESULT_11 = "s_r_11";
    static final String DIMENSION_KEY_STEP_RESULT_12 = "s_r_12";
    static final String DIMENSION_KEY_STEP_RESULT_13 = "s_r_13";
    static final String DIMENSION_KEY_STEP_RESULT_14 = "s_r_14";
    static final String DIMENSION_KEY_STEP_RESULT_15 = "s_r_15";
    static final String DIMENSION_KEY_STEP_RESULT_16 = "s_r_16";
    static final String DIMENSION_KEY_STEP_RESULT_17 = "s_r_17";
    static final String DIMENSION_KEY_STEP_RESULT_18 = "s_r_18";
    static final String DIMENSION_KEY_STEP_RESULT_19 = "s_r_19";
    static final String DIMENSION_KEY_STEP_RESULT_20 = "s_r_20";
    /**
     * Dimension filled from the model's errorStep field on every commit.
     */
    static final String DIMENSION_KEY_ERROR_STEP = "err_step";
    
    /**
     * Static, so it is shared by all instances. register() sets it, and commit() calls register()
     * again only while it is still false.
     */
    private static boolean sIsRegistered = false;

    /**
     * In-flight flows keyed by unique id. startStatistics adds or reuses an entry, and
     * commitSuccess, commitFailed and remove delete it.
     */
    private Map<String, FullFlowUnifyStatisticsModel> mStatisticsModelMap = new HashMap<String, FullFlowUnifyStatisticsModel>();

    /**
     * Registers the schema at once, so the backend knows every key before the first commit.
     */
    public FullFlowUnifyStatisticsImpl(Context context) {
        super(context);
        register();
    }

    /**
     * Declares 36 dimensions: five added by name, seven groups of four through DimensionSetUtil,
     * then s_r_18 to s_r_20. It also declares 28 measures: eight general ones plus the twenty step
     * costs. commit() sets values under these same strings, so renaming or adding a key means
     * changing both methods.
     */
    @Override
    public void register() {
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("version");
        dimensionSet.addDimension("biztype");
        dimensionSet.addDimension("subtype");
        dimensionSet.addDimension("vip_flag");
        dimensionSet.addDimension("mime");
        DimensionSetUtil.addDimensions(dimensionSet, "channel_type", "result",
                "err_code", "statuscode");
        DimensionSetUtil.addDimensions(dimensionSet, "bg", "net_change",
                "d_res1", "d_res2");
        DimensionSetUtil.addDimensions(dimensionSet, "d_res3", "d_res4",
                DIMENSION_KEY_ERROR_STEP,
                DIMENSION_KEY_STEP_RESULT_1);
        DimensionSetUtil.addDimensions(dimensionSet, DIMENSION_KEY_STEP_RESULT_2,
                DIMENSION_KEY_STEP_RESULT_3,
                DIMENSION_KEY_STEP_RESULT_4,
                DIMENSION_KEY_STEP_RESULT_5);
        DimensionSetUtil.addDimensions(dimensionSet, DIMENSION_KEY_STEP_RESULT_6,
                DIMENSION_KEY_STEP_RESULT_7,
                DIMENSION_KEY_STEP_RESULT_8,
                DIMENSION_KEY_STEP_RESULT_9);
        DimensionSetUtil.addDimensions(dimensionSet, DIMENSION_KEY_STEP_RESULT_10,
                DIMENSION_KEY_STEP_RESULT_11,
                DIMENSION_KEY_STEP_RESULT_12,
                DIMENSION_KEY_STEP_RESULT_13);
        DimensionSetUtil.addDimensions(dimensionSet, DIMENSION_KEY_STEP_RESULT_14,
                DIMENSION_KEY_STEP_RESULT_15,
                DIMENSION_KEY_STEP_RESULT_16,
                DIMENSION_KEY_STEP_RESULT_17);
        dimensionSet.addDimension(DIMENSION_KEY_STEP_RESULT_18);
        dimensionSet.addDimension(DIMENSION_KEY_STEP_RESULT_19);
        dimensionSet.addDimension(DIMENSION_KEY_STEP_RESULT_20);

        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("rate");
        measureSet.addMeasure("total_size");
        measureSet.addMeasure("transfer_size");
        measureSet.addMeasure("cost");
        measureSet.addMeasure("m_res1");
        measureSet.addMeasure("m_res2");
        measureSet.addMeasure("m_res3");
        measureSet.addMeasure("m_res4");
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_1);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_2);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_3);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_4);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_5);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_6);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_7);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_8);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_9);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_10);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_11);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_12);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_13);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_14);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_15);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_16);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_17);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_18);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_19);
        measureSet.addMeasure(MEASURE_KEY_STEP_COST_20);
        // Registers under the module and point from the getters. commit() sends to that same pair,
        // so the schema and the data stay under one name.
        sStatistics.register(getMonitorModule(), getMonitorPoint(), dimensionSet, measureSet, true);

        // Sets both the shared static flag and the inherited per-instance flag.
        sIsRegistered = mIsRegistered = true;
    }

    /**
     * Turns one FullFlowUnifyStatisticsModel into a backend record, runs the optional alarm, then
     * commits. Any other model type is ignored.
     */
    @Override
    public void commit(UnifyStatisticsModel statisticsModel) {
        // Nothing is sent unless debug is on or StatisticsImpl.enableStat allows it. For example,
        // with debug off and enableStat returning false, even a valid model returns here. Null or
        // foreign model types also return here without any notice.
        if ((!isOpenDebug() && !StatisticsImpl.enableStat(mContext)) || statisticsModel == null || !(statisticsModel instanceof FullFlowUnifyStatisticsModel)) {
            return;
        }

        FullFlowUnifyStatisticsModel fullFlowUnifyStatisticsModel = (FullFlowUnifyStatisticsModel) statisticsModel;
        // Lazy registration in case the schema flag was not set when this commit ran.
        if (!sIsRegistered) {
            register();
        }

        // General dimensions are copied field by field from the model. Their key strings must
        // match the ones registered in register().
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("version", fullFlowUnifyStatisticsModel.version);
        dimensionValueSet.setValue("biztype", fullFlowUnifyStatisticsModel.bizType);
        dimensionValueSet.setValue("subtype", fullFlowUnifyStatisticsModel.subType);
        dimensionValueSet.setValue("mime", fullFlowUnifyStatisticsModel.mime);
        dimensionValueSet.setValue("vip_flag", fullFlowUnifyStatisticsModel.vipFlag);
        dimensionValueSet.setValue("channel_type", fullFlowUnifyStatisticsModel.channelType);
        dimensionValueSet.setValue("result", fullFlowUnifyStatisticsModel.result);
        dimensionValueSet.setValue("err_code", fullFlowUnifyStatisticsModel.errorCode);
        dimensionValueSet.setValue("statuscode", fullFlowUnifyStatisticsModel.statusCode);
        dimensionValueSet.setValue("bg", fullFlowUnifyStatisticsModel.background);
        dimensionValueSet.setValue("net_change", fullFlowUnifyStatisticsModel.networkChange);
        dimensionValueSet.setValue("d_res1", fullFlowUnifyStatisticsModel.dimenRes1);
        dimensionValueSet.setValue("d_res2", fullFlowUnifyStatisticsModel.dimenRes2);
        dimensionValueSet.setValue("d_res3", fullFlowUnifyStatisticsModel.dimenRes3);
        dimensionValueSet.setValue("d_res4", fullFlowUnifyStatisticsModel.dimenRes4);
        dimensionValueSet.setValue(DIMENSION_KEY_ERROR_STEP, fullFlowUnifyStatisticsModel.errorStep);

        // General measures; each model number is wrapped in a MeasureValue.
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("rate", MeasureValue.create(fullFlowUnifyStatisticsModel.rate));
        measureValueSet.setValue("total_size", MeasureValue.create(fullFlowUnifyStatisticsModel.totalSize));
        measureValueSet.setValue("transfer_size", MeasureValue.create(fullFlowUnifyStatisticsModel.transferSize));
        measureValueSet.setValue("cost", MeasureValue.create(fullFlowUnifyStatisticsModel.cost));
        measureValueSet.setValue("m_res1", MeasureValue.create(fullFlowUnifyStatisticsModel.measureRes1));
        measureValueSet.setValue("m_res2", MeasureValue.create(fullFlowUnifyStatisticsModel.measureRes2));
        measureValueSet.setValue("m_res3", MeasureValue.create(fullFlowUnifyStatisticsModel.measureRes3));
        measureValueSet.setValue("m_res4", MeasureValue.create(fullFlowUnifyStatisticsModel.measureRes4));

        // subFlowMap is dereferenced with no null check, so the model must always supply a map.
        // Each of the twenty blocks below reads the fixed key "1" to "20" and fills that step's
        // result and cost only when an entry exists. Absent steps leave their slots unset. For
        // example, a map holding "2" and "25" sets s_r_2 and s_c_2, and "25" is never read.
        Map<String, FullFlowUnifyStatisticsModel.SubFlowStatisticsModel> subFlowMap = fullFlowUnifyStatisticsModel.subFlowMap;
        FullFlowUnifyStatisticsModel.SubFlowStatisticsModel subFlowStatisticsModel;

        subFlowStatisticsModel = subFlowMap.get("1");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_1, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_1, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("2");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_2, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_2, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("3");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_3, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_3, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("4");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_4, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_4, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("5");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_5, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_5, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("6");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_6, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_6, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("7");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_7, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_7, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("8");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_8, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_8, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("9");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_9, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_9, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("10");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_10, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_10, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("11");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_11, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_11, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("12");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_12, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_12, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("13");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_13, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_13, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("14");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_14, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_14, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("15");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_15, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_15, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("16");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_16, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_16, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("17");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_17, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_17, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("18");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_18, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_18, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("19");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_19, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_19, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        subFlowStatisticsModel = subFlowMap.get("20");
        if (subFlowStatisticsModel != null) {
            dimensionValueSet.setValue(DIMENSION_KEY_STEP_RESULT_20, subFlowStatisticsModel.result);
            measureValueSet.setValue(MEASURE_KEY_STEP_COST_20, MeasureValue.create(subFlowStatisticsModel.cost));
        }

        // Reports bizType and total cost for every record that passed the guard, before and
        // whatever the alarm decides.
        DoraemonSwitch.logMultiMediaCost(fullFlowUnifyStatisticsModel.bizType, fullFlowUnifyStatisticsModel.cost);
        // Built once here and reused both as the alarm's log detail and as the debug log text.
        String logDetail = getLogDetail(dimensionValueSet, measureValueSet);
        // Alarm hook looked up by bizType. A null hook skips alarming, and the record is still
        // committed below.
        IDoraemonSwitchProvider.IUnifyAlarm unifyAlarm = DoraemonSwitch.getUnifyAlarm(fullFlowUnifyStatisticsModel.bizType);
        if (unifyAlarm != null) {
            // Alarm parameters are read from statisticsModel, which is the same object as the cast
            // model. isSuccess is true only when result equals "Y" exactly, so "y", "N" or null
            // all give false.
            IDoraemonSwitchProvider.IUnifyAlarm.AlarmParams params = new IDoraemonSwitchProvider.IUnifyAlarm.AlarmParams.Builder()
                    .bizType(statisticsModel.bizType)
                    .subType(statisticsModel.subType)
                    .unique(statisticsModel.unique)
                    .isSuccess("Y".equals(statisticsModel.result))
                    .totalSize(statisticsModel.totalSize)
                    .cost(statisticsModel.cost)
                    .extra(statisticsModel.extra)
                    .logDetail(logDetail)
                    .build();
            // handleAlarm runs only when the hook's own shouldAlarm accepts the same params.
            if (unifyAlarm.shouldAlarm(params)) {
                unifyAlarm.handleAlarm(params);
            }
        }
        if (isOpenDebug()) {
            String log = logDetail;
            if (TextUtils.isEmpty(log)) {
                log = getLogDetail(dimensionValueSet, measureValueSet);
            }
            // Debug output goes to the error log level with a "module:point:Data=" prefix, so it
            // is easy to find in logcat.
            Log.e("UnifyStatistics", getMonitorModule() + ":" + getMonitorPoint() + ":Data=" + log);
        }
        // The commit comes last, after the alarm and the debug log, and it runs on every path that
        // got past the guard.
        sStatistics.commit(getMonitorModule(), getMonitorPoint(), dimensionValueSet, measureValueSet);
    }

    /**
     * Flattens both value sets into one "key=value," string: first every dimension, then every
     * measure through MeasureValue.getValue(). The trailing comma is kept. For example, result "Y"
     * and cost 120 give a string shaped like "result=Y,...,cost=120...,". The entry order follows
     * the iteration order of the maps returned by getMap().
     */
    private static String getLogDetail(DimensionValueSet dimensionValueSet, MeasureValueSet measureValueSet) {
        DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();

        Map<String, String> dimensionMap = dimensionValueSet.getMap();
        for (String key : dimensionMap.keySet()) {
            ddStringBuilder.append(key).append("=").append(dimensionMap.get(key)).append(",");
        }

        Map<String, MeasureValue> measureMap = measureValueSet.getMap();
        for (String key : measureMap.keySet()) {
            ddStringBuilder.append(key).append("=").append(measureMap.get(key).getValue()).append(",");
        }

        return ddStringBuilder.toString();
    }

    /**
     * Begins or restarts a flow. An empty or null unique is ignored. If the unique is already
     * tracked, its model is cleared and reused, so any steps recorded so far are discarded.
     * Otherwise a new model is stored first. Either way, the model's own startStatistics then
     * records unique and bizType.
     */
    @Override
    public void startStatistics(String unique, String bizType) {
        if (TextUtils.isEmpty(unique)) {
            return;
        }

        FullFlowUnifyStatisticsModel fullFlowUnifyModelModel = null;
        if (mStatisticsModelMap.containsKey(unique)) {
            fullFlowUnifyModelModel = mStatisticsModelMap.get(unique);
        }

        if (fullFlowUnifyModelModel != null) {
            fullFlowUnifyModelModel.clear();
        } else {
            fullFlowUnifyModelModel = new FullFlowUnifyStatisticsModel();
            mStatisticsModelMap.put(unique, fullFlowUnifyModelModel);
        }
        fullFlowUnifyModelModel.startStatistics(unique, bizType);
    }

    /**
     * Starts a named step on a tracked flow. An unknown or empty unique is silently ignored. The
     * step name should be "1" to "20" to be reported by commit.
     */
    @Override
    public void startSubFlowStatistics(String unique, String subFlowName) {
        if (TextUtils.isEmpty(unique)) {
            return;
        }

        FullFlowUnifyStatisticsModel fullFlowUnifyModelModel = mStatisticsModelMap.get(unique);
        if (fullFlowUnifyModelModel != null) {
            fullFlowUnifyModelModel.startSubFlow(subFlowName);
        }
    }

    /**
     * The model builds the failure record from the error code, message and extra, and commit()
     * sends it. The entry is removed afterwards even when commit() dropped the record because of
     * its guard. An unknown unique does nothing.
     */
    @Override
    public void commitFailed(String unique, String errorCode, String errorMessage, String extra) {
        if (TextUtils.isEmpty(unique)) {
            return;
        }

        FullFlowUnifyStatisticsModel fullFlowUnifyModelModel = mStatisticsModelMap.get(unique);
        if (fullFlowUnifyModelModel != null) {
            commit(fullFlowUnifyModelModel.generalFailedModel(errorCode, errorMessage, extra));
            mStatisticsModelMap.remove(unique);
        }
    }

    /**
     * Same path as commitFailed, but with the model's success record. The map entry is removed
     * after the commit, so a second call with the same unique does nothing.
     */
    @Override
    public void commitSuccess(String unique) {
        if (TextUtils.isEmpty(unique)) {
            return;
        }

        FullFlowUnifyStatisticsModel fullFlowUnifyModelModel = mStatisticsModelMap.get(unique);
        if (fullFlowUnifyModelModel != null) {
            commit(fullFlowUnifyModelModel.generalSuccessModel());
            mStatisticsModelMap.remove(unique);
        }
    }

    /**
     * Always ends the step with result "Y". This method never records a failed step; the failure
     * outcome of a flow comes only through commitFailed.
     */
    @Override
    public void endSubFlowStatistics(String unique, String subFlowName) {
        if (TextUtils.isEmpty(unique)) {
            return;
        }

        FullFlowUnifyStatisticsModel fullFlowUnifyModelModel = mStatisticsModelMap.get(unique);
        if (fullFlowUnifyModelModel != null) {
            fullFlowUnifyModelModel.endSubFlow(subFlowName, "Y");
        }
    }

    /**
     * Drops a tracked flow without committing anything. An unknown or empty unique is a no-op.
     */
    @Override
    public void remove(String unique) {
        if (TextUtils.isEmpty(unique)) {
            return;
        }

        FullFlowUnifyStatisticsModel fullFlowUnifyModelModel = mStatisticsModelMap.get(unique);
        if (fullFlowUnifyModelModel != null) {
            mStatisticsModelMap.remove(unique);
        }
    }

    /**
     * Returns the live tracked model, not a snapshot, so changes made by the caller affect the
     * later commit. Returns null for an empty or unknown unique.
     */
    @Override
    public UnifyStatisticsModel getUnifyStatisticsModel(String unique) {
        if (TextUtils.isEmpty(unique)) {
            return null;
        }

        return mStatisticsModelMap.get(unique);
    }

    /**
     * Module name used by both register() and commit(). Both must use the same value for data to
     * land under the registered schema.
     */
    public String getMonitorModule() {
        return MODULE;
    }

    /**
     * Monitor point paired with the module in both registration and commit.
     */
    public String getMonitorPoint() {
        return MONITOR_POINT;
    }

}
