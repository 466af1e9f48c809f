package com.obtaren.qwnote.paas.upload;

import unnamed.NonNull3;

/**
 * MockMinutesUploadClient reports progress as a whole percentage from 0 to 100.
 */
public interface MinutesUploadCallback {
    void onFailure(@NonNull3 String code, @NonNull3 String message);

    void onProgress(int progress);

    void onSuccess(@NonNull3 MinutesUploadResult result);
}
