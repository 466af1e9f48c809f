/*
 * Named value pairing a string key with a byte array. Equality and hashing follow the array's
 * contents, not its identity.
 */
package unnamed;

import java.util.Arrays;
import org.jetbrains.annotations.Nullable;

/**
 * A {@code NamedValue} holding a byte array.
 *
 * @see NamedValue
 */
@ApiMarker
public final class KeyedByteArray extends NamedValue {

    public final byte[] data;

    public KeyedByteArray(String key, byte[] value) {
        super(key);
        this.data = value;
    }

    @Override
    public boolean equals(final @Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class, so instances of any other type are never equal.
        if (obj == null || obj.getClass() != KeyedByteArray.class) {
            return false;
        }
        final KeyedByteArray other = (KeyedByteArray) obj;
        return text.equals(other.text)
                && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        int result = HashCodes.combine(text, 527, 31);
        // Adds the array's content hash to the combined text hash, so equal text and equal bytes
        // always hash alike.
        return Arrays.hashCode(data) + result;
    }
}
