/*
 * Provides a no-op MinutesListCacheStore as one shared instance: read always misses, and write,
 * update, clear and remove discard their input. Its scope is a constant, so it never depends on an
 * account.
 */
package com.obtaren.qwnote.paas.home.data;

import com.obtaren.qwnote.paas.home.model.MinutesListQuery;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class EmptyMinutesListCacheStore implements MinutesListCacheStore {
    @NonNull
    private static final String EMPTY_SCOPE = "empty";
    @NonNull
    public static final EmptyMinutesListCacheStore INSTANCE = new EmptyMinutesListCacheStore();

    private EmptyMinutesListCacheStore() {
    }

    @Override
    @NonNull
    public String currentScope() {
        // The same fixed scope is returned on every call. No method here uses it to open any
        // storage.
        return EMPTY_SCOPE;
    }

    @Override
    @Nullable
    public String read(@NonNull String scope, @NonNull MinutesListQuery query) {
        // Always returns null, the same value DatabaseMinutesListCacheStore gives for a missing
        // row or a database error.
        return null;
    }

    @Override
    public void update(@NonNull String scope, @NonNull Function1<? super String, String> transform) {
    }

    @Override
    public void write(@NonNull String scope, @NonNull MinutesListQuery query, @NonNull String payload) {
    }

    @Override
    public void clear(@NonNull String scope) {
    }

    @Override
    public void remove(@NonNull String scope, @NonNull MinutesListQuery query) {
    }
}
