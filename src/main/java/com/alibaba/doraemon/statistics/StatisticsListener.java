package com.alibaba.doraemon.statistics;

import com.alibaba.doraemon.impl.statistics.aggregate.DurationEvent;

/** Told of each offline duration event once it and all its sub-events have ended. */
public interface StatisticsListener {
    void onDurationEvent(DurationEvent event);
}
