/*
 * Four states of a file's upload, from not started through success or failure.
 */
package com.obtaren.qwnote.dinger;

public enum FileUploadState {
    NotUploaded,
    Uploading,
    Uploaded,
    UploadFailed
}
