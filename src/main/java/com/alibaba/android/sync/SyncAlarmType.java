package com.alibaba.android.sync;

/**
 * The kind of alarm the native sync engine raises with a client error code
 * (SyncErrorListener.onSyncError). GUESS: no caller names a value; an error or a timeout.
 */
public enum SyncAlarmType {
    ERROR,
    TIMEOUT
}
