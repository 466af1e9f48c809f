/*
 * Callbacks for a file export: start, percentage progress with a stage name, the local file path
 * on success, or an error code and message.
 */
package com.obtaren.qwnote.dinger;

import org.json.JSONException;

import android.annotation.NonNull;

public interface DingerFileExportListener {
    void onStarted();

    void onProgress(int percent, @NonNull String stage) throws JSONException;

    void onSuccess(@NonNull String localFilePath);

    void onError(@NonNull String errorCode, @NonNull String message);

    final class DefaultImpls {
        public static void onStarted(@NonNull DingerFileExportListener listener) {
        }
    }
}
