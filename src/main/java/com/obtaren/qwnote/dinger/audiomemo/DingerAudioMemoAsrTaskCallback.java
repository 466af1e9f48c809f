package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull2;

/**
 * Receives the outcome of an ASR task. Success carries a threadId.
 */
public interface DingerAudioMemoAsrTaskCallback {
    void onFailure(@NonNull2 String trigger, @NonNull2 String event);

    void onSuccess(@NonNull2 String threadId);
}
