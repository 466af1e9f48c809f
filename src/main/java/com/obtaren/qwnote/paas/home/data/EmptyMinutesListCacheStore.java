package com.obtaren.qwnote.paas.home.data;

import com.obtaren.qwnote.paas.home.model.MinutesListQuery;

import kotlin.jvm.functions.Function1;

import unnamed.NonNull3;
import unnamed.Nullable2;

/**
 * A no-op store. read always misses and every mutation is discarded, so callers behave as if
 * nothing was ever cached.
 */
public final class EmptyMinutesListCacheStore implements MinutesListCacheStore {
    @NonNull3
    private static final String EMPTY_SCOPE = "empty";
    /**
     * It holds no state, so one shared instance serves all callers.
     */
    @NonNull3
    public static final EmptyMinutesListCacheStore INSTANCE = new EmptyMinutesListCacheStore();

    private EmptyMinutesListCacheStore() {
    }

    @Override
    @NonNull3
    public String currentScope() {
        // A fixed scope that does not depend on any account.
        return EMPTY_SCOPE;
    }

    @Override
    @Nullable2
    public String read(@NonNull3 String scope, @NonNull3 MinutesListQuery query) {
        return null;
    }

    @Override
    public void update(@NonNull3 String scope, @NonNull3 Function1<? super String, String> transform) {
    }

    @Override
    public void write(@NonNull3 String scope, @NonNull3 MinutesListQuery query, @NonNull3 String payload) {
    }

    @Override
    public void clear(@NonNull3 String scope) {
    }

    @Override
    public void remove(@NonNull3 String scope, @NonNull3 MinutesListQuery query) {
    }
}
