package com.obtaren.qwnote.dinger;

import org.json.JSONException;

import unnamed.NonNull3;

public interface DingerFileExportListener {
    void onStarted();

    void onProgress(int percent, @NonNull3 String stage) throws JSONException;

    void onSuccess(@NonNull3 String localFilePath);

    void onError(@NonNull3 String errorCode, @NonNull3 String message);

    /**
     * Only onStarted has an empty default here. Every other callback must be implemented.
     */
    final class DefaultImpls {
        public static void onStarted(@NonNull3 DingerFileExportListener listener) {
        }
    }
}
