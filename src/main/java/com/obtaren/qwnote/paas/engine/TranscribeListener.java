package com.obtaren.qwnote.paas.engine;

import unnamed.NonNull3;

/**
 * Receives each sentence, an error code with its message, or the final result.
 */
public interface TranscribeListener {
    void onSentence(@NonNull3 Sentence sentence);

    void onError(int code, @NonNull3 String message);

    void onFinish(@NonNull3 MinutesResult result);
}
