/*
 * Pairs a byte array with a length in final fields; the constructor keeps the caller's array
 * reference.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class EncodedPayload {

    public final byte[] bytes;
    public final int length;

    public EncodedPayload(byte[] bytes, int length) {
        this.bytes = bytes;
        this.length = length;
    }
}
