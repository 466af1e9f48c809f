/*
 * Holds a fixed version string, set in a static initializer and returned by getVersion.
 */
package unnamed;

import android.annotation.NonNull;

/**
 * <p>title:版本信息等</p>
 *
 */

public final class VersionInfo2 {
    @NonNull
    public static final String VERSION;

    static {
        VERSION = "4.0.0";
    }

    @NonNull
    public static final String getVersion() {
        return VERSION;
    }
}
