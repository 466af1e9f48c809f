/*
 * Reports gaea HTTP degrades to CoreStatistic as the "degrade" point of the "gaea_http" module.
 * The single instance registers that point, with host, code and reason dimensions and no metrics,
 * when it is first created, so registration always precedes any commitDegrade call on it.
 * commitDegrade then sends one dimension map per event with an empty metric map.
 */
package com.alibaba.doraemon.impl.request.basechain.dispatcher.gaeahttp;

import com.alibaba.doraemon.stats.CoreStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PairMaps;

public class GaeaHttpStatistic {

    private static final String MODULE = "gaea_http";

    private static final String POINT_DEGRADE = "degrade";

    private static final String DIMEN_HOST = "host";
    private static final String DIMEN_CODE = "code";
    private static final String DIMEN_REASON = "reason";

    /**
     * Volatile with double-checked locking in getInstance, so register runs at most once per
     * process.
     */
    private static volatile GaeaHttpStatistic sInstance;

    public static GaeaHttpStatistic getInstance() {
        if (null == sInstance) {
            synchronized (GaeaHttpStatistic.class) {
                if (null == sInstance) {
                    sInstance = new GaeaHttpStatistic();
                }
            }
        }
        return sInstance;
    }

    private GaeaHttpStatistic() {
        super();
        register();
    }

    private void register() {
        List<String> dimensions = new ArrayList<>();
        dimensions.add(DIMEN_HOST);
        dimensions.add(DIMEN_CODE);
        dimensions.add(DIMEN_REASON);

        List<String> metrics = new ArrayList<>();

        CoreStatistic.getInstance().register(MODULE, POINT_DEGRADE, dimensions, metrics);
    }

    public void commitDegrade(String host, String code, String reason) {
        Map<String, String> dimension = PairMaps.newMapOfPairs(
                DIMEN_HOST, host,
                DIMEN_CODE, code
        );

        // The reason is added separately after the pair map is built; each commit carries all
        // three registered dimensions.
        dimension.put(DIMEN_REASON, reason);

        // Left empty to match the empty metrics list registered for this point; only the
        // dimensions carry data.
        Map<String, Double> metric = new HashMap<>();

        CoreStatistic.getInstance().commit(MODULE, POINT_DEGRADE, dimension, metric);
    }
}
