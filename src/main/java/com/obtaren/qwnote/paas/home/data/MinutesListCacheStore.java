/*
 * Defines a scope-partitioned string cache for minutes list pages: currentScope yields the scope,
 * read returns a payload or null, write stores one payload per query, update rewrites payloads
 * through a transform, and remove and clear delete one entry or all of them.
 */
package com.obtaren.qwnote.paas.home.data;

import com.obtaren.qwnote.paas.home.model.MinutesListQuery;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface MinutesListCacheStore {
    void clear(@NonNull String scope);

    @NonNull
    String currentScope();

    @Nullable
    String read(@NonNull String scope, @NonNull MinutesListQuery query);

    void remove(@NonNull String scope, @NonNull MinutesListQuery query);

    void update(@NonNull String scope, @NonNull Function1<? super String, String> transform);

    void write(@NonNull String scope, @NonNull MinutesListQuery query, @NonNull String payload);
}
