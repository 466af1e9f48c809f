/*
 * Callbacks for a clip operation: start, progress with a list of ids, success with its result, or
 * failure with a code and message.
 */
package com.obtaren.qwnote.dinger;

import java.util.List;

import android.annotation.NonNull;

public interface DingerClipListener {
    void onError(@NonNull String errorCode, @NonNull String message);
    void onProgress(int progress, @NonNull List<Long> subIds);
    void onStarted();
    void onSuccess(@NonNull DingerClipResult result);
}
