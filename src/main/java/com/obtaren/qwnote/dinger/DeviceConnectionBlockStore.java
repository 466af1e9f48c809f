package com.obtaren.qwnote.dinger;

import unnamed.bn8;

/**
 * Stores whether connection attempts for a device key are blocked.
 */
public interface DeviceConnectionBlockStore {
    /** Returns whether future connection attempts for {@code key} should be blocked. */
    boolean isBlocked(@bn8 DeviceConnectionBlockKey key);

    /** Persists the blocked state for {@code key}. */
    void setBlocked(@bn8 DeviceConnectionBlockKey key, boolean blocked);
}
