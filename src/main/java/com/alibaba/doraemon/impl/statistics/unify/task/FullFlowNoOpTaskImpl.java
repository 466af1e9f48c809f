/*
 * Stands in for a full-flow statistics task that records nothing: step, error, timeout, start-time
 * and reset calls are all ignored, so nothing is ever committed.
 */
package com.alibaba.doraemon.impl.statistics.unify.task;

import com.alibaba.doraemon.impl.statistics.unify.StepNames;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;

/**
 * No-op FullFlowTaskImpl
 */
public class FullFlowNoOpTaskImpl implements FullFlowTask {
    @Override
    public void startStep(String subType) {

    }

    @Override
    public void end() {

    }

    @Override
    public void error(String errorCode, String errorMessage) {

    }

    @Override
    public void error(StepNames.CustomError error) {

    }

    @Override
    public FullFlowUnifyStatisticsModel getFullFlowUnifyStatisticsModel() {
        // Returns a fresh empty model on each call, so anything a caller writes into it is dropped
        // and never reported.
        return new FullFlowUnifyStatisticsModel();
    }

    @Override
    public void reset() {

    }

    @Override
    public void setStartTime(long startTime) {

    }

    @Override
    public void setTimeout(long timeout) {

    }
}
