package com.obtaren.qwnote.dinger.audiomemo;

import com.obtaren.qwnote.dinger.DingerSession;

import unnamed.NonNull3;

/**
 * Builds an engine for the given session; the result is declared non-null.
 */
public interface AudioMemoAsrEngineFactory {
    @NonNull3
    AudioMemoAsrEngine create(@NonNull3 DingerSession session);
}
