/*
 * Lifecycle states of an offline minutes task, from PENDING through upload and processing to
 * COMPLETED, FAILED or CANCELED.
 */
package com.obtaren.qwnote.paas.offline;

public enum OfflineMinutesState {
    PENDING,
    VALIDATING_FILE,
    CREATING_UPLOAD,
    UPLOADING_FILE,
    COMPLETING_UPLOAD,
    CREATING_MINUTES,
    PROCESSING,
    COMPLETED,
    FAILED,
    CANCELED
}
