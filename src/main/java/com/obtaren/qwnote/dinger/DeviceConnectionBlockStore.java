package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

/**
 * Stores whether connection attempts for a device key are blocked.
 */
public interface DeviceConnectionBlockStore {
    /** Returns whether future connection attempts for {@code key} should be blocked. */
    boolean isBlocked(@NonNull DeviceConnectionBlockKey key);

    /** Persists the blocked state for {@code key}. */
    void setBlocked(@NonNull DeviceConnectionBlockKey key, boolean blocked);
}
