/*
 * Tracks timed statistic flows by id and sends finished ones to FullFlowStatisticImpl. begin
 * creates a model for the id through StatisticModelFactory, and beginSub/endSub record sub-flows
 * and the latest step. commitSuccess or commitFailed then removes the model and commits it.
 * markSuccess and commitMeasure form a two-step path: if the first measure is still zero, the
 * success model waits in flowModels until commitMeasure fills a measure and commits it.
 */
package com.alibaba.selrovel.photokit.statistic;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

/**
 * 打点统计
 */
public class FullFlowStatisticsTracker implements StatisticsTracker {
    /**
     * Live models by statistic id: added by begin, removed on success, failure, abort or
     * commitMeasure.
     */
    public Map<String, StatisticsModel.BaseStatisticModel> baseModels;
    /**
     * The latest sub-step name and error per id, which commitFailed reads to name the failing
     * step.
     */
    public Map<String, StatisticsModel.StepInfoModel> stepInfos;
    /**
     * Success models held by markSuccess until commitMeasure commits them.
     */
    public Map<String, FullFlowUnifyStatisticsModel> flowModels;

    public static final int MEASURE_INDEX_1 = 1;
    public static final int MEASURE_INDEX_2 = 2;
    public static final int MEASURE_INDEX_3 = 3;
    public static final int MEASURE_INDEX_4 = 4;

    public static volatile FullFlowStatisticsTracker instance;

    public static FullFlowStatisticsTracker getInstance() {
        if (instance == null) {
            synchronized (FullFlowStatisticsTracker.class) {
                if (instance == null) {
                    instance = new FullFlowStatisticsTracker();
                }
            }
        }

        return instance;
    }

    public FullFlowStatisticsTracker() {
        baseModels = new HashMap<>();
        stepInfos = new HashMap<>();
        flowModels = new HashMap<>();
    }

    @Override
    public void begin(String key) {
        // Any earlier model under the same key is dropped first, so a repeated begin restarts the
        // timing.
        if (!TextUtils.isEmpty(key)) {
            baseModels.remove(key);
            // Null when the key contains no known BIZ_TYPE; nothing is stored then, and later
            // calls for that key find no model and do nothing.
            StatisticsModel.BaseStatisticModel model = StatisticModelFactory.create(key);
            if (model != null) {
                // subType is the second backtick-separated part: for "load_image`thumb`123" it is
                // "thumb". An id without the separator gets "". A backtick has no special meaning
                // in the regex that split takes.
                String[] split = key.split(separator);
                model.key = key;
                model.model.startTime = System.currentTimeMillis();
                model.model.subType = split.length >= 2 ? split[1] : "";
                baseModels.put(key, model);
            }
        }
    }

    /**
     * Indexes outside 1 to 4 match no case and are ignored. markSuccess later reads the slot-1
     * value written here.
     */
    public void setMeasure(String key, int measureIndex, double param) {
        StatisticsModel.BaseStatisticModel model = baseModels.get(key);
        if (model != null) {
            FullFlowUnifyStatisticsModel unifyModel = model.model;
            switch (measureIndex) {
                case MEASURE_INDEX_1: {
                    unifyModel.measureRes1 = param;
                }
                break;
                case MEASURE_INDEX_2: {
                    unifyModel.measureRes2 = param;
                }
                break;
                case MEASURE_INDEX_3: {
                    unifyModel.measureRes3 = param;
                }
                break;
                case MEASURE_INDEX_4: {
                    unifyModel.measureRes4 = param;
                }
                break;
            }
        }
    }

    /**
     * If markSuccess stored a success model, the measure is written into it and it is committed,
     * and the live and step entries are cleared. Otherwise the value only goes onto the live model
     * through setMeasure, and nothing is committed.
     */
    public void commitMeasure(String key, int measureIndex, double param) {
        FullFlowUnifyStatisticsModel generatedModel = flowModels.remove(key);
        if (generatedModel != null) {
            switch (measureIndex) {
                case MEASURE_INDEX_1: {
                    generatedModel.measureRes1 = param;
                }
                break;
                case MEASURE_INDEX_2: {
                    generatedModel.measureRes2 = param;
                }
                break;
                case MEASURE_INDEX_3: {
                    generatedModel.measureRes3 = param;
                }
                break;
                case MEASURE_INDEX_4: {
                    generatedModel.measureRes4 = param;
                }
                break;
            }

            // The base model is still present because markSuccess used get rather than remove.
            baseModels.remove(key);
            stepInfos.remove(key);
            FullFlowStatisticImpl.getInstance().commit(generatedModel);
        } else {
            setMeasure(key, measureIndex, param);
        }
    }

    public void markSuccess(String key) {
        StatisticsModel.BaseStatisticModel model = baseModels.get(key);
        // A missing model goes to commitSuccess, which then does nothing. A nonzero measureRes1
        // commits at once. Zero counts as not yet set, so a measured value of exactly 0 also takes
        // the deferred path.
        if (model == null || model.model.measureRes1 != 0) {
            commitSuccess(key);
        } else { // measureRes1 未设置时先暂存成功模型，由 commitMeasure 提交
            FullFlowUnifyStatisticsModel generatedModel = model.model.generalSuccessModel();
            flowModels.put(key, generatedModel);
        }
    }

    @Override
    public void commitSuccess(String key) {
        // Removing first makes a second commit for the same key do nothing.
        StatisticsModel.BaseStatisticModel model = baseModels.remove(key);
        if (model != null && model.model != null) {
            stepInfos.remove(key);
            FullFlowUnifyStatisticsModel unifyModel = model.model;
            FullFlowUnifyStatisticsModel generatedModel = unifyModel.generalSuccessModel();
            FullFlowStatisticImpl.getInstance().commit(generatedModel);
        }
    }

    @Override
    public void commitFailed(String key, String defaultErrorCode) {
        commitFailed(key, null, defaultErrorCode);
    }

    @Override
    public void commitFailed(String key, String statisticFlow, String statisticErrorCode) {
        // Error choice: with a step record, a non-empty statisticFlow wins, else the step's error;
        // any empty result falls back to statisticErrorCode. Example: commitFailed(key, "E1") with
        // step "decode" and no step error gives flow "decode" and error code "E1".
        StatisticsModel.BaseStatisticModel model = baseModels.remove(key);
        if (model != null) {
            FullFlowUnifyStatisticsModel unifyModel = model.model;
            if (unifyModel != null) {
                String flow = "";
                String errorCode = statisticFlow;
                StatisticsModel.StepInfoModel stepInfo = stepInfos.remove(key);
                if (stepInfo != null) {
                    flow = stepInfo.stepName;
                    errorCode = !TextUtils.isEmpty(statisticFlow) ? statisticFlow : stepInfo.stepError;
                }
                errorCode = TextUtils.isEmpty(errorCode) ? statisticErrorCode : errorCode;

                FullFlowUnifyStatisticsModel generatedModel = unifyModel.generalFailedModel(flow, errorCode, statisticErrorCode);
                FullFlowStatisticImpl.getInstance().commit(generatedModel);
            }
        }
    }

    @Override
    public void abort(String key) {
        // Removes only the base model; entries in stepInfos and flowModels for the key stay.
        baseModels.remove(key);
    }

    @Override
    public void beginSub(String key, String subType) {
        // Only the latest step per key is kept; a new sub-flow replaces the earlier StepInfoModel.
        StatisticsModel.BaseStatisticModel model = baseModels.get(key);
        if (model != null && model.model != null) {
            StatisticsModel.StepInfoModel stepInfo = new StatisticsModel.StepInfoModel();
            stepInfo.stepName = subType;
            stepInfos.put(key, stepInfo);
            model.model.startSubFlow(subType);
        }
    }

    @Override
    public void endSub(String key, String subType) {
        endSub(key, subType, "");
    }

    @Override
    public void endSub(String key, String subType, String statisticError) {
        // A null or empty error closes the sub-flow as "Y" and anything else as "N". The step
        // record keeps the error for commitFailed. Without an earlier beginSub, the flow still
        // closes but no step is recorded.
        StatisticsModel.BaseStatisticModel model = baseModels.get(key);
        if (model != null && model.model != null) {
            StatisticsModel.StepInfoModel stepInfo = stepInfos.get(key);
            if (stepInfo != null) {
                stepInfo.stepName = subType;
                stepInfo.stepError = statisticError;
            }

            if (TextUtils.isEmpty(statisticError)) {
                model.model.endSubFlow(subType, "Y");
            } else {
                model.model.endSubFlow(subType, "N");
            }
        }
    }

    public final String defaultVersion = "1.0";
    public final String separator = "`";

    @Override
    public String genStatisticId(String bizType) {
        // Uses "_" rather than the separator, so begin derives an empty subType from ids such as
        // "load_image_123".
        return StringUtils.concat(bizType, "_", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public String genStatisticId(String bizType, String subType) {
        return StringUtils.concat(bizType, separator, subType, separator, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Ends with a separator and has no timestamp, giving the shared prefix of the ids that
     * genStatisticId(bizType, subType) makes for that pair.
     */
    public String joinKey(String bizType, String subType) {
        return StringUtils.concat(bizType, separator, subType, separator);
    }
}
