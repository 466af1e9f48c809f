package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

/**
 * Receives transcript text and failures, given as a code plus a message.
 */
public interface AudioMemoAsrEngineListener {
    void onFailure(@NonNull3 String errorCode, @NonNull3 String errorMessage);

    void onTranscriptChanged(@NonNull3 String text);
}
