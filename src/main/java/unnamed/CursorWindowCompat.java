/*
 * Creates a CursorWindow with a chosen size on API 28 and later, and falls back to the name-only
 * constructor on older devices.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.database.CursorWindow;
import android.os.Build;
import androidx.annotation.RequiresApi;

public final class CursorWindowCompat {

    /**
     * Keeps the API 28 constructor in its own class so that the call is reached only after the SDK
     * check.
     */
    @RequiresApi(28)
    public static class CursorWindowApi28 {
        @DoNotInline
        public static CursorWindow create(String str, long j) {
            return new CursorWindow(str, j);
        }
    }

    @NonNull
    public static CursorWindow createWindow(@Nullable String str, long j) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return CursorWindowApi28.create(str, j);
        }
        // Below API 28 the requested size j is ignored.
        return new CursorWindow(str);
    }
}
