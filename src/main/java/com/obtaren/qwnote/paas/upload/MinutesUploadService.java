/*
 * Starts uploading a file to an OssUploadTarget and reports progress and the outcome through the
 * callback.
 */
package com.obtaren.qwnote.paas.upload;

import android.annotation.NonNull;

public interface MinutesUploadService {
    void uploadOss(@NonNull MinutesUploadFile file, @NonNull OssUploadTarget target, @NonNull MinutesUploadCallback callback);
}
