package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;
import unnamed.yo8;

/**
 * Keeps a local day number per account key.
 */
public interface ConnectionTakeoverIgnorePersistence {
    @yo8
    Integer readIgnoredDay(@NonNull String accountKey);

    void writeIgnoredDay(@NonNull String accountKey, int localDay);
}
