/*
 * Receives the new DingerAudioMemoState each time a session's state changes.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface DingerAudioMemoStateListener {
    void onStateChanged(@NonNull DingerAudioMemoState state);
}
