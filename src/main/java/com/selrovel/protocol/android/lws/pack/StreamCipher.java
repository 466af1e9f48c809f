package com.selrovel.protocol.android.lws.pack;

import java.nio.ByteBuffer;

/**
 * The lws packet body cipher that PacketCodec encrypts and decrypts DATA and HELLO_RESPONSE
 * bodies with: each call reads src's remaining bytes, writes the result into dst from its
 * position and returns the written length (0 when a body does not decrypt).
 */
public interface StreamCipher {
    int encrypt(ByteBuffer src, ByteBuffer dst);

    int decrypt(ByteBuffer src, ByteBuffer dst);

    class CipherException extends Exception {
        public CipherException(String message) {
            super(message);
        }
    }
}
