package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull2;

/**
 * Called when the transcript changes; text is never null.
 */
public interface DingerAudioMemoTranscriptListener {
    void onTranscriptChanged(@NonNull2 String text);
}
