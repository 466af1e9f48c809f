package com.obtaren.qwnote.dinger;

import unnamed.yo8;

/**
 * Reads and writes a single bound device id as a string.
 */
public interface BoundDevicePersistence {
    @yo8
    String read();

    void write(@yo8 String deviceId);
}
