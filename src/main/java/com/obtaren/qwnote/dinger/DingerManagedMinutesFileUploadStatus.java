/*
 * Upload states of a managed minutes file.
 */
package com.obtaren.qwnote.dinger;

public enum DingerManagedMinutesFileUploadStatus {
    PENDING,
    UPLOADING,
    COMPLETED,
    FAILED;
}
