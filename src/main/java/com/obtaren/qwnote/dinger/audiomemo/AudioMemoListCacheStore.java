package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;
import unnamed.Nullable2;

/**
 * Entries are keyed by scope, page size and a nullable flag; read may return null.
 */
public interface AudioMemoListCacheStore {
    @NonNull
    String currentScope();

    @Nullable2
    String read(@NonNull String scope, int pageSize, @Nullable2 Boolean flag);

    void remove(@NonNull String scope, int pageSize, @Nullable2 Boolean flag);

    void write(@NonNull String scope, int pageSize, @Nullable2 Boolean flag, @NonNull String payload);
}
