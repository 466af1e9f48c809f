package com.hihonor.android.security.securecamera;

/**
 * This define camera params
 */
public class SecureCameraConfig {

    /**
     * Always throws RuntimeException, as does every method in Builder.
     */
    public SecureCameraConfig() {
        throw new RuntimeException("Stub!");
    }

    /**
     * camera params Builder
     */
    public static class Builder {

        /**
         * Builder is a static nested class, so new SecureCameraConfig.Builder() needs no existing
         * config.
         */
        public Builder() {
            throw new RuntimeException("Stub!");
        }

        /**
         * build config.
         * @return config
         */
        public SecureCameraConfig build() {
            // Each setter returns a Builder, so calls chain and end here to produce the
            // SecureCameraConfig.
            throw new RuntimeException("Stub!");
        }

        /**
         * set camera mode.
         * @param mode mode
         * @return result
         */
        public Builder setMode(int mode) {
            throw new RuntimeException("Stub!");
        }

        /**
         * set camera format.
         * @param format format
         * @return result
         */
        public Builder setFormat(int format) {
            throw new RuntimeException("Stub!");
        }

        /**
         * set quality.
         * @param quality quality
         * @return result
         */
        public Builder setQuality(int quality) {
            throw new RuntimeException("Stub!");
        }

        /**
         * set flags.
         * @param flags flags
         * @return result
         */
        public Builder setFlags(int flags) {
            throw new RuntimeException("Stub!");
        }

        /**
         * set key.
         * @param key key
         * @return result
         */
        public Builder setKey(byte[] key) {
            // The key is taken as raw bytes, in the same form as setToken.
            throw new RuntimeException("Stub!");
        }

        /**
         * set timeout.
         * @param timeout timeout
         * @return result
         */
        public Builder setTimeout(int timeout) {
            throw new RuntimeException("Stub!");
        }

        /**
         * set rotation.
         * @param rotation rotation
         * @return result
         */
        public Builder setRotation(int rotation) {
            throw new RuntimeException("Stub!");
        }

        /**
         * set token.
         * @param token token
         * @return result
         */
        public Builder setToken(byte[] token) {
            // The token is raw bytes, like the key. Both are byte arrays, unlike the int
            // parameters of the other setters.
            throw new RuntimeException("Stub!");
        }

        /**
         * set preview size.
         * @param previewSize previewSize
         * @return result
         */
        public Builder setPreviewSize(int previewSize) {
            throw new RuntimeException("Stub!");
        }
    }
}
