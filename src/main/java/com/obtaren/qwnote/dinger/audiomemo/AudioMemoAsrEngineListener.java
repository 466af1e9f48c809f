/*
 * Receives updated transcript text from a running engine, or a coded failure.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface AudioMemoAsrEngineListener {
    void onFailure(@NonNull String errorCode, @NonNull String errorMessage);

    void onTranscriptChanged(@NonNull String text);
}
