/*
 * Configures retry for unreliable connections through an enable flag, a delay and a maximum count,
 * which are read back through getters and printed by toString.
 */
package com.alibaba.android.sync;

/**
 * <p>
 * 不可靠链接重试配置
 */
public final class SyncUnreliableRetryPreference {

    /**
     * Retry is off by default, and the no-argument constructor keeps it false with the delay and
     * count at 200 each.
     */
    public boolean unreliableEnableRetry = false;

    public int unreliableRetryDelayTime = 200;

    public int unreliableRetryMaxCount = 200;

    public SyncUnreliableRetryPreference() {
        
    }

    /**
     * All three values are copied without checks, so a negative delay or count is stored as given.
     */
    public SyncUnreliableRetryPreference(boolean unreliableEnableRetry,
                                         int unreliableRetryDelayTime,
                                         int unreliableRetryMaxCount) {
        this.unreliableEnableRetry = unreliableEnableRetry;
        this.unreliableRetryDelayTime = unreliableRetryDelayTime;
        this.unreliableRetryMaxCount = unreliableRetryMaxCount;
    }


    public boolean isUnreliableEnableRetry() {
        return unreliableEnableRetry;
    }

    public int getUnreliableRetryDelayTime() {
        return unreliableRetryDelayTime;
    }

    public int getUnreliableRetryMaxCount() {
        return unreliableRetryMaxCount;
    }

    @Override
    public String toString() {
        return "SyncUnreliableRetryPreference{" +
                "unreliableEnableRetry=" + unreliableEnableRetry +
                ",unreliableRetryDelayTime=" + unreliableRetryDelayTime +
                ",unreliableRetryMaxCount=" + unreliableRetryMaxCount + "}";
    }
}
