package com.alibaba.android.sync;

/**
 * The native sync engine's log levels (SyncManager/SyncDeviceManager.setLogHandler), most verbose
 * first; getValue() ranks them (SyncUtils forwards only lines above LOG_DEBUG). GUESS: the four
 * usual levels in this order.
 */
public enum SyncLogLevel {
    LOG_DEBUG(0),
    LOG_INFO(1),
    LOG_WARNING(2),
    LOG_ERROR(3);

    private final int value;

    SyncLogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
