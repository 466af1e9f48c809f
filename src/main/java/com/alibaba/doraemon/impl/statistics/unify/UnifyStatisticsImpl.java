package com.alibaba.doraemon.impl.statistics.unify;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.model.UnifyStatisticsModel;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.UnifyStatistics;

/**
 * Base of the unified-statistics cases (Statistics.getUnifyStatistics): holds the context and the
 * STATISTICS artifact that the cases register their monitor points with and commit to. The default
 * case itself has no monitor point, so it registers and sends nothing; the full-flow and file cases
 * override register and commit.
 */
public class UnifyStatisticsImpl implements UnifyStatistics {

    /** The STATISTICS artifact, taken when the first case is made. */
    public static Statistics sStatistics;

    /** Logs each committed record when set. */
    public static boolean sOpenDebug = false;

    protected Context mContext;

    /** Set once this case has registered its monitor point. */
    protected boolean mIsRegistered;

    public UnifyStatisticsImpl(Context context) {
        mContext = context;
        if (sStatistics == null) {
            sStatistics = (Statistics) Doraemon.getArtifact(Statistics.STATISTICS_ARTIFACT);
        }
    }

    public static boolean isOpenDebug() {
        return sOpenDebug;
    }

    public void register() {
    }

    @Override
    public void commit(UnifyStatisticsModel model) {
    }
}
