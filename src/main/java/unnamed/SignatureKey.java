/*
 * Identifies an entry by key string, timestamp and flags. updateDigest hashes 12 bytes, the 8-byte
 * timestamp then the 4-byte flags, followed by the key's bytes. equals and hashCode compare the
 * same three fields. A null key is stored as empty, so it matches an empty key.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A key built from a string, a timestamp and flags.
 */
public class SignatureKey implements DigestUpdater {
    @NonNull
    public final String key;
    public final long timestamp;
    public final int flags;

    /**
     * @param key        A key; {@code null} is treated as an empty string.
     * @param timestamp  A timestamp.
     * @param flags      User data.
     */
    public SignatureKey(@Nullable String key, long timestamp, int flags) {
        this.key = key == null ? "" : key;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // ByteBuffer defaults to big-endian, and 12 bytes hold exactly one long and one int, so
        // the array has no padding.
        byte[] timestampBytes =
                ByteBuffer.allocate(12).putLong(timestamp).putInt(flags).array();

        messageDigest.update(timestampBytes);
        messageDigest.update(key.getBytes(DigestUpdater.UTF8));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SignatureKey that = (SignatureKey) o;

        if (timestamp != that.timestamp) {
            return false;
        }
        if (flags != that.flags) {
            return false;
        }
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        // Folds the long into an int by XOR of its high and low halves, the same as Long.hashCode.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + flags;
        return result;
    }
}
