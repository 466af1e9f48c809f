package unnamed;

import com.selrovel.protocol.android.lws.pack.StreamCipher;

import org.abstractj.kalium.NaCl;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import jnr.ffi.byref.LongLongByReference;

/**
 * The lws session cipher ClientCodec builds from the ECDH shared secret: ChaCha20-Poly1305
 * (libsodium's, through kalium) keyed by the secret, with one nonce per direction. Both nonces
 * start random, go to the server in the hello request (app nonce = send, server nonce = receive),
 * and each step by one after every packet, so the 16-byte tag is what an encrypted body adds.
 */
public class CipherState implements StreamCipher {
    public static final int KEY_LENGTH = 32;
    public static final int NONCE_LENGTH = 8;
    public static final int TAG_LENGTH = 16;

    public final byte[] key;
    public final byte[] sendNonce = new byte[NONCE_LENGTH];
    public final byte[] receiveNonce = new byte[NONCE_LENGTH];

    public CipherState(byte[] sharedSecret) {
        key = new byte[KEY_LENGTH];
        System.arraycopy(sharedSecret, 0, key, 0, Math.min(KEY_LENGTH, sharedSecret.length));
        SecureRandom random = new SecureRandom();
        random.nextBytes(sendNonce);
        random.nextBytes(receiveNonce);
    }

    public byte[] getSendNonce() {
        return sendNonce.clone();
    }

    public byte[] getReceiveNonce() {
        return receiveNonce.clone();
    }

    @Override
    public int encrypt(ByteBuffer src, ByteBuffer dst) {
        byte[] plain = new byte[src.remaining()];
        src.get(plain);
        byte[] out = new byte[plain.length + TAG_LENGTH];
        LongLongByReference outLength = new LongLongByReference();
        NaCl.sodium().crypto_aead_chacha20poly1305_encrypt(out, outLength, plain, plain.length,
                new byte[0], 0, null, sendNonce, key);
        increment(sendNonce);
        int length = (int) outLength.longValue();
        dst.put(out, 0, length);
        return length;
    }

    @Override
    public int decrypt(ByteBuffer src, ByteBuffer dst) {
        byte[] sealed = new byte[src.remaining()];
        src.get(sealed);
        if (sealed.length < TAG_LENGTH) {
            return 0;
        }
        byte[] out = new byte[sealed.length - TAG_LENGTH];
        LongLongByReference outLength = new LongLongByReference();
        int ret = NaCl.sodium().crypto_aead_chacha20poly1305_decrypt(out, outLength, null, sealed,
                sealed.length, new byte[0], 0, receiveNonce, key);
        if (ret != 0) {
            return 0;
        }
        increment(receiveNonce);
        int length = (int) outLength.longValue();
        dst.put(out, 0, length);
        return length;
    }

    /** Little-endian counter step, as libsodium's sodium_increment. */
    public static void increment(byte[] nonce) {
        for (int i = 0; i < nonce.length; i++) {
            if (++nonce[i] != 0) {
                break;
            }
        }
    }
}
