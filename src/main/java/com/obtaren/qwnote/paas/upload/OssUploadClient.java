/*
 * Client contract for sending a file to an OssUploadTarget; MockMinutesUploadClient implements it
 * by copying locally.
 */
package com.obtaren.qwnote.paas.upload;

import android.annotation.NonNull;

public interface OssUploadClient {
    void uploadOss(@NonNull MinutesUploadFile file, @NonNull OssUploadTarget target, @NonNull MinutesUploadCallback callback);
}
