/*
 * Tracks in-progress flow statistics by statisticId in two maps. One holds the model fetched at
 * begin; the other holds the last step name and error code. begin must run first, because
 * beginSub, endSub, setDimenRes and markExtra only act on ids already in the model map. Each
 * commit and abort removes both entries for the id. The commits finalise the
 * FullFlowUnifyStatisticsModel and pass it to the commit method of the implementation from
 * getUnifyStatisticsImpl. Subclasses supply that implementation and the model fetcher.
 */
package com.alibaba.doraemon.impl.statistics.unify.perpormance;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.statistics.unify.FullFlowUnifyStatisticsImpl;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Performance Default Impl
 *
 */
public abstract class AbsFullFlowPerformance implements Performance {
    /**
     * Result written over the "N" failure result when a failure counts as a user error.
     */
    private final String RESULT_FAILED_FROM_USER = "U";

    /**
     * An entry lives from begin until a commit or abort for the same id.
     */
    private Map<String, StatisticsModel.BaseStatisticModel> mStatisticModelMap = new HashMap<>();
    /**
     * Gives commitFailed and commitUserFailed the step and error code to report.
     */
    private Map<String, StatisticsModel.StepInfoModel> mStatisticLastStepMap = new HashMap<>();

    /**
     * Ids built by genStatisticId(bizType, subType) take the form bizType`subType`millis, which
     * begin splits again.
     */
    private final String SPLIT_STATISTIC_ID_INFO = "`";

    @Override
    public void begin(String statisticId) {
        if (TextUtils.isEmpty(statisticId) || getStatisticModelFetcher() == null) {
            return;
        }
        // The old entry is dropped before fetching, so if the fetcher returns null the id is no
        // longer tracked at all.
        mStatisticModelMap.remove(statisticId);
        StatisticsModel.BaseStatisticModel baseStatisticModel = getStatisticModelFetcher().getStatisticModelById(statisticId);
        if (baseStatisticModel != null) {
            // For an id such as "chat`send`123", split[1] is "send" and becomes subType; an id
            // without a backquote gives an empty subType.
            String[] split = statisticId.split(SPLIT_STATISTIC_ID_INFO);
            baseStatisticModel.statisticId = statisticId;
            FullFlowUnifyStatisticsModel statisticsModel = baseStatisticModel.fullFlowUnifyStatisticsModel;
            // The overall start time is always reset here, replacing any start time in the fetched
            // model.
            statisticsModel.startTime = System.currentTimeMillis();
            statisticsModel.subType = split.length >= 2 ? split[1] : "";
            baseStatisticModel.fullFlowUnifyStatisticsModel = statisticsModel;
            mStatisticModelMap.put(statisticId, baseStatisticModel);
        }
    }

    @Override
    public void beginSub(String statisticId, String subStep) {
        StatisticsModel.BaseStatisticModel baseStatisticModel = mStatisticModelMap.get(statisticId);
        if (baseStatisticModel == null || baseStatisticModel.fullFlowUnifyStatisticsModel == null) {
            return;
        }
        // A new step info replaces the previous one, so an error code recorded by endSub for an
        // earlier step is lost.
        StatisticsModel.StepInfoModel stepInfoModel = new StatisticsModel.StepInfoModel();
        stepInfoModel.step = subStep;
        //保留最新步骤名
        mStatisticLastStepMap.put(statisticId, stepInfoModel);
        //开启子流程记录
        baseStatisticModel.fullFlowUnifyStatisticsModel.startSubFlow(subStep);
    }

    @Override
    public void commitFailed(String statisticId,String statusCode) {
        // Passing a null errorCode lets it be filled from the last step or from statusCode.
        commitFailed(statisticId,null,statusCode);
    }

    @Override
    public void commitFailed(String statisticId, String errorCode, String statusCode) {
        // Removing first means a second commit for the same id finds nothing and returns.
        StatisticsModel.BaseStatisticModel baseStatisticModel = mStatisticModelMap.remove(statisticId);
        if (baseStatisticModel == null || baseStatisticModel.fullFlowUnifyStatisticsModel == null) {
            return;
        }
        String errorStep = "";
        StatisticsModel.StepInfoModel stepInfoModel = mStatisticLastStepMap.remove(statisticId);
        if (stepInfoModel != null) {
            errorStep = stepInfoModel.step;
            // The error code is chosen in order: the explicit errorCode, then the last step's
            // error code, then statusCode; e.g. null, then "E1" gives "E1", and two empties give
            // statusCode.
            errorCode = TextUtils.isEmpty(errorCode) ? stepInfoModel.stepErrorCode : errorCode;
        }
        errorCode = TextUtils.isEmpty(errorCode) ? statusCode : errorCode;
        // The model's own isUserError test on statusCode decides whether the result is "U" instead
        // of "N".
        if (baseStatisticModel.isUserError(statusCode)) {
            commitUserFailed(baseStatisticModel.fullFlowUnifyStatisticsModel, errorStep, errorCode, statusCode);
            return;
        }
        getUnifyStatisticsImpl().commit(baseStatisticModel.fullFlowUnifyStatisticsModel.generalFailedModel(errorStep, errorCode, statusCode));
    }

    @Override
    public void commitUserFailed(String statisticId, String statusCode) {
        StatisticsModel.BaseStatisticModel baseStatisticModel = mStatisticModelMap.remove(statisticId);
        if (baseStatisticModel == null || baseStatisticModel.fullFlowUnifyStatisticsModel == null) {
            return;
        }
        String errorStep = "";
        // errorCode defaults to statusCode; with step info, an empty statusCode falls back to the
        // step's error code.
        String errorCode = statusCode;
        StatisticsModel.StepInfoModel stepInfoModel = mStatisticLastStepMap.remove(statisticId);
        if (stepInfoModel != null) {
            errorStep = stepInfoModel.step;
            errorCode = TextUtils.isEmpty(statusCode) ? stepInfoModel.stepErrorCode : statusCode;
        }
        commitUserFailed(baseStatisticModel.fullFlowUnifyStatisticsModel, errorStep, errorCode, statusCode);
    }

    @Override
    public void commitSuccess(String statisticId) {
        // Checked before removal, so without an implementation the entry stays tracked.
        if (getUnifyStatisticsImpl() == null) {
            return;
        }
        StatisticsModel.BaseStatisticModel baseStatisticModel = mStatisticModelMap.remove(statisticId);
        if (baseStatisticModel == null || baseStatisticModel.fullFlowUnifyStatisticsModel == null) {
            return;
        }
        // Step info is discarded because a success records no error step.
        mStatisticLastStepMap.remove(statisticId);
        getUnifyStatisticsImpl().commit(baseStatisticModel.fullFlowUnifyStatisticsModel.generalSuccessModel());
    }

    @Override
    public String genStatisticId(String bizType, String subType) {
        // Identical arguments within the same millisecond yield the same id.
        return StringUtils.getAppendString(bizType, SPLIT_STATISTIC_ID_INFO, subType, SPLIT_STATISTIC_ID_INFO, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public String genStatisticId(String bizClient) {
        // Uses "_" rather than the backquote, so begin derives an empty subType unless bizClient
        // itself contains a backquote.
        return StringUtils.getAppendString(bizClient, "_", String.valueOf(System.currentTimeMillis()));
    }

    public String genStatisticIdPrefix(String bizType, String subType) {
        // Matches the start of ids from the two-argument genStatisticId, minus the timestamp.
        return StringUtils.getAppendString(bizType, SPLIT_STATISTIC_ID_INFO, subType, SPLIT_STATISTIC_ID_INFO);
    }

    @Override
    public void abort(String statisticId) {
        // Drops the flow without committing anything.
        mStatisticModelMap.remove(statisticId);
        mStatisticLastStepMap.remove(statisticId);
    }

    @Override
    public void endSub(String statisticId, String subStep) {
        endSub(statisticId, subStep, "");
    }

    @Override
    public void endSub(String statisticId, String subStep, String errCode) {
        StatisticsModel.BaseStatisticModel baseStatisticModel = mStatisticModelMap.get(statisticId);
        if (baseStatisticModel == null || baseStatisticModel.fullFlowUnifyStatisticsModel == null) {
            return;
        }
        // Step info exists only if beginSub ran for this id; it is overwritten with the ended
        // step, so a later failure reports the step last begun or ended.
        StatisticsModel.StepInfoModel stepInfoModel = mStatisticLastStepMap.get(statisticId);
        if (stepInfoModel != null) {
            stepInfoModel.step = subStep;
            stepInfoModel.stepErrorCode = errCode;
        }
        // A null or empty errCode marks the step "Y"; anything else marks it "N".
        if (TextUtils.isEmpty(errCode)) {
            baseStatisticModel.fullFlowUnifyStatisticsModel.endSubFlow(subStep, "Y");
        } else {
            baseStatisticModel.fullFlowUnifyStatisticsModel.endSubFlow(subStep, "N");
        }
    }

    @Override
    public void setDimenRes(String statisticId, int resNo, String args) {
        StatisticsModel.BaseStatisticModel baseStatisticModel = mStatisticModelMap.get(statisticId);
        if (baseStatisticModel == null || baseStatisticModel.fullFlowUnifyStatisticsModel == null) {
            return;
        }
        UnifyStatisticsModel unifyStatisticsModel = baseStatisticModel.fullFlowUnifyStatisticsModel;
        // resNo values outside 1 to 4 are ignored.
        switch (resNo) {
            case 1:
                unifyStatisticsModel.dimenRes1 = args;
                break;
            case 2:
                unifyStatisticsModel.dimenRes2 = args;
                break;
            case 3:
                unifyStatisticsModel.dimenRes3 = args;
                break;
            case 4:
                unifyStatisticsModel.dimenRes4 = args;
                break;
        }
    }

    @Override
    public void markExtra(String statisticId, String extra) {
        StatisticsModel.BaseStatisticModel baseStatisticModel = mStatisticModelMap.get(statisticId);
        if (baseStatisticModel == null || baseStatisticModel.fullFlowUnifyStatisticsModel == null) {
            return;
        }
        // The extra text is stored in the model's mime field.
        baseStatisticModel.fullFlowUnifyStatisticsModel.mime = extra;
    }

    private void commitUserFailed(FullFlowUnifyStatisticsModel statisticModel, String errorStep, String errorCode, String statusCode) {
        if (statisticModel == null) {
            return;
        }
        // generalFailedModel sets the result to "N" and computes the cost; the next line replaces
        // the result with "U" before commit.
        statisticModel.generalFailedModel(errorStep, errorCode, statusCode);
        statisticModel.result = RESULT_FAILED_FROM_USER;
        getUnifyStatisticsImpl().commit(statisticModel);
        // After committing, the implementation's entry for the model's bizType is removed.
        getUnifyStatisticsImpl().remove(statisticModel.bizType);
    }

    public abstract FullFlowUnifyStatisticsImpl getUnifyStatisticsImpl();

    /**
     * When this returns null, begin does nothing and the id is never tracked.
     */
    public abstract StatisticModelFetcher getStatisticModelFetcher();
}
