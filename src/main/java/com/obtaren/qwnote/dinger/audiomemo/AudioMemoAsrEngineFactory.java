/*
 * Builds an AudioMemoAsrEngine bound to the given DingerSession, and never returns null.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import com.obtaren.qwnote.dinger.DingerSession;

import android.annotation.NonNull;

public interface AudioMemoAsrEngineFactory {
    @NonNull
    AudioMemoAsrEngine create(@NonNull DingerSession session);
}
