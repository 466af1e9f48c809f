package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull2;
import unnamed.Nullable2;

/**
 * No-op cache: every read misses with null, and writes and removes are discarded.
 */
public final class EmptyAudioMemoListCacheStore implements AudioMemoListCacheStore {

    @NonNull2
    private static final String EMPTY_SCOPE = "empty";
    @NonNull2
    public static final EmptyAudioMemoListCacheStore INSTANCE = new EmptyAudioMemoListCacheStore();

    private EmptyAudioMemoListCacheStore() {}

    @Override
    @NonNull2
    public String currentScope() {
        // Fixed scope, independent of any account.
        return "empty";
    }

    @Override
    @Nullable2
    public String read(@NonNull2 String scope, int pageSize, @Nullable2 Boolean cursor) {
        return null;
    }

    @Override
    public void remove(@NonNull2 String scope, int pageSize, @Nullable2 Boolean cursor) {
    }

    @Override
    public void write(@NonNull2 String scope, int pageSize, @Nullable2 Boolean cursor, @NonNull2 String payloadJson) {
    }
}
