/*
 * Keeps file encryption secrets in one process-wide concurrent map keyed by encryption identity
 * and reached through INSTANCE. Because the map is static, every caller shares the same entries,
 * and clear empties them for all callers at once.
 */
package com.obtaren.qwnote.dinger;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DingerFileEncryptionSecretCache {
    @NonNull
    public static final DingerFileEncryptionSecretCache INSTANCE;
    @NonNull
    private static final ConcurrentHashMap<DingerFileEncryptionIdentity, String> secrets;

    static {
        INSTANCE = new DingerFileEncryptionSecretCache();
        secrets = new ConcurrentHashMap<>();
    }

    private DingerFileEncryptionSecretCache() {
    }

    public final void clear() {
        secrets.clear();
    }

    @Nullable
    public final String get(@NonNull DingerFileEncryptionIdentity identity) {
        // Returns null for an identity that was never stored or has been cleared.
        return secrets.get(identity);
    }

    public final void put(
            @NonNull DingerFileEncryptionIdentity identity,
            @NonNull String secret
    ) {
        // Blank secrets are never cached.
        if (!StringsKt.isBlank(secret)) {
            secrets.put(identity, secret);
        }
    }
}
