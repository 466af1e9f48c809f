package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

/**
 * Reports whether the engine started, or why it failed with code and message.
 */
public interface AudioMemoAsrEngineStartCallback {
    void onFailure(@NonNull3 String errorCode, @NonNull3 String errorMessage);

    void onStarted();
}
