/*
 * Receives transcription output: sentences, an error code with its message, and the final
 * MinutesResult.
 */
package com.obtaren.qwnote.paas.engine;

import android.annotation.NonNull;

public interface TranscribeListener {
    void onSentence(@NonNull Sentence sentence);

    void onError(int code, @NonNull String message);

    void onFinish(@NonNull MinutesResult result);
}
