/*
 * Stand-in for the Doraemon framework's CoreStatistic (the maker's in-house Android library, not
 * served): the framework's monitor points go to the ICoreStatistic the app sets (RequestStatistic
 * sets CoreStatisticImpl, which commits through the STATISTICS artifact); before one is set they are
 * dropped.
 */
package com.alibaba.doraemon.stats;

import java.util.List;
import java.util.Map;

public final class CoreStatistic implements ICoreStatistic {
    private static final CoreStatistic INSTANCE = new CoreStatistic();

    private volatile ICoreStatistic mStatistic;

    private CoreStatistic() {
    }

    public static CoreStatistic getInstance() {
        return INSTANCE;
    }

    public void setStatistic(ICoreStatistic statistic) {
        mStatistic = statistic;
    }

    @Override
    public void commit(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        ICoreStatistic statistic = mStatistic;
        if (statistic != null) {
            statistic.commit(module, point, dimensions, measures);
        }
    }

    @Override
    public void register(String module, String point, List<String> dimensions, List<String> measures) {
        ICoreStatistic statistic = mStatistic;
        if (statistic != null) {
            statistic.register(module, point, dimensions, measures);
        }
    }
}
