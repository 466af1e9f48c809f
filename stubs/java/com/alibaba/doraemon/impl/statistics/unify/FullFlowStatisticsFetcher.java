/*
 * Stand-in for the Doraemon framework's fetcher of the "FULL_FLOW_STATISTICS" artifact (the maker's
 * in-house Android library, not served): the app's one FullFlowStatisticsManager, which
 * FullFlowStatisticsManager.getInstance() asks for. Named in the manifest as meta-data
 * "FULL_FLOW_STATISTICS:com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsFetcher".
 */
package com.alibaba.doraemon.impl.statistics.unify;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class FullFlowStatisticsFetcher implements ArtifactFetcher {
    private FullFlowStatisticsManager mManager;

    @Override
    public void init(Context context) {
        mManager = new FullFlowStatisticsManager();
    }

    @Override
    public Object getArtifact() {
        return mManager;
    }
}
