package com.obtaren.qwnote.dinger.file;

import unnamed.NonNull3;

/**
 * Reports upload progress, then the result, or an error code with a message.
 */
public interface DingerFileUploadCallback {

    void onProgress(int progress);

    void onSuccess(@NonNull3 DingerFileUploadResult result);

    void onFailure(@NonNull3 String errorCode, @NonNull3 String errorMessage);
}
