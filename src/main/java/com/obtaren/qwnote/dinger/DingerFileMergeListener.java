package com.obtaren.qwnote.dinger;

import org.json.JSONException;

import unnamed.NonNull3;

public interface DingerFileMergeListener {
    void onStarted();

    /**
     * onProgress may throw JSONException, so callers have to handle it.
     */
    void onProgress(int percent, @NonNull3 String stage) throws JSONException;

    void onSuccess(@NonNull3 DingerMergedFile result);

    void onError(@NonNull3 String errorCode, @NonNull3 String message);
}
