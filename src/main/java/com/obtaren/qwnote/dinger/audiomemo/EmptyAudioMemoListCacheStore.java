/*
 * No-op AudioMemoListCacheStore singleton: it reports the fixed scope "empty", never returns a
 * cached payload, and ignores every write and removal.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class EmptyAudioMemoListCacheStore implements AudioMemoListCacheStore {

    @NonNull
    private static final String EMPTY_SCOPE = "empty";
    @NonNull
    public static final EmptyAudioMemoListCacheStore INSTANCE = new EmptyAudioMemoListCacheStore();

    private EmptyAudioMemoListCacheStore() {}

    @Override
    @NonNull
    public String currentScope() {
        return "empty";
    }

    @Override
    @Nullable
    public String read(@NonNull String scope, int pageSize, @Nullable Boolean cursor) {
        return null;
    }

    @Override
    public void remove(@NonNull String scope, int pageSize, @Nullable Boolean cursor) {
    }

    @Override
    public void write(@NonNull String scope, int pageSize, @Nullable Boolean cursor, @NonNull String payloadJson) {
    }
}
