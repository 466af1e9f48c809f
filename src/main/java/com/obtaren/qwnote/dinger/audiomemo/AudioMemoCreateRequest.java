package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;

/**
 * Input for a new memo; both time values are in milliseconds.
 */
public interface AudioMemoCreateRequest {
    @NonNull3
    String getAudioPath();

    @NonNull3
    String getContent();

    long getCreatedAtMs();

    long getDurationMs();
}
