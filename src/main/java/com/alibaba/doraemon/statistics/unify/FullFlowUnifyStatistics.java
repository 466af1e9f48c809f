package com.alibaba.doraemon.statistics.unify;

import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;

/**
 * A full-flow statistics case: one record per unique key, timed from start through its sub-flows
 * to a success or failure commit.
 */
public interface FullFlowUnifyStatistics extends UnifyStatistics {
    void startStatistics(String unique, String bizType);

    void startSubFlowStatistics(String unique, String subFlowName);

    void endSubFlowStatistics(String unique, String subFlowName);

    void commitSuccess(String unique);

    void commitFailed(String unique, String errorCode, String errorMessage, String extra);

    void remove(String unique);

    UnifyStatisticsModel getUnifyStatisticsModel(String unique);
}
