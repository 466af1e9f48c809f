package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull2;

/**
 * Called with each new DingerAudioMemoState; state is never null.
 */
public interface DingerAudioMemoStateListener {
    void onStateChanged(@NonNull2 DingerAudioMemoState state);
}
