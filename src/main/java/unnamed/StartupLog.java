/*
 * Static helpers that write to the Android log under one fixed tag, at error, warning and info
 * levels. DEBUG is a compile-time false constant, and the class is restricted to library use.
 */
package unnamed;

import android.annotation.NonNull;
import android.util.Log;

import androidx.annotation.RestrictTo;
import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StartupLog {
    public static final boolean DEBUG = false;
    public static final String TAG = "StartupLogger";

    public static void logError(@NonNull String message, @Nullable Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logWarning(@NonNull String message) {
        Log.w(TAG, message);
    }

    public static void logInfo(@NonNull String string) {
        Log.i(TAG, string);
    }
}
