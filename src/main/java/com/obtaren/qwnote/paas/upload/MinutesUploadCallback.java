/*
 * Receives upload outcomes: a code and message on failure, an integer progress value, or the
 * result on success.
 */
package com.obtaren.qwnote.paas.upload;

import android.annotation.NonNull;

public interface MinutesUploadCallback {
    void onFailure(@NonNull String code, @NonNull String message);

    void onProgress(int progress);

    void onSuccess(@NonNull MinutesUploadResult result);
}
