package com.alibaba.dingtalk.holmesinterface;

/**
 * How a subscriber receives records: as they happen (realtime) or from the recorded store.
 */
public enum HolmesSubscriptionType {
    SubscriptionTypeRealtime(0),
    SubscriptionTypeRecorded(1);

    public final int value;

    HolmesSubscriptionType(int value) {
        this.value = value;
    }
}
