/*
 * Guard for world-readable shared preferences that refuses them outright.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.SharedPreferences;

@ElementMarker
public class WorldReadablePrefsGuard {

    /**
     * Ignores all three arguments and always throws IllegalStateException, so no call returns
     * normally.
     */
    @Deprecated
    @ElementMarker
    public static void rejectWorldReadablePrefs(
            @NonNull Context context,
            @NonNull SharedPreferences.Editor editor,
            @NonNull String prefsName) {
        throw new IllegalStateException(
                "world-readable shared preferences should only be used by apk");
    }

}
