package com.obtaren.qwnote.saas.detail.audio;

import unnamed.NonNull3;

/**
 * Each resolver branch reaches onResult once, either directly or through the gateway or the task
 * lookup.
 */
public interface MinutesAudioSourceCallback {
    void onResult(@NonNull3 MinutesResolvedAudioSource minutesResolvedAudioSource);
}
