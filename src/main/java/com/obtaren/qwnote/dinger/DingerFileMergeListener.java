/*
 * Callbacks for a file merge: start, staged percentage progress, then the merged file or an error
 * code and message.
 */
package com.obtaren.qwnote.dinger;

import org.json.JSONException;

import android.annotation.NonNull;

public interface DingerFileMergeListener {
    void onStarted();

    void onProgress(int percent, @NonNull String stage) throws JSONException;

    void onSuccess(@NonNull DingerMergedFile result);

    void onError(@NonNull String errorCode, @NonNull String message);
}
