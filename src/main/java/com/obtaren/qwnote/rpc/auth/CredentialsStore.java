package com.obtaren.qwnote.rpc.auth;

import android.annotation.NonNull;
import unnamed.yo8;

/**
 * Storage boundary for StoredCredentials; implementations choose where they persist.
 */
public interface CredentialsStore {
    @yo8
    StoredCredentials load();
    void save(@NonNull StoredCredentials value);
    void clear();
}
