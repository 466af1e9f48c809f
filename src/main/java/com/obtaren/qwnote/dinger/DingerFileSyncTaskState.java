/*
 * States of a single file sync task, from pending to cancelled.
 */
package com.obtaren.qwnote.dinger;

public enum DingerFileSyncTaskState {
    PENDING,
    SYNCING,
    SUCCEEDED,
    FAILED,
    CANCELLED;
}
