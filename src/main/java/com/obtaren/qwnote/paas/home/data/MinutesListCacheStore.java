package com.obtaren.qwnote.paas.home.data;

import com.obtaren.qwnote.paas.home.model.MinutesListQuery;

import kotlin.jvm.functions.Function1;

import unnamed.NonNull3;
import unnamed.Nullable2;

/**
 * Every operation takes an explicit scope, so a caller can fetch currentScope() once and keep
 * addressing that scope.
 */
public interface MinutesListCacheStore {
    void clear(@NonNull3 String scope);

    @NonNull3
    String currentScope();

    /**
     * Null means no cached payload exists for this query.
     */
    @Nullable2
    String read(@NonNull3 String scope, @NonNull3 MinutesListQuery query);

    void remove(@NonNull3 String scope, @NonNull3 MinutesListQuery query);

    void update(@NonNull3 String scope, @NonNull3 Function1<? super String, String> transform);

    void write(@NonNull3 String scope, @NonNull3 MinutesListQuery query, @NonNull3 String payload);
}
