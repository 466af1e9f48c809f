package com.alibaba.doraemon.statistics.unify;

import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;

/** A unified-statistics case (Statistics.getUnifyStatistics): commits finished records. */
public interface UnifyStatistics {
    void commit(UnifyStatisticsModel model);
}
