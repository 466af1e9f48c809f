/*
 * States of a file upload task, from pending to succeeded or failed.
 */
package com.obtaren.qwnote.dinger;

public enum DingerFileUploadTaskState {
    PENDING,
    UPLOADING,
    SUCCEEDED,
    FAILED;
}
