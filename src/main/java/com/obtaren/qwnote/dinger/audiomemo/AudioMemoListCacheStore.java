package com.obtaren.qwnote.dinger.audiomemo;

import unnamed.NonNull3;
import unnamed.Nullable2;

/**
 * Entries are keyed by scope, page size and a nullable flag; read may return null.
 */
public interface AudioMemoListCacheStore {
    @NonNull3
    String currentScope();

    @Nullable2
    String read(@NonNull3 String scope, int pageSize, @Nullable2 Boolean flag);

    void remove(@NonNull3 String scope, int pageSize, @Nullable2 Boolean flag);

    void write(@NonNull3 String scope, int pageSize, @Nullable2 Boolean flag, @NonNull3 String payload);
}
