/*
 * Stand-in for the Doraemon framework's fetcher of the "STATISTICS" artifact (the maker's in-house
 * Android library, not served): the app's one StatisticsImpl. Named in the manifest as meta-data
 * "STATISTICS:com.alibaba.doraemon.impl.statistics.StatisticsFetcher".
 */
package com.alibaba.doraemon.impl.statistics;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class StatisticsFetcher implements ArtifactFetcher {
    private StatisticsImpl mStatistics;

    @Override
    public void init(Context context) {
        mStatistics = new StatisticsImpl(context);
    }

    @Override
    public Object getArtifact() {
        return mStatistics;
    }
}
