package com.alibaba.doraemon.impl.statistics.unify.task;

import com.alibaba.doraemon.impl.statistics.unify.StepNames;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;

/**
 * One timed flow of FullFlowStatisticsManager (a picture load, a thumbnail fetch ...): its steps,
 * its end or error, and the model it commits.
 */
public interface FullFlowTask {
    void startStep(String subType);

    void end();

    void error(String errorCode, String errorMessage);

    void error(StepNames.CustomError error);

    FullFlowUnifyStatisticsModel getFullFlowUnifyStatisticsModel();

    void reset();

    void setStartTime(long startTime);

    void setTimeout(long timeout);
}
