/*
 * Reports an engine start: onStarted on success, otherwise a coded failure.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface AudioMemoAsrEngineStartCallback {
    void onFailure(@NonNull String errorCode, @NonNull String errorMessage);

    void onStarted();
}
