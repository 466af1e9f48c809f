/*
 * An immutable pair of an int code and an enabled flag, with value-based equals and hashCode so
 * instances can be used as map or set keys; DEFAULT is code 0, disabled.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;

@Keep
public final class CacheKey {
    public static final CacheKey DEFAULT = new CacheKey(0, false);
    public final int code;
    public final boolean enabled;

    public CacheKey(boolean enabled) {
        this(0, enabled);
    }

    public CacheKey(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || CacheKey.class != other.getClass()) {
            return false;
        }
        CacheKey cacheKey = (CacheKey) other;
        return this.code == cacheKey.code && this.enabled == cacheKey.enabled;
    }

    @Override
    public int hashCode() {
        // The flag is packed into the low bit: code 3 enabled gives (3 << 1) + 1 = 7, and code 3
        // disabled gives 6.
        return (this.code << 1) + (this.enabled ? 1 : 0);
    }
}
