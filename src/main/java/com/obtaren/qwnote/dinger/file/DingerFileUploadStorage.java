/*
 * Enumerates two upload targets: cloud storage or temporary storage for minutes.
 */
package com.obtaren.qwnote.dinger.file;

public enum DingerFileUploadStorage {
    CLOUD_STORAGE,
    TEMPORARY_FOR_MINUTES
}
