package com.alibaba.android.dingtalkim.base.config;

/**
 * The open-encryption message versions this client can show (OpenEncryptCompatibleUtils: a message's
 * "open_crypto_version" below the range is unsupported, above it incompatible). GUESS: version 1 only.
 */
public final class OpenCryptoConfig {
    public static final int MIN_COMPATIBLE_VERSION = 1;
    public static final int MAX_COMPATIBLE_VERSION = 1;

    private OpenCryptoConfig() {
    }
}
