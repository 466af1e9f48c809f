/*
 * Abstracts storage of a single StoredCredentials value that can be loaded, saved or cleared; load
 * may yield null.
 */
package com.obtaren.qwnote.rpc.auth;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface CredentialsStore {
    @Nullable
    StoredCredentials load();
    void save(@NonNull StoredCredentials value);
    void clear();
}
