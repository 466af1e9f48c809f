package com.alibaba.android.sync;

/**
 * The native sync engine's client error codes (SyncError.code carries getValue(); SyncAlarmImpl
 * keys its alarms by it). SYNC_NO_ERROR is 0 (SyncUtils reads a code of 0 as success); the other
 * values are a GUESS (distinct, in the order the callers list them): only their identity is read.
 */
public enum SyncErrClientCode {
    SYNC_NO_ERROR(0),
    SYNC_INVALID_ARG(1),
    SYNC_REGISTER(2),
    SYNC_NOT_RUN(3),
    SYNC_TOPIC_LIST_EMPTY(4),
    SYNC_DISPATCH_BIZ_DATA_TIMEOUT(5),
    SYNC_DISPATCH_BIZ_REBASE_TIMEOUT(6),
    DB_OPEN_MALFORMED(7),
    CLEAR_SYNC_POINT_ERROR(8),
    CLEAR_DB_ERROR(9);

    private final int value;

    SyncErrClientCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
