package com.obtaren.qwnote.rpc.auth;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Thin account-user-info store for the per-account {@code regionCode}.
 */
public interface AccountUserInfoStore {
    @Nullable
    String readRegionCode(@NonNull String phone);

    /**
     * Region codes are keyed by phone; a null regionCode may be written.
     */
    void writeRegionCode(@NonNull String phone, @Nullable String regionCode);
}
