/*
 * A static forwarding facade over two configuration helpers: each method passes its arguments
 * unchanged to ConfigValuesKt or ConfigStoreKt and returns that result, with no checks, caching or
 * defaults of its own.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ConfigAccessorsKt {
    /**
     * The $default variants also forward sourceVersion and obj, so how those are handled is up to
     * ConfigValuesKt.
     */
    public static int getIntValueOrDefault$default(String defaultValue, int key, int offset, int mask, int sourceVersion, Object obj) {
        return ConfigValuesKt.getIntValueOrDefault$default(defaultValue, key, offset, mask, sourceVersion, obj);
    }

    public static final int getIntValue(@NonNull String defaultValue, int key, int offset, int mask) {
        return ConfigValuesKt.getIntValue(defaultValue, key, offset, mask);
    }

    public static long getLongValueOrDefault$default(String defaultValue, long key, long offset, long mask, int sourceVersion, Object obj) {
        return ConfigValuesKt.getLongValueOrDefault$default(defaultValue, key, offset, mask, sourceVersion, obj);
    }

    public static final long getLongValue(@NonNull String defaultValue, long key, long offset, long mask) {
        return ConfigValuesKt.getLongValue(defaultValue, key, offset, mask);
    }

    /**
     * Only this string lookup and getSourceVersion go to ConfigStoreKt; the result may be null.
     */
    @Nullable
    public static final String getStringValue(@NonNull String name) {
        return ConfigStoreKt.getStringValue(name);
    }

    public static final boolean getBooleanValue(@NonNull String defaultValue, boolean key) {
        return ConfigValuesKt.getBooleanValue(defaultValue, key);
    }

    public static final int getSourceVersion() {
        return ConfigStoreKt.getSourceVersion();
    }
}
