/*
 * Dispatches result text with a migration string and canvaId, returning a boolean outcome.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;

public interface DingerAudioMemoResultDispatcher {
    boolean dispatch(@NonNull String text, @NonNull String migration, long canvaId);
}
