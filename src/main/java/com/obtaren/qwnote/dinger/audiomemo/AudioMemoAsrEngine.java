package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

/**
 * Speech recognition engine: start outcome goes to the start callback, results to the listener.
 */
public interface AudioMemoAsrEngine {
    void cancel();

    void start(@NonNull3 AudioMemoAsrRequest request, @NonNull3 AudioMemoAsrEngineListener listener, @NonNull3 AudioMemoAsrEngineStartCallback callback);

    void stop(@NonNull3 AudioMemoAsrEngineStopCallback callback);
}
