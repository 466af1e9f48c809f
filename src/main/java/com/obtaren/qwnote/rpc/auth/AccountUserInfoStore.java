package com.obtaren.qwnote.rpc.auth;

import android.annotation.NonNull;
import unnamed.yo8;

/**
 * Thin account-user-info store for the per-account {@code regionCode}.
 */
public interface AccountUserInfoStore {
    @yo8
    String readRegionCode(@NonNull String phone);

    /**
     * Region codes are keyed by phone; a null regionCode may be written.
     */
    void writeRegionCode(@NonNull String phone, @yo8 String regionCode);
}
