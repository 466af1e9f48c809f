/*
 * Reports full-flow statistics for the Doraemon unified statistics base class under module
 * "photokit" and point "full_flow". It also provides one lazily created shared instance.
 * getInstance uses double-checked locking on a volatile field.
 */
package com.alibaba.selrovel.photokit.statistic;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowUnifyStatisticsImpl;

/**
 * 分阶段打点
 */
public class FullFlowStatisticImpl extends FullFlowUnifyStatisticsImpl {
    public static final String MONITOR_MODULE = "photokit";
    public static final String MONITOR_POINT = "full_flow";

    public static volatile FullFlowStatisticImpl INSTANCE;

    public FullFlowStatisticImpl(Context context) {
        super(context);
    }

    public static FullFlowStatisticImpl getInstance() {
        if (INSTANCE == null) {
            synchronized (FullFlowStatisticImpl.class) {
                if (INSTANCE == null) {
                    // Uses the application context so the long-lived singleton keeps no reference
                    // to a shorter-lived context.
                    INSTANCE = new FullFlowStatisticImpl(Doraemon.getContext().getApplicationContext());
                }
            }
        }

        return INSTANCE;
    }

    @Override
    public String getMonitorModule() {
        return MONITOR_MODULE;
    }

    @Override
    public String getMonitorPoint() {
        return MONITOR_POINT;
    }
}
