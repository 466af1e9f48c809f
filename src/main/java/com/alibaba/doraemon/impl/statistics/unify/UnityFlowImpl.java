/*
 * Gathers the statistics of one end-to-end flow into a single model held by this instance, then
 * submits it as one record under module "unify" and point "full_flow". A caller starts with
 * startStatistics, which sets the biz type, the version and the flow start time. It may then open
 * and close numbered sub-steps with startSubFlow and endSubFlow*, and set sizes and flags. It
 * finishes with commitSuccess or commitFailed. Both fill in the overall result and cost and call
 * commit, which turns the model into dimension and measure sets and sends them through the shared
 * statistics instance.
 */
package com.alibaba.doraemon.impl.statistics.unify;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.StatisticsImpl;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyFlowModel;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.UnityFlow;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValue;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

import unnamed.StringConcatUtils;

public class UnityFlowImpl implements UnityFlow {
    private static final String MODULE = "unify";
    private static final String MONITOR_POINT = "full_flow";
    
    private final UnifyFlowModel mUnifyFlowModel = new UnifyFlowModel();
    
    /**
     * Registers the shared unify statistics at most once; a null argument or an already registered
     * instance skips registration.
     */
    public UnityFlowImpl(FullFlowUnifyStatisticsImpl unifyStatistics) {
        if(unifyStatistics == null || unifyStatistics.mIsRegistered) {
            return;
        }
        unifyStatistics.register();
    }
    
    private static final String BIZ_TYPE_PREFIX = "s_";
    /**
     * The three arrays are parallel: ALL_ARGS[i] pairs with DIMENSION_KEY_STEP_RESULTS[i] and
     * MEASURE_KEY_STEP_COSTS[i]. commit indexes the key arrays up to ALL_ARGS.length, so all three
     * must keep 24 entries. Slots 21 to 24 reuse the keys d_res1..d_res4 and m_res1..m_res4, so a
     * step recorded for ARG_21 overwrites model.dimenRes1 and measureRes1, because the step loop
     * runs after those fields are written.
     */
    private static final String[] DIMENSION_KEY_STEP_RESULTS = {
        "s_r_1","s_r_2","s_r_3","s_r_4","s_r_5","s_r_6","s_r_7","s_r_8","s_r_9","s_r_10",
        "s_r_11","s_r_12","s_r_13","s_r_14","s_r_15","s_r_16","s_r_17","s_r_18","s_r_19","s_r_20",
        "d_res1", "d_res2", "d_res3", "d_res4"
    };
    private static final String[] MEASURE_KEY_STEP_COSTS = {
        "s_c_1","s_c_2","s_c_3","s_c_4","s_c_5","s_c_6","s_c_7","s_c_8","s_c_9","s_c_10",
        "s_c_11","s_c_12","s_c_13","s_c_14","s_c_15","s_c_16","s_c_17","s_c_18","s_c_19","s_c_20",
        "m_res1", "m_res2", "m_res3", "m_res4"
    };
    private static final String MEASURE_KEY_RATE = "rate";
    private static final String MEASURE_KEY_TOTAL_SIZE = "total_size";
    private static final String MEASURE_KEY_TRANSFER_SIZE = "transfer_size";
    private static final String MEASURE_KEY_TOTAL_COST = "cost";
    
    private static final ARGS[] ALL_ARGS = {
        ARGS.ARG_1, ARGS.ARG_2, ARGS.ARG_3, ARGS.ARG_4, ARGS.ARG_5,
        ARGS.ARG_6, ARGS.ARG_7, ARGS.ARG_8, ARGS.ARG_9, ARGS.ARG_10,
        ARGS.ARG_11, ARGS.ARG_12, ARGS.ARG_13, ARGS.ARG_14, ARGS.ARG_15,
        ARGS.ARG_16, ARGS.ARG_17, ARGS.ARG_18, ARGS.ARG_19, ARGS.ARG_20,
        ARGS.ARG_21, ARGS.ARG_22, ARGS.ARG_23, ARGS.ARG_24
    };
    
    /**
     * Sends nothing when the model is null or statistics are disabled for the app context.
     */
    private void commit(UnifyFlowModel model) {
        if(model == null) {
            return;
        }
        if(!StatisticsImpl.enableStat(Doraemon.getContext())) {
            return;
        }
        
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("version", model.version);
        dimensionValueSet.setValue("biztype", model.bizType);
        dimensionValueSet.setValue("subtype", model.subType);
        dimensionValueSet.setValue("mime", model.mime);
        dimensionValueSet.setValue("vip_flag", model.vipFlag);
        dimensionValueSet.setValue("channel_type", model.channelType);
        dimensionValueSet.setValue("result", model.result);
        dimensionValueSet.setValue("err_code", model.errorCode);
        dimensionValueSet.setValue("statuscode", model.statusCode);
        dimensionValueSet.setValue("bg", model.background);
        dimensionValueSet.setValue("net_change", model.networkChange);
        dimensionValueSet.setValue("d_res1", model.dimenRes1);
        dimensionValueSet.setValue("d_res2", model.dimenRes2);
        dimensionValueSet.setValue("d_res3", model.dimenRes3);
        dimensionValueSet.setValue("d_res4", model.dimenRes4);
        dimensionValueSet.setValue("err_step", model.errorStep);
        
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(MEASURE_KEY_RATE, MeasureValue.create(model.rate));
        measureValueSet.setValue(MEASURE_KEY_TOTAL_SIZE, MeasureValue.create(model.totalSize));
        measureValueSet.setValue(MEASURE_KEY_TRANSFER_SIZE, MeasureValue.create(model.transferSize));
        measureValueSet.setValue(MEASURE_KEY_TOTAL_COST, MeasureValue.create(model.cost));
        measureValueSet.setValue("m_res1", MeasureValue.create(model.measureRes1));
        measureValueSet.setValue("m_res2", MeasureValue.create(model.measureRes2));
        measureValueSet.setValue("m_res3", MeasureValue.create(model.measureRes3));
        measureValueSet.setValue("m_res4", MeasureValue.create(model.measureRes4));


        // Each step slot is written only if that step exists in the map. Custom values take
        // precedence over the step's own result and cost. For example, a step with only
        // customMeasure 3.5 writes s_c_n=3.5 and leaves s_r_n unset.
        Map<String, UnifyFlowModel.SubFlowStatisticsModel> subFlowMap = model.subFlowMap;
        for(int index = 0; index < ALL_ARGS.length; index++) {
            ARGS arg = ALL_ARGS[index];
            String stepName = DIMENSION_KEY_STEP_RESULTS[index];
            String costName = MEASURE_KEY_STEP_COSTS[index];
            
            UnifyFlowModel.SubFlowStatisticsModel subFlow = subFlowMap.get(arg.arg);
            if(subFlow != null) {
                String customDimension = subFlow.customDimension;
                Double customMeasure = subFlow.customMeasure;
                if(customDimension != null || customMeasure != null) {
                    if(customDimension != null) {
                        dimensionValueSet.setValue(stepName, customDimension);
                    }
                    if(customMeasure != null) {
                        measureValueSet.setValue(costName, MeasureValue.create(customMeasure.doubleValue()));
                    }
                } else {
                    dimensionValueSet.setValue(stepName, subFlow.result);
                    measureValueSet.setValue(costName, MeasureValue.create(subFlow.cost));
                }
            }
        }
        
        // In debug mode every dimension and then every measure is logged as "key=value," pairs
        // before sending.
        if(UnifyStatisticsImpl.isOpenDebug()) {
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            Map<String, String> dimensionMap = dimensionValueSet.getMap();
            for(String dimName: dimensionMap.keySet()) {
                sb.append(dimName).append("=").append(dimensionMap.get(dimName)).append(",");
            }
            Map<String, MeasureValue> measureMap = measureValueSet.getMap();
            for(String dimName: measureMap.keySet()) {
                sb.append(dimName).append("=").append(measureMap.get(dimName).getValue()).append(",");
            }
            
            Log.e("UnifyStatistics", CommonUtils.getAppendString(MODULE, ":", MONITOR_POINT, ":Data=", sb.toString()));
        }
        
        // If no shared statistics instance has been set, the record is dropped without error.
        Statistics statistics = UnifyStatisticsImpl.sStatistics;
        if(statistics != null) {
            statistics.commit(MODULE, MONITOR_POINT, dimensionValueSet, measureValueSet);
        }
    }
    
    /**
     * Null error fields become empty strings. rate is not recomputed here, so it keeps whatever
     * value the model already holds.
     */
    @Override
    public void commitFailed(ARGS errorStep, String errorCode, String statusCode, long totalCost) {
        UnifyFlowModel model = this.mUnifyFlowModel;
        model.result = "N";
        model.cost = totalCost;
        
        model.errorStep = errorStep == null ? "" : errorStep.arg;
        model.errorCode = errorCode == null ? "" : errorCode;
        model.statusCode = statusCode == null ? "" : statusCode;
        
        commit(model);
    }
    
    @Override
    public void commitSuccess(long totalCost) {
        UnifyFlowModel model = this.mUnifyFlowModel;
        model.result = "Y";
        model.cost = totalCost;
        // rate is transfer size per unit of cost, computed in floating point. For example,
        // transferSize 5000 and totalCost 200 give 25.0. A cost of zero or less gives 0.0 instead
        // of dividing by it.
        model.rate = totalCost <= 0 ? 0.0D : (1.0D * model.transferSize / totalCost);
        
        commit(model);
    }
    
    /**
     * Only ends a step that already exists, created by startSubFlow or a setCustom* call; an
     * unknown step is ignored. The cost is the elapsed time since the step's recorded startTime.
     */
    @Override
    public void endSubFlowFail(ARGS arg) {
        if(arg == null) {
            return;
        }
        UnifyFlowModel.SubFlowStatisticsModel model = mUnifyFlowModel.getStep(arg);
        if(model == null) {
            return;
        }
        model.result = "N";
        model.cost = SystemClock.elapsedRealtime() - model.startTime;
    }

    
    /**
     * Same as the failure variant but marks the step "Y".
     */
    @Override
    public void endSubFlowSuccess(ARGS arg) {
        if(arg == null) {
            return;
        }
        UnifyFlowModel.SubFlowStatisticsModel model = mUnifyFlowModel.getStep(arg);
        if(model == null) {
            return;
        }
        model.result = "Y";
        model.cost = SystemClock.elapsedRealtime() - model.startTime;
    }

    @Override
    public void setBackground(String background) {
        mUnifyFlowModel.background = background;
    }

    /**
     * Creates the step if needed; once set, the custom dimension replaces the step's result in
     * commit.
     */
    @Override
    public void setCustomDimension(ARGS arg, String customDimension) {
        if(arg == null) {
            return;
        }
        
        UnifyFlowModel.SubFlowStatisticsModel subFlow = mUnifyFlowModel.getAndCreateStep(arg);
        subFlow.customDimension= customDimension;
    }

    /**
     * Creates the step if needed; once set, the custom measure replaces the step's cost in commit.
     */
    @Override
    public void setCustomMeasure(ARGS arg, double customMeasure) {
        if(arg == null) {
            return;
        }
        
        UnifyFlowModel.SubFlowStatisticsModel subFlow = mUnifyFlowModel.getAndCreateStep(arg);
        subFlow.customMeasure = customMeasure;
    }

    @Override
    public void setNetworkChange(String networkChange) {
        mUnifyFlowModel.networkChange = networkChange;
    }

    @Override
    public void setSubType(String subType) {
        mUnifyFlowModel.subType = subType;
    }

    @Override
    public void setTotalSize(long totalSize) {
        mUnifyFlowModel.totalSize = totalSize;
    }

    @Override
    public void setTransferSize(long transferSize) {
        mUnifyFlowModel.transferSize = transferSize;
    }

    @Override
    public void setVipFlag(String vipFlag) {
        mUnifyFlowModel.vipFlag = vipFlag;
    }
    
    /**
     * Prefixes the biz type with "s_", so "upload" becomes "s_upload". The start time taken here
     * is what the no-argument commit overloads measure from.
     */
    @Override
    public void startStatistics(String bizType, int version) {
        mUnifyFlowModel.bizType = StringConcatUtils.concat(BIZ_TYPE_PREFIX, bizType);
        mUnifyFlowModel.version = String.valueOf(version);
        mUnifyFlowModel.startTime = SystemClock.elapsedRealtime();
    }
    
    /**
     * Calling this again for the same step resets its start time, so only the latest start is
     * measured.
     */
    @Override
    public void startSubFlow(ARGS arg) {
        if(arg == null) {
            return;
        }
        
        UnifyFlowModel.SubFlowStatisticsModel subFlow = mUnifyFlowModel.getAndCreateStep(arg);
        subFlow.startTime = SystemClock.elapsedRealtime();
    }
    
    
    /** 结束Step统计，结果为:失败 **/
    @Override
    public void endSubFlowFail(ARGS arg, long cost) {
        // Records a caller-supplied cost instead of measuring it, for a step that already exists.
        if(arg == null) {
            return;
        }
        UnifyFlowModel.SubFlowStatisticsModel model = mUnifyFlowModel.getStep(arg);
        if(model == null) {
            return;
        }
        
        model.result = "N";
        model.cost = cost;
    }
    /** 结束Step统计，结果为:成功 **/
    @Override
    public void endSubFlowSuccess(ARGS arg, long cost) {
        // Caller-supplied cost with a "Y" result, again only for an existing step.
        if(arg == null) {
            return;
        }
        UnifyFlowModel.SubFlowStatisticsModel model = mUnifyFlowModel.getStep(arg);
        if(model == null) {
            return;
        }
        
        model.result = "Y";
        model.cost = cost;
    }
    /**
     * 统计失败-重载
     */
    @Override
    public void commitFailed(ARGS errorStep, String errorCode, String statusCode) {
        // The total cost is the time elapsed since startStatistics, so that call must come first.
        commitFailed(errorStep, errorCode, statusCode, SystemClock.elapsedRealtime() - mUnifyFlowModel.startTime);
    }

    /**
     * 统计成功-重载
     */
    @Override
    public void commitSuccess() {
        // Measures the total cost from the startStatistics time, as the failure overload does.
        commitSuccess(SystemClock.elapsedRealtime() - mUnifyFlowModel.startTime);
    }
}
