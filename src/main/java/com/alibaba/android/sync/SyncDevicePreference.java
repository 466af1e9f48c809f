/*
 * Holds the SDK uuid that SyncDeviceManager.createManager takes as its preference; the no-arg
 * constructor leaves it null.
 */
package com.alibaba.android.sync;

import unnamed.KeyBuilder;

public final class SyncDevicePreference {
    public String sdkUuid;

    public SyncDevicePreference(String sdkUuid) {
        this.sdkUuid = sdkUuid;
    }

    public SyncDevicePreference() {
    }

    public String getSdkUuid() {
        return this.sdkUuid;
    }

    @Override
    public String toString() {
        return KeyBuilder.appendKeyValue(
                new StringBuilder("SyncDevicePreference{sdkUuid="),
                this.sdkUuid, "}");
    }
}
