package com.obtaren.qwnote.rpc.auth;

import unnamed.bn8;
import unnamed.yo8;

/**
 * Storage boundary for StoredCredentials; implementations choose where they persist.
 */
public interface CredentialsStore {
    @yo8
    StoredCredentials load();
    void save(@bn8 StoredCredentials value);
    void clear();
}
