/*
 * Groups a business type with two intervals in seconds, one for the regular loop and one for the
 * first loop, as public fields with getters and a toString.
 */
package com.dingtalk.infinity_sync_service;

public final class InfinityBizConfig {

    /**
     * Defaults to TYPE_PC_UPGRADE, and the constructor keeps that default when passed null, so
     * bizType stays non-null unless someone assigns null to this public field.
     */
    public InfinityBizType bizType = InfinityBizType.TYPE_PC_UPGRADE;

    public int intervalInSeconds = 0;

    public int firstLoopIntervalInSeconds = 0;

    public InfinityBizConfig(InfinityBizType bizType, int intervalInSeconds, int firstLoopIntervalInSeconds) {
        if (bizType != null) {
            this.bizType = bizType;
        }
        // Both intervals are stored without range checks, so zero or negative values pass through
        // unchanged.
        this.intervalInSeconds = intervalInSeconds;
        this.firstLoopIntervalInSeconds = firstLoopIntervalInSeconds;
    }

    public InfinityBizType getBizType() {
        return bizType;
    }

    public int getFirstLoopIntervalInSeconds() {
        return firstLoopIntervalInSeconds;
    }

    public int getIntervalInSeconds() {
        return intervalInSeconds;
    }

    @Override
    public String toString() {
        return "InfinityBizConfig{" +
                "bizType=" + bizType +
                ",intervalInSeconds=" + intervalInSeconds +
                ",firstLoopIntervalInSeconds=" + firstLoopIntervalInSeconds +
                "}";
    }

    public InfinityBizConfig() {}
}
