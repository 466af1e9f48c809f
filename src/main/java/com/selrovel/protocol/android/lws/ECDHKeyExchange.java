package com.selrovel.protocol.android.lws;

import org.abstractj.kalium.NaCl;

/**
 * ECDH key exchange on top of kalium's libsodium binding (X25519).
 */
public class ECDHKeyExchange {

    public static final int KEY_LENGTH = 32;
    public byte[] privateKey = new byte[KEY_LENGTH];
    public byte[] publicKey = new byte[KEY_LENGTH];
    public byte[] sharedSecret;

    /**
     * Fills a random 32-byte private key and derives the public key from it. libsodium
     * must load.
     */
    public ECDHKeyExchange() {
        NaCl.sodium().randombytes(privateKey, KEY_LENGTH);
        NaCl.sodium().crypto_scalarmult_base(this.publicKey, privateKey);
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    /**
     * Computed once. Later calls return the cached secret even when given a different peer key.
     */
    public byte[] computeSharedSecret(byte[] publicKey) {
        if (this.sharedSecret == null) {
            this.sharedSecret = new byte[KEY_LENGTH];
            NaCl.sodium().crypto_scalarmult_curve25519(this.sharedSecret, this.privateKey, publicKey);
        }
        return this.sharedSecret;
    }
}
