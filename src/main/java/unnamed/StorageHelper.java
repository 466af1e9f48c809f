/*
 * Contract that combines key-based preference reads and a long write, a three-string trace call,
 * and permission requests from an Activity or a Fragment. Several reads have fallback-key and
 * default-value variants. Permission requests report back through a LifecycleListener3.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface StorageHelper {
    boolean getBooleanPreference(String key, boolean defaultValue);

    String getStringForKeys(String primaryKey, String fallbackKey, String defaultValue);
    void trace(String tag, String message, String detail);

    long getLongValue();
    long getLongForKey(String key, long defaultValue);

    boolean getBooleanForKey(String key, String fallbackKey, boolean defaultValue);

    boolean getBooleanFlag(String key, boolean defaultValue);

    boolean getBooleanWithDefaults(String key, String fallbackKey, boolean defaultValue, boolean fallbackValue);

    boolean hasFlag(String key, String value, boolean flag);

    void putLong(String key, long value);

    boolean requestActivityPermissions(Activity activity, String[] permissions, LifecycleListener3 listener);

    /**
     * Deprecated methods are still abstract, so every implementation must provide them.
     */
    @Deprecated
    String getString(String key, String defaultValue);

    boolean requestPermissions(Fragment fragment, String[] permissions, LifecycleListener3 listener);

    @Deprecated
    boolean getLegacyBoolean(String key, boolean defaultValue);
}
