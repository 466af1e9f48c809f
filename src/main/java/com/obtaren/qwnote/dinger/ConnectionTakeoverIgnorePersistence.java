/*
 * Per-account storage of an ignored-day int keyed by accountKey; readIgnoredDay may return null.
 */
package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface ConnectionTakeoverIgnorePersistence {
    @Nullable
    Integer readIgnoredDay(@NonNull String accountKey);

    void writeIgnoredDay(@NonNull String accountKey, int localDay);
}
