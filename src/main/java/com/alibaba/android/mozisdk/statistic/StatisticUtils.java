/*
 * Forwards statistics to owt.base.utils.StatisticUtils, copying the public fixLeak flag into its
 * static sFixLeak before every commit, so a change to fixLeak applies from the next call.
 */
package com.alibaba.android.mozisdk.statistic;

import java.util.Map;

public class StatisticUtils {
    public static boolean fixLeak = true;

    public static void commitStats(final String sessionId, final String statName,
                                   final Map<String, String> tags, final Map<String, Double> sample) {
        owt.base.utils.StatisticUtils.sFixLeak = fixLeak;
        owt.base.utils.StatisticUtils.commit(sessionId, statName, tags, sample);
    }
}
