/*
 * Data for a new memo: audio path, content, creation time and duration, all times in milliseconds.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface AudioMemoCreateRequest {
    @NonNull
    String getAudioPath();

    @NonNull
    String getContent();

    long getCreatedAtMs();

    long getDurationMs();
}
