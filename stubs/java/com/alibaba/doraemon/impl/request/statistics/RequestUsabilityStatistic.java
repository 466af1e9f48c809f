/*
 * Stand-in for the Doraemon framework's RequestUsabilityStatistic (the maker's in-house Android
 * library, not served): the HTTP chain's success, failure and count reports, each with its sampling
 * rate, module, monitor point, dimensions and measures, go to the monitor the app sets
 * (RequestStatistic sets one); before one is set they are dropped.
 */
package com.alibaba.doraemon.impl.request.statistics;

import java.util.Map;

public final class RequestUsabilityStatistic {
    private static final RequestUsabilityStatistic INSTANCE = new RequestUsabilityStatistic();

    public interface IRequestUsabilityStatistic {
        void reportSuccess(int sampling, String module, String point, Map<String, String> dimensions, Map<String, Double> measures);

        void reportFail(int sampling, String module, String point, String errorCode, String errorMsg,
                        Map<String, String> dimensions, Map<String, Double> measures);

        void reportCount(int sampling, String module, String point, Map<String, String> dimensions, Map<String, Double> measures);
    }

    private volatile IRequestUsabilityStatistic mStatistic;

    private RequestUsabilityStatistic() {
    }

    public static RequestUsabilityStatistic getInstance() {
        return INSTANCE;
    }

    public void setUsabilityStatistic(IRequestUsabilityStatistic statistic) {
        mStatistic = statistic;
    }

    public void reportSuccess(int sampling, String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        IRequestUsabilityStatistic statistic = mStatistic;
        if (statistic != null) {
            statistic.reportSuccess(sampling, module, point, dimensions, measures);
        }
    }

    public void reportFail(int sampling, String module, String point, String errorCode, String errorMsg,
                           Map<String, String> dimensions, Map<String, Double> measures) {
        IRequestUsabilityStatistic statistic = mStatistic;
        if (statistic != null) {
            statistic.reportFail(sampling, module, point, errorCode, errorMsg, dimensions, measures);
        }
    }

    public void reportCount(int sampling, String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        IRequestUsabilityStatistic statistic = mStatistic;
        if (statistic != null) {
            statistic.reportCount(sampling, module, point, dimensions, measures);
        }
    }
}
