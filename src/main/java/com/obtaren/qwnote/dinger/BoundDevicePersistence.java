/*
 * Reads and writes one stored device id string; both directions allow null.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.Nullable;

public interface BoundDevicePersistence {
    @Nullable
    String read();

    void write(@Nullable String deviceId);
}
