/*
 * Stages of a minutes generation task, then success or failure.
 */
package com.obtaren.qwnote.dinger;

public enum DingerGenerateMinutesTaskState {
    PREPARING,
    SYNCING,
    UPLOADING,
    SUBMITTING,
    GENERATING,
    SUCCEEDED,
    FAILED;
}
