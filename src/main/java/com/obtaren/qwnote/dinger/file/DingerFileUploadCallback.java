/*
 * Callback for an upload: it receives progress updates, then either a result on success or an
 * error code and message on failure.
 */
package com.obtaren.qwnote.dinger.file;

import android.annotation.NonNull;

public interface DingerFileUploadCallback {

    void onProgress(int progress);

    void onSuccess(@NonNull DingerFileUploadResult result);

    void onFailure(@NonNull String errorCode, @NonNull String errorMessage);
}
