/*
 * Receives the transcript text whenever it changes; the text is never null.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface DingerAudioMemoTranscriptListener {
    void onTranscriptChanged(@NonNull String text);
}
