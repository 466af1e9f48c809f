package com.obtaren.qwnote.dinger;

import java.util.List;

import unnamed.NonNull3;

/**
 * Receives the start, progress, success and error events of a clip operation.
 */
public interface DingerClipListener {
    void onError(@NonNull3 String errorCode, @NonNull3 String message);
    void onProgress(int progress, @NonNull3 List<Long> subIds);
    void onStarted();
    void onSuccess(@NonNull3 DingerClipResult result);
}
