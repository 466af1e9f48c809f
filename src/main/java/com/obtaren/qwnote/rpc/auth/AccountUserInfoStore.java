package com.obtaren.qwnote.rpc.auth;

import unnamed.bn8;
import unnamed.yo8;

/**
 * Thin account-user-info store for the per-account {@code regionCode}.
 */
public interface AccountUserInfoStore {
    @yo8
    String readRegionCode(@bn8 String phone);

    /**
     * Region codes are keyed by phone; a null regionCode may be written.
     */
    void writeRegionCode(@bn8 String phone, @yo8 String regionCode);
}
