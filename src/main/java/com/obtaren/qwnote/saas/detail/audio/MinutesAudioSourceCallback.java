package com.obtaren.qwnote.saas.detail.audio;

import android.annotation.NonNull;

/**
 * Single-method sink that receives whichever audio source was resolved, playable or not.
 */
public interface MinutesAudioSourceCallback {
    void onResult(@NonNull MinutesResolvedAudioSource minutesResolvedAudioSource);
}
