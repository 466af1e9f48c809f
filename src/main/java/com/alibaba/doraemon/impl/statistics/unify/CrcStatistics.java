package com.alibaba.doraemon.impl.statistics.unify;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

/**
 * Commits the outcome of a download's CRC64 check to the statistics artifact as a rate event of
 * module "Doraemon", point "crc64Check"; a failure carries the checked CRC as its message.
 */
public final class CrcStatistics {
    private static final String MODULE = "Doraemon";
    private static final String MONITOR_POINT = "crc64Check";

    private CrcStatistics() {
    }

    public static void commit(long crc64, boolean success) {
        Object artifact = Doraemon.getArtifact("STATISTICS");
        if (!(artifact instanceof Statistics)) {
            return;
        }
        Statistics statistics = (Statistics) artifact;
        if (success) {
            statistics.commitRateSuccess(MODULE, MONITOR_POINT);
        } else {
            statistics.commitRateFail(MODULE, MONITOR_POINT, "crc64_mismatch", String.valueOf(crc64));
        }
    }
}
