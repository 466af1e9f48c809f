/*
 * Reports a peer connection leak statistic when the channel guard signals that its limit was
 * exceeded, at most once per hour. lastCheckTime starts at 0, so the first signal reports. Later
 * signals within 3,600,000 ms of the last report are dropped.
 */
package com.alibaba.android.mozisdk.moitor;

import com.alibaba.android.mozisdk.conf.McsError;
import com.alibaba.android.mozisdk.statistic.StatisticHelper;

import unnamed.PcChannelGuard;

public class PeerConnectionMonitor implements PcChannelGuard.ChannelLimitListener {

    public static final long LEAK_CHECK_INTERVAL_MS = 3600 * 1000;

    public long lastCheckTime;

    @Override
    public void onLimitExceeded(int currentCount) {
        long now = System.currentTimeMillis();
        if (now - lastCheckTime > LEAK_CHECK_INTERVAL_MS) {
            StatisticHelper.StatisticHelperHolder.INSTANCE.recordMcsError(McsError.McsPeerConnectionLeak);
            lastCheckTime = now;
        }
    }
}
