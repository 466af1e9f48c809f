/*
 * Stores string payloads keyed by scope, page size and an optional flag. read may return null, and
 * currentScope names the scope to use.
 */
package com.obtaren.qwnote.dinger.audiomemo;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface AudioMemoListCacheStore {
    @NonNull
    String currentScope();

    @Nullable
    String read(@NonNull String scope, int pageSize, @Nullable Boolean flag);

    void remove(@NonNull String scope, int pageSize, @Nullable Boolean flag);

    void write(@NonNull String scope, int pageSize, @Nullable Boolean flag, @NonNull String payload);
}
